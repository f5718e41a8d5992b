/*
 * Tests the types in fb.datatype: each type parses a literal, prints it in canonical form and
 * survives an encode and decode round trip; bad literals and short or mistagged streams raise
 * FBDataTypeException; ANY.createVar resolves type names.
 */
package fb.datatype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class DataTypesTest {

    /** Reads v from literal, checks its print, then encodes it and decodes it into empty. */
    private static void roundTrip(ANY v, ANY empty, String literal, String printed) throws Exception {
        v.initialize(literal);
        assertEquals(printed, v.toString());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        v.encode(out);
        // The first encoded byte is 0x40 ORed with the type's tag number, so a tag of 2 would give
        // 0x42.
        assertEquals(0x40 | v.getTagNumber(), out.toByteArray()[0]);
        // Decoding into a separate object shows that the bytes alone carry the value.
        empty.decode(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(printed, empty.toString());
    }

    private static ARRAY uints() {
        ARRAY a = new ARRAY();
        // The elements type the array: three UINTs, so only three-element unsigned literals parse.
        a.value = new ANY[] { new UINT(), new UINT(), new UINT() };
        return a;
    }

    @Test
    public void eachTypeReadsPrintsEncodesAndDecodes() throws Exception {
        roundTrip(new BOOL(), new BOOL(), "true", "TRUE");
        // BOOL also reads 0, and starting from true shows that the literal replaces the old value.
        roundTrip(new BOOL(true), new BOOL(true), "0", "FALSE");
        roundTrip(new WSTRING(), new WSTRING(), "\"h\u00e9llo\"", "\"h\u00e9llo\"");
        roundTrip(new STRING(), new STRING(), "'abc'", "'abc'");
        // TIME prints every unit down to seconds, so 1h_30m prints as t#1h_30m_0s.
        roundTrip(new TIME(), new TIME(), "t#1h_30m", "t#1h_30m_0s");
        // Each unsigned type is tried at its largest value: 4294967295, 65535 and 255.
        roundTrip(new UDINT(), new UDINT(), "4294967295", "4294967295");
        roundTrip(new UINT(), new UINT(), "65535", "65535");
        roundTrip(new USINT(), new USINT(), "255", "255");
        roundTrip(new WORD(), new WORD(), "16#FFFF", "16#FFFF");
        // A named COLOR prints as its RGB triple, and spaces in a list literal are dropped when
        // printed.
        roundTrip(new COLOR(), new COLOR(), "COLOR#red", "[255,0,0]");
        roundTrip(new COLOR(), new COLOR(), "[1, 2,3]", "[1,2,3]");
        roundTrip(uints(), uints(), "[1, 2,3]", "[1,2,3]");
        ARRAY strings = new ARRAY();
        strings.value = new ANY[] { new STRING(), new STRING() };
        // A comma or bracket inside quotes does not split elements.
        strings.initialize("['a,]','b']");
        assertEquals("['a,]','b']", strings.toString());
    }

    @Test
    public void invalidLiteralsAndShortStreamsAreRejected() throws Exception {
        ANY[] types = { new BOOL(), new WSTRING(), new STRING(), new TIME(), new UDINT(), new UINT(),
            new USINT(), new WORD(), new COLOR(), new COLOR(), uints(), uints(), uints() };
        // Literals pair with types by index: each is malformed, out of range (-1, 65536, 256), or
        // the wrong length for COLOR or the three-element array.
        String[] literals = { "yes", "abc", "'ab'x", "t#1s_2h", "-1", "65536", "256", "16#G", "[1,2]",
            "COLOR#nocolor", "[1,2,3,4]", "[1,x]", "[1,2" };
        for (int i = 0; i < types.length; i++) {
            String before = types[i].toString();
            try {
                types[i].initialize(literals[i]);
                fail(literals[i]);
            } catch (FBDataTypeException e) {
                // Only for the first three types must a failed parse leave the old value; the rest
                // need only throw.
                if (i < 3) assertEquals(before, types[i].toString());
            }
        }
        try {
            // Too few bytes for the declared length must raise the shared UNDERFLOW instance,
            // which assertSame checks by identity.
            new STRING().decodeLV(new ByteArrayInputStream(new byte[] { 0, 3, 'a' }));
            fail();
        } catch (FBDataTypeException e) {
            assertSame(FBDataTypeException.UNDERFLOW, e);
        }
        try {
            // A tag other than UINT's must be rejected by UINT.decode.
            new UINT().decode(new ByteArrayInputStream(new byte[] { 0x40 | 16, 0, 1 }));
            fail();
        } catch (FBDataTypeException e) {
        }
    }

    @Test
    public void createVarFindsShortAndDottedNames() throws Exception {
        // Short names resolve within fb.datatype; a dotted name is taken as a full class name.
        assertEquals(UINT.class, ANY.createVar("UINT").getClass());
        assertEquals(WORD.class, ANY.createVar("fb.datatype.WORD").getClass());
        try {
            ANY.createVar("NO_SUCH_TYPE");
            fail();
        } catch (FBDataTypeException e) {
            assertEquals("UNSUPPORTED_TYPE: NO_SUCH_TYPE", e.getMessage());
        }
    }
}
