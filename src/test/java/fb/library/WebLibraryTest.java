/*
 * Compiles a BOOL subclass into a temporary directory at run time, points the web library at that
 * directory's URL, and checks that ANY.createVar loads, names and initializes the new type. The
 * libraries are static, so they are cleared after each test.
 */
package fb.library;

import static org.junit.Assert.assertEquals;

import fb.datatype.ANY;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import javax.tools.ToolProvider;
import org.junit.After;
import org.junit.Test;

public class WebLibraryTest {

    @After
    public void clearLibraries() {
        FBLibrary.setFileLibrary(null);
        FBLibrary.setWebLibrary(null);
    }

    @Test
    public void createVarLoadsATypeFromTheWebLibrary() throws Exception {
        Path dir = Files.createTempDirectory("weblib");
        Path src = dir.resolve("PING.java");
        Files.writeString(src, "package webtype; public class PING extends fb.datatype.BOOL {}");
        // The compiler needs the directory or jar holding the runtime classes on its class path to
        // resolve fb.datatype.BOOL.
        String classes = Paths.get(ANY.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            "-cp", classes, "-d", dir.toString(), src.toString()));
        FBLibrary.setFileLibrary(new FBLibrary());
        FBLibrary.setWebLibrary(new WebLibrary(dir.toUri().toURL()));
        ANY v = ANY.createVar("webtype.PING");
        assertEquals("webtype.PING", v.getClass().getName());
        v.initialize("TRUE");
        assertEquals("TRUE", v.toString());
    }
}
