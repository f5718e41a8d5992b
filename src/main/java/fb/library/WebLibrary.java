/*
 * A library whose loader searches the one URL given, after the class path.
 */
package fb.library;

import java.net.URL;

/**
 * The library of class files under a URL.
 */
public class WebLibrary extends FBLibrary
{
	/**
	 * Creates the library of the class files under url, which ends with a '/'.
	 */
	public WebLibrary(URL url)
	{
		super(url);
	}
}
