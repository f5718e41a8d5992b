/*
 * Keeps one resource's FBs under unique names in insertion order; every method is synchronized on
 * the manager, so calls from several threads see one consistent map.
 */
package fb.rt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <code>FBManager</code> holds the named FB instances of one resource, in the order they were added.
 */
public class FBManager
{
	private final Resource resource;
	private final Map<String, FBInstance> fbs = new LinkedHashMap<String, FBInstance>();

	/**
	 * Creates the manager of resource r.
	 */
	public FBManager(Resource r)
	{
		resource = r;
	}

	/**
	 * Initializes fb with the name and this manager's resource, and holds it.
	 */
	public synchronized void addFB(FBInstance fb, String name) throws FBRManagementException
	{
		// A duplicate name is refused before initialize, so the FB already held keeps its name and
		// the new one is never initialized.
		if (fbs.containsKey(name))
			throw FBRManagementException.INVALID_OBJECT;
		fb.initialize(name, resource);
		// Stored only after initialize succeeds; if it throws, the FB is not held.
		fbs.put(name, fb);
	}

	/**
	 * Returns the FB of the name.
	 */
	public synchronized FBInstance getFB(String name) throws FBRManagementException
	{
		FBInstance fb = fbs.get(name);
		if (fb == null)
			throw FBRManagementException.NO_SUCH_OBJECT;
		return fb;
	}

	/**
	 * Removes the FB of the name.
	 */
	public synchronized void deleteFB(String name) throws FBRManagementException
	{
		// The FB is only dropped from the map; it is not stopped or killed here.
		if (fbs.remove(name) == null)
			throw FBRManagementException.NO_SUCH_OBJECT;
	}

	/**
	 * Returns the FBs held, in the order they were added.
	 */
	public synchronized List<FBInstance> getFBs()
	{
		// Returns a copy, so callers such as Resource.start can loop over it while FBs are added
		// or removed.
		return new ArrayList<FBInstance>(fbs.values());
	}
}
