package fb.rt;

/**
 * The <code>Adapter</code> is a specialized type of data type.
 * An adapter interfaces to an adapter FB and stores the state of the FB as well as providing the variables.
 *
 */
public abstract class Adapter extends AbstractAdapter
{

	/**
	 * true if this is an socket; otherwise, false;
	 */
	protected final boolean socketFlag;
	
	/**
	 * The connected peer of this adapter.
	 */
	protected Adapter peer;

	/**
	 * Creates a new adapter handle.
	 * 
	 * @param isSocket <code>true</code> if this is a socket side of an adapter; otherwise, <code>false</code>
	 */
	protected Adapter(boolean isSocket)
	{	
		// This is fixed at construction; connectIV refuses sockets as the value connected to an
		// adapter input.
		socketFlag = isSocket;
	}
	
	/**
	 * Check if this is a socket or a plug.
	 * 
	 * @return <code>true</code> if this is a socket; otherwise, <code>false</code> if this is a plug
	 */
	public boolean isSocket()
	{
		return socketFlag;
	}
	
	/**
	 * Sets the peer of this adapter.
	 */
	public void setPeer(Adapter p)
	{
		peer = p;
	}
	
	/**
	 * Gets the peer of this adapter.
	 */
	public Adapter getPeer()
	{
		return peer;
	}

	/**
	 * Connects the specified adapter handle to this one.
	 * This method should only be used when both handles are for the same type of adapter.
	 * 
	 * @param dst The adapter handle to connect to
	 */
	public void connectTo(EventServer dst)
	{
		Adapter adp;
		
		// Only an adapter of exactly the same runtime class is linked; anything else is ignored
		// without error.
		if ((dst != null) && dst.getClass().equals(getClass()))
		{
			adp = (Adapter)dst;
			// The link is made in both directions. Any earlier peer keeps its old back reference.
			setPeer(adp);
			adp.setPeer(this);
		}			
	}
}
