/*
 * Boolean data value, with one content byte on the wire and TRUE or FALSE as its printed literal.
 */
package fb.datatype;

import java.io.IOException;

/**
 * Boolean value; its literals are TRUE and FALSE in any case, or 1 and 0.
 */
public class BOOL extends ANY {

    public boolean value = false;

    public BOOL() { }

    public BOOL(boolean v) {
        value = v;
    }

    public BOOL(String initialValue) {
        initializeNoException(initialValue);
    }

    @Override
    public void copyValue(ANY v) {
        value = ((BOOL) v).value;
    }

    @Override
    public void decodeLV(java.io.InputStream s) throws FBDataTypeException, IOException {
        // Any nonzero byte reads as true, while encodeLV writes only 1 or 0.
        value = ASN1.decodeByte(s) != 0;
    }

    @Override
    public void encodeLV(java.io.OutputStream s) throws IOException {
        s.write(value ? 1 : 0);
    }

    @Override
    public int getTagNumber() {
        return 1;
    }

    @Override
    public void initialize(String s) throws FBDataTypeException {
        // Case is ignored only for TRUE and FALSE; "1" and "0" have to match exactly, and null
        // matches nothing and throws INVALID_OBJECT.
        if ("TRUE".equalsIgnoreCase(s) || "1".equals(s)) value = true;
        else if ("FALSE".equalsIgnoreCase(s) || "0".equals(s)) value = false;
        else throw FBDataTypeException.invalidObject(s);
    }

    @Override
    public String toString() {
        // Always prints the upper-case word, so a value set from "1" prints as TRUE.
        return value ? "TRUE" : "FALSE";
    }
}
