// Stand-in for the ksoap2 library (not served by any registry here): a SOAP 1.1 envelope. Own code
// written from the app's calls; see README "Stand-ins in stubs/".
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Envelope frame of a SOAP 1.1 message. The body written is bodyOut; the first element of a
 * reply's Body becomes bodyIn. Subclasses write and read what is inside the Body.
 */
public abstract class SoapEnvelope {

	public static final int VER11 = 110;

	protected static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	protected static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** The reply's first Body element (a SoapFault for a fault), null for an empty Body. */
	public Object bodyIn;
	/** What the request's Body carries. */
	public Object bodyOut;

	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	public void write(XmlSerializer xs) throws IOException {
		xs.startDocument("UTF-8", null);
		xs.setPrefix("i", XSI);
		xs.setPrefix("v", ENV);
		xs.startTag(ENV, "Envelope");
		xs.startTag(ENV, "Header");
		xs.endTag(ENV, "Header");
		xs.startTag(ENV, "Body");
		writeBody(xs);
		xs.endTag(ENV, "Body");
		xs.endTag(ENV, "Envelope");
		xs.endDocument();
	}

	/** Skips to the Body (past any Header) and reads its first element into bodyIn. */
	public void parse(XmlPullParser xp) throws IOException, XmlPullParserException {
		bodyIn = null;
		int type;
		while ((type = xp.next()) != XmlPullParser.END_DOCUMENT) {
			if (type == XmlPullParser.START_TAG && "Body".equals(xp.getName())) {
				if (xp.nextTag() == XmlPullParser.START_TAG) {
					bodyIn = readBody(xp);
				}
				return;
			}
		}
		throw new XmlPullParserException("no SOAP Body in the reply");
	}

	protected abstract void writeBody(XmlSerializer xs) throws IOException;

	/** Called on the START_TAG of the Body's first element; returns what bodyIn becomes. */
	protected abstract Object readBody(XmlPullParser xp) throws IOException, XmlPullParserException;
}
