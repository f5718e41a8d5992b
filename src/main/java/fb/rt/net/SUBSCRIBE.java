/*
 * UDP receiver: open() binds a socket to ID's port, a multicast socket joined to the group when
 * ID's host is a multicast address, and starts a thread that receives datagrams, decodes each into
 * RD and fires IND. close() closes the socket, which ends the waiting receive and so the thread.
 */
package fb.rt.net;

import fb.datatype.FBDataTypeException;
import fb.rt.EventOutput;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;

/**
 * <code>SUBSCRIBE</code> receives UDP datagrams on ID's port, joining the group where ID's host is a
 * multicast address: a thread decodes each into RD_1...RD_n, then IND.
 */
public class SUBSCRIBE extends FBCommSI implements Runnable
{
	/**
	 * Event fired when a datagram has been received.
	 */
	public final EventOutput IND = new EventOutput();

	private DatagramSocket socket;

	/**
	 * Creates a subscriber of n values.
	 */
	public SUBSCRIBE(int n)
	{
		super(0, n);
	}

	protected void open() throws IOException
	{
		InetSocketAddress a = address();
		if (a.getAddress().isMulticastAddress())
		{
			// The multicast socket binds to the port on every local address, and the null
			// interface joins on the default one.
			MulticastSocket ms = new MulticastSocket(a.getPort());
			ms.joinGroup(a, null);
			socket = ms;
		}
		else
			socket = new DatagramSocket(a);
		new Thread(this, "SUBSCRIBE " + ID.value).start();
	}

	protected synchronized void close()
	{
		super.close();
		if (socket != null)
			socket.close();
		socket = null;
	}

	/**
	 * Receives datagrams until the socket is closed.
	 */
	public void run()
	{
		// The local copy keeps the loop on its socket after close() sets the field to null.
		DatagramSocket s = socket;
		// 65536 bytes holds any UDP payload, so no datagram is cut short.
		byte[] buffer = new byte[65536];
		while (!s.isClosed())
		{
			try
			{
				DatagramPacket p = new DatagramPacket(buffer, buffer.length);
				s.receive(p);
				// A receive that was waiting when the socket closed may still return a datagram.
				if (s.isClosed())
					break;
				// Only the received length is decoded; bytes left after the RD values are ignored.
				decodeRD(new ByteArrayInputStream(buffer, 0, p.getLength()));
				IND.serviceEvent(this);
			}
			catch (IOException | FBDataTypeException e)
			{
				// A datagram that does not decode is dropped; a closed socket ends the loop.
			}
		}
	}
}
