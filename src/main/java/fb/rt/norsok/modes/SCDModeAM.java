/*
 * Four-state auto/manual mode controller with locking. serviceEvent dispatches on eccState and the
 * event; each state_ method records the new state, sets BA and BL through the alg_ methods and
 * fires IND. From Manual, OSS with OSSA true moves to Auto; from Auto, OSS with OSSA false moves
 * back; LOCK in either moves to a lock state according to LA.
 */
package fb.rt.norsok.modes;

import fb.datatype.BOOL;
import fb.rt.EventInput;
import fb.rt.EventOutput;
import fb.rt.EventServer;
import fb.rt.FBInstance;

/**
 * The auto/manual twin of SCDModeIX: BA is true in both Auto states and BL in both lock states.
 * Lock states are left only on UNLK, which returns to the matching unlocked state, and LOCK is
 * ignored there.
 */
public class SCDModeAM extends FBInstance {
	public final EventInput LOCK = new EventInput(this);
	public final EventInput UNLK = new EventInput(this);
	public final EventInput OSS = new EventInput(this);
	public final EventOutput IND = new EventOutput();
	public BOOL LA = new BOOL();
	public BOOL OSSA = new BOOL();
	public final BOOL BA = new BOOL();
	public final BOOL BL = new BOOL();

	/**
	 * These are the values eccState takes, and serviceEvent switches on them.
	 */
	public static final int index_Manual = 0;
	public static final int index_Auto = 1;
	public static final int index_LockAuto = 2;
	public static final int index_LockManual = 3;
	
		
	private void state_Manual(){
		// BA and BL are set before IND fires, so listeners see the new outputs.
		eccState = index_Manual;
		alg_CLRBA();
	    alg_CLRBL();
	    IND.serviceEvent(this);
	    // A null event matches no transition, so this call never moves to another state.
	    serviceEvent(null);
	}

	private void state_Auto(){
		eccState = index_Auto;
		alg_SETBA();
		alg_CLRBL();
	    IND.serviceEvent(this);
	    serviceEvent(null);
	}

	private void state_LockAuto(){
		eccState = index_LockAuto;
		alg_SETBA();
		alg_SETBL();
	    IND.serviceEvent(this);
	    serviceEvent(null);
	}

	private void state_LockManual(){
		eccState = index_LockManual;
		alg_CLRBA();
		alg_SETBL();
	    IND.serviceEvent(this);
	    serviceEvent(null);
	}
	

	@Override
	public void serviceEvent(EventServer e) {
		// An event with no transition from the current state changes nothing and fires no IND, for
		// example OSS with OSSA true while already in Auto.
		switch(eccState) {
		case index_Manual:
			// LA decides which lock state LOCK enters.
			if (e == OSS && OSSA.value) state_Auto();
			else if (e == LOCK && !LA.value) state_LockManual();
			else if (e == LOCK && LA.value) state_LockAuto();
			break;
		case index_Auto:
			// LA picks the lock state here too: LA true keeps BA true in LockAuto, while LA false
			// enters LockManual and clears BA.
			if (e == LOCK && LA.value) state_LockAuto();
			else if (e == OSS && !OSSA.value) state_Manual();
			else if (e == LOCK && !LA.value) state_LockManual();
			break;
		case index_LockAuto:
			// UNLK ignores LA and OSSA.
			if (e == UNLK) state_Auto();
			break;
		case index_LockManual:
			if (e == UNLK) state_Manual();
			break;
		}
	}
	
	
	public void alg_SETBA() {
		BA.value = true;
	}

	
	public void alg_CLRBA() {
		BA.value = false;
	}

	
	public void alg_SETBL() {
		BL.value = true;
	}

	
	public void alg_CLRBL() {
		BL.value = false;
	}
}
