/*
 * Computes IN1 OR IN2 into OUT on every event it receives, then confirms with CNF.
 */
package fb.rt.math;

import fb.datatype.BOOL;
import fb.rt.EventServer;
import fb.rt.SimpleFB;

/**
 * <code>FB_OR</code> sets OUT to IN1 OR IN2.
 */
public class FB_OR extends SimpleFB
{
	public BOOL IN1 = new BOOL();
	public BOOL IN2 = new BOOL();
	public final BOOL OUT = new BOOL();

	public void serviceEvent(EventServer e)
	{
		OUT.value = IN1.value || IN2.value;
		CNF.serviceEvent(this);
	}
}
