/*
 * Sets BB to FB OR OSB on every event, then sends CNF; which event arrived is not checked.
 */
package fb.rt.norsok.modes;

import fb.datatype.BOOL;
import fb.rt.EventServer;
import fb.rt.SimpleFB;

public class SCDModeBA extends SimpleFB {
	public BOOL OSB = new BOOL();
	public BOOL FB = new BOOL();

	public final BOOL BB = new BOOL();

	
	public SCDModeBA() {
		super();
	}


	@Override
	public void serviceEvent(EventServer e) {
		BB.value = FB.value
				|| OSB.value;
		
		// send result
		CNF.serviceEvent(this);
	}
}
