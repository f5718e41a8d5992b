/*
 * Tests the SCDMode blocks by setting BOOL inputs, firing an event and reading the outputs through
 * bits, which writes one 0 or 1 per BOOL in order. SCDModeAM2 and SCDModeIX keep state and are
 * stepped through sequences. The simple blocks go through run, which also checks that REQ gives
 * exactly one CNF.
 */
package fb.rt.norsok.modes;

import static org.junit.Assert.assertEquals;

import fb.datatype.BOOL;
import fb.rt.Counter;
import fb.rt.EventServer;
import fb.rt.SimpleFB;
import org.junit.Test;

public class ModesTest {

    private static String bits(BOOL... values) {
        StringBuilder b = new StringBuilder();
        for (BOOL v : values) b.append(v.value ? '1' : '0');
        return b.toString();
    }

    @Test
    public void lockingFollowsTheStatusInputsAndOssMovesBetweenAutoAndManual() throws Exception {
        SCDModeAM2 am = new SCDModeAM2();
        am.initialize("AM", null);
        Counter ind = new Counter();
        am.IND.connectTo(ind);
        // In these two steps OSS gives BA the value of OSSA and leaves BL at 0.
        am.OSSA.value = true;
        am.OSS.serviceEvent(null);
        assertEquals("10", bits(am.BA, am.BL));
        am.OSSA.value = false;
        am.OSS.serviceEvent(null);
        assertEquals("00", bits(am.BA, am.BL));
        // Any one of BSH, BSL, BO or FLM sets BL, and clearing it clears BL again.
        for (BOOL in : new BOOL[] { am.BSH, am.BSL, am.BO, am.FLM }) {
            in.value = true;
            am.REQ.serviceEvent(null);
            assertEquals("01", bits(am.BA, am.BL));
            in.value = false;
            am.REQ.serviceEvent(null);
            assertEquals("00", bits(am.BA, am.BL));
        }
        // FLA sets both bits, BO on top changes nothing, and clearing both leaves BA at 1.
        am.FLA.value = true;
        am.REQ.serviceEvent(null);
        assertEquals("11", bits(am.BA, am.BL));
        am.BO.value = true;
        am.REQ.serviceEvent(null);
        assertEquals("11", bits(am.BA, am.BL));
        am.FLA.value = am.BO.value = false;
        am.REQ.serviceEvent(null);
        assertEquals("10", bits(am.BA, am.BL));
        // Thirteen events are fired but IND counts 12; only the REQ that left the bits at 11
        // changed no output.
        assertEquals(12, ind.count);
    }

    @Test
    public void ixMovesBetweenInternalExternalAndLocks() {
        SCDModeIX ix = new SCDModeIX();
        // Step i sets LX and OSSX from lx[i] and ossx[i], fires events[i] and expects after[i] as
        // BX then BL. For example, step 5 (LOCK with LX true, from 10) gives 11, while step 7
        // (LOCK with LX false, from 10) gives 01.
        EventServer[] events = { ix.LOCK, ix.LOCK, ix.UNLK, ix.OSS, ix.OSS, ix.LOCK, ix.UNLK, ix.LOCK, ix.UNLK,
            ix.OSS, ix.OSS, ix.OSS, ix.LOCK };
        boolean[] lx = { false, true, false, false, true, true, false, false, false, false, false, false, true };
        boolean[] ossx = { false, false, false, true, true, false, false, false, false, false, true, false, false };
        String[] after = { "01", "01", "00", "10", "10", "11", "10", "01", "00", "00", "10", "00", "11" };
        for (int i = 0; i < events.length; i++) {
            ix.LX.value = lx[i];
            ix.OSSX.value = ossx[i];
            events[i].serviceEvent(null);
            assertEquals("step " + i, after[i], bits(ix.BX, ix.BL));
        }
    }

    /** Sets ins from the bits in, runs fb and returns its outs as bits. */
    private static String run(SimpleFB fb, String in, BOOL[] ins, BOOL... outs) {
        Counter cnf = new Counter();
        fb.CNF.connectTo(cnf);
        // in needs at least ins.length characters. A fresh Counter per call means the one counted
        // CNF belongs to this call.
        for (int i = 0; i < ins.length; i++) ins[i].value = in.charAt(i) == '1';
        fb.REQ.serviceEvent(null);
        assertEquals(1, cnf.count);
        return bits(outs);
    }

    @Test
    public void simpleBlocksComputeTheirOutputs() {
        SCDModeBA ba = new SCDModeBA();
        // BB is 1 when either OSB or FB is, in the cases shown.
        assertEquals("0", run(ba, "00", new BOOL[] { ba.OSB, ba.FB }, ba.BB));
        assertEquals("1", run(ba, "10", new BOOL[] { ba.OSB, ba.FB }, ba.BB));
        assertEquals("1", run(ba, "01", new BOOL[] { ba.OSB, ba.FB }, ba.BB));
        SCDModeDT dt = new SCDModeDT();
        assertEquals("10", run(dt, "10", new BOOL[] { dt.FDH, dt.FDL }, dt.BDH, dt.BDL));
        assertEquals("01", run(dt, "01", new BOOL[] { dt.FDH, dt.FDL }, dt.BDH, dt.BDL));
        SCDModeOO oo = new SCDModeOO();
        assertEquals("0", run(oo, "00", new BOOL[] { oo.LO, oo.OSO }, oo.BO));
        assertEquals("1", run(oo, "01", new BOOL[] { oo.LO, oo.OSO }, oo.BO));
        assertEquals("1", run(oo, "10", new BOOL[] { oo.LO, oo.OSO }, oo.BO));
        SCDModeSA sa = new SCDModeSA();
        assertEquals("0", run(sa, "00", new BOOL[] { sa.OSS, sa.FU }, sa.BU));
        assertEquals("1", run(sa, "01", new BOOL[] { sa.OSS, sa.FU }, sa.BU));
        assertEquals("1", run(sa, "10", new BOOL[] { sa.OSS, sa.FU }, sa.BU));
        SCDModeTM tm = new SCDModeTM();
        assertEquals("1", run(tm, "1", new BOOL[] { tm.FT }, tm.BT));
        assertEquals("0", run(tm, "0", new BOOL[] { tm.FT }, tm.BT));
        SCDModeSG sg = new SCDModeSG();
        BOOL[] sgIn = { sg.FSH, sg.FSL, sg.LSH, sg.LSL };
        // Priority LSL, LSH, FSL, then FSH; outputs BSH, BSL, BLS.
        assertEquals("011", run(sg, "1111", sgIn, sg.BSH, sg.BSL, sg.BLS));
        // BLS is 1 only when LSL or LSH decides; once only FSL or FSH is set, it stays 0.
        assertEquals("101", run(sg, "1110", sgIn, sg.BSH, sg.BSL, sg.BLS));
        assertEquals("010", run(sg, "1100", sgIn, sg.BSH, sg.BSL, sg.BLS));
        assertEquals("100", run(sg, "1000", sgIn, sg.BSH, sg.BSL, sg.BLS));
        assertEquals("000", run(sg, "0000", sgIn, sg.BSH, sg.BSL, sg.BLS));
    }
}
