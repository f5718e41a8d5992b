/*
 * Holds a duration in microseconds and converts it to and from the t# literal form with d, h, m, s
 * and ms units, for example t#1h_30m. initialize walks the parallel tables DELIMS and MULTS in
 * order, so units must appear largest first, and toString walks the same tables to split the value
 * back into units. The binary form is the value passed as a long through ASN1.
 */
package fb.datatype;

import java.io.IOException;

@SuppressWarnings("nls")
public class TIME extends ANY implements Cloneable {
    /**
     * Time as a long; units in microseconds
     */
    public long value = 0;

    private static final String[] DELIMS = { "d", "h", "m", "s", "MS" };

    /**
     * Each entry converts the unit at the same index of DELIMS into the next smaller one; the last
     * converts milliseconds to microseconds, and their product, 86,400,000,000, is microseconds
     * per day.
     */
    private static final int[] MULTS = { 24, 60, 60, 1000, 1000 };

    public TIME() {
    }

    public TIME(long v) {
        value = v;
    }

    public TIME(String initialValue) {
        this();

        initializeNoException(initialValue);
    }

    public void copyValue(ANY v) throws NullPointerException, ClassCastException {
        value = ((TIME) v).value;
    }

    public void decodeLV(java.io.InputStream s) throws fb.datatype.FBDataTypeException, IOException {
        value = ASN1.decodeLong(s);
    }

    public void encodeLV(java.io.OutputStream s) throws IOException {
        ASN1.encodeLong(value, s);
    }

    public boolean equals(Object v) {
        if (v == this) return true;
        if (!(v instanceof TIME)) return false;
        if (value == ((TIME) v).value) return true;
        return false;
    }

    public int getTagNumber() {
        return 12;
    }

    public void initialize(java.lang.String initString) throws fb.datatype.FBDataTypeException {
        if (initString == null) throw FBDataTypeException.invalidObject(initString);

        if (initString.length() < 4) throw FBDataTypeException.invalidObject(initString);

        // Upper-casing "ms" keeps the searches for "m" and "s" from matching inside a millisecond
        // suffix.
        String s = initString.toLowerCase().replace("ms", "MS");
        if (!s.startsWith("t#")) throw FBDataTypeException.invalidObject(initString);

        double t = 0.0;
        long num = 0, denom = 1;
        boolean isFract = false;

        int start = 2, end = 2;
        int len = s.length();

        char c = '0';
        for (int i = 0; i < DELIMS.length; i++) {
            num = 0;
            denom = 1;

            // A missing unit leaves num at 0, so t is only scaled; a unit given out of order puts
            // an earlier delimiter letter inside the digit scan, which then fails.
            end = s.indexOf(DELIMS[i], start);

            if (end > 0) {
                // A fraction is allowed only on the last unit given: once a '.' was seen, any
                // further unit throws.
                if (isFract) throw FBDataTypeException.invalidObject(initString);

                if (!Character.isDigit(s.charAt(start))) throw FBDataTypeException.invalidObject(initString);

                for (int j = start; j < end; j++) {
                    c = s.charAt(j);

                    if (c == '.') {
                        if (isFract) throw FBDataTypeException.invalidObject(initString);
                        isFract = true;
                    } else {
                        if (!Character.isDigit(c)) throw FBDataTypeException.invalidObject(initString);
                        if (num > (Long.MAX_VALUE - 9) / 10 || denom > Long.MAX_VALUE / 10) throw FBDataTypeException.invalidObject(initString);

                        num = num * 10 + Character.digit(c, 10);
                        if (isFract) denom *= 10;
                    }
                }

                // Skips the delimiter and one optional underscore separator.
                start = end + DELIMS[i].length();
                if (start < (len - 1)) {
                    if (s.charAt(start) == '_') start++;
                }
            }

            // Adds num/denom to the running total, then scales it to the next unit; for t#1h_30m t
            // is 1 after hours, 60+30 = 90 after minutes, and after the factors 60, 1000 and 1000
            // ends at 5,400,000,000.
            t = (t * denom + num) / denom;
            t *= MULTS[i];
        }

        // Any text left after the last unit rejects the literal.
        if (start < len) throw FBDataTypeException.invalidObject(initString);

        // check limits
        if (t > Long.MAX_VALUE) throw FBDataTypeException.invalidObject(initString);

        value = (long) t;
    }

    public String toString() {
        if (value == 0) return "t#0ms";

        long div = 1;
        for (int i = 0; i < MULTS.length; i++) {
            div *= MULTS[i];
        }

        long t = value;
        int dt = 0;

        StringBuffer buf = new StringBuffer(128);
        buf.append("t#");

        boolean printing = false;
        // Emits days through seconds; once a nonzero unit is printed, every smaller one is printed
        // too, even at zero, so 5,400,000,000 gives t#1h_30m_0s.
        for (int i = 0; i < MULTS.length - 1; i++) {
            if (printing) buf.append('_');
            dt = (int) (t / div);
            t -= dt * div;
            div /= MULTS[i];
            printing |= dt > 0;
            if (printing) buf.append(dt).append(DELIMS[i]);
        }

        // now for msecs
        if (t > 0) {
            if (printing) buf.append('_');
            buf.append(t / 1000);
            t %= 1000;
            if (t > 0) {
                buf.append('.');
                div = 100;
                for (int i = 0; i < 3; i++) {
                    dt = (int) (t / div);
                    t -= dt * div;
                    div /= 10;
                    buf.append(dt);
                }
            }
            buf.append("ms");
        }
        return buf.toString();
    }

    public int hashCode() {
        return (int) value;
    }
}
