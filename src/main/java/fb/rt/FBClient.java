package fb.rt;

import fb.datatype.BOOL;

/**
 * <code>FBClient</code> is the default implementation for an FB client instance.
 *
 */
public abstract class FBClient extends FBInstance implements Client
{
	/**
	 * Event to indicate initialization
	 */
	public final INITEvent INIT;

	/**
	 * Event to make a service request.
	 */
	public final REQEvent REQ;

	/**
     * Event received to indicate initialization status
     */
    public final EventOutput INITO;

	/**
     * Event received to indicate that confirming operations are complete
     */
    public final EventOutput CNF;

    /**
     * QI boolean quality
     */
    public BOOL QI;

    /**
     * QO boolean quality
     */
    public final BOOL QO;

	/**
	 * Creates a new FB client instance.
	 */
	protected FBClient()
	{
		super();

		// These events are built with this client, so they reach its service methods.
		INIT = new INITEvent(this);
		REQ = new REQEvent(this);
		INITO = new EventOutput();
		CNF = new EventOutput();

		QI = new BOOL();
		// QO is final, so connections cannot replace it. Composite FBs such as DM_KRNL may take
		// this object directly.
		QO = new BOOL();
	}
}
