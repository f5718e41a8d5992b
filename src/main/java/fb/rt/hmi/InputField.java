/*
 * Base of the text-field input blocks: a subclass supplies the value through value() and may
 * replace initValue(). INIT with QI true creates the Swing field once, builds the value, applies
 * IVAL and shows the value's text. REQ, or Enter in the field, parses the field text back into
 * value(). Both handlers clear QO first, set it only on success and then fire INITO or IND. Both
 * are synchronized, so an Enter on the Swing thread and a runtime REQ never interleave.
 */
package fb.rt.hmi;

import fb.datatype.ANY;
import fb.datatype.BOOL;
import fb.datatype.FBDataTypeException;
import fb.datatype.UINT;
import fb.datatype.WSTRING;
import fb.rt.Client;
import fb.rt.EventOutput;
import fb.rt.FBInstance;
import fb.rt.INITEvent;
import fb.rt.REQEvent;

import java.awt.Component;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * What IN_ANY and IN_ARRAY share: a text field W columns wide showing the value. INIT with QI makes
 * the value of TYPE and sets it from IVAL when that is not empty; REQ, or Enter typed in the field,
 * reads the field into the value. QO says whether it could, then INITO or IND.
 */
public abstract class InputField extends FBInstance implements Client
{
	public final INITEvent INIT = new INITEvent(this);
	public final REQEvent REQ = new REQEvent(this);
	public final EventOutput INITO = new EventOutput();
	public final EventOutput IND = new EventOutput();
	public BOOL QI = new BOOL();
	public UINT W = new UINT();
	public WSTRING TYPE = new WSTRING();
	public WSTRING IVAL = new WSTRING();
	public final BOOL QO = new BOOL();

	private JTextField field;

	/**
	 * Adds c to the window of fb's resource and returns it.
	 */
	static Component show(FBInstance fb, Component c)
	{
		JPanel panel = fb.getResource().getPanel();
		panel.add(c);
		panel.revalidate();
		return c;
	}

	/**
	 * Returns the value, made at INIT for TYPE; by default the value that REQ sets.
	 */
	protected ANY initValue() throws FBDataTypeException
	{
		return value();
	}

	/**
	 * Returns the value that REQ sets.
	 */
	protected abstract ANY value() throws FBDataTypeException;

	public synchronized void service_INIT()
	{
		QO.value = false;
		if (QI.value)
		{
			// The field is created only at the first INIT with QI true; later INITs reuse it, so W
			// is read only once.
			if (field == null)
			{
				field = (JTextField)show(this, new JTextField(W.value));
				field.addActionListener(e -> service_REQ());
			}
			// A TYPE or IVAL that cannot be parsed leaves QO false, and INITO still fires below.
			try
			{
				ANY v = initValue();
				if (!IVAL.value.isEmpty())
					v.initialize(IVAL.value);
				field.setText(v.toString());
				QO.value = true;
			}
			catch (FBDataTypeException e)
			{
			}
		}
		INITO.serviceEvent(this);
	}

	public synchronized void service_REQ()
	{
		QO.value = false;
		try
		{
			// Until an INIT with QI true has created the field, REQ parses nothing and fires IND
			// with QO false.
			if (field != null)
			{
				value().initialize(field.getText());
				QO.value = true;
			}
		}
		catch (FBDataTypeException e)
		{
		}
		IND.serviceEvent(this);
	}
}
