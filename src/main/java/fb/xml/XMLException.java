/*
 * Checked exception carrying the message that parseFromXML gives for a rejected request.
 */
package fb.xml;

/**
 * <code>XMLException</code> is XML that is malformed or that does not hold what is expected.
 */
public class XMLException extends Exception
{
	/**
	 * Creates an exception with the message given.
	 */
	public XMLException(String message)
	{
		super(message);
	}
}
