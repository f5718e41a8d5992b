/*
 * Sets up an embedded device holding two FBs: MGR, with QI set and its ID input bound to MGR_ID,
 * and START, whose COLD output drives MGR's INIT. E_RESTART fires COLD from its start method, so
 * MGR is initialized when START is started.
 */
package fb.rt;

import fb.datatype.WSTRING;
import fb.rt.events.E_RESTART;
import fb.rt.net.LocalGroupsManager;

/**
 * <code>EMB_DEV</code> is the embedded device: a device manager kernel listening on MGR_ID, started
 * by the COLD event of its START.
 */
public class EMB_DEV extends Device
{
	/**
	 * The host:port where the device manager listens.
	 */
	public WSTRING MGR_ID = new WSTRING("\"localhost:61499\"");

	protected DM_KRNL MGR = new DM_KRNL();

	protected E_RESTART START = new E_RESTART();

	/**
	 * Creates a new embedded device.
	 */
	public EMB_DEV() throws FBRManagementException
	{
		MGR.QI.value = true;
		MGR.connectIV("ID", MGR_ID);
		// The event wiring is done before both FBs are added to the manager.
		START.COLD.connectTo(MGR.INIT);
		getManager().addFB(MGR, "MGR");
		getManager().addFB(START, "START");
		setLocalGroupsManager(new LocalGroupsManager());
	}
}
