package fb.rt;

/**
 * <code>SimpleFB</code> is an FB whose REQ event runs its <code>serviceEvent</code>, which ends with CNF.
 */
public abstract class SimpleFB extends FBInstance
{
	/**
	 * Event to make a service request.
	 */
	public final EventInput REQ = new EventInput(this);

	/**
	 * Event to confirm that the request is served.
	 */
	public final EventOutput CNF = new EventOutput();
}
