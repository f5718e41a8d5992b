/*
 * Tests the communication blocks on one embedded device: UDP PUBLISH to SUBSCRIBE, local PUBL to
 * SUBL groups, and two TAGIO bridges between the two. The helpers add each block to the device,
 * set its parameters from literal strings, fire INIT, and count IND events with a Counter. UDP
 * tests take a free loopback port each, so runs do not share a channel.
 */
package fb.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fb.datatype.ANY;
import fb.datatype.UINT;
import fb.datatype.WSTRING;
import fb.rt.Counter;
import fb.rt.EMB_DEV;
import fb.rt.FBInstance;
import fb.rt.net.PUBL;
import fb.rt.net.PUBLISH;
import fb.rt.net.SUBL;
import fb.rt.net.SUBSCRIBE;
import fb.rt.net.TAGIO;
import java.net.DatagramSocket;
import org.junit.Before;
import org.junit.Test;

public class CommTest {

    /** The caller's TAGIO: it hands each value of TYPE to SUB and PUB. */
    abstract static class TagIO extends TAGIO {
        /**
         * Each data[i] is bound both as SUB's RD and as PUB's SD, so a value received on one side
         * is the very object the other side sends.
         */
        protected void initData(ANY[] data) {
            for (int i = 0; i < data.length; i++) {
                SUB.connectOVNoException("RD_" + (i + 1), data[i]);
                PUB.connectIVNoException("SD_" + (i + 1), data[i]);
            }
        }
    }

    /** Receives over UDP and publishes locally. */
    static class Receiver extends TagIO {
        protected void createComponents() {
            // SUB and PUB and the remoteSI and localSI fields get the same two blocks, so each is
            // reachable under both names.
            SUB = remoteSI = new SUBSCRIBE(2);
            PUB = localSI = new PUBL(2);
        }
    }

    /** Subscribes locally and sends over UDP. */
    static class Sender extends TagIO {
        protected void createComponents() {
            SUB = localSI = new SUBL(2);
            PUB = remoteSI = new PUBLISH(2);
        }
    }

    private EMB_DEV dev;
    /**
     * The values sent in every test; the WSTRING literal includes its double quotes, and they
     * print with it.
     */
    private final UINT number = new UINT(42);
    private final WSTRING text = new WSTRING("\"hi\"");

    @Before
    public void device() throws Exception {
        dev = new EMB_DEV();
        // A new device for each test gives each test its own local groups.
        dev.initialize("DEV", dev);
    }

    private static String freeChannel() throws Exception {
        try (DatagramSocket s = new DatagramSocket(0)) {
            return "\"127.0.0.1:" + s.getLocalPort() + "\"";
        }
    }

    /** Adds fb to the device, sets its parameters and fires INIT. */
    private <T extends FBInstance> T init(String name, T fb, String... parameters) throws Exception {
        dev.getManager().addFB(fb, name);
        // Parameters come in name and literal pairs, for example "ID" then the channel.
        for (int i = 0; i < parameters.length; i += 2)
            fb.connectParameter(parameters[i], parameters[i + 1]);
        // INIT runs after the parameters are connected, so open() sees ID.
        fb.eiNamed("INIT").serviceEvent(null);
        return fb;
    }

    private Counter indOf(FBInstance fb, UINT rd1, WSTRING rd2) throws Exception {
        // RD_1 and RD_2 are connected before INIT, so decoded values land in the test's own
        // variables.
        fb.connectOV("RD_1", rd1);
        fb.connectOV("RD_2", rd2);
        Counter ind = new Counter();
        fb.eoNamed("IND").connectTo(ind);
        return ind;
    }

    private PUBLISH publisher(String name, String channel) throws Exception {
        PUBLISH pub = new PUBLISH(2);
        pub.connectIV("SD_1", number);
        pub.connectIV("SD_2", text);
        return init(name, pub, "ID", channel);
    }

    @Test
    public void publishReachesSubscribeUntilItCloses() throws Exception {
        String channel = freeChannel();
        SUBSCRIBE sub = new SUBSCRIBE(2);
        UINT n = new UINT();
        WSTRING t = new WSTRING();
        Counter ind = indOf(sub, n, t);
        // SUBSCRIBE opens first so its socket is bound before any datagram is sent.
        init("SUB", sub, "ID", channel);
        PUBLISH pub = publisher("PUB", channel);
        assertTrue(pub.QO.value && sub.QO.value);
        pub.REQ.serviceEvent(null);
        // IND fires on SUBSCRIBE's thread, so the count is read through await rather than at once.
        assertEquals(1, ind.await(1));
        assertEquals("42 \"hi\"", n + " " + t);
        // INIT with QI false closes the socket, so the second datagram is never decoded; the sleep
        // gives it time to arrive if it could.
        sub.QI.value = false;
        sub.INIT.serviceEvent(null);
        assertFalse(sub.QO.value);
        pub.REQ.serviceEvent(null);
        Thread.sleep(200);
        assertEquals(1, ind.count);
    }

    @Test
    public void publCopiesIntoEachSublOfItsGroup() throws Exception {
        UINT n1 = new UINT(), n2 = new UINT();
        SUBL a = new SUBL(2), b = new SUBL(2);
        Counter indA = indOf(a, n1, new WSTRING()), indB = indOf(b, n2, new WSTRING());
        // Both subscribers join group "grp" before the publisher's REQ.
        init("A", a, "ID", "\"grp\"");
        init("B", b, "ID", "\"grp\"");
        PUBL pub = new PUBL(2);
        pub.connectIV("SD_1", number);
        pub.connectIV("SD_2", text);
        init("P", pub, "ID", "\"grp\"");
        pub.REQ.serviceEvent(null);
        // One REQ delivers 42 to each member and fires each IND once, on this thread and before
        // REQ returns.
        assertEquals("42 42 1 1", n1 + " " + n2 + " " + indA.count + " " + indB.count);
        // B leaves the group, so the second REQ reaches only A: A's count goes to 2 and B's stays
        // 1.
        b.QI.value = false;
        b.INIT.serviceEvent(null);
        pub.REQ.serviceEvent(null);
        assertEquals(2, indA.count);
        assertEquals(1, indB.count);
    }

    @Test
    public void tagioRepublishesADatagramLocally() throws Exception {
        String channel = freeChannel();
        UINT n = new UINT();
        WSTRING t = new WSTRING();
        // The local subscriber joins "tags", the group the Receiver is given as ID below.
        Counter ind = indOf(init("S", new SUBL(2), "ID", "\"tags\""), n, t);
        Receiver receiver = new Receiver();
        receiver.connectIV("ID", new WSTRING("\"tags\""));
        // TYPE names the types of the two values that SUB and PUB share, and CHANNEL is the UDP
        // address.
        Receiver tags = init("TAGS", receiver, "TYPE", "\"UINT,WSTRING\"", "CHANNEL", channel);
        assertTrue(tags.QO.value);
        // The datagram goes to the Receiver's SUBSCRIBE, whose data its PUBL shares and delivers
        // to S.
        publisher("PUB", channel).REQ.serviceEvent(null);
        assertEquals(1, ind.await(1));
        assertEquals("42 \"hi\"", n + " " + t);
    }

    @Test
    public void tagioSendsLocalValuesOut() throws Exception {
        String channel = freeChannel();
        UINT n = new UINT();
        WSTRING t = new WSTRING();
        SUBSCRIBE sub = new SUBSCRIBE(2);
        Counter ind = indOf(sub, n, t);
        init("SUB", sub, "ID", channel);
        // No ID is given here; the PUBL below reaches the Sender through group "TAGS", the name it
        // is added under.
        init("TAGS", new Sender(), "TYPE", "\"UINT,WSTRING\"", "CHANNEL", channel);
        PUBL pub = new PUBL(2);
        pub.connectIV("SD_1", number);
        pub.connectIV("SD_2", text);
        // One local REQ goes to the Sender's SUBL, out through its PUBLISH and back in through
        // SUB.
        init("P", pub, "ID", "\"TAGS\"").REQ.serviceEvent(null);
        assertEquals(1, ind.await(1));
        assertEquals("42 \"hi\"", n + " " + t);
    }
}
