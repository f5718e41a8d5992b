package fb.rt;

import fb.datatype.ANY;
import fb.datatype.FBDataTypeException;
import fb.library.FBLibrary;
import fb.rt.net.LocalGroupsManager;

import javax.swing.JOptionPane;

/**
 * <code>Device</code> represents a device within an FB network.
 * The class holds all FB resources for a device.
 *
 */
public abstract class Device extends Resource
{
	public static final String CREATION_FAILED = "Device creation failed!";

	/**
	 * Creates a new device.
	 * 
	 * 
	 */
	protected Device()
	{
		super();
	}
	
	/**
	 * Returns this Device.
	 * 
	 * @return This device.
	 */
	public Device getDevice()
	{
		return this;
	}
	
	/**
	 * Manager for the local groups of this Device.
	 */
	private LocalGroupsManager localGroupsManager = null;

	/**
	 * Returns the LocalGroupsManager of this Device.
	 */
	public LocalGroupsManager getLocalGroupsManager() {
		return localGroupsManager;
	}

	/**
	 * Sets the LocalGroupsManager of this Device.
	 */
	public void setLocalGroupsManager(LocalGroupsManager localGroupsManager) {
		this.localGroupsManager = localGroupsManager;
	}
	
	/**
	 * Main method.
	 * Creates the specified device object and initializes it with the specified name and parameter values.
	 */
	public static final void main(String[] args)
	{
		int i;
    	
    	FBLibrary.setFileLibrary(new fb.library.FBLibrary());
    	FBLibrary.setZipLibrary(new fb.library.ZipLibrary());
    	try
    	{
    		// If the library URL is malformed, the web library is left unset (null).
    		FBLibrary.setWebLibrary(new fb.library.WebLibrary(new java.net.URL("http://library.example/src/")));
    	}
    	catch (java.net.MalformedURLException e)
    	{
    		FBLibrary.setWebLibrary(null);
    	}
		
		// Create the Device from the device type name (argument 1)
		Device dev = null;
		
		// The expected arguments are the device name, the device type, then parameter name and
		// value pairs.
		if (args.length < 2)
		{
	        JOptionPane.showMessageDialog(null, "Must have at least device name and type as arguments.", CREATION_FAILED, JOptionPane.ERROR_MESSAGE);
	        return;
		}
		
		try
		{
			// A type that exists but is not a Device surfaces as ClassCastException.
			dev = (Device)ANY.createVar(args[1]);
		}
		catch (FBDataTypeException e)
		{
	        JOptionPane.showMessageDialog(null, e.getMessage(), CREATION_FAILED, JOptionPane.ERROR_MESSAGE);
	        return;
		}
		catch (ClassCastException e)
		{
	        JOptionPane.showMessageDialog(null, args[1]+" is not a Device Type", CREATION_FAILED, JOptionPane.ERROR_MESSAGE);
	        return;
		}

		
		// Initialize the Device's parameter values
		i = 2;
		int l = args.length;
		String s = "???";
		String v = "???";
		
		// An odd argument count means the last parameter lacks a value. For example, with 5
		// arguments, args[4] is reported.
		if (((l / 2) * 2) != l)
		{
	        JOptionPane.showMessageDialog(null, "Missing value for parameter "+args[l-1], "Missing parameter value!", JOptionPane.ERROR_MESSAGE);
	        return;
		}
		
		while (i < l)
		{
			try
			{
				s = args[i];
				v = args[i + 1];
				// Parameters are set before initialize, so the device sees their values during
				// initialization. The first failure aborts the launch.
				dev.ivNamed(s).initialize(v);
				i += 2;
			}
			catch (FBDataTypeException e)
			{
				// Display the error dialog and terminate the launch process.
				JOptionPane.showMessageDialog(null, v+" is not a valid value for "+s, "Bad parameter value!", JOptionPane.ERROR_MESSAGE);
				return;
			}
			catch (FBRManagementException e)
			{
				// Display the error dialog and terminate the launch process.
				JOptionPane.showMessageDialog(null, s+" is not a valid parameter of "+args[1], "No such parameter!", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		
		try
		{
			// A device is its own resource. On any failure above, the device is never started.
			dev.initialize(args[0], dev);
		}
		catch (FBRManagementException e)
		{
	        JOptionPane.showMessageDialog(null, e.getMessage(), "Device initialization failed!", JOptionPane.ERROR_MESSAGE);
	        return;
		}
		
		// Start the Device
		dev.start();
	}
}
