package fb.rt;

import fb.datatype.ANY;
import fb.datatype.BOOL;
import fb.datatype.WSTRING;
import fb.rt.net.SERVER;

/**
 * DM_KRNL is the KRNL FB encapsulating the DEV_MGR FB and SERVER FB.
 *
 */
public class DM_KRNL extends FBInstance
{

	/**
	 * Event to indicate initialization
	 */
	public final EventOutput INIT;

	/**
     * Event received to indicate that network connections can be started
     */
    public final EventOutput INITO;
    
	/**
     * Network connections subsystem
     */
    protected SERVER SVR;

    /**
     * DEV_MGR FB
     */
    protected DEV_MGR MGR;
    
    /**
     * QI boolean quality
     */
    public BOOL QI;

    /**
     * QO boolean quality
     */
    public final BOOL QO;

    /**
     * ID identification string
     */
    public WSTRING ID;

    /**
     * STATUS status string
     */
    public final WSTRING STATUS;

	/**
	 * Creates a new DM_KRNL instance.
	 */
	public DM_KRNL()
	{
		super();
		
		INIT = new EventOutput();
		INITO = new EventOutput();

		QI = new BOOL();
		ID = new WSTRING();

		SVR = new SERVER(1, 2);
		MGR = new DEV_MGR();
        // QO and STATUS are the server's own objects, so they always show the server's state.
        QO = SVR.QO;
        STATUS = SVR.STATUS;

		// This chain initializes the manager before the server, and the server's INITO is reported
		// as this FB's INITO.
		INIT.connectTo(MGR.INIT);
		MGR.INITO.connectTo(SVR.INIT);
		SVR.INITO.connectTo(INITO);
		// Incoming requests go to the manager, and its confirmation is sent back through the
		// server's RSP.
		SVR.IND.connectTo(MGR.REQ);
		MGR.CNF.connectTo(SVR.RSP);

		MGR.connectIVNoException("QI",QI);
		SVR.connectIVNoException("ID",ID);
		// The server's QI is the manager's QO object, so the server sees the manager's quality
		// directly.
		SVR.connectIVNoException("QI",MGR.ovNamedNoException("QO"));

		// The server's received-data outputs are bound to the manager's DST and RQST objects, so
		// received data lands in the request inputs.
		SVR.connectOVNoException("RD_1",MGR.DST);
		SVR.connectOVNoException("RD_2",MGR.RQST);

		// The server sends the manager's RESP object as its response data.
		SVR.connectIVNoException("SD_1",MGR.ovNamedNoException("RESP"));
	}

	/**
	 * Executes input variable connection.
	 * 
	 * @param iv Input variable to connect.
	 */
	protected void connectInternal(ANY iv)
	{
        // When connectIV replaces QI or ID, the inner FBs still hold the old object, so the new
        // one is wired in again.
        if (iv == QI)
            MGR.connectIVNoException("QI",QI);
        if (iv == ID)
            SVR.connectIVNoException("ID",ID);
	}

	/**
	 * Starts named instances connected to this resource.
	 */
	public void start()
	{
		// The inner FBs are started, stopped, killed and reset in the same order: server first,
		// then manager.
		super.start();
		
		SVR.start();
		MGR.start();
	}
	
	/**
	 * Stops named instances connected to this resource.
	 */
	public void stop()
	{
		super.stop();
		
		SVR.stop();
		MGR.stop();
	}
	
	/**
	 *  Kills named instances connected to this resource.
	 */
    public void kill()
    {
    	super.kill();
    	
		SVR.kill();
		MGR.kill();
    }

	/**
	 * Resets named instances connected to this resource.
	 */
	public void reset()
	{
		super.reset();
		
		SVR.reset();
		MGR.reset();
	}

	/**
	 * Initializes a name instance with an identification string and a resource object
	 * 
	 * @param n Identification string
	 * @param r Resource object
	 * 
	 * @exception FBRManagementException error initializing an instance
	 */
	public void initialize(String n, Resource r) throws FBRManagementException
	{
		super.initialize(n,r);
		
		// The inner FBs are always named "SVR" and "MGR", whatever name this FB is given.
		SVR.initialize("SVR", r);
		MGR.initialize("MGR", r);
	}
}
