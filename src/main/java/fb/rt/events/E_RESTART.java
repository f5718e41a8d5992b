/*
 * Turns lifecycle calls into events: start fires COLD and stop fires STOP, each after the
 * FBInstance hook has run.
 */
package fb.rt.events;

import fb.rt.EventOutput;
import fb.rt.FBInstance;

/**
 * <code>E_RESTART</code> fires COLD when its resource starts and STOP when it stops.
 */
public class E_RESTART extends FBInstance
{
	/**
	 * Event fired at a cold start.
	 */
	public final EventOutput COLD = new EventOutput();

	/**
	 * Event fired when the resource stops.
	 */
	public final EventOutput STOP = new EventOutput();

	/**
	 * Fires COLD.
	 */
	public void start()
	{
		super.start();
		COLD.serviceEvent(this);
	}

	/**
	 * Fires STOP.
	 */
	public void stop()
	{
		super.stop();
		STOP.serviceEvent(this);
	}
}
