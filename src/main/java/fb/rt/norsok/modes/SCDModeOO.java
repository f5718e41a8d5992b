/*
 * Sets BO to LO OR OSO on every event and then sends CNF, without checking which event arrived.
 */
package fb.rt.norsok.modes;

import fb.datatype.BOOL;
import fb.rt.EventServer;
import fb.rt.SimpleFB;

public class SCDModeOO extends SimpleFB {
	public BOOL LO = new BOOL();
	public BOOL OSO = new BOOL();

	public final BOOL BO = new BOOL();

	
	public SCDModeOO() {
		super();
	}


	@Override
	public void serviceEvent(EventServer e) {
		BO.value = LO.value 
				|| OSO.value;
		
		// send result
		CNF.serviceEvent(this);
	}
}
