// Stand-in for the ksoap2 library (not served by any registry here): writes a SoapObject request
// and reads the reply into SoapObjects. Own code written from the app's calls; see README
// "Stand-ins in stubs/".
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import android.util.Base64;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** .NET style: the parameters are in the method's namespace, as ASMX services expect. */
	public boolean dotNet;

	/** Set by MarshalBase64.register. */
	boolean base64;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/**
	 * The result: the first property of the reply element, or null when it has none. A fault
	 * reply is thrown.
	 */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		SoapObject reply = (SoapObject) bodyIn;
		return reply == null || reply.getPropertyCount() == 0 ? null : reply.getProperty(0);
	}

	protected void writeBody(XmlSerializer xs) throws IOException {
		SoapObject request = (SoapObject) bodyOut;
		String ns = dotNet ? request.namespace : "";
		if (dotNet) {
			xs.setPrefix("", request.namespace);
		}
		xs.startTag(request.namespace, request.name);
		for (int i = 0; i < request.getPropertyCount(); i++) {
			Object value = request.getProperty(i);
			xs.startTag(ns, request.names.get(i));
			if (value == null) {
				xs.attribute(XSI, "nil", "true");
			} else if (value instanceof byte[]) {
				if (!base64) {
					throw new IllegalArgumentException("byte[] " + request.names.get(i) + " needs MarshalBase64");
				}
				xs.text(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
			} else {
				xs.text(value.toString());
			}
			xs.endTag(ns, request.names.get(i));
		}
		xs.endTag(request.namespace, request.name);
	}

	protected Object readBody(XmlPullParser xp) throws IOException, XmlPullParserException {
		Object body = readElement(xp);
		if (body instanceof SoapObject && "Fault".equals(((SoapObject) body).name)) {
			SoapObject fault = (SoapObject) body;
			body = new SoapFault(text(fault, "faultcode"), text(fault, "faultstring"));
		}
		return body;
	}

	private static String text(SoapObject so, String name) {
		return so.hasProperty(name) ? so.getPropertyAsString(name) : "";
	}

	/**
	 * Reads the element at the current START_TAG up to its END_TAG. Child elements give a
	 * SoapObject with one property per child (local names, document order, attributes ignored);
	 * text alone gives a String; an empty element gives an empty SoapObject; a nil one gives null.
	 */
	private static Object readElement(XmlPullParser xp) throws IOException, XmlPullParserException {
		SoapObject so = new SoapObject(xp.getNamespace(), xp.getName());
		boolean nil = false;
		for (int i = 0; i < xp.getAttributeCount(); i++) {
			String attr = xp.getAttributeName(i);
			if (("nil".equals(attr) || "null".equals(attr)) && "true".equals(xp.getAttributeValue(i))) {
				nil = true;
			}
		}
		StringBuilder text = new StringBuilder();
		int type;
		while ((type = xp.next()) != XmlPullParser.END_TAG) {
			if (type == XmlPullParser.START_TAG) {
				String child = xp.getName();
				so.addProperty(child, readElement(xp));
			} else if (type == XmlPullParser.TEXT) {
				text.append(xp.getText());
			} else if (type == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("reply ends inside " + so.name);
			}
		}
		if (nil) {
			return null;
		}
		if (so.getPropertyCount() == 0 && text.toString().trim().length() > 0) {
			return text.toString();
		}
		return so;
	}
}
