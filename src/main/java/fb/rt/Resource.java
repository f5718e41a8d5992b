/*
 * Runs as an FB that holds other FBs through its FBManager and carries out management requests on
 * them. transmitCommand picks this resource or a held child resource, execute maps the request's
 * action and element onto manager calls or connections, and any FBRManagementException becomes the
 * response's reason. Lifecycle calls pass down to every held FB in insertion order. Ports are
 * addressed as "FB.port", which fbOf and portOf split at the first dot.
 */
package fb.rt;

import fb.datatype.ANY;
import fb.datatype.FBDataTypeException;
import fb.xml.mgt.FBMRequest;
import fb.xml.mgt.FBMResponse;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * <code>Resource</code> holds FB instances and runs the management requests addressed to it.
 */
public class Resource extends FBInstance
{
	private final FBManager manager = new FBManager(this);

	private JPanel panel;

	/**
	 * Returns the manager of the FBs this resource holds.
	 */
	public FBManager getManager()
	{
		return manager;
	}

	/**
	 * Returns the panel where HMI blocks show; the first call opens a window, titled with this
	 * resource's name, that holds it.
	 */
	public synchronized JPanel getPanel()
	{
		// Synchronized, so two HMI blocks asking at the same time share one window.
		if (panel == null)
		{
			JFrame frame = new JFrame(getName());
			panel = new JPanel();
			frame.add(panel);
			frame.setSize(400, 300);
			frame.setVisible(true);
		}
		return panel;
	}

	/**
	 * Starts every FB this resource holds, in the order they were added.
	 */
	public void start()
	{
		super.start();
		for (FBInstance fb : manager.getFBs())
			fb.start();
	}

	/**
	 * Stops every FB this resource holds.
	 */
	public void stop()
	{
		super.stop();
		for (FBInstance fb : manager.getFBs())
			fb.stop();
	}

	/**
	 * Kills every FB this resource holds.
	 */
	public void kill()
	{
		super.kill();
		for (FBInstance fb : manager.getFBs())
			fb.kill();
	}

	/**
	 * Resets every FB this resource holds.
	 */
	public void reset()
	{
		super.reset();
		for (FBInstance fb : manager.getFBs())
			fb.reset();
	}

	/**
	 * Runs a management request on this resource when dst is empty, else on the resource of that
	 * name that it holds, and answers the reason of a failure.
	 */
	public FBMResponse transmitCommand(String dst, FBMRequest req)
	{
		FBMResponse rsp = new FBMResponse();
		// The response echoes the request ID whether the command succeeds or fails; on success the
		// reason is left unset.
		rsp.setID(req.getID());
		try
		{
			Resource r = this;
			// An empty dst addresses this resource; any other name has to be a held FB that is
			// itself a Resource, else NO_SUCH_OBJECT.
			if (!dst.isEmpty())
			{
				FBInstance fb = manager.getFB(dst);
				if (!(fb instanceof Resource))
					throw FBRManagementException.NO_SUCH_OBJECT;
				r = (Resource)fb;
			}
			r.execute(req);
		}
		catch (FBRManagementException e)
		{
			rsp.setReason(e.getMessage());
		}
		return rsp;
	}

	private void execute(FBMRequest req) throws FBRManagementException
	{
		// The element decides what CREATE, DELETE and WRITE act on; for them, any element other
		// than FB or Connection is INVALID_OBJECT.
		boolean fb = "FB".equals(req.getElement());
		boolean connection = "Connection".equals(req.getElement());
		switch (req.getAction())
		{
		case "CREATE":
			if (fb)
				manager.addFB(newFB(req.getType()), req.getName());
			else if (connection)
				connect(req.getSource(), req.getDestination());
			else
				throw FBRManagementException.INVALID_OBJECT;
			break;
		case "DELETE":
			if (fb)
				manager.deleteFB(req.getName());
			else if (connection)
				eventOutput(req.getSource()).deleteConnection(eventInput(req.getDestination()));
			else
				throw FBRManagementException.INVALID_OBJECT;
			break;
		case "WRITE":
			if (!connection)
				throw FBRManagementException.INVALID_OBJECT;
			try
			{
				// The request source is the literal to write and the destination is "FB.port"; a
				// data-type failure surfaces as INVALID_OBJECT.
				fbOf(req.getDestination()).connectParameter(portOf(req.getDestination()), req.getSource());
			}
			catch (FBDataTypeException e)
			{
				throw FBRManagementException.INVALID_OBJECT;
			}
			break;
		default:
			// START, STOP, KILL or RESET of the FB named, or of this resource.
			FBInstance target = fb ? manager.getFB(req.getName()) : this;
			if (req.getAction().equals("START"))
				target.start();
			else if (req.getAction().equals("STOP"))
				target.stop();
			else if (req.getAction().equals("KILL"))
				target.kill();
			else
				target.reset();
		}
	}

	private static FBInstance newFB(String type) throws FBRManagementException
	{
		try
		{
			// Only a created value that is an FBInstance is accepted; an unknown name and a type
			// that is not an FB both give UNSUPPORTED_TYPE.
			ANY v = ANY.createVar(type);
			if (v instanceof FBInstance)
				return (FBInstance)v;
		}
		catch (FBDataTypeException e)
		{
		}
		throw FBRManagementException.UNSUPPORTED_TYPE;
	}

	/**
	 * Connects the event output or the output variable src, "FB.port", to the input dst.
	 */
	private void connect(String src, String dst) throws FBRManagementException
	{
		FBInstance srcFB = fbOf(src);
		String srcPort = portOf(src);
		EventOutput eo = null;
		try
		{
			// An exception here means src is not an event output; it is swallowed and the data
			// path below is tried, as it is for a null result.
			eo = srcFB.eoNamed(srcPort);
		}
		catch (FBRManagementException e)
		{
			// Not an event output: a data connection.
		}
		if (eo != null)
		{
			eo.connectTo(eventInput(dst));
			return;
		}
		FBInstance dstFB = fbOf(dst);
		ANY ov = srcFB.ovNamed(srcPort);
		// For an ANY output the binding runs the other way, from the output port to the
		// destination input's value; otherwise the destination input is bound to the output value,
		// which is null when no output has that name.
		if ((ov != null) && ov.isANY())
			srcFB.connectOV(srcPort, dstFB.ivNamed(portOf(dst)));
		else
			dstFB.connectIV(portOf(dst), ov);
	}

	private EventOutput eventOutput(String path) throws FBRManagementException
	{
		EventOutput eo = fbOf(path).eoNamed(portOf(path));
		if (eo == null)
			throw FBRManagementException.NO_SUCH_OBJECT;
		return eo;
	}

	private EventServer eventInput(String path) throws FBRManagementException
	{
		EventServer ei = fbOf(path).eiNamed(portOf(path));
		if (ei == null)
			throw FBRManagementException.NO_SUCH_OBJECT;
		return ei;
	}

	private FBInstance fbOf(String path) throws FBRManagementException
	{
		int dot = path.indexOf('.');
		// A path with no dot names no port.
		if (dot < 0)
			throw FBRManagementException.NO_SUCH_OBJECT;
		return manager.getFB(path.substring(0, dot));
	}

	private static String portOf(String path)
	{
		// Returns everything after the first dot: "E1.EO" gives "EO", and "A.B.C" gives "B.C".
		return path.substring(path.indexOf('.') + 1);
	}
}
