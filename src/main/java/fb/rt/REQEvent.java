/*
 * Event input bound to one Client: every event that arrives, whatever its source, calls that
 * client's service_REQ.
 */
package fb.rt;

/**
 * <code>REQEvent</code> is an event input that calls its client's <code>service_REQ</code>.
 */
public class REQEvent extends AbstractEvent
{
	private final Client client;

	/**
	 * Creates the REQ input of client.
	 */
	public REQEvent(Client client)
	{
		this.client = client;
	}

	/**
	 * Services REQ.
	 */
	public void serviceEvent(EventServer src)
	{
		client.service_REQ();
	}
}
