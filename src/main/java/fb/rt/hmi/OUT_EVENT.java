/*
 * Turns each REQ into a timed colour flash on a labelled OUT_COLOR display. REQ starts DLY and
 * fires SELECT's EI1, which is paired with FLASH. After DT, DLY's EO goes through SPLIT: SELECT's
 * EI0, paired with the fixed IN0 colour, fires first, and CNF follows. Every SELECT event drives
 * OUTPUT.REQ with SELECT's OUT. INIT and INITO concern only OUTPUT, and QO is OUTPUT's own QO.
 */
package fb.rt.hmi;

import fb.datatype.ANY;
import fb.datatype.BOOL;
import fb.datatype.COLOR;
import fb.datatype.TIME;
import fb.datatype.WSTRING;
import fb.rt.EventOutput;
import fb.rt.FBInstance;
import fb.rt.FBRManagementException;
import fb.rt.Resource;
import fb.rt.events.E_DELAY;
import fb.rt.events.E_SPLIT;
import fb.rt.select.E_SEL_COLOR;

public class OUT_EVENT extends FBInstance {

	protected E_DELAY DLY = new E_DELAY();
	protected OUT_COLOR OUTPUT = new OUT_COLOR();
	protected E_SEL_COLOR SELECT = new E_SEL_COLOR();
	protected E_SPLIT SPLIT = new E_SPLIT();
	
	public BOOL QI = new BOOL ("true");
	public TIME DT = new TIME ("t#500ms");
	public WSTRING LABEL = new WSTRING();
	public COLOR FLASH = new COLOR("COLOR#red");
	
	public final BOOL QO = OUTPUT.QO;	
	public final EventOutput INIT = new EventOutput();
	public final EventOutput REQ = new EventOutput();
	public final EventOutput INITO = new EventOutput();
	public final EventOutput CNF = new EventOutput();
	
	
	/**
	 * Hands a newly connected field to the inner block that uses it. Any variable other than QI,
	 * DT or LABEL falls into the last branch, which links FLASH again.
	 */
	@Override
	protected void connectInternal(ANY newVar) {
		super.connectInternal(newVar);
		if (QI == newVar) {
			OUTPUT.connectIVNoException("QI", QI);
		} else if (DT == newVar) {
			DLY.connectIVNoException("DT", DT);
		} else if (LABEL == newVar) {
			OUTPUT.connectIVNoException("LABEL", LABEL);
		} else {
			SELECT.connectIVNoException("IN1", FLASH);
		}
	}
	
	public OUT_EVENT() {
		
		QI.initializeNoException("true");
		DT.initializeNoException("t#500ms");
		FLASH.initializeNoException("COLOR#red");
		
		// With the default t#500ms, the FLASH colour holds for 500 ms. Then SPLIT's EO1 selects
		// IN0 again, and EO2 raises CNF.
		REQ.connectTo(DLY.START);
		INIT.connectTo(OUTPUT.INIT);
		OUTPUT.INITO.connectTo(INITO);
		REQ.connectTo(SELECT.EI1);		
		DLY.EO.connectTo(SPLIT.EI);		
		SPLIT.EO1.connectTo(SELECT.EI0);
		SPLIT.EO2.connectTo(CNF);	
		SELECT.EO.connectTo(OUTPUT.REQ);		
		
		DLY.connectIVNoException("DT", DT);	
		OUTPUT.connectIVNoException("QI", QI);	
		
		SELECT.connectIVNoException("IN1", FLASH);
		// OUTPUT's IN reads SELECT's OUT, so each OUTPUT.REQ shows whichever colour SELECT last
		// chose.
		OUTPUT.connectIVNoException("IN", SELECT.ovNamedNoException("OUT"));
		
		OUTPUT.connectIVNoException("LABEL", LABEL);	
		// IN0 is set directly on SELECT as a three-element literal and has no outside input.
		SELECT.IN0.initializeNoException("[255,255,255]");
		
	}
	
	@Override
	public void initialize(String fbName, Resource r) throws FBRManagementException {
		super.initialize(fbName, r);
		DLY.initialize("DLY", r);
		OUTPUT.initialize("OUTPUT", r);
		SELECT.initialize("SELECT", r);
		SPLIT.initialize("SPLIT", r);
	}
	
	@Override
	public void start() {
		super.start();
		DLY.start();
		OUTPUT.start();
		SELECT.start();
		SPLIT.start();
	}
	
	@Override
	public void stop() {
		super.stop();
		DLY.stop();
		OUTPUT.stop();
		SELECT.stop();
		SPLIT.stop();
	}

}
