/*
 * Holds an unsigned byte value, 0 to 255, in a short and reads and writes it as a single raw byte.
 */
package fb.datatype;

import java.io.IOException;

public class USINT extends ANY implements Cloneable {

    public static final int MAX_VALUE = 255;

    public short value = 0;

    public USINT() {
    }

    public USINT(short v) {
        // Masks to the low eight bits, so (short) -1 becomes 255 and 300 becomes 44.
        value = (short) (v & MAX_VALUE);
    }

    public USINT(String initialValue) {
        this();

        initializeNoException(initialValue);
    }

    public void copyValue(ANY v) throws NullPointerException, ClassCastException {
        value = ((USINT) v).value;
    }

    public void decodeLV(java.io.InputStream s) throws FBDataTypeException, IOException {
        int data = s.read();
        // InputStream.read returns -1 at end of stream, which is reported as UNDERFLOW.
        if (data < 0) throw FBDataTypeException.UNDERFLOW;
        value = (short) (data & MAX_VALUE);
    }

    public void encodeLV(java.io.OutputStream s) throws IOException {
        // OutputStream.write keeps only the low eight bits of its argument, which hold the whole
        // value.
        s.write(value);
    }

    public boolean equals(Object v) {
        if (v == this) return true;
        if (!(v instanceof USINT)) return false;
        if (value == ((USINT) v).value) return true;
        return false;
    }

    public int getTagNumber() {
        return 6;
    }

    public void initialize(java.lang.String s) throws FBDataTypeException {
        if (s == null) throw FBDataTypeException.invalidObject(s);

        int v;
        try {
            v = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw FBDataTypeException.invalidObject(s);
        }
        // Decimal text outside 0 to 255 is rejected rather than masked.
        if ((v < 0) || (v > MAX_VALUE)) throw FBDataTypeException.invalidObject(s);

        value = (short) v;
    }

    public String toString() {
        return String.valueOf(value);
    }

    public int hashCode() {
        return value;
    }
}
