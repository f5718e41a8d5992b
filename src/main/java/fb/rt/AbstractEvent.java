package fb.rt;

/**
 * <code>AbstractEvent</code> is the base class of all event servers that do not represent FB instances.
 *
 */
public abstract class AbstractEvent implements EventServer
{
	/**
	 * Creates the event
	 */
	protected AbstractEvent() {}
	
	/**
	 * Default behavior is to make no connection.
	 * 
	 * @param dst The destination of the connection
	 */
	public void connectTo(EventServer dst)
	{
		// The default silently ignores the request, so no error signals a rejected connection.
		return;
	}

	/**
	 * Deletes any event connections from this one to destination.  Default behavior is to never delete any connections.
	 * 
	 * @param input Destination of event connection
	 */
	public void deleteConnection(EventServer input)
	{
		return;
	}
}
