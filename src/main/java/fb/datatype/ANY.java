/*
 * Base of the runtime's data values: each subclass supplies its literal parsing, copying and
 * length-and-contents wire form, and this class adds the tag byte around it, literal scanning
 * inside lists, reflective copying and creation by type name. encode and decode always pair tag
 * then LV, so a stream holds one tag byte per value followed by what encodeLV writes. createVar
 * resolves a name through FBLibrary.findType, and both it and copy need a no-argument constructor
 * that reflection can call.
 */
package fb.datatype;

import fb.library.FBLibrary;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Superclass of all data values: parsing from and printing to literals, and the wire form, one tag
 * byte <code>0x40 | getTagNumber()</code> followed by the value's length and contents.
 */
public abstract class ANY {

    /** Copies the value of v, of the same type, into this object. */
    public abstract void copyValue(ANY v);

    /** Sets this value from its literal. */
    public abstract void initialize(String s) throws FBDataTypeException;

    /** Writes the length and contents of this value. */
    public abstract void encodeLV(OutputStream s) throws IOException;

    /** Reads the length and contents of this value. */
    public abstract void decodeLV(InputStream s) throws FBDataTypeException, IOException;

    /** Returns the number of this type's tag. */
    public abstract int getTagNumber();

    /** Writes this type's tag byte. */
    protected void encodeTag(OutputStream s) throws IOException {
        // 0x40 sets bit 6 above the tag number: BOOL's tag 1 gives the byte 0x41, WSTRING's 21
        // gives 0x55, ARRAY's 22 gives 0x56.
        s.write(0x40 | getTagNumber());
    }

    /** Reads a tag byte and checks that it is this type's. */
    protected void decodeTag(InputStream s) throws FBDataTypeException, IOException {
        int tag = s.read();
        // read returns -1 at the end of the stream, which is reported as UNDERFLOW rather than as
        // a wrong tag.
        if (tag < 0) throw FBDataTypeException.UNDERFLOW;
        // The message carries the byte read as a decimal number.
        if (tag != (0x40 | getTagNumber())) throw FBDataTypeException.invalidObject("tag " + tag);
    }

    /** Writes the tag, then the length and contents. */
    public void encode(OutputStream s) throws IOException {
        encodeTag(s);
        encodeLV(s);
    }

    /** Reads the tag, then the length and contents. */
    public void decode(InputStream s) throws FBDataTypeException, IOException {
        decodeTag(s);
        decodeLV(s);
    }

    /** Sets this value from its literal, leaving it as it was when the literal is not valid. */
    public void initializeNoException(String s) {
        try {
            // Only FBDataTypeException is swallowed; a runtime exception from initialize still
            // passes to the caller.
            initialize(s);
        } catch (FBDataTypeException e) {
        }
    }

    /**
     * Sets this value from the literal that starts at start and ends before the next ',' or ']',
     * and returns where it ended.
     */
    public int parseFrom(String s, int start) throws FBDataTypeException {
        int end = start;
        while (end < s.length() && s.charAt(end) != ',' && s.charAt(end) != ']') end++;
        initialize(s.substring(start, end).trim());
        return end;
    }

    /** Returns a new value of this type holding a copy of this value. */
    public ANY copy() {
        try {
            // A failure to construct becomes an unchecked IllegalStateException, since copy
            // declares no checked exceptions.
            ANY ans = getClass().getDeclaredConstructor().newInstance();
            // copyFrom goes through copyValue, so each subclass decides how deep the copy is;
            // ARRAY copies its elements one by one.
            ans.copyFrom(this);
            return ans;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies the value of v into this object. */
    public void copyFrom(ANY v) {
        copyValue(v);
    }

    /** Tells whether this is a generic holder of a value of any type. */
    public boolean isANY() {
        return false;
    }

    /** Returns the name of this type. */
    public String getType() {
        return getClass().getSimpleName();
    }

    /** Returns a new value of the type named, found through the type libraries. */
    public static ANY createVar(String type) throws FBDataTypeException {
        Class<?> c = FBLibrary.findType(type);
        try {
            // A class found but not an ANY, or one that cannot be constructed, ends in the same
            // UNSUPPORTED_TYPE as a name not found.
            if (c != null && ANY.class.isAssignableFrom(c))
                return (ANY) c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
        }
        throw new FBDataTypeException("UNSUPPORTED_TYPE: " + type);
    }
}
