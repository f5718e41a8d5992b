/*
 * Sets the BSH, BSL and BLS flags from four inputs by the fixed priority LSL, LSH, FSL, FSH, then
 * sends CNF.
 */
package fb.rt.norsok.modes;

import fb.datatype.BOOL;
import fb.rt.EventServer;
import fb.rt.SimpleFB;

public class SCDModeSG extends SimpleFB {
	public BOOL FSH = new BOOL();
	public BOOL FSL = new BOOL();
	public BOOL LSH = new BOOL();
	public BOOL LSL = new BOOL();

	public final BOOL BSH = new BOOL();
	public final BOOL BSL = new BOOL();
	public final BOOL BLS = new BOOL();

	
	public SCDModeSG() {
		super();
	}


	@Override
	public void serviceEvent(EventServer e) {
		// Clear first so a flag from the previous event can't persist; for example, LSH and FSL
		// both true give BSH and BLS true and BSL false.
		BSH.value = false;
		BSL.value = false;
		BLS.value = false;
		
	    if (LSL.value) {
	    	BSL.value = true;
	    	BLS.value = true;
	    }
	    else if (LSH.value) {
	    	BSH.value = true;
	    	BLS.value = true;
	    }
	    else if (FSL.value) {
	    	BSL.value = true;
	    }
	    else if (FSH.value) { 
	    	BSH.value = true;
	    }
		
		// send result
		CNF.serviceEvent(this);
	}
}
