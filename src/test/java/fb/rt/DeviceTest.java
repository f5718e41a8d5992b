/*
 * Tests the device runtime. One test starts Device.main and manages it over TCP, sending
 * destination and request as tagged strings and comparing the XML answers, errors included. The
 * others call DEV_MGR and a Resource's management requests directly, and check EventOutput fan-out
 * with Counters. Probe is created by its class name through a CREATE request.
 */
package fb.rt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import fb.datatype.ANYImpl;
import fb.datatype.UINT;
import fb.library.FBLibrary;
import fb.xml.mgt.FBMRequest;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.After;
import org.junit.Test;

public class DeviceTest {

	/** An FB of the test's own: EI records X; OUT, Y, PLG and SKT are outputs and inputs to join. */
	public static class Probe extends FBInstance {
		/**
		 * Volatile so the test thread sees the value written by whichever thread delivers the
		 * event.
		 */
		static volatile String seen;
		public final EventInput EI = new EventInput(this);
		/**
		 * X is not final because a data connection replaces this field with the source's object,
		 * as the assertSame on a.Y and b.X shows.
		 */
		public UINT X = new UINT();
		public final UINT Y = new UINT();
		public final ANYImpl OUT = new ANYImpl();
		public Plug PLG = new Plug(false);
		public Plug SKT = new Plug(true);

		public void serviceEvent(EventServer e) {
			seen = X.toString();
		}
	}

	/** The caller's adapter type. */
	public static class Plug extends Adapter {
		Plug(boolean socket) {
			super(socket);
		}

		public void serviceEvent(EventServer e) {}
	}

	@After
	public void clearLibraries() {
		FBLibrary.setFileLibrary(null);
		FBLibrary.setZipLibrary(null);
		FBLibrary.setWebLibrary(null);
	}

	/**
	 * Each string goes out as tag 0x50, a two-byte length and the bytes. writeBytes keeps only
	 * each char's low byte, so the length matches only for ASCII text.
	 */
	private static String ask(DataOutputStream out, DataInputStream in, String dst, String request) throws Exception {
		for (String s : new String[] { dst, request }) {
			out.writeByte(0x50);
			out.writeShort(s.length());
			out.writeBytes(s);
		}
		assertEquals(0x50, in.readUnsignedByte());
		byte[] b = new byte[in.readUnsignedShort()];
		in.readFully(b);
		return new String(b);
	}

	@Test
	public void deviceStartedByMainIsManagedOverTcp() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// main must return with the device still listening, since the test connects straight
		// after.
		Device.main(new String[] { "DEV1", "EMB_DEV", "MGR_ID", "\"localhost:" + port + "\"" });
		try (Socket s = new Socket("localhost", port)) {
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			DataInputStream in = new DataInputStream(s.getInputStream());
			// Rows are destination, request and expected answer; an empty destination is the
			// device and RES1 the resource. Writing x to a UINT gives INVALID_OBJECT, and the
			// unclosed request 7 is answered with ID -1, not 7.
			String[][] session = {
				{ "", "<Request ID=\"1\" Action=\"CREATE\"><FB Name=\"RES1\" Type=\"EMB_RES\"/></Request>", "<Response ID=\"1\"/>" },
				{ "RES1", "<Request ID=\"2\" Action=\"CREATE\"><FB Name=\"P\" Type=\"fb.rt.DeviceTest$Probe\"/></Request>", "<Response ID=\"2\"/>" },
				{ "RES1", "<Request ID=\"3\" Action=\"CREATE\"><Connection Source=\"START.COLD\" Destination=\"P.EI\"/></Request>", "<Response ID=\"3\"/>" },
				{ "RES1", "<Request ID=\"4\" Action=\"WRITE\"><Connection Source=\"7\" Destination=\"P.X\"/></Request>", "<Response ID=\"4\"/>" },
				{ "RES1", "<Request ID=\"5\" Action=\"WRITE\"><Connection Source=\"x\" Destination=\"P.X\"/></Request>", "<Response ID=\"5\" Reason=\"INVALID_OBJECT\"/>" },
				{ "RES1", "<Request ID=\"6\" Action=\"START\"/>", "<Response ID=\"6\"/>" },
				{ "RES1", "<Request ID=\"7\" Action=\"START\"", "<Response ID=\"-1\" Reason=\"INVALID_OBJECT\"/>" },
				{ "RES1", "<Request ID=\"8\" Action=\"JUMP\"/>", "<Response ID=\"8\" Reason=\"UNSUPPORTED_CMD\"/>" },
				{ "RES1", "<Request ID=\"9\" Action=\"STOP\"><FB Name=\"NOPE\"/></Request>", "<Response ID=\"9\" Reason=\"NO_SUCH_OBJECT\"/>" },
				{ "RES1", "<Request ID=\"10\" Action=\"CREATE\"><FB Name=\"Q\" Type=\"UINT\"/></Request>", "<Response ID=\"10\" Reason=\"UNSUPPORTED_TYPE\"/>" },
			};
			for (String[] r : session)
				assertEquals(r[1], r[2], ask(out, in, r[0], r[1]));
			// START fires START.COLD into P.EI, which records X. That value is 7 from request 4,
			// since the failed write of x left it unchanged.
			assertEquals("7", Probe.seen);
			assertEquals("<Response ID=\"11\"/>", ask(out, in, "", "<Request ID=\"11\" Action=\"KILL\"/>"));
		}
	}

	@Test
	public void devMgrAnswersNotReadyWithoutQI() throws Exception {
		DEV_MGR mgr = new DEV_MGR();
		// The literal is quoted as a STRING value. With QI never set, the answer is NOT_READY and
		// carries ID -1 rather than the request's 1.
		mgr.RQST.initialize("'<Request ID=\"1\" Action=\"START\"/>'");
		mgr.REQ.serviceEvent(null);
		assertEquals("<Response ID=\"-1\" Reason=\"NOT_READY\"/>", mgr.RESP.stringValue());
	}

	private static String run(Resource r, String request) throws Exception {
		FBMRequest q = new FBMRequest();
		q.parseFromXML(request);
		return r.transmitCommand("", q).toXMLString();
	}

	@Test
	public void dataConnectionsBindValuesAndPeers() throws Exception {
		Resource res = new Resource();
		Probe a = new Probe(), b = new Probe();
		res.getManager().addFB(a, "A");
		res.getManager().addFB(b, "B");
		// A data connection makes B.X the very object that A.Y holds, so values pass without
		// copying.
		run(res, "<Request ID=\"1\" Action=\"CREATE\"><Connection Source=\"A.Y\" Destination=\"B.X\"/></Request>");
		assertSame(a.Y, b.X);
		// For an ANYImpl output the link runs the other way: OUT's value becomes the destination
		// variable X.
		run(res, "<Request ID=\"2\" Action=\"CREATE\"><Connection Source=\"A.OUT\" Destination=\"A.X\"/></Request>");
		assertSame(a.X, a.OUT.value);
		run(res, "<Request ID=\"3\" Action=\"CREATE\"><Connection Source=\"A.PLG\" Destination=\"B.SKT\"/></Request>");
		assertSame(a.PLG, b.SKT.getPeer());
		assertSame(b.SKT, a.PLG.getPeer());
		assertEquals("<Response ID=\"4\" Reason=\"INVALID_OBJECT\"/>",
			run(res, "<Request ID=\"4\" Action=\"CREATE\"><Connection Source=\"A.SKT\" Destination=\"B.SKT\"/></Request>"));
		assertEquals("<Response ID=\"5\" Reason=\"NO_SUCH_OBJECT\"/>",
			run(res, "<Request ID=\"5\" Action=\"CREATE\"><Connection Source=\"A.Z\" Destination=\"B.X\"/></Request>"));
	}

	@Test
	public void eventOutputFansOutAndDeletes() {
		EventOutput eo = new EventOutput(), inner = new EventOutput(), outer = new EventOutput();
		Counter a = new Counter(), b = new Counter();
		// The second connectTo(a) adds nothing, so one event reaches a once. An EventOutput can
		// itself be a destination, so outer reaches a through inner, and deleting a link stops
		// delivery along it.
		eo.connectTo(a);
		eo.connectTo(b);
		eo.connectTo(a);
		eo.serviceEvent(null);
		assertEquals(1, a.count);
		assertEquals(1, b.count);
		inner.connectTo(a);
		outer.connectTo(inner);
		outer.serviceEvent(null);
		assertEquals(2, a.count);
		eo.deleteConnection(a);
		eo.serviceEvent(null);
		assertEquals(2, a.count);
		assertEquals(2, b.count);
		outer.deleteConnection(inner);
		outer.serviceEvent(null);
		assertEquals(2, a.count);
	}
}
