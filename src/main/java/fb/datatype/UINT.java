/*
 * Holds an unsigned 16-bit integer in an int, parsed from decimal text and written as a short
 * through ASN1.
 */
package fb.datatype;

import java.io.IOException;

public class UINT extends ANY implements Cloneable {

    public static final int MAX_VALUE = 65535;

    public int value = 0;

    public UINT() {
    }

    public UINT(int v) {
        // Masks to 16 bits, so new UINT(-1) holds 65535 and new UINT(70000) holds 4464.
        value = v & MAX_VALUE;
    }

    public UINT(String initialValue) {
        this();

        initializeNoException(initialValue);
    }

    @Override
    public void copyValue(ANY v) throws NullPointerException, ClassCastException {
        value = ((UINT) v).value;
    }

    @Override
    public void decodeLV(java.io.InputStream s) throws FBDataTypeException, IOException {
        value = ASN1.decodeUint(s);
    }

    @Override
    public void encodeLV(java.io.OutputStream s) throws IOException {
        // The cast keeps the low 16 bits, so 65535 is written as the same bit pattern as short -1.
        ASN1.encodeShort((short) value, s);
    }

    @Override
    public boolean equals(Object v) {
        if (v == this) return true;
        if (!(v instanceof UINT)) return false;
        if (value == ((UINT) v).value) return true;
        return false;
    }

    @Override
    public int getTagNumber() {
        return 7;
    }

    @Override
    public void initialize(java.lang.String initString) throws FBDataTypeException {
        if (initString == null) throw FBDataTypeException.invalidObject(initString);

        int v;
        try {
            v = Integer.parseInt(initString);
        } catch (NumberFormatException e) {
            throw FBDataTypeException.invalidObject(initString);
        }

        // Unlike the int constructor, initialize rejects out-of-range text instead of masking it.
        if ((v < 0) || (v > MAX_VALUE)) throw FBDataTypeException.invalidObject(initString);

        value = v;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    @Override
    public int hashCode() {
        return this.value;
    }

}
