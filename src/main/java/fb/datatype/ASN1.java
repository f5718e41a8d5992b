/*
 * Reads and writes fixed-width big-endian whole numbers on streams, for the length fields and
 * contents of the data types. decode builds a value from the most significant byte first and
 * encode writes in the same order, so encodeInt followed by decodeInt gives back the same number.
 * The widths are 2, 4 or 8 bytes, and whether the result is signed comes only from the final cast.
 */
package fb.datatype;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Big-endian encoding of whole numbers, as the types' length and contents use it.
 */
public final class ASN1 {

    private ASN1() { }

    /** Reads one byte; a stream that has ended throws UNDERFLOW. */
    static int decodeByte(InputStream s) throws FBDataTypeException, IOException {
        int data = s.read();
        if (data < 0) throw FBDataTypeException.UNDERFLOW;
        return data;
    }

    private static long decode(InputStream s, int bytes) throws FBDataTypeException, IOException {
        long v = 0;
        // Shift, then OR in the next byte: the bytes 0x01, 0x02 give 0x0102, which is 258.
        for (int i = 0; i < bytes; i++) v = (v << 8) | decodeByte(s);
        return v;
    }

    private static void encode(long v, int bytes, OutputStream s) throws IOException {
        // Each write keeps only the low 8 bits of its int, so shifting right by 8*i picks byte i;
        // 258 in two bytes writes 0x01 then 0x02.
        for (int i = bytes - 1; i >= 0; i--) s.write((int) (v >> (8 * i)));
    }

    /** Reads two bytes as an unsigned number. */
    public static int decodeUint(InputStream s) throws FBDataTypeException, IOException {
        // The 16-bit result is never negative: 0xFF, 0xFF gives 65535.
        return (int) decode(s, 2);
    }

    /** Reads two bytes as a signed number. */
    public static short decodeShort(InputStream s) throws FBDataTypeException, IOException {
        // The cast to short turns the top bit into a sign: 0xFF, 0xFF gives -1.
        return (short) decode(s, 2);
    }

    /** Reads four bytes as a signed number. */
    public static int decodeInt(InputStream s) throws FBDataTypeException, IOException {
        return (int) decode(s, 4);
    }

    /** Reads eight bytes. */
    public static long decodeLong(InputStream s) throws FBDataTypeException, IOException {
        return decode(s, 8);
    }

    /** Writes two bytes. */
    public static void encodeShort(short v, OutputStream s) throws IOException {
        encode(v, 2, s);
    }

    /** Writes four bytes. */
    public static void encodeInt(int v, OutputStream s) throws IOException {
        encode(v, 4, s);
    }

    /** Writes eight bytes. */
    public static void encodeLong(long v, OutputStream s) throws IOException {
        encode(v, 8, s);
    }
}
