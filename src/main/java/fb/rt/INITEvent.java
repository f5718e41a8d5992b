/*
 * Event input bound to one INITServer: every event that arrives, whatever its source, calls that
 * server's service_INIT.
 */
package fb.rt;

/**
 * <code>INITEvent</code> is an event input that calls its server's <code>service_INIT</code>.
 */
public class INITEvent extends AbstractEvent
{
	private final INITServer server;

	/**
	 * Creates the INIT input of server.
	 */
	public INITEvent(INITServer server)
	{
		this.server = server;
	}

	/**
	 * Services INIT.
	 */
	public void serviceEvent(EventServer src)
	{
		server.service_INIT();
	}
}
