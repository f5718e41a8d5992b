/*
 * Common base of the network and local communication blocks: a subclass supplies open() and may
 * extend close(), and this class calls them from INIT, stop and kill while keeping QO in step. SD
 * and RD hold the numbered SD_i and RD_i data, which getNumberedIV, getNumberedOV and
 * setNumberedIV map onto the arrays by name. encodeSD and decodeRD give the wire form: the SD
 * values encoded one after another, and one message decoded into the RD values in order.
 */
package fb.rt.net;

import fb.datatype.ANY;
import fb.datatype.ANYImpl;
import fb.datatype.FBDataTypeException;
import fb.datatype.WSTRING;
import fb.rt.FBClient;
import fb.rt.FBRManagementException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

/**
 * <code>FBCommSI</code> is the base of the communication FBs: data SD_1...SD_m to send, RD_1...RD_n
 * received, and a channel that INIT opens while QI is true, or closes; QO tells whether it is open.
 */
public abstract class FBCommSI extends FBClient
{
	/**
	 * Identification of the channel; for a socket host:port.
	 */
	public WSTRING ID = new WSTRING();

	/**
	 * Status of the last INIT: OK or the error.
	 */
	public final WSTRING STATUS = new WSTRING();

	/**
	 * The data to send, SD_1 first.
	 */
	protected final ANY[] SD;

	/**
	 * The data received, RD_1 first; each starts as an empty ANYImpl that a connection binds.
	 */
	protected final ANY[] RD;

	/**
	 * Creates the FB with m data to send and n received.
	 */
	protected FBCommSI(int m, int n)
	{
		// QI starts true, so an INIT with no QI connection opens the channel.
		QI.value = true;
		SD = new ANY[m];
		RD = new ANY[n];
		// Only RD gets placeholders; SD slots stay null until connected, so encodeSD relies on
		// every SD_i being connected.
		for (int i = 0; i < n; i++)
			RD[i] = new ANYImpl();
	}

	/**
	 * A lookup failure comes back as null rather than as an exception.
	 */
	protected ANY getNumberedIV(String ivName)
	{
		try
		{
			return getNumberedVar(ivName, "SD_", SD);
		}
		catch (FBRManagementException e)
		{
			return null;
		}
	}

	protected ANY getNumberedOV(String ovName)
	{
		try
		{
			return getNumberedVar(ovName, "RD_", RD);
		}
		catch (FBRManagementException e)
		{
			return null;
		}
	}

	protected boolean setNumberedIV(String ivName, ANY newIV) throws FBRManagementException
	{
		return setNumberedVar(ivName, "SD_", SD, newIV);
	}

	/**
	 * INIT with QI opens the channel unless it is open; without QI it closes it. Then INITO.
	 */
	public synchronized void service_INIT()
	{
		// A repeated INIT with QI true leaves an open channel alone; an INIT with QI false always
		// calls close, even when the channel is already closed.
		if (!QI.value)
			close();
		else if (!QO.value)
		{
			// A failed open keeps QO false and puts the exception text in STATUS; RuntimeException
			// also covers a malformed ID rejected by address().
			try
			{
				open();
				QO.value = true;
				STATUS.value = "OK";
			}
			catch (IOException | RuntimeException e)
			{
				STATUS.value = e.toString();
			}
		}
		INITO.serviceEvent(this);
	}

	/**
	 * Serves REQ; by default nothing happens.
	 */
	public void service_REQ() {}

	/**
	 * Opens the channel.
	 */
	protected abstract void open() throws IOException;

	/**
	 * Closes the channel.
	 */
	protected synchronized void close()
	{
		// Subclasses override this to release their socket or group, calling super first.
		QO.value = false;
	}

	/**
	 * Closes the channel.
	 */
	public void stop()
	{
		super.stop();
		close();
	}

	/**
	 * Closes the channel.
	 */
	public void kill()
	{
		super.kill();
		close();
	}

	/**
	 * Returns the socket address that ID names as host:port.
	 */
	protected InetSocketAddress address()
	{
		int colon = ID.value.lastIndexOf(':');
		return new InetSocketAddress(ID.value.substring(0, colon), Integer.parseInt(ID.value.substring(colon + 1)));
	}

	/**
	 * Returns SD_1...SD_m encoded one after the other.
	 */
	protected byte[] encodeSD() throws IOException
	{
		// Every value encodes into one buffer, so the datagram or stream message is their
		// concatenation.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (ANY sd : SD)
			sd.encode(out);
		return out.toByteArray();
	}

	/**
	 * Decodes one message into RD_1...RD_n.
	 */
	protected void decodeRD(InputStream in) throws FBDataTypeException, IOException
	{
		// The message is read in RD order, so the sender's SD count and types must match this RD.
		for (ANY rd : RD)
			rd.decode(in);
	}
}
