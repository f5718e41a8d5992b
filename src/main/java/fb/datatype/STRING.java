/*
 * Holds a byte string as a reusable buffer plus a separate length, so only the first length bytes
 * are the value and the buffer may be larger. parseFrom reads a single-quoted literal, and
 * initialize uses it but requires that it consume the whole input. The binary form is the length
 * written through ASN1, then the raw bytes. equals, hashCode, stringValue and encodeLV look only
 * at the first length bytes.
 */
package fb.datatype;

import java.io.IOException;

public class STRING extends ANY {

    public static final int DEFAULT_LENGTH = 128;
    
    /**
     * Capacity, not content: setters grow it when too small but never shrink it, so bytes past
     * length may hold stale data.
     */
    public byte[] value = new byte[DEFAULT_LENGTH];
    public int length = 0;

    public STRING() { }

    public STRING(byte[] v) {
        if (v == null) return;
        length = v.length;
        value = new byte[length];
        System.arraycopy(v, 0, value, 0, length);
    }

    public STRING(String v) {
        if (v == null) return;
        value = v.getBytes();
        length = value.length;
    }

    /**
     * A negative maxlength keeps the default 128-byte buffer; zero gives an empty buffer that
     * later setters grow.
     */
    public STRING(int maxlength) {
        this();
        if (maxlength >= 0)
            value = new byte[maxlength];
    }

    @Override
    public void copyValue(ANY v) throws NullPointerException, ClassCastException {
        STRING vs = (STRING) v;
        if (vs.length > value.length)
            value = new byte[vs.value.length];
        length = vs.length;
        System.arraycopy(vs.value, 0, value, 0, length);
    }

    @Override
    public void decodeLV(java.io.InputStream s)
        throws fb.datatype.FBDataTypeException, IOException {
        length = ASN1.decodeUint(s);
        // The buffer is replaced only when the decoded length exceeds the current capacity; a
        // stream that ends early throws UNDERFLOW.
        if (length > value.length)
            value = new byte[length];
        int data;
        
        for (int i = 0; i < length; i++) {
            data = s.read();
            if (data < 0)
                throw FBDataTypeException.UNDERFLOW;
            value[i] = (byte) data;
        }
    }

    @Override
    public void encodeLV(java.io.OutputStream s) throws IOException {
        ASN1.encodeShort((short) length, s);
        for (int i = 0; i < length; i++)
            s.write(value[i]);
    }
    
    @Override
    public boolean equals(Object v) {
        if (v == this) return true;
        if (!(v instanceof STRING)) return false;
        
        STRING v2 = (STRING) v;
        
        if (length != v2.length) return false;

        for (int i = 0; i < length; i++) {
            if (value[i] != v2.value[i]) return false;            
        }
        return true;
    }
    
    @Override
    public int getTagNumber() {
        return 16;
    }

    @Override
    public void initialize(java.lang.String initString)
        throws fb.datatype.FBDataTypeException {

        if (initString == null)
            throw FBDataTypeException.invalidObject(initString);

		int previousLength = length;
		// Keeps a copy so a partial parse, which may already have overwritten length and bytes,
		// can be rolled back; for example "'ab'x" parses to position 4, not 5, and is rejected.
		byte[] previousValue = value.clone();

        if (this.parseFrom(initString, 0) != (initString.length())) {
			length = previousLength;
			value = previousValue;
            throw FBDataTypeException.invalidObject(initString);
        }
    }

    @Override
    public String toString() {
        return "'" + stringValue() + "'";
    }
    
    public String stringValue() {
        return new String(value, 0, length); 
    }
    
    @Override
    public ANY copy() {
        STRING ans = new STRING(value.length);
        ans.copyFrom(this);
        return ans;
    }
    
    @Override
    public int hashCode() {
        int hash = 0;
        // ugh, this is totally arbitrary...
        for (int i = 0; i < length; i++) {
            // Shifts left four bits per byte; for "ab" this gives 97, then (97<<4)+98 = 1650.
            hash = (hash<<4) + value[i];
        }
        return hash;
    }

    @Override
    public int parseFrom(String s, int start) throws FBDataTypeException {
        // Requires at least two characters from start, the first a quote; for "'ab'" at 0 the
        // closing quote is at 3, giving length 2 and a return of 4, just past it. Each char is
        // stored as its low byte.
        if (start < 0 || start > (s.length() - 2) || s.charAt(start) != '\'') 
            throw FBDataTypeException.invalidObject(s);
        
        int n = s.indexOf('\'', start + 1);
        if (n < 0)
            throw FBDataTypeException.invalidObject(s);
        
        length = n - start - 1;
		if (length > value.length)
			value = new byte[length];
		for (int i = start + 1; i < n; i++)
			value[i - start - 1] = (byte) s.charAt(i);
		
		return (n+1);
    }
    
}
