/*
 * Event-driven colour selector: EI1 picks IN1 and any other event, EI0 included, picks IN0; the
 * choice is copied into OUT and EO fires.
 */
package fb.rt.select;

import fb.datatype.COLOR;
import fb.rt.EventInput;
import fb.rt.EventOutput;
import fb.rt.EventServer;
import fb.rt.FBInstance;

/**
 * <code>E_SEL_COLOR</code> copies IN0 at EI0, or IN1 at EI1, into its one OUT object, then fires EO.
 */
public class E_SEL_COLOR extends FBInstance
{
	public final EventInput EI0 = new EventInput(this);
	public final EventInput EI1 = new EventInput(this);
	public final EventOutput EO = new EventOutput();
	public COLOR IN0 = new COLOR();
	public COLOR IN1 = new COLOR();
	public final COLOR OUT = new COLOR();

	public void serviceEvent(EventServer e)
	{
		OUT.copyValue((e == EI1) ? IN1 : IN0);
		EO.serviceEvent(this);
	}
}
