package fb.rt;

/**
 * <code>Client</code> is an FB that serves INIT and REQ events.
 */
public interface Client extends INITServer
{
	/**
	 * Services the REQ event.
	 */
	public abstract void service_REQ();
}
