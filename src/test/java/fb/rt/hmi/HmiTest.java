/*
 * Tests the HMI blocks on a Resource's panel. init adds the FB, sets its parameters, fires INIT to
 * build the Swing widgets and then counts the block's output event: CNF for OUT_EVENT and IND
 * otherwise. The tests read widgets by their index in the panel and drive REQ or an action event.
 */
package fb.rt.hmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fb.rt.Counter;
import fb.rt.FBInstance;
import fb.rt.Resource;
import java.awt.Color;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import org.junit.Test;

public class HmiTest {

    private final Resource res = new Resource();

    /**
     * Parameters come in name and value pairs, with the values written as literals. The Counter is
     * attached only after INIT, so INIT's own answer is not counted.
     */
    private Counter init(FBInstance fb, String... parameters) throws Exception {
        res.initialize("RES", null);
        res.getManager().addFB(fb, "FB");
        for (int i = 0; i < parameters.length; i += 2)
            fb.connectParameter(parameters[i], parameters[i + 1]);
        fb.eiNamed("INIT").serviceEvent(null);
        Counter done = new Counter();
        fb.eoNamed(fb instanceof OUT_EVENT ? "CNF" : "IND").connectTo(done);
        return done;
    }

    @Test
    public void inAnyReadsItsTypeFromTheField() throws Exception {
        IN_ANY_LBL in = new IN_ANY_LBL();
        Counter ind = init(in, "TYPE", "\"UINT\"", "LABEL", "\"Count\"", "IVAL", "\"5\"");
        assertEquals("Count", ((JLabel) res.getPanel().getComponent(0)).getText());
        JTextField field = (JTextField) res.getPanel().getComponent(1);
        assertEquals("5", field.getText());
        field.setText("42");
        in.REQ.serviceEvent(null);
        assertEquals("42", in.OUT.toString());
        assertTrue(in.QO.value);
        // Text that is not a UINT clears QO but still yields IND: the count of 3 is two REQs plus
        // the action event.
        field.setText("x");
        in.REQ.serviceEvent(null);
        assertFalse(in.QO.value);
        field.setText("7");
        field.postActionEvent();
        assertEquals("7", in.OUT.toString());
        assertEquals(3, ind.count);
    }

    @Test
    public void inArrayReadsNValues() throws Exception {
        IN_ARRAY_LBL in = new IN_ARRAY_LBL();
        Counter ind = init(in, "TYPE", "\"UINT\"", "N", "3");
        JTextField field = (JTextField) res.getPanel().getComponent(1);
        // With N of 3 and no IVAL, the field starts as three zeros.
        assertEquals("[0,0,0]", field.getText());
        field.setText("[1,2,3]");
        in.REQ.serviceEvent(null);
        assertEquals("[1,2,3]", in.OUT.toString());
        assertTrue(in.QO.value);
        assertEquals(1, ind.count);
    }

    @Test
    public void outEventFlashesThenTurnsWhite() throws Exception {
        OUT_EVENT out = new OUT_EVENT();
        Counter cnf = init(out, "DT", "t#200ms");
        JPanel panel = (JPanel) res.getPanel().getComponent(0);
        // REQ turns the panel red at once. CNF comes only later, after DT, when the panel is white
        // again, and await allows five seconds for it.
        out.REQ.serviceEvent(null);
        assertEquals(Color.red, panel.getBackground());
        assertEquals(0, cnf.count);
        assertEquals(1, cnf.await(1));
        assertEquals(Color.white, panel.getBackground());
    }
}
