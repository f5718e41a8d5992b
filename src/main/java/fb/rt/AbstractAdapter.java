package fb.rt;

import fb.datatype.ANY;
import fb.datatype.ANYImpl;
import fb.datatype.FBDataTypeException;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * <code>AbstractAdapter</code> is the superclass of all non-primitive datatypes that do not represent FB instances.
 *
 */
public abstract class AbstractAdapter extends ANY implements EventServer
{
	
	/**
	 * Checks if the specified variable name is from the set of variable names in the specified variable array.
	 * If yes, set the corresponding array location to specified variable. If not, do nothing.
	 * 
	 * @param varName the name of the variable to set
	 * @param varPrefix the common prefix shared by all variables in the set
	 * @param varArray The array of valid variables from which the specified variable must come
	 * @param newVar the value to set the indicated array location to
	 * 
	 * @return <code>true</code> if the array location was set; otherwise, <code>false</code> if the named variable was not in the set
	 */
	protected static final boolean setNumberedVar(String varName, String varPrefix, ANY[] varArray, ANY newVar) throws FBRManagementException
	{
		// A null name, or one without the prefix, returns false so the caller can fall back to a
		// field lookup instead of failing.
		if ((varName != null) && varName.startsWith(varPrefix))
		{
			int index = 0;
			try
			{
				// The numeric suffix is 1-based: with prefix "IN", "IN3" maps to index 2. A
				// non-numeric suffix is also treated as "not in the set" and returns false.
				index = Integer.parseInt(varName.substring(varPrefix.length())) - 1;
			}
			catch (java.lang.NumberFormatException e)
			{
				return false;
			}
			
			// A numeric suffix outside the array throws rather than falling back. For example,
			// "IN0" gives index -1.
			if ((index >= 0) && (index < varArray.length))
			{
				// A null value is rejected only once the name is known to belong to the set.
				if (newVar == null)
					throw FBRManagementException.INVALID_OBJECT;
				
				// An empty slot, or one holding a generic ANY, accepts any type. Otherwise the new
				// value must be of the current value's class or a subclass of it.
				if ((varArray[index] == null) || varArray[index].isANY() || varArray[index].getClass().isAssignableFrom(newVar.getClass()))
				{
					varArray[index] = newVar;
					return true;
				}
				else
				{
					throw FBRManagementException.INVALID_OBJECT;
				}
			}
			else
			{
				throw FBRManagementException.NO_SUCH_OBJECT;
			}	
		}
		else
		{
			return false;
		}
		
	}

	/**
	 * Retrieves the value of the specified variable name from the variable array.
	 * 
	 * @param varName the name of the variable to set
	 * @param varPrefix the common prefix shared by all variables in the set
	 * @param varArray The array of valid variables from which the specified variable must come
	 * 
	 * @return The value of the specified variable
	 */
	protected static final ANY getNumberedVar(String varName, String varPrefix, ANY[] varArray) throws FBRManagementException
	{
		if ((varName != null) && varName.startsWith(varPrefix))
		{
			try
			{
				// This uses the same 1-based mapping as setNumberedVar. A bad suffix or an
				// out-of-range index becomes NO_SUCH_OBJECT. An empty slot is returned as null.
				return varArray[Integer.parseInt(varName.substring(varPrefix.length())) - 1];
			}
			catch (java.lang.NumberFormatException e)
			{
				throw FBRManagementException.NO_SUCH_OBJECT;
			}
			catch (java.lang.IndexOutOfBoundsException e)
			{
				throw FBRManagementException.NO_SUCH_OBJECT;
			}
		
		}
		
		// Unlike setNumberedVar, a name outside the set is an error here, not a fallback.
		throw FBRManagementException.NO_SUCH_OBJECT;
	}

	/**
	 * Creates a new adapter object.
	 */
	protected AbstractAdapter()
	{
		super();
	}

	/**
	 * Connects the specified value to the named input variable.
	 */
	public final void connectIV(String ivName, ANY newIV) throws FBRManagementException
	{
		// Numbered inputs are tried first, before any null check, so setNumberedIV decides how it
		// treats a null value.
		if (setNumberedIV(ivName, newIV))
		{
			return;
		}
		else if (newIV != null)
		{
			Field f = getFieldNamed(ivName);
			try
			{
				// The field's current value fixes the type the new value must match, unless it is
				// a plain ANYImpl, which accepts anything.
				ANY v = (ANY)f.get(this);
				
				Class vType = v.getClass();
				if (!vType.equals(ANYImpl.class) && !(vType.isAssignableFrom(newIV.getClass())))
					throw FBRManagementException.INVALID_OBJECT;
				else if (v instanceof Adapter)
				{
					// An adapter field is never replaced. The new value must be exactly the same
					// class and a plug, and the two are then linked as peers.
					if (!(newIV.getClass().equals(vType)) || ((Adapter)newIV).isSocket())
						throw FBRManagementException.INVALID_OBJECT;
					else
					{
						((Adapter)newIV).connectTo((Adapter)v);
					}
				}
				else
				{
					// Other types replace the field, so this FB and the source share one value
					// object.
					f.set(this,newIV);
				}
				// The hook runs for both adapter and field connections, but not for numbered
				// inputs.
				connectInternal(newIV);
			}
			catch (IllegalAccessException e)
			{
				throw FBRManagementException.INVALID_OPERATION;
			}
			catch (ClassCastException e)
			{
				// The field is not a data value, such as an event input.
				throw FBRManagementException.NO_SUCH_OBJECT;
			}
			
		}
		else throw FBRManagementException.INVALID_OBJECT;
	}

	/**
	 * Connects the specified value to the named input variable, ignoring any errors.
	 */
	public final void connectIVNoException(String ivName, ANY iv)
	{
		// Errors are swallowed, so fixed wiring code can name inputs that a subclass may lack.
		try
		{
			connectIV(ivName, iv);
		}
		catch (FBRManagementException e)
		{
		}
	}

	/**
	 * Initializes the named input variable from the specified value string.
	 * 
	 * @param destination The parameter to set
	 * @param value the value to set it to
	 */
	public void connectParameter(String destination, String value) throws FBRManagementException, FBDataTypeException
	{
		// The existing input object is reinitialized in place from the string; parse errors
		// propagate unchanged.
		ivNamed(destination).initialize(value);
	}

	/* (non-Javadoc)
	 * @see fb.datatype.ANY#copyValue(fb.datatype.ANY)
	 */
	public void copyValue(ANY source) {}

	/**
	 * Returns the event input with the specified name.
	 */
	public final EventServer eiNamed(String eiName) throws FBRManagementException
	{
		try
		{
			// A field of another type becomes NO_SUCH_OBJECT through the failed cast. A null field
			// value casts successfully and is returned as null.
			return (EventServer) getFieldValue(eiName);
		}
		catch (ClassCastException e)
		{
			throw FBRManagementException.NO_SUCH_OBJECT;
		}
	}

	/**
	 * Returns the event output with the specified name.
	 */
	public final EventOutput eoNamed(String eoName) throws FBRManagementException
	{
		try
		{
			return (EventOutput) getFieldValue(eoName);
		}
		catch (ClassCastException e)
		{
			throw FBRManagementException.NO_SUCH_OBJECT;
		}
	}

	/* (non-Javadoc)
	 * @see fb.datatype.ANY#initialize(java.lang.String)
	 */
	public void initialize(String init) {}

	/**
	 * Returns the input variable with the specified name.
	 */
	public final ANY ivNamed(String ivName) throws FBRManagementException
	{
		// A null result from the numbered lookup means "not numbered", and the lookup falls back
		// to a public field.
		ANY iv = getNumberedIV(ivName);
		if (iv != null)
			return iv;
		else
		{
			Object ivObject = getFieldValue(ivName);
			// A null field fails this test. Fields holding embedded FB instances are not exposed
			// as input variables.
			if (!(ivObject instanceof ANY))
				throw FBRManagementException.NO_SUCH_OBJECT;
			else if (ivObject instanceof FBInstance)
				throw FBRManagementException.NO_SUCH_OBJECT;
			else
				return (ANY)ivObject;
		}
	}

	/**
	 * Returns the output variable with the specified name.
	 */
	public final ANY ovNamed(String ovName) throws FBRManagementException
	{
		ANY ov = getNumberedOV(ovName);
		if (ov != null)
			return ov;
		else try
		{
			// Unlike ivNamed, FB instance fields are not excluded here, and a null field value is
			// returned as null.
			return (ANY)getFieldValue(ovName);
		}
		catch (ClassCastException e)
		{
			throw FBRManagementException.NO_SUCH_OBJECT;
		}
	}

	/**
	 * Returns the output variable with the specified name, or <code>null</code> if there is none.
	 */
	public ANY ovNamedNoException(String ovName)
	{
		try
		{
			return ovNamed(ovName);
		}
		catch (FBRManagementException e)
		{
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see fb.datatype.ANY#encodeTag(java.io.OutputStream)
	 */
	protected void encodeTag(OutputStream out) {}

	/* (non-Javadoc)
	 * @see fb.datatype.ANY#encodeLV(java.io.OutputStream)
	 */
	public void encodeLV(OutputStream out) {}

	/* (non-Javadoc)
	 * @see fb.datatype.ANY#decodeTag(java.io.InputStream)
	 */
	protected void decodeTag(InputStream in) {}

	/* (non-Javadoc)
	 * @see fb.datatype.ANY#decodeLV(java.io.InputStream)
	 */
	public void decodeLV(InputStream in) {}

	/**
	 * Adapters and FB instances have no tag of their own.
	 */
	public int getTagNumber()
	{
		return 0;
	}

    /**
     * Returns a public field with the specified name in this class or one of its superclasses.
     * @param fieldName The name of the class field to return
     * @return The field with this name
     * @throws FBRManagementException If there is no such field.
     */
    private final Field getFieldNamed(String fieldName) throws FBRManagementException
    {
        try
        {
        	// getField sees only public fields, including inherited ones. A null name raises
        	// NullPointerException, which is mapped to NO_SUCH_OBJECT.
        	return getClass().getField(fieldName);
        }
		catch (NoSuchFieldException e)
		{
			throw FBRManagementException.NO_SUCH_OBJECT;
		}
		catch (NullPointerException e)
		{
			throw FBRManagementException.NO_SUCH_OBJECT;
		}
    }

    /**
     * Returns a value of the field with the specified name in this class or one of its superclasses.
     * @param fieldName The name of the class field to get
     * @return The value of the field
     * @throws FBRManagementException If the field named does not exist or there is an error getting the object.
     */
    private final Object getFieldValue(String fieldName) throws FBRManagementException
    {
        try
        {
        	return getFieldNamed(fieldName).get(this);
        }
        catch (IllegalAccessException e)
        {
        	throw FBRManagementException.NO_SUCH_OBJECT;
        }
    }
    
    /**
     * Attempts to retrieve an numbered input variable.  If this variable is not found, it returns null.
     *
     * @param ivName Name of the variable to retrieve
     * 
     * @return The requested variable or <code>null</code> if this doesn't occur
     * 
     */
	protected ANY getNumberedIV(String ivName){ return null; }
	
    /**
     * Attempts to retrieve an numbered output variable.  If this variable is not found, it returns null.
     *
     * @param ovName Name of the variable to retrieve
     * 
     * @return The requested variable or <code>null</code> if this doesn't occur
     */
    protected ANY getNumberedOV(String ovName){ return null; }

    /**
     * Connects the specified ANY to the specified numbered input variable. If this variable is not numbered, it returns false
     *
     * @param ivName Name of the variable to set
     * @param newIV The value of that variable to set
     * 
     * @return <code>true</code> if the variable was set
     */
	protected boolean setNumberedIV(String ivName, ANY newIV) throws FBRManagementException { return false; }

    /**
     * This method connects the output variable named by <code>"ovName"</code> to the value indicated by the
     * <code>newOV</code> variable.
     * @param ovName The name of the output variable to connect from
     * @param newOV The value to set the output variable to
     * 
     * @exception FBRManagementException if there was any type of error
     */
	public final void connectOV(String ovName, ANY newOV) throws FBRManagementException
	{
		if (newOV == null)
			throw FBRManagementException.INVALID_OBJECT;
		else
		{
			ANY ov = ovNamed(ovName);
			
			// Only outputs held as a generic ANY wrapper can be connected; typed outputs cannot be
			// rebound.
			if (ov.isANY())
			{
				ANYImpl cov = (ANYImpl)ov;
				ANY newOVValue;
				// A wrapper passed as the new value contributes its inner value, not itself.
				if (newOV.isANY())
					newOVValue = ((ANYImpl)newOV).value;
				else
					newOVValue = newOV;
				
				// newOVValue can be null only when newOV is a wrapper, since newOV is non-null. An
				// empty wrapper is filled from the output instead, reversing the direction.
				if (newOVValue == null)
				{
					((ANYImpl)newOV).value = cov.value;
					return;
				}
				else
				{
					// The output's current value must be of the same class as the new value or a
					// superclass of it.
					if ((cov.value == null) || cov.value.getClass().isAssignableFrom(newOVValue.getClass()))
					{
						cov.value = newOVValue;
					}
					else
					{
						throw FBRManagementException.INVALID_OBJECT;
					}
				}
			}
			else
			{
				throw FBRManagementException.INVALID_OPERATION;
			}
		}
	}

    /**
     * This method connects the output variable named by <code>"ovName"</code> to the value indicated by the
     * <code>iv</code> variable, ignoring any errors.
     * @param ovName The name of the output variable to connect from
     * @param iv The value to set the output variable to
     */
	public final void connectOVNoException(String ovName, ANY iv)
	{
		try
		{
			connectOV(ovName, iv);
		}
		catch (FBRManagementException e)
		{
		}
		
	}

	/**
	 * Hook called after an input variable has been connected.
	 */
	protected void connectInternal(ANY newIV) {}

	/* (non-Javadoc)
	 * @see fb.datatype.ANY#toString()
	 */
	public String toString()
	{
		return getName() + " : " + getType();
	}

	public final String getName()
	{
		return name;
	}
	
	public void initialize(String n, Resource r) throws FBRManagementException
	{
		// A null name keeps the previous name, which is "" by default.
		if (n != null)
			name = n;
	}
	
	protected String name = "";

	// EventServer methods
	
	/**
	 * Adapters do not connect event connections.
	 */
	public void connectTo(EventServer dest) {}

	/**
	 * Since there are no event connections there is nothing to delete.
	 */
	public void deleteConnection(EventServer dest) {}
}
