/*
 * Sends the SD values over UDP: open() creates a socket on a system-chosen port connected to ID's
 * address, each REQ sends the encoded SD as one datagram, and close() releases the socket.
 */
package fb.rt.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * <code>PUBLISH</code> sends SD_1...SD_m, encoded, as one UDP datagram towards ID at each REQ, then CNF.
 */
public class PUBLISH extends FBCommSI
{
	private DatagramSocket socket;

	/**
	 * Creates a publisher of m values.
	 */
	public PUBLISH(int m)
	{
		super(m, 0);
	}

	protected void open() throws IOException
	{
		DatagramSocket s = new DatagramSocket();
		// Connecting lets send take a packet that carries no address of its own.
		s.connect(address());
		socket = s;
	}

	protected synchronized void close()
	{
		super.close();
		if (socket != null)
			socket.close();
		socket = null;
	}

	/**
	 * Sends SD_1...SD_m, then CNF.
	 */
	public synchronized void service_REQ()
	{
		try
		{
			// Before a successful INIT or after close nothing is sent, but CNF still fires; a send
			// failure is put in STATUS.
			if (socket != null)
			{
				byte[] data = encodeSD();
				socket.send(new DatagramPacket(data, data.length));
			}
		}
		catch (IOException e)
		{
			STATUS.value = e.toString();
		}
		CNF.serviceEvent(this);
	}
}
