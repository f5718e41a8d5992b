package fb.rt;

import java.util.List;
import java.util.Vector;

/**
 * <code>EventOutput</code> is the superclass of non-primitive datatypes that represent output events and do not represent FB instances.
 *
 */
public class EventOutput implements EventServer
{
	private final List<EventServer> destinations;

	/**
	 * Creates a new output event.
	 */
	public EventOutput()
	{
		super();
		
		destinations = new Vector<EventServer>(4);
	}

	/**
	 * Adds the specified server as a destination of this output.
	 * If it is an output with destinations of its own, those destinations are added instead.
	 * 
	 * @param dst The destination to connect
	 */
	public synchronized void connectTo(EventServer dst)
	{
		// Connecting to an output that has destinations copies them as they are now; destinations
		// added to it later are not seen here. An output with no destinations is added as itself.
		if (dst == null)
			return;
		else if (dst instanceof EventOutput && !((EventOutput)dst).destinations.isEmpty())
		{
			for (EventServer eo : ((EventOutput)dst).destinations)
				if (!destinations.contains(eo))
					destinations.add(eo);
			return;
		}
		else if (!destinations.contains(dst))
			destinations.add(dst);
	}

	/* (non-Javadoc)
	 * @see fb.rt.EventServer#deleteConnection(fb.rt.EventServer)
	 */
	public synchronized void deleteConnection(EventServer dst)
	{
		// Deleting an output also removes its current destinations, even ones that were connected
		// directly.
		if (dst instanceof EventOutput)
			for (EventServer eo : ((EventOutput)dst).destinations)
				destinations.remove(eo);

		destinations.remove(dst);
	}

	/**
	 * Transfer output to the set of destination inputs.
	 * 
	 * @param src The source of the event (unused)
	 */
	public synchronized void serviceEvent(EventServer src)
	{
		// Destinations run while this output's lock is held, in the order they were connected.
		for (EventServer dst : destinations)
			dst.serviceEvent(this);
	}
}
