/*
 * String data value: on the wire a two-byte character count, then each char as two bytes; as a
 * literal, the text between the first and last characters, which have to be double quotes, with no
 * escapes interpreted.
 */
package fb.datatype;

import java.io.IOException;

/**
 * Wide character string; its literal is the text in double quotes.
 */
public class WSTRING extends ANY {

    public String value = "";

    public WSTRING() { }

    public WSTRING(String initialValue) {
        initializeNoException(initialValue);
    }

    @Override
    public void copyValue(ANY v) {
        value = ((WSTRING) v).value;
    }

    @Override
    public void decodeLV(java.io.InputStream s) throws FBDataTypeException, IOException {
        // The length in characters, then each character as two bytes.
        char[] chars = new char[ASN1.decodeUint(s)];
        // decodeUint keeps all 16 bits, so any char value from 0 to 65535 comes back unchanged.
        for (int i = 0; i < chars.length; i++)
            chars[i] = (char) ASN1.decodeUint(s);
        value = new String(chars);
    }

    @Override
    public void encodeLV(java.io.OutputStream s) throws IOException {
        // The count is of chars, not bytes: "ab" writes 00 02 00 61 00 62.
        ASN1.encodeShort((short) value.length(), s);
        for (int i = 0; i < value.length(); i++)
            ASN1.encodeShort((short) value.charAt(i), s);
    }

    @Override
    public int getTagNumber() {
        return 21;
    }

    @Override
    public void initialize(String s) throws FBDataTypeException {
        // A literal needs at least the two quotes: two quotes alone give an empty value, a single
        // quote fails.
        if (s == null || s.length() < 2 || s.charAt(0) != '"' || s.charAt(s.length() - 1) != '"')
            throw FBDataTypeException.invalidObject(s);
        value = s.substring(1, s.length() - 1);
    }

    @Override
    public String toString() {
        // Prints the quotes back, so what toString returns is a literal that initialize accepts.
        return '"' + value + '"';
    }
}
