/*
 * Four-state machine driven by LOCK, UNLK and OSS that sets BX and BL. OSS moves between Internal
 * and External according to OSSX. LOCK picks a locked state according to LX. Only UNLK leaves a
 * locked state, returning to the unlocked state with the same BX. Each state entry sets BX and BL,
 * fires IND and re-runs serviceEvent with null.
 */
package fb.rt.norsok.modes;

import fb.datatype.BOOL;
import fb.rt.EventInput;
import fb.rt.EventOutput;
import fb.rt.EventServer;
import fb.rt.FBInstance;

public class SCDModeIX extends FBInstance {
	public final EventInput LOCK = new EventInput(this);
	public final EventInput UNLK = new EventInput(this);
	public final EventInput OSS = new EventInput(this);
	public final EventOutput IND = new EventOutput();
	public BOOL LX = new BOOL();
	public BOOL OSSX = new BOOL();
	public final BOOL BX = new BOOL();
	public final BOOL BL = new BOOL();

	public static final int index_Internal = 0;
	public static final int index_External = 1;
	public static final int index_LockExternal = 2;
	public static final int index_LockInternal = 3;
	
		
	private void state_Internal(){
		eccState = index_Internal;
		alg_CLRBX();
	    alg_CLRBL();
	    IND.serviceEvent(this);
	    // The null event matches no transition, so this pass ends without a further state change.
	    serviceEvent(null);
	}

	private void state_External(){
		eccState = index_External;
		alg_SETBX();
		alg_CLRBL();
	    IND.serviceEvent(this);
	    serviceEvent(null);
	}

	private void state_LockExternal(){
		eccState = index_LockExternal;
		alg_SETBX();
		alg_SETBL();
	    IND.serviceEvent(this);
	    serviceEvent(null);
	}

	private void state_LockInternal(){
		eccState = index_LockInternal;
		alg_CLRBX();
		alg_SETBL();
	    IND.serviceEvent(this);
	    serviceEvent(null);
	}
	

	@Override
	public void serviceEvent(EventServer e) {
		switch(eccState) {
		case index_Internal:
			// Example: in Internal, LOCK with LX true enters LockExternal and sets BX and BL true,
			// while OSS with OSSX false is ignored here.
			if (e == OSS && OSSX.value) state_External();
			else if (e == LOCK && !LX.value) state_LockInternal();
			else if (e == LOCK && LX.value) state_LockExternal();
			break;
		case index_External:
			if (e == LOCK && LX.value) state_LockExternal();
			else if (e == OSS && !OSSX.value) state_Internal();
			else if (e == LOCK && !LX.value) state_LockInternal();
			break;
		case index_LockExternal:
			if (e == UNLK) state_External();
			break;
		case index_LockInternal:
			if (e == UNLK) state_Internal();
			break;
		}
	}
	
	
	public void alg_SETBX() {
		BX.value = true;
	}

	
	public void alg_CLRBX() {
		BX.value = false;
	}

	
	public void alg_SETBL() {
		BL.value = true;
	}

	
	public void alg_CLRBL() {
		BL.value = false;
	}
}
