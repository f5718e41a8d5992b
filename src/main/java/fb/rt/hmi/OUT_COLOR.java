/*
 * Shows a coloured swatch: the first INIT with QI true adds a panel holding LABEL to the
 * resource's window, and each REQ paints the panel's background with IN and fires CNF.
 */
package fb.rt.hmi;

import fb.datatype.COLOR;
import fb.datatype.WSTRING;
import fb.rt.FBClient;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <code>OUT_COLOR</code> shows LABEL on a panel in its resource's window; REQ sets the panel's colour to IN's.
 */
public class OUT_COLOR extends FBClient
{
	public COLOR IN = new COLOR();
	public WSTRING LABEL = new WSTRING();

	private JPanel panel;

	public synchronized void service_INIT()
	{
		if (QI.value && panel == null)
		{
			panel = (JPanel)InputField.show(this, new JPanel());
			panel.add(new JLabel(LABEL.value));
		}
		// QO follows QI even when the panel already exists; an INIT with QI false leaves the panel
		// in place.
		QO.value = QI.value;
		INITO.serviceEvent(this);
	}

	public synchronized void service_REQ()
	{
		if (panel != null)
			panel.setBackground(IN.value);
		CNF.serviceEvent(this);
	}
}
