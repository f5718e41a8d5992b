package fb.rt;

/**
 * <code>INITServer</code> is an FB that serves an INIT event.
 */
public interface INITServer
{
	/**
	 * Services the INIT event.
	 */
	public abstract void service_INIT();
}
