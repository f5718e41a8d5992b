/*
 * Routes each EI by G's current value: true goes to EO1, false to EO0, and exactly one output
 * fires per event.
 */
package fb.rt.events;

import fb.datatype.BOOL;
import fb.rt.EventInput;
import fb.rt.EventOutput;
import fb.rt.EventServer;
import fb.rt.FBInstance;

/**
 * <code>E_SWITCH</code> passes EI on to EO0 where G is false, to EO1 where it is true.
 */
public class E_SWITCH extends FBInstance
{
	public final EventInput EI = new EventInput(this);
	public final EventOutput EO0 = new EventOutput();
	public final EventOutput EO1 = new EventOutput();
	public BOOL G = new BOOL();

	public void serviceEvent(EventServer e)
	{
		// G is read when the event arrives, so the value written last before EI decides the route.
		if (G.value)
			EO1.serviceEvent(this);
		else
			EO0.serviceEvent(this);
	}
}
