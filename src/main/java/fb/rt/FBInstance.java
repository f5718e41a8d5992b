/*
 * Base of every FB: keeps the resource it was added to and an ECC state number, and offers
 * lifecycle and event hooks that do nothing here. The resource is set only by initialize, which
 * FBManager.addFB calls, so getResource returns null and getDevice returns null before that.
 */
package fb.rt;

/**
 * <code>FBInstance</code> is the superclass of all FB instances.
 */
public abstract class FBInstance extends AbstractAdapter
{
	/**
	 * The state of this FB's execution control chart; 0 is the initial state.
	 */
	protected int eccState = 0;

	private Resource resource;

	/**
	 * Names this FB and keeps the resource that holds it.
	 */
	public void initialize(String n, Resource r) throws FBRManagementException
	{
		super.initialize(n, r);
		resource = r;
	}

	/**
	 * Returns the resource that holds this FB.
	 */
	public Resource getResource()
	{
		return resource;
	}

	/**
	 * Returns the device of this FB's resource, or <code>null</code> before it is initialized.
	 */
	public Device getDevice()
	{
		return (resource == null) ? null : resource.getDevice();
	}

	/**
	 * Starts this FB.
	 */
	public void start() {}

	/**
	 * Stops this FB.
	 */
	public void stop() {}

	/**
	 * Kills this FB.
	 */
	public void kill() {}

	/**
	 * Resets this FB to its initial state.
	 */
	public void reset()
	{
		// Only the ECC state goes back to 0; other fields keep their values.
		eccState = 0;
	}

	/**
	 * Services an event; by default nothing happens.
	 */
	public void serviceEvent(EventServer e) {}
}
