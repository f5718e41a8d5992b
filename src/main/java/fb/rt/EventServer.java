package fb.rt;

/**
 * <code>EventServer</code> represents an event output attached to an an event input.
 */
public interface EventServer
{

	/**
	 * Services an event.
	 *
	 * @param source The source of the event
	 */
	public abstract void serviceEvent(EventServer source);

	/**
	 * Attempts to make a connection to the specified destination.
	 * 
	 * @param destination The destination variable
	 */
	public abstract void connectTo(EventServer destination);

	/**
	 * Deletes the connection to the specified destination event.
	 * 
	 * @param destination The destination variable
	 */
	public abstract void deleteConnection(EventServer destination);

}
