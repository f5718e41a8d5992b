/*
 * Delays an event: START launches one daemon thread that sleeps for DT and then fires EO, and STOP
 * interrupts it. The timer field, guarded by this object's lock, is the only state the two threads
 * share and marks a delay in progress.
 */
package fb.rt.events;

import fb.datatype.TIME;
import fb.rt.EventInput;
import fb.rt.EventOutput;
import fb.rt.EventServer;
import fb.rt.FBInstance;

/**
 * <code>E_DELAY</code> fires EO DT after START, on a timer thread; STOP cancels it, and START while
 * it waits does nothing.
 */
public class E_DELAY extends FBInstance
{
	public final EventInput START = new EventInput(this);
	public final EventInput STOP = new EventInput(this);
	public final EventOutput EO = new EventOutput();
	public TIME DT = new TIME();

	private Thread timer;

	public synchronized void serviceEvent(EventServer e)
	{
		if (e == START && timer == null)
		{
			timer = new Thread(this::delay, "E_DELAY " + getName());
			// A daemon thread, so a pending delay does not keep the JVM alive.
			timer.setDaemon(true);
			timer.start();
		}
		else if (e == STOP && timer != null)
		{
			timer.interrupt();
			timer = null;
		}
	}

	private void delay()
	{
		try
		{
			// DT is in microseconds.
			Thread.sleep(DT.value / 1000);
		}
		catch (InterruptedException e)
		{
			return;
		}
		synchronized (this)
		{
			// After STOP and a new START this thread may still run to here; only the thread still
			// recorded as timer fires, so a cancelled delay never emits EO.
			if (timer != Thread.currentThread())
				return;
			timer = null;
		}
		// Fired after the lock is released, so other threads can send START or STOP while EO is
		// served; timer is already null, so such a START begins a new delay.
		EO.serviceEvent(this);
	}
}
