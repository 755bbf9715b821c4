// Stand-in for the ksoap2 library (not served by any registry here): base64 for byte[] values.
// Own code written from the app's calls; see README "Stand-ins in stubs/".
package org.ksoap2.serialization;

/** Once registered, an envelope writes byte[] properties as base64 text. */
public class MarshalBase64 {

	public void register(SoapSerializationEnvelope envelope) {
		envelope.base64 = true;
	}
}
