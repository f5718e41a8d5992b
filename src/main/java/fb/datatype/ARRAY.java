/*
 * An array of ANY elements whose number and types come from the elements already in value: parsing
 * and decoding fill those elements in place and never create new ones. parseFrom walks the literal
 * and hands each element's text to that element's own parseFrom, so arrays held as elements are
 * read the same way.
 */
package fb.datatype;

import java.io.IOException;

/**
 * Array of values; its literal is [a,b,...], each element read and printed as its own type does.
 * A literal may give fewer elements than the array holds: the others keep their values.
 */
public class ARRAY extends ANY {

    /**
     * Empty until elements are put in; an empty array accepts only the literal [].
     */
    public ANY[] value = new ANY[0];

    @Override
    public void copyValue(ANY v) {
        ANY[] src = ((ARRAY) v).value;
        value = new ANY[src.length];
        // Each element goes through copy(), so the two arrays share no element objects.
        for (int i = 0; i < src.length; i++) value[i] = src[i].copy();
    }

    @Override
    public void decodeLV(java.io.InputStream s) throws FBDataTypeException, IOException {
        // The number of elements, then each element with its tag.
        if (ASN1.decodeUint(s) != value.length) throw FBDataTypeException.invalidObject("ARRAY");
        for (ANY v : value) v.decode(s);
    }

    @Override
    public void encodeLV(java.io.OutputStream s) throws IOException {
        // The count takes two bytes, matching decodeUint on the reading side.
        ASN1.encodeShort((short) value.length, s);
        for (ANY v : value) v.encode(s);
    }

    @Override
    public int getTagNumber() {
        return 22;
    }

    @Override
    public void initialize(String s) throws FBDataTypeException {
        // The whole string has to be one array literal: "[1,0]x" parses up to index 5 and fails
        // because 5 is not 6.
        if (s == null || parseFrom(s, 0) != s.length()) throw FBDataTypeException.invalidObject(s);
    }

    @Override
    public int parseFrom(String s, int start) throws FBDataTypeException {
        if (charAt(s, start) != '[') throw FBDataTypeException.invalidObject(s);
        int pos = start + 1;
        if (charAt(s, pos) != ']') {
            // pos++ steps over the ',' after each element and i counts elements: for
            // "[TRUE,FALSE]" on two BOOLs, element 0 parses from 1 to 5, pos becomes 6, element 1
            // parses to 11, the loop breaks on ']' and 12 is returned.
            for (int i = 0; ; pos++) {
                if (i >= value.length) throw FBDataTypeException.invalidObject(s);
                pos = value[i++].parseFrom(s, pos);
                if (charAt(s, pos) != ',') break;
            }
        }
        if (charAt(s, pos) != ']') throw FBDataTypeException.invalidObject(s);
        return pos + 1;
    }

    private static char charAt(String s, int i) {
        // Returns 0 past the end, so the bracket and comma tests fail instead of throwing
        // StringIndexOutOfBoundsException.
        return i < s.length() ? s.charAt(i) : 0;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < value.length; i++) b.append(i > 0 ? "," : "").append(value[i]);
        return b.append(']').toString();
    }
}
