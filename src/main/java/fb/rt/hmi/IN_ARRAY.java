/*
 * Gives the input field an array value: every INIT replaces OUT's elements with N new variables of
 * TYPE, and REQ then parses the field text into that same OUT object.
 */
package fb.rt.hmi;

import fb.datatype.ANY;
import fb.datatype.ARRAY;
import fb.datatype.FBDataTypeException;
import fb.datatype.UINT;

/**
 * <code>IN_ARRAY</code> is a text field for an array that INIT fills with N new values of TYPE.
 */
public class IN_ARRAY extends InputField
{
	public UINT N = new UINT();
	public final ARRAY OUT = new ARRAY();

	protected ANY initValue() throws FBDataTypeException
	{
		// N of zero gives an empty array, which OUT then holds.
		ANY[] values = new ANY[N.value];
		for (int i = 0; i < values.length; i++)
			values[i] = ANY.createVar(TYPE.value);
		OUT.value = values;
		return OUT;
	}

	protected ANY value()
	{
		return OUT;
	}
}
