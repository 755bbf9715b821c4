// Stand-in for the ksoap2 library (not served by any registry here): a SOAP fault reply. Own code
// written from the app's calls; see README "Stand-ins in stubs/".
package org.ksoap2;

import java.io.IOException;

/** A Fault in the reply's Body. It becomes bodyIn, and getResponse() throws it. */
public class SoapFault extends IOException {

	private static final long serialVersionUID = 1L;

	public SoapFault(String faultcode, String faultstring) {
		super(faultcode + ": " + faultstring);
	}
}
