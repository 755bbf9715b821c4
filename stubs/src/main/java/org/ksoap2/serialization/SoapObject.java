// Stand-in for the ksoap2 library (not served by any registry here): a SOAP element with named
// properties. Own code written from the app's calls; see README "Stand-ins in stubs/".
package org.ksoap2.serialization;

import java.util.ArrayList;

/**
 * An element with child properties kept in document order. A property's value is a SoapObject
 * (an element with children, or an empty element), a String (an element holding text only), the
 * value given to addProperty, or null (a nil element).
 */
public class SoapObject {

	final String namespace;
	final String name;
	final ArrayList<String> names = new ArrayList<String>();
	final ArrayList<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public int getPropertyCount() {
		return values.size();
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	/** The first property of that name; a RuntimeException when there is none. */
	public Object getProperty(String name) {
		int i = names.indexOf(name);
		if (i < 0) {
			throw new RuntimeException("no property " + name + " in " + this.name);
		}
		return values.get(i);
	}

	public String getPropertyAsString(int index) {
		return getProperty(index).toString();
	}

	public String getPropertyAsString(String name) {
		return getProperty(name).toString();
	}

	public boolean hasProperty(String name) {
		return names.contains(name);
	}

	/** "anyType{name=value; ...}"; an empty element gives "anyType{}". */
	public String toString() {
		StringBuilder sb = new StringBuilder("anyType{");
		for (int i = 0; i < values.size(); i++) {
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
