/*
 * Holds an unsigned 32-bit integer in a long, parsed from decimal text and passed as an int
 * through ASN1.
 */
package fb.datatype;

import java.io.IOException;

public class UDINT extends ANY implements Cloneable {

    /**
     * Mask and upper bound for the value; the long constructor and decodeLV mask with it, so new
     * UDINT(-1) holds 4294967295.
     */
    public static long MAX_VALUE = 0xffffffffL;

    public long value = 0;

    public UDINT() {
    }

    public UDINT(long v) {
        value = v & MAX_VALUE;
    }

    public UDINT(String initialValue) {
        this();

        initializeNoException(initialValue);
    }

    @Override
    public void copyValue(ANY v) throws NullPointerException, ClassCastException {
        value = ((UDINT) v).value;
    }

    @Override
    public void decodeLV(java.io.InputStream s)
            throws FBDataTypeException, IOException {
        // The decoded int is signed, so the mask turns its bit pattern back into the unsigned
        // value.
        value = ASN1.decodeInt(s) & MAX_VALUE;
    }

    @Override
    public void encodeLV(java.io.OutputStream s) throws IOException {
        // The cast keeps the low 32 bits, the same bit pattern the mask turns back into the
        // unsigned value on decode.
        ASN1.encodeInt((int) value, s);
    }

    @Override
    public boolean equals(Object v) {
        if (v == this)
            return true;
        if (!(v instanceof UDINT))
            return false;
        if (value == ((UDINT) v).value)
            return true;
        return false;
    }

    @Override
    public int getTagNumber() {
        return 8;
    }

    @Override
    public void initialize(java.lang.String s) throws FBDataTypeException {
        if (s == null)
            throw FBDataTypeException.invalidObject(s);

        long v;

        try {
            v = Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw FBDataTypeException.invalidObject(s);
        }
        // Text outside 0 to 4294967295 is rejected rather than masked.
        if ((v < 0) || (v > MAX_VALUE))
            throw FBDataTypeException.invalidObject(s);

        value = v;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    @Override
    public int hashCode() {
        // should implement better hashCode at some point...
        return (int) value;
    }
}
