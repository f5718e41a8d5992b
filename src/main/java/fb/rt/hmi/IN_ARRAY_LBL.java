/*
 * Combines an IN_ARRAY input block with an FB_LABEL caption so they act as one labelled array
 * input. INIT reaches the label first and the input only after the label's INITO, and INITO and
 * IND come from the input alone. QI is shared by both inner blocks, while W, N, TYPE and IVAL go
 * only to the input. QO and OUT are the input's own QO and OUT objects.
 */
package fb.rt.hmi;

import fb.datatype.ANY;
import fb.datatype.ARRAY;
import fb.datatype.BOOL;
import fb.datatype.UINT;
import fb.datatype.WSTRING;
import fb.rt.EventOutput;
import fb.rt.FBInstance;
import fb.rt.FBRManagementException;
import fb.rt.Resource;

public class IN_ARRAY_LBL extends FBInstance {

	public final EventOutput INIT 			= new EventOutput();
	public final EventOutput REQ 			= new EventOutput();
	public final EventOutput INITO 			= new EventOutput();
	public final EventOutput IND 			= new EventOutput();
	
	protected IN_ARRAY IN = new IN_ARRAY();
	protected FB_LABEL LBL = new FB_LABEL();
	
	public BOOL QI = new BOOL ("true");
	/**
	 * W defaults to 20, and IVAL starts as the quoted literal "[]"; both reach the input only
	 * through the constructor connections.
	 */
	public UINT W = new UINT ("20");
	public UINT N = new UINT ();
	public WSTRING TYPE = new WSTRING ();
	public WSTRING IVAL = new WSTRING ("\"[]\"");
	public WSTRING LABEL = new WSTRING();
	
	public final BOOL QO = IN.QO;
	public final ARRAY OUT = IN.OUT;

	public IN_ARRAY_LBL() {
		
		INIT.connectTo(LBL.INIT);
		// The input initializes only once the label has signalled INITO.
		LBL.INITO.connectTo(IN.INIT);
		REQ.connectTo(IN.REQ);
		IN.INITO.connectTo(INITO);
		IN.IND.connectTo(IND);
		
		LBL.connectIVNoException("QI", QI);
		LBL.connectIVNoException("LABEL", LABEL);
		
		IN.connectIVNoException("QI", QI);
		IN.connectIVNoException("W", W);
		IN.connectIVNoException("TYPE", TYPE);
		IN.connectIVNoException("IVAL", IVAL);
		// N is wired into IN only, never into LBL.
		IN.connectIVNoException("N", N);

	}
	
	
	/**
	 * Re-forwards a field after it has been connected to a new source, so the inner blocks read
	 * the same object. QI reaches both blocks, and N reaches only the input.
	 */
	@Override
	protected void connectInternal(ANY newVar) {
		if (newVar == QI) {LBL.connectIVNoException("QI", QI);};
		if (newVar == LABEL) {LBL.connectIVNoException("LABEL", LABEL);};
		if (newVar == QI) {IN.connectIVNoException("QI", QI);};
		if (newVar == W) {IN.connectIVNoException("W", W);};
		if (newVar == TYPE) {IN.connectIVNoException("TYPE", TYPE);};
		if (newVar == IVAL) {IN.connectIVNoException("IVAL", IVAL);};
		if (newVar == N) {IN.connectIVNoException("N", N);};
	}
	
	@Override
	public void start() {
		// The order is this block, then IN, then LBL, in start, stop, kill and reset alike.
		super.start();
		IN.start();
		LBL.start();
	}
	
	@Override
	public void stop() {
		super.stop();
		IN.stop();
		LBL.stop();
	}

	@Override
	public void kill() {
		super.kill();
		IN.kill();
		LBL.kill();
	}
	

	@Override
	public void reset() {
		super.reset();
		IN.reset();
		LBL.reset();
	}
	

	@Override
	public void initialize(String fbName, Resource r) throws FBRManagementException {
		super.initialize(fbName, r);
		// The inner blocks are named IN and LBL regardless of fbName.
		IN.initialize("IN", r);
		LBL.initialize("LBL", r);
	}


}
