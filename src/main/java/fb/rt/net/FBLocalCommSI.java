/*
 * Base of the in-device pair PUBL and SUBL, which meet through the device's LocalGroupsManager
 * rather than through a socket.
 */
package fb.rt.net;

/**
 * <code>FBLocalCommSI</code> is a communication FB inside one device: its group is ID's name among
 * the device's local groups.
 */
public abstract class FBLocalCommSI extends FBCommSI
{
	/**
	 * Creates the FB with m data to send and n received.
	 */
	protected FBLocalCommSI(int m, int n)
	{
		super(m, n);
	}

	/**
	 * Returns the manager of the device's local groups.
	 */
	protected LocalGroupsManager groups()
	{
		return getDevice().getLocalGroupsManager();
	}
}
