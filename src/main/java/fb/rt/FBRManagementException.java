/*
 * Fixed set of shared management failures: the private constructor allows no instances besides
 * these four, and Resource.transmitCommand copies the message, such as NO_SUCH_OBJECT, into the
 * response's reason.
 */
package fb.rt;

/**
 * <code>FBRManagementException</code> is a failed management operation; its message is the reason
 * that a management response gives.
 */
public class FBRManagementException extends Exception
{
	public static final FBRManagementException INVALID_OBJECT = new FBRManagementException("INVALID_OBJECT");
	public static final FBRManagementException NO_SUCH_OBJECT = new FBRManagementException("NO_SUCH_OBJECT");
	public static final FBRManagementException INVALID_OPERATION = new FBRManagementException("INVALID_OPERATION");
	public static final FBRManagementException UNSUPPORTED_TYPE = new FBRManagementException("UNSUPPORTED_TYPE");

	private FBRManagementException(String reason)
	{
		super(reason);
	}
}
