/*
 * Registry of in-device groups: SUBL joins at open and leaves at close, and PUBL reads a group's
 * members at each REQ. All methods lock the manager.
 */
package fb.rt.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <code>LocalGroupsManager</code> keeps the groups of local subscribers of a device by their ID.
 */
public class LocalGroupsManager
{
	private final Map<String, List<SUBL>> groups = new HashMap<String, List<SUBL>>();

	/**
	 * Adds sub to the group id.
	 */
	public synchronized void join(String id, SUBL sub)
	{
		// Joining twice adds sub twice, and it then receives each publication twice.
		groups.computeIfAbsent(id, k -> new ArrayList<SUBL>()).add(sub);
	}

	/**
	 * Removes sub from the group id.
	 */
	public synchronized void leave(String id, SUBL sub)
	{
		// Only the first occurrence is removed; an emptied list stays in the map.
		List<SUBL> group = groups.get(id);
		if (group != null)
			group.remove(sub);
	}

	/**
	 * Returns the subscribers of the group id.
	 */
	public synchronized List<SUBL> members(String id)
	{
		List<SUBL> group = groups.get(id);
		// A copy is returned, so PUBL can iterate while a subscriber joins or leaves during
		// delivery.
		return (group == null) ? new ArrayList<SUBL>() : new ArrayList<SUBL>(group);
	}
}
