/*
 * Copies FT to BT on every event and then sends CNF, whichever event arrived.
 */
package fb.rt.norsok.modes;

import fb.datatype.BOOL;
import fb.rt.EventServer;
import fb.rt.SimpleFB;

public class SCDModeTM extends SimpleFB {
	public BOOL FT = new BOOL();

	public final BOOL BT = new BOOL();

	
	public SCDModeTM() {
		super();
	}


	@Override
	public void serviceEvent(EventServer e) {
		BT.value = FT.value;

		// send result
		CNF.serviceEvent(this);
	}
}
