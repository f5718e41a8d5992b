package fb.rt;

import fb.rt.events.E_RESTART;

/**
 * <code>EMB_RES</code> is the basic embedded resource class, containing a START restart event FB.
 *
 */
public class EMB_RES extends Resource
{
	protected E_RESTART START;
	
	/**
	 * Creates a new embedded resource
	 */
	public EMB_RES() throws FBRManagementException
	{
		START = new E_RESTART();
		
		// START is registered with the manager under "START"; a failure propagates out of the
		// constructor.
		getManager().addFB(START, "START");
	}
}
