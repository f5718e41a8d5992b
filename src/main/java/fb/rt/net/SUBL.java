/*
 * Local subscriber: open() records ID as its group and joins it in the device's
 * LocalGroupsManager, close() leaves that same group, and PUBL fills RD and fires IND directly.
 */
package fb.rt.net;

import fb.rt.EventOutput;

/**
 * <code>SUBL</code> subscribes to the PUBLs of its group: INIT with QI joins the group, without QI
 * it leaves it; IND fires when values arrive in RD_1...RD_n.
 */
public class SUBL extends FBLocalCommSI
{
	/**
	 * Event fired when values have arrived.
	 */
	public final EventOutput IND = new EventOutput();

	private String group;

	/**
	 * Creates a subscriber of n values.
	 */
	public SUBL(int n)
	{
		super(0, n);
	}

	protected void open()
	{
		// The group is remembered so that close leaves the group that was joined, even if ID
		// changes later.
		group = ID.value;
		groups().join(group, this);
	}

	protected synchronized void close()
	{
		super.close();
		if (group != null)
			groups().leave(group, this);
		group = null;
	}
}
