/*
 * TCP server block: open() binds a ServerSocket at ID and starts a thread that accepts one client
 * at a time. The thread decodes each message from that client into RD and fires IND. service_REQ
 * writes the encoded SD to the most recent connection, which is the state shared between the two
 * threads. close() closes the listener, which ends accept and so the thread.
 */
package fb.rt.net;

import fb.datatype.FBDataTypeException;
import fb.rt.EventOutput;
import fb.rt.REQEvent;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * <code>SERVER</code> listens on ID and serves one connection at a time on its own thread: each
 * message's values go to RD_1...RD_n, then IND; RSP sends SD_1...SD_m back on that connection.
 */
public class SERVER extends FBCommSI implements Runnable
{
	/**
	 * Event fired when a message has been received.
	 */
	public final EventOutput IND = new EventOutput();

	/**
	 * Event to send the response.
	 */
	public final REQEvent RSP = new REQEvent(this);

	private ServerSocket listener;
	private Socket connection;

	/**
	 * Creates a server that sends m values and receives n.
	 */
	public SERVER(int m, int n)
	{
		super(m, n);
	}

	protected void open() throws IOException
	{
		ServerSocket s = new ServerSocket();
		s.bind(address());
		listener = s;
		// listener is set before the thread starts because run reads it at once.
		new Thread(this, "SERVER " + ID.value).start();
	}

	protected synchronized void close()
	{
		super.close();
		try
		{
			if (listener != null)
				listener.close();
		}
		catch (IOException e)
		{
		}
		listener = null;
	}

	/**
	 * Accepts connections until the listening socket is closed.
	 */
	public void run()
	{
		// The local copy keeps the loop on this listener after close() sets the field to null.
		ServerSocket l = listener;
		while (!l.isClosed())
		{
			try (Socket s = l.accept())
			{
				// service_REQ writes replies to this socket.
				connection = s;
				InputStream in = new BufferedInputStream(s.getInputStream());
				// Messages are read back to back with no framing; only an exception leaves this
				// loop, and try-with-resources then closes the socket.
				while (true)
				{
					decodeRD(in);
					IND.serviceEvent(this);
				}
			}
			catch (IOException | FBDataTypeException e)
			{
				// The connection has ended, or the listening socket is closed.
			}
		}
	}

	/**
	 * Sends SD_1...SD_m on the current connection.
	 */
	public synchronized void service_REQ()
	{
		try
		{
			// Before any client connects nothing is written, and no event fires here.
			if (connection != null)
				connection.getOutputStream().write(encodeSD());
		}
		catch (IOException e)
		{
			STATUS.value = e.toString();
		}
	}
}
