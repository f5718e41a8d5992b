/*
 * Shows LABEL as Swing text: the first INIT with QI true creates the label through
 * InputField.show, later ones only update its text, and INITO always follows.
 */
package fb.rt.hmi;

import fb.datatype.BOOL;
import fb.datatype.WSTRING;
import fb.rt.EventOutput;
import fb.rt.FBInstance;
import fb.rt.INITEvent;
import fb.rt.INITServer;

import javax.swing.JLabel;

/**
 * <code>FB_LABEL</code> shows LABEL as text in its resource's window: INIT with QI shows it, then INITO.
 */
public class FB_LABEL extends FBInstance implements INITServer
{
	public final INITEvent INIT = new INITEvent(this);
	public final EventOutput INITO = new EventOutput();
	public BOOL QI = new BOOL();
	public WSTRING LABEL = new WSTRING();

	private JLabel label;

	public synchronized void service_INIT()
	{
		if (QI.value)
		{
			if (label == null)
				label = (JLabel)InputField.show(this, new JLabel());
			label.setText(LABEL.value);
		}
		// INITO fires whether or not QI is set, so the event chain goes on even when nothing is
		// shown.
		INITO.serviceEvent(this);
	}
}
