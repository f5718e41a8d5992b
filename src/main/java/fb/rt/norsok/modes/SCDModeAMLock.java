/*
 * Decides on each REQ whether to lock or unlock. Four chained OR blocks fold BSH, BSL, BO, FLM and
 * FLA into one flag. A switch then sends UNLK when that flag is false, or, when it is true, first
 * refreshes LA through a boolean selector and then sends LOCK. The chain is event-driven, so each
 * OR runs only after its upstream OR has set the output it reads. Lifecycle calls go to this
 * instance and then to every child in wiring order.
 */
package fb.rt.norsok.modes;

import fb.datatype.ANY;
import fb.datatype.BOOL;
import fb.rt.EventOutput;
import fb.rt.FBInstance;
import fb.rt.FBRManagementException;
import fb.rt.Resource;
import fb.rt.events.E_SWITCH;
import fb.rt.math.FB_OR;
import fb.rt.select.FB_SEL_BOOL;

public class SCDModeAMLock extends FBInstance {
	public final EventOutput REQ = new EventOutput();
	public final EventOutput LOCK = new EventOutput();
	public final EventOutput UNLK = new EventOutput();
	protected FB_OR LOCK1 = new FB_OR();
	protected FB_OR LOCK2 = new FB_OR();
	protected FB_OR LOCK3 = new FB_OR();
	protected FB_OR LOCK4 = new FB_OR();	
	protected E_SWITCH LU = new E_SWITCH();	
	protected FB_SEL_BOOL AUTOMAN = new FB_SEL_BOOL();	
	public BOOL BSH = new BOOL();
	public BOOL BSL = new BOOL();
	public BOOL BO = new BOOL();
	public BOOL FLA = new BOOL();
	public BOOL FLM = new BOOL();

	/**
	 * Alias of the selector's output: it is false whenever any of BSH, BSL, BO or FLM is true,
	 * otherwise it equals FLA, and it only changes on the LOCK path.
	 */
	public final BOOL LA;
	
	public SCDModeAMLock() {
		super();	
		LA = AUTOMAN.OUT;		// !!! POINTER 

		REQ.connectTo(LOCK1.REQ);
		LOCK1.CNF.connectTo(LOCK2.REQ);
		LOCK2.CNF.connectTo(LOCK3.REQ);
		LOCK3.CNF.connectTo(LOCK4.REQ);
		LOCK4.CNF.connectTo(LU.EI);
		AUTOMAN.CNF.connectTo(LOCK);
		LU.EO0.connectTo(UNLK);
		// Example: with only FLA true, LOCK4's OUT is true, so EO1 fires; the selector guard is
		// false, so LA becomes FLA, true, before LOCK. With every input false, UNLK fires and LA
		// keeps its old value.
		LU.EO1.connectTo(AUTOMAN.REQ);
		
		LOCK1.connectIVNoException("IN1", BSH);
		LOCK1.connectIVNoException("IN2", BSL);
		LOCK2.connectIVNoException("IN1", LOCK1.ovNamedNoException("OUT"));
		LOCK2.connectIVNoException("IN2", BO);
		LOCK3.connectIVNoException("IN1", LOCK2.ovNamedNoException("OUT"));
		LOCK4.connectIVNoException("IN1", LOCK3.ovNamedNoException("OUT"));
		LU.connectIVNoException("G", LOCK4.ovNamedNoException("OUT"));

		// FLA is kept out of LOCK3 so that LOCK3's OUT, used below as the selector guard, covers
		// every input except FLA.
		LOCK3.connectIVNoException("IN2", FLM);
		LOCK4.connectIVNoException("IN2", FLA);

		AUTOMAN.connectIVNoException("G", LOCK3.ovNamedNoException("OUT"));
		AUTOMAN.connectIVNoException("IN0", FLA);
		// IN1 is fixed at false, so a true guard forces LA false.
		AUTOMAN.IN1.initializeNoException("0");
	}

	
	@Override
	protected void connectInternal(ANY v) {
		if (v == BSH) LOCK1.connectIVNoException("IN1", BSH);
		if (v == BSL) LOCK1.connectIVNoException("IN2", BSL);

		if (v == BO) LOCK2.connectIVNoException("IN2", BO);
		if (v == FLM) LOCK3.connectIVNoException("IN2", FLM);
		if (v == FLA) LOCK4.connectIVNoException("IN2", FLA);

		if (v == FLA) AUTOMAN.connectIVNoException("IN0", FLA);
	}
	

	@Override
	public void start() {
		super.start();
		
		LOCK1.start();
		LOCK2.start();
		LOCK3.start();
		LOCK4.start();
		LU.start();
		AUTOMAN.start();
	}

	
	@Override
	public void stop() {
		super.stop();
		
		LOCK1.stop();
		LOCK2.stop();
		LOCK3.stop();
		LOCK4.stop();
		LU.stop();
		AUTOMAN.stop();
	}

	
	@Override
	public void kill() {
		super.kill();
		
		LOCK1.kill();
		LOCK2.kill();
		LOCK3.kill();
		LOCK4.kill();
		LU.kill();
		AUTOMAN.kill();
	}

	
	@Override
	public void reset() {
		super.reset();
		
		LOCK1.reset();
		LOCK2.reset();
		LOCK3.reset();
		LOCK4.reset();
		LU.reset();
		AUTOMAN.reset();
	}

	
	@Override
	public void initialize(String fbName, Resource res) throws FBRManagementException {
		super.initialize(fbName, res);

		LOCK1.initialize("LOCK1", res);
		LOCK2.initialize("LOCK2", res);
		LOCK3.initialize("LOCK3", res);
		LOCK4.initialize("LOCK4", res);
		LU.initialize("LU", res);
		AUTOMAN.initialize("AUTOMAN", res);
	}
}
