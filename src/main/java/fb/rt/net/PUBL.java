/*
 * Publishes inside the device: open() does nothing, so INIT with QI true only sets QO, and each
 * REQ copies SD into the RD of every current member of the group named by ID.
 */
package fb.rt.net;

/**
 * <code>PUBL</code> publishes SD_1...SD_m to the SUBLs of its group: REQ copies them into each
 * SUBL's RD_1...RD_m and fires its IND, then CNF.
 */
public class PUBL extends FBLocalCommSI
{
	/**
	 * Creates a publisher of m values.
	 */
	public PUBL(int m)
	{
		super(m, 0);
	}

	protected void open() {}

	/**
	 * Publishes SD_1...SD_m, then CNF.
	 */
	public void service_REQ()
	{
		// An empty or unknown group receives nothing, and CNF still fires.
		for (SUBL sub : groups().members(ID.value))
		{
			for (int i = 0; i < SD.length; i++)
				sub.RD[i].copyValue(SD[i]);
			sub.IND.serviceEvent(this);
		}
		CNF.serviceEvent(this);
	}
}
