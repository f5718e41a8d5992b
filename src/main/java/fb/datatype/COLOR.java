/*
 * Colour data value holding a java.awt.Color, sent as three bytes, red, green, blue. initialize
 * accepts a Color field name or [r,g,b], but toString always prints the [r,g,b] form, so a colour
 * set by name prints as numbers.
 */
package fb.datatype;

import java.awt.Color;
import java.io.IOException;

/**
 * Colour; its literal is an optional COLOR# then a colour name of java.awt.Color, such as red, or
 * [r,g,b].
 */
public class COLOR extends ANY {

    public Color value = Color.BLACK;

    public COLOR() { }

    public COLOR(String initialValue) {
        initializeNoException(initialValue);
    }

    @Override
    public void copyValue(ANY v) {
        value = ((COLOR) v).value;
    }

    @Override
    public void decodeLV(java.io.InputStream s) throws FBDataTypeException, IOException {
        // Java evaluates the arguments left to right, so the bytes are read red, green, blue, the
        // order encodeLV writes them.
        value = new Color(ASN1.decodeByte(s), ASN1.decodeByte(s), ASN1.decodeByte(s));
    }

    @Override
    public void encodeLV(java.io.OutputStream s) throws IOException {
        s.write(value.getRed());
        s.write(value.getGreen());
        s.write(value.getBlue());
    }

    @Override
    public int getTagNumber() {
        return 23;
    }

    @Override
    public void initialize(String s) throws FBDataTypeException {
        if (s == null) throw FBDataTypeException.invalidObject(s);
        // The prefix is matched without case, so both color#red and COLOR#red leave red.
        String c = s.regionMatches(true, 0, "COLOR#", 0, 6) ? s.substring(6) : s;
        try {
            if (c.startsWith("[") && c.endsWith("]")) {
                // The inner text is split on commas: [255, 0, 0] gives three parts, each trimmed
                // before parsing.
                String[] rgb = c.substring(1, c.length() - 1).split(",");
                if (rgb.length != 3) throw FBDataTypeException.invalidObject(s);
                // Color throws IllegalArgumentException for a component outside 0 to 255, and
                // NumberFormatException from parseInt is an IllegalArgumentException too, so both
                // land in the catch below.
                value = new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()),
                        Integer.parseInt(rgb[2].trim()));
            } else {
                // A name is looked up as a public static field of Color, so red and RED both work;
                // a missing field throws a ReflectiveOperationException.
                value = (Color) Color.class.getField(c).get(null);
            }
        } catch (IllegalArgumentException | ReflectiveOperationException | ClassCastException e) {
            throw FBDataTypeException.invalidObject(s);
        }
    }

    @Override
    public String toString() {
        return "[" + value.getRed() + "," + value.getGreen() + "," + value.getBlue() + "]";
    }
}
