/*
 * Holds a 16-bit bit string in a short, read from decimal or 16#-prefixed hexadecimal text and
 * printed back in hexadecimal.
 */
package fb.datatype;

import java.io.IOException;

public class WORD extends ANY implements Cloneable {

    /**
     * Stored signed; only the bit pattern matters for printing and encoding.
     */
    public short value = 0;

    public WORD() { }

    public WORD(short v) {
        this.value = v;
    }

    public WORD(String initialValue) {
        this();
        
        initializeNoException(initialValue);   
    }

    @Override
    public void copyValue(ANY v) throws NullPointerException,
            ClassCastException {
        value = ((WORD) v).value;
    }

    @Override
    public void decodeLV(java.io.InputStream s) throws FBDataTypeException,
            IOException {
        value = ASN1.decodeShort(s);
    }

    @Override
    public void encodeLV(java.io.OutputStream s) throws IOException {
        ASN1.encodeShort(value, s);
    }

    @Override
    public boolean equals(Object v) {
        if (v == this) return true;
        if (!(v instanceof WORD)) return false;
        if (value == ((WORD) v).value) return true;
        return false;
    }

    @Override
    public int getTagNumber() {
        return 18;
    }

    @Override
    public void initialize(java.lang.String s) throws FBDataTypeException {
        if (s == null)
            throw FBDataTypeException.invalidObject(s);

        try {
            Integer n;

            // Either form is parsed as an int and truncated to its low 16 bits with no range
            // check, so "16#FFFF" stores -1 and "70000" stores 4464.
            if (s.startsWith("16#")) {
                n = Integer.valueOf(s.substring(3), 16);
            } else {
                n = Integer.valueOf(s);
            }
            value = n.shortValue();

        } catch (NumberFormatException e) {
            throw FBDataTypeException.invalidObject(s);
        }
    }

    @Override
    public String toString() {
        // toHexString sign-extends negative shorts to eight digits, so the last four are kept: -1
        // prints as 16#FFFF, while 10 prints as 16#A without padding.
        String s = Integer.toHexString(value).toUpperCase();
        int n = s.length();
        if (n > 4)
            s = s.substring(n - 4, n);
        return "16#" + s;
    }

    @Override
    public int hashCode() {
        return this.value;
    }
}
