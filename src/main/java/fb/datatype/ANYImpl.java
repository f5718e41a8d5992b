/*
 * Forwards every operation of ANY to the value it holds, so it takes on that value's tag, literal
 * and wire form; value has to be set before any of these calls.
 */
package fb.datatype;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Generic holder of a value of any type; a data connection binds the value it holds.
 */
public class ANYImpl extends ANY {

    /** The value held, or null. */
    public ANY value;

    @Override
    public void copyValue(ANY v) {
        value.copyValue(v);
    }

    @Override
    public void initialize(String s) throws FBDataTypeException {
        value.initialize(s);
    }

    @Override
    public void encodeLV(OutputStream s) throws IOException {
        value.encodeLV(s);
    }

    @Override
    public void decodeLV(InputStream s) throws FBDataTypeException, IOException {
        value.decodeLV(s);
    }

    @Override
    public int getTagNumber() {
        return value.getTagNumber();
    }

    @Override
    public boolean isANY() {
        // Resource.connect tests this: an output that answers true is bound through connectOV to
        // the destination input's value, instead of the input being bound to the output.
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
