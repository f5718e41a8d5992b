/*
 * Checked exception for data values that fail to parse or decode; UNDERFLOW is one shared instance
 * thrown when a stream ends early, while invalidObject makes a new one naming the literal.
 */
package fb.datatype;

/**
 * A literal or an encoded value that is not valid for its type.
 */
public class FBDataTypeException extends Exception {

    /** An encoded value that ended early. */
    public static final FBDataTypeException UNDERFLOW = new FBDataTypeException("UNDERFLOW");

    /** Creates an exception with the message given. */
    public FBDataTypeException(String message) {
        super(message);
    }

    /** Returns an exception naming the literal that is not valid. */
    public static FBDataTypeException invalidObject(String s) {
        return new FBDataTypeException("INVALID_OBJECT: " + s);
    }
}
