/*
 * Turns one event into two ordered ones: every EI fires EO1, and only after that returns, EO2.
 */
package fb.rt.events;

import fb.rt.EventInput;
import fb.rt.EventOutput;
import fb.rt.EventServer;
import fb.rt.FBInstance;

/**
 * <code>E_SPLIT</code> fires EO1, then EO2, for each EI.
 */
public class E_SPLIT extends FBInstance
{
	public final EventInput EI = new EventInput(this);
	public final EventOutput EO1 = new EventOutput();
	public final EventOutput EO2 = new EventOutput();

	public void serviceEvent(EventServer e)
	{
		EO1.serviceEvent(this);
		EO2.serviceEvent(this);
	}
}
