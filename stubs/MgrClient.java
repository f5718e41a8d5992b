/*
 * Stand-in for the engineering tool that manages devices: not part of the runtime.
 *
 * java stubs/MgrClient.java HOST:PORT DST REQUEST [DST REQUEST ...]
 *
 * Sends each (DST, REQUEST) pair as two STRING values (tag byte 0x50, two-byte length, bytes) on
 * one connection to the device manager, and prints each STRING answer.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class MgrClient {

    public static void main(String[] args) throws Exception {
        int colon = args[0].lastIndexOf(':');
        try (Socket s = new Socket(args[0].substring(0, colon), Integer.parseInt(args[0].substring(colon + 1)))) {
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            DataInputStream in = new DataInputStream(s.getInputStream());
            for (int i = 1; i + 1 < args.length; i += 2) {
                writeString(out, args[i]);
                writeString(out, args[i + 1]);
                out.flush();
                System.out.println(readString(in));
            }
        }
    }

    private static void writeString(DataOutputStream out, String v) throws Exception {
        byte[] b = v.getBytes(StandardCharsets.ISO_8859_1);
        out.writeByte(0x50);
        out.writeShort(b.length);
        out.write(b);
    }

    private static String readString(DataInputStream in) throws Exception {
        if (in.readUnsignedByte() != 0x50) throw new IllegalStateException("STRING expected");
        byte[] b = new byte[in.readUnsignedShort()];
        in.readFully(b);
        return new String(b, StandardCharsets.ISO_8859_1);
    }
}
