/*
 * Composite block that puts an SCDModeAMLock (GATE) in front of an SCDModeAM (AUTOMAN). An REQ
 * event is evaluated by GATE, and GATE's LOCK or UNLK event then drives AUTOMAN. OSS goes straight
 * to AUTOMAN, and AUTOMAN's IND is passed out as IND. GATE reads BSH, BSL, BO, FLA and FLM and
 * hands its LA output to AUTOMAN, which also reads OSSA. Each lifecycle call runs on this instance
 * first, then on AUTOMAN, then on GATE.
 */
package fb.rt.norsok.modes;

import fb.datatype.ANY;
import fb.datatype.BOOL;
import fb.rt.EventOutput;
import fb.rt.FBInstance;
import fb.rt.FBRManagementException;
import fb.rt.Resource;

public class SCDModeAM2 extends FBInstance {
	public final EventOutput REQ = new EventOutput();
	public final EventOutput OSS = new EventOutput();
	public final EventOutput IND = new EventOutput();
	protected SCDModeAM AUTOMAN = new SCDModeAM();
	protected SCDModeAMLock GATE = new SCDModeAMLock();
	public BOOL BSH = new BOOL();
	public BOOL BSL = new BOOL();
	public BOOL BO = new BOOL();
	public BOOL FLA = new BOOL();
	public BOOL FLM = new BOOL();
	public BOOL OSSA = new BOOL();

	
	/**
	 * BA and BL are the same objects as AUTOMAN's outputs, so readers see its latest values
	 * without any copying.
	 */
	public final BOOL BA;
	public final BOOL BL;

	
	public SCDModeAM2() {
		super();
		BA = AUTOMAN.BA;	// POINTER
		BL = AUTOMAN.BL;	// POINTER
		REQ.connectTo(GATE.REQ);
		GATE.LOCK.connectTo(AUTOMAN.LOCK);
		GATE.UNLK.connectTo(AUTOMAN.UNLK);
		OSS.connectTo(AUTOMAN.OSS);
		AUTOMAN.IND.connectTo(IND);
		AUTOMAN.connectIVNoException("LA", GATE.ovNamedNoException("LA"));
		AUTOMAN.connectIVNoException("OSSA", OSSA);
		GATE.connectIVNoException("BSH", BSH);
		GATE.connectIVNoException("BSL", BSL);
		GATE.connectIVNoException("BO", BO);
		GATE.connectIVNoException("FLA", FLA);
		GATE.connectIVNoException("FLM", FLM);
	}

	
	@Override
	protected void connectInternal(ANY v) {
		if (v == OSSA) AUTOMAN.connectIVNoException("OSSA", OSSA);
		if (v == BSH) GATE.connectIVNoException("BSH", BSH);
		if (v == BSL) GATE.connectIVNoException("BSL", BSL);
		if (v == BO) GATE.connectIVNoException("BO", BO);
		if (v == FLA) GATE.connectIVNoException("FLA", FLA);
		if (v == FLM) GATE.connectIVNoException("FLM", FLM);
	}
	

	@Override
	public void start() {
		super.start();
		
		AUTOMAN.start();
		GATE.start();
	}

	
	@Override
	public void stop() {
		super.stop();
		
		AUTOMAN.stop();
		GATE.stop();
	}

	
	@Override
	public void kill() {
		super.kill();
		
		AUTOMAN.kill();
		GATE.kill();
	}

	
	@Override
	public void reset() {
		super.reset();
		
		AUTOMAN.reset();
		GATE.reset();
	}

	
	@Override
	public void initialize(String fbName, Resource res) throws FBRManagementException {
		super.initialize(fbName, res);

		AUTOMAN.initialize("AUTOMAN", res);
		GATE.initialize("GATE", res);
	}
}
