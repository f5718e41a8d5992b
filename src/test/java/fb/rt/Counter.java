/*
 * Test event sink: each serviceEvent raises count and wakes await, which returns the count once it
 * reaches n or five seconds pass.
 */
package fb.rt;

/** Counts the events that reach it. */
public class Counter extends AbstractEvent {
	public int count;

	public synchronized void serviceEvent(EventServer source) {
		count++;
		notifyAll();
	}

	/** Waits up to five seconds for n events in all. */
	public synchronized int await(int n) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (count < n && System.currentTimeMillis() < end)
			wait(100);
		return count;
	}
}
