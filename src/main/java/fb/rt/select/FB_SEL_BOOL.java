/*
 * Boolean selector: every event sets OUT from IN1 or IN0 as G chooses and fires CNF, so G false
 * with IN0 true gives OUT true.
 */
package fb.rt.select;

import fb.datatype.BOOL;
import fb.rt.EventServer;
import fb.rt.SimpleFB;

/**
 * <code>FB_SEL_BOOL</code> sets OUT to IN1 where G is true, else to IN0.
 */
public class FB_SEL_BOOL extends SimpleFB
{
	public BOOL G = new BOOL();
	public BOOL IN0 = new BOOL();
	public BOOL IN1 = new BOOL();
	public final BOOL OUT = new BOOL();

	public void serviceEvent(EventServer e)
	{
		OUT.value = G.value ? IN1.value : IN0.value;
		CNF.serviceEvent(this);
	}
}
