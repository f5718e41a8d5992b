/*
 * On every event copies FDH to BDH and FDL to BDL unchanged, then sends CNF, whichever event
 * arrived.
 */
package fb.rt.norsok.modes;

import fb.datatype.BOOL;
import fb.rt.EventServer;
import fb.rt.SimpleFB;

public class SCDModeDT extends SimpleFB {
	public BOOL FDH = new BOOL();
	public BOOL FDL = new BOOL();

	public final BOOL BDH = new BOOL();
	public final BOOL BDL = new BOOL();

	
	public SCDModeDT() {
		super();
	}


	@Override
	public void serviceEvent(EventServer e) {
		BDH.value = FDH.value; 
		BDL.value = FDL.value;
		
		// send result
		CNF.serviceEvent(this);
	}
}
