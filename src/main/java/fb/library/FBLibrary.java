/*
 * Resolves data and FB type names to classes, each instance through its own class loader. findType
 * is the static entry: with no library set it searches the class path, otherwise it asks the file,
 * zip and web libraries in that order and the first that knows the name wins. typeNamed treats a
 * dotted name as a full class name and otherwise tries each runtime package in turn.
 */
package fb.library;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * The file library: FB and data types on the local class path. Its static part holds the file,
 * zip and web libraries behind <code>ANY.createVar</code>.
 */
public class FBLibrary
{
	/**
	 * The runtime's packages, where a type name without a dot is looked for.
	 */
	private static final String[] PACKAGES = { "fb.datatype", "fb.rt", "fb.rt.events", "fb.rt.hmi",
		"fb.rt.math", "fb.rt.net", "fb.rt.select", "fb.rt.norsok.modes" };

	/**
	 * Set only by the static setters; while all three are null, findType builds a new class-path
	 * library on every call.
	 */
	private static FBLibrary fileLibrary, zipLibrary, webLibrary;

	private final ClassLoader loader;

	/**
	 * Creates the library of the local class path.
	 */
	public FBLibrary()
	{
		loader = FBLibrary.class.getClassLoader();
	}

	/**
	 * Creates a library of the class folders and archives at the URLs given.
	 */
	protected FBLibrary(URL... urls)
	{
		// The class-path loader is the parent, so a class it can load is taken from there before
		// the URLs are searched.
		loader = new URLClassLoader(urls, FBLibrary.class.getClassLoader());
	}

	/**
	 * Sets the library of the local class path.
	 */
	public static void setFileLibrary(FBLibrary lib)
	{
		fileLibrary = lib;
	}

	/**
	 * Sets the library of local archives.
	 */
	public static void setZipLibrary(FBLibrary lib)
	{
		zipLibrary = lib;
	}

	/**
	 * Sets the library on the web.
	 */
	public static void setWebLibrary(FBLibrary lib)
	{
		webLibrary = lib;
	}

	/**
	 * Returns the class of the type named from the file, then the zip, then the web library, or
	 * from the class path when no library is set; null if none has it.
	 */
	public static Class<?> findType(String type)
	{
		if (fileLibrary == null && zipLibrary == null && webLibrary == null)
			return new FBLibrary().typeNamed(type);
		for (FBLibrary lib : new FBLibrary[] { fileLibrary, zipLibrary, webLibrary })
		{
			Class<?> c = (lib == null) ? null : lib.typeNamed(type);
			if (c != null)
				return c;
		}
		return null;
	}

	/**
	 * Returns the class of the type named in this library, or null: a dotted name is a class name,
	 * another is looked for in the runtime's packages.
	 */
	public Class<?> typeNamed(String type)
	{
		if (type.indexOf('.') >= 0)
			return classNamed(type);
		for (String p : PACKAGES)
		{
			// The first package that has a class of that name wins: BOOL becomes fb.datatype.BOOL
			// before any later package is tried.
			Class<?> c = classNamed(p + "." + type);
			if (c != null)
				return c;
		}
		return null;
	}

	private Class<?> classNamed(String name)
	{
		try
		{
			// Passing true runs the class's static initializers on loading; a class that fails to
			// link or initialize counts as not found.
			return Class.forName(name, true, loader);
		}
		catch (ClassNotFoundException | LinkageError e)
		{
			return null;
		}
	}
}
