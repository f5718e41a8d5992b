/*
 * Sets BU to OSS OR FU on every event and then sends CNF, ignoring which event triggered it.
 */
package fb.rt.norsok.modes;

import fb.datatype.BOOL;
import fb.rt.EventServer;
import fb.rt.SimpleFB;

public class SCDModeSA extends SimpleFB {
	public BOOL OSS = new BOOL();
	public BOOL FU = new BOOL();

	public final BOOL BU = new BOOL();

	
	public SCDModeSA() {
		super();
	}


	@Override
	public void serviceEvent(EventServer e) {
		BU.value = OSS.value
				|| FU.value;
		
		// send result
		CNF.serviceEvent(this);
	}
}
