package fb.rt;

/**
 * <code>EventInput</code> is the superclass of non-primitive datatypes that represent input events and do not represent FB instances.
 *
 */
public class EventInput extends AbstractEvent
{
	/**
	 * This is a shared EventOutput with no destinations, so events reaching an input built with
	 * null are dropped.
	 */
	private final static EventServer DUMMY = new EventOutput();
	private EventServer server = DUMMY;

	/**
	 * Creates a new input event.
	 * @param server The server that handles this event; if <code>null</code>, events are ignored.
	 */
	public EventInput(EventServer server)
	{
		super();
		
		if (server != null)		
			this.server = server;
	}
	
	/**
	 * Forwards the event to the server of this input.
	 *
	 * @param src The source of the event (unused)
	 */
	public void serviceEvent(EventServer src)
	{		
		// The input passes itself as the source, not src.
		server.serviceEvent(this);
		
		return;
	}
}
