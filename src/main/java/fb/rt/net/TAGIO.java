/*
 * Base for a tag block that joins a local service interface to a remote one. It uses one of two
 * layouts, chosen by whether localSI is a SUBL. Subclasses build SUB, PUB, localSI and remoteSI in
 * createComponents and declare data in initData. The constructor then chains initialization and
 * routes data events between the two interfaces. QI, CHANNEL, QO and STATUS are shared objects
 * with remoteSI.
 */
package fb.rt.net;

import fb.datatype.ANY;
import fb.datatype.BOOL;
import fb.datatype.FBDataTypeException;
import fb.datatype.WSTRING;
import fb.rt.EventOutput;
import fb.rt.FBInstance;
import fb.rt.FBRManagementException;
import fb.rt.INITEvent;
import fb.rt.INITServer;
import fb.rt.Resource;

public abstract class TAGIO extends FBInstance implements INITServer {
	
	/**
	 * createComponents runs before subclass field initializers do, so it must assign the
	 * components itself.
	 */
	protected TAGIO() {
		// connections to SI
		createComponents();
		
		// In the SUBL layout, SUB must also be a SUBL. Local INITO starts remote INIT, values
		// indicated by SUB go out through remoteSI.REQ, and remote CNF becomes IND. In the other
		// layout, SUB must be a SUBSCRIBE and localSI a PUBL.
		if (localSI instanceof SUBL) {
			// init
			localSI.INITO.connectTo(remoteSI.INIT);
			INITO = remoteSI.INITO;
			// Send
			((SUBL)SUB).IND.connectTo(remoteSI.REQ);
			IND = remoteSI.CNF;
		} else {
			// init
			remoteSI.INITO.connectTo(localSI.INIT);
			INITO = localSI.INITO;
			// Receive
			((SUBSCRIBE)SUB).IND.connectTo(((PUBL)localSI).REQ);
			IND = ((PUBL)localSI).CNF;
		}
		// to and from SI
		remoteSI.QI = QI;
		// Assigning the objects, not their values, makes remoteSI read this block's QI and CHANNEL
		// directly.
		remoteSI.ID = CHANNEL;
		QO = remoteSI.QO;
		STATUS = remoteSI.STATUS;
	}


	private static final ANY[] EMPTY_DATA = {};
	
	protected FBInstance SUB;	
	protected FBInstance PUB;
	
	protected FBLocalCommSI localSI;
	protected FBCommSI remoteSI;
	
	public WSTRING CHANNEL = new WSTRING();
	public WSTRING ID = new WSTRING();
	
	public final EventOutput IND;
	
	public INITEvent INIT = new INITEvent(this);
	public final EventOutput INITO;
		
	public BOOL QI = new BOOL(true);
	public BOOL QO = new BOOL();
	public WSTRING STATUS = new WSTRING(); 	
	public WSTRING TYPE = new WSTRING();
		

	@Override
	public void stop() {
		super.stop();
		SUB.stop();
		PUB.stop();
	}	
	
	protected abstract void initData(ANY[] anies);
	
	/**
	 * TYPE is a comma-separated list, one variable per entry, with entries passed to createVar
	 * untrimmed. For example, "INT,REAL" gives two variables, a rejected name gives a BOOL, and an
	 * empty TYPE gives a zero-length array. Data is declared only when QI is true.
	 */
	@Override
	public void service_INIT() {
		// tricky !!!!!!!!
		if (QI.value) {
			ANY[] d = EMPTY_DATA;
			if (TYPE.value.length() > 0) {
				String[] tps = TYPE.value.split(",");
				d = new ANY[tps.length];
				for (int i = 0; i<tps.length; i++) {
					try {
						d[i] = ANY.createVar(tps[i]);
					} catch (FBDataTypeException e) {
						d[i] = new BOOL();
					}
				}
			}
			initData(d);
		}
		// An empty ID falls back to the block's own name.
		localSI.ID.value = ID.value.isEmpty() ? getName() : ID.value;		

		// Starts at whichever interface heads the INITO chain built in the constructor.
		if (localSI instanceof SUBL) {
			localSI.INIT.serviceEvent(this);
		} else {
			remoteSI.INIT.serviceEvent(this);
		}
	}
	
	protected abstract void createComponents();

	@Override
	public void initialize(String fbName, Resource r) throws FBRManagementException {
		super.initialize(fbName, r);
		SUB.initialize(fbName, r);		
		PUB.initialize(fbName, r);
	}

	@Override
	public void start() {
		super.start();
		SUB.start();
		PUB.start();
	}

	@Override
	protected void connectInternal(ANY newVar) {
		if (newVar == QI) {
			remoteSI.QI = QI;
		} else if (newVar == CHANNEL) {
			remoteSI.ID = CHANNEL;
		}
	}	
}
