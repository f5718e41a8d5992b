/*
 * Wraps an IN_ANY input block and an FB_LABEL caption block so they act as one labelled input.
 * INIT runs through the label first and then the input, whose INITO ends the chain, while REQ and
 * IND pass straight to and from the input. QI is shared by both inner blocks, and QO refers to the
 * input's own QO object.
 */
package fb.rt.hmi;

import fb.datatype.ANY;
import fb.datatype.BOOL;
import fb.datatype.UINT;
import fb.datatype.WSTRING;
import fb.rt.EventOutput;
import fb.rt.FBInstance;
import fb.rt.FBRManagementException;
import fb.rt.Resource;

public class IN_ANY_LBL extends FBInstance {

	public final EventOutput INIT 			= new EventOutput();
	public final EventOutput REQ 			= new EventOutput();
	public final EventOutput INITO 			= new EventOutput();
	public final EventOutput IND 			= new EventOutput();
	
	protected IN_ANY IN = new IN_ANY();
	protected FB_LABEL LBL = new FB_LABEL();
	
	public BOOL QI = new BOOL ("true");
	public UINT W = new UINT ("10");
	public WSTRING TYPE = new WSTRING ("\"ANY\"");
	public WSTRING IVAL = new WSTRING ();
	public WSTRING LABEL = new WSTRING();
	
	/**
	 * Holds no value of its own; it reads whatever the inner input writes to its QO.
	 */
	public final BOOL QO = IN.QO;
	public final ANY OUT = IN.ovNamedNoException("OUT");

	public IN_ANY_LBL() {
		
		INIT.connectTo(LBL.INIT);
		// Feeding LBL.INITO into IN.INIT makes the input initialize only after the label has.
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
		
	}
	
	
	/**
	 * Called with a variable that has just been connected; the matching field is handed again to
	 * the inner block that uses it. QI is forwarded to both LBL and IN, which is why it is checked
	 * twice.
	 */
	@Override
	protected void connectInternal(ANY newVar) {
		if (newVar == QI) {LBL.connectIVNoException("QI", QI);};
		if (newVar == LABEL) {LBL.connectIVNoException("LABEL", LABEL);};
		if (newVar == QI) {IN.connectIVNoException("QI", QI);};
		if (newVar == W) {IN.connectIVNoException("W", W);};
		if (newVar == TYPE) {IN.connectIVNoException("TYPE", TYPE);};
		if (newVar == IVAL) {IN.connectIVNoException("IVAL", IVAL);};
	}
	
	@Override
	public void start() {
		// This block starts first, then IN, then LBL; stop, kill and reset keep the same order.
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
		// The inner blocks get fixed names IN and LBL, whatever fbName is.
		IN.initialize("IN", r);
		LBL.initialize("LBL", r);
	}


}
