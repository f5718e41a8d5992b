package fb.rt;

import fb.datatype.STRING;
import fb.xml.XMLException;
import fb.xml.mgt.FBMRequest;
import fb.xml.mgt.FBMResponse;

/**
 * DEV_MGR provides the device management functionality within a resource.
 *
 */
public class DEV_MGR extends FBClient
{
	/**
	 * Stores destination device data for REQ serviceEvent.
	 */
	public STRING DST;

	/**
	 * Stores request data for REQ serviceEvent.
	 */
	public STRING RQST;

	/**
	 * Stores reponse data from CNF serviceEvent.
	 */
	public final STRING RESP;

	/**
	 * Stores the request structure for command processing.
	 */
	private final FBMRequest req;
	
	/**
	 * These responses are shared across requests and only their ID changes per call, which relies
	 * on service_REQ being synchronized.
	 */
	private final FBMResponse notrdy;
	private final FBMResponse invobj;
	private final FBMResponse unsup;

	/**
	 * An empty byte array.
	 */
	public static final byte[] ZERO_BYTES = new byte[0];
	
	/**
	 * Creates a new device manager.
	 */
	public DEV_MGR()
	{
		super();

        DST = new STRING();
        RQST = new STRING();
        RESP = new STRING();
		req = new FBMRequest();
		notrdy = new FBMResponse();
		invobj = new FBMResponse();
		unsup = new FBMResponse();
		
		invobj.setReason("INVALID_OBJECT");
		notrdy.setReason("NOT_READY");
		unsup.setReason("UNSUPPORTED_CMD");
	}

	/**
	 * Initializes the device manager
	 */
	public synchronized void service_INIT()
	{
		QO.value = QI.value;
		RESP.initializeNoException("''");
		INITO.serviceEvent(this);
	}
	
	public synchronized void service_REQ()
	{
		QO.value = QI.value;
		FBMResponse rsp = invobj;

		// The ID is reset so that a request failing before parsing reports "-1" instead of the
		// previous request's ID.
		req.setID("-1");
		if (QO.value)
		{
			try
			{
				Device dev = getDevice();
				if (dev == null)
				{
					rsp = notrdy;
				}
				else
				{
					req.parseFromXML(RQST.stringValue());
					rsp = dev.transmitCommand(DST.stringValue(), req);
				}
			}
			catch(XMLException xe)
			{
				// The match must start after position 0; a message beginning with "Request.Action"
				// is reported as INVALID_OBJECT.
				if (xe.getMessage().indexOf("Request.Action") > 0)
					rsp = unsup;
				else
					rsp = invobj;
			}
		}
		else
		{
			rsp = notrdy;
		}
		
		rsp.setID(req.getID());
		// The XML is quoted because RESP is initialized from literal string syntax, just as INIT
		// sets it to an empty string with "''".
		RESP.initializeNoException("'" + rsp.toXMLString() + "'");
		CNF.serviceEvent(this);
		System.gc();
	}
}
