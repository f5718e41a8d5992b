/*
 * Builds its library from the archives in lib at the moment it is constructed; archives added to
 * the folder later are not seen by it.
 */
package fb.library;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The library of types in the .zip and .jar archives of the working directory's lib folder.
 */
public class ZipLibrary extends FBLibrary
{
	/**
	 * Creates the library of the archives in lib as they are now.
	 */
	public ZipLibrary()
	{
		super(archives());
	}

	private static URL[] archives()
	{
		List<URL> urls = new ArrayList<URL>();
		// lib is relative to the working directory; listFiles returns null when it is missing or
		// not a folder, which leaves the library empty.
		File[] files = new File("lib").listFiles((dir, name) -> name.endsWith(".zip") || name.endsWith(".jar"));
		if (files != null)
			for (File f : files)
				try
				{
					// A file whose URL cannot be formed is left out.
					urls.add(f.toURI().toURL());
				}
				catch (MalformedURLException e)
				{
				}
		return urls.toArray(new URL[0]);
	}
}
