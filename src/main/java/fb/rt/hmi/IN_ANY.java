/*
 * Supplies the value this input field edits: OUT's bound value or, when nothing is bound, a
 * variable of TYPE created on first use and then kept in OUT.
 */
package fb.rt.hmi;

import fb.datatype.ANY;
import fb.datatype.ANYImpl;
import fb.datatype.FBDataTypeException;

/**
 * <code>IN_ANY</code> is a text field for a value of any type: OUT's value, which a data connection
 * binds or which INIT makes from TYPE when it has none.
 */
public class IN_ANY extends InputField
{
	public final ANYImpl OUT = new ANYImpl();

	protected ANY value() throws FBDataTypeException
	{
		if (OUT.value == null)
			OUT.value = ANY.createVar(TYPE.value);
		return OUT.value;
	}
}
