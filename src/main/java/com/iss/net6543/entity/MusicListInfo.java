/*
 * Holds one value-and-text pair read from a SOAP result, both as strings starting empty. Only
 * addValues with a SoapObject fills them, and its two setter calls are independent of each other.
 */
package com.iss.net6543.entity;

import android.database.Cursor;

import com.iss.net6543.util.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class MusicListInfo extends BaseModel {
	String ITEM_VALUE = "", ITEM_TEXT = "";

	public void addValues(SoapObject o, BaseModel curObject) {
		setITEM_TEXT(checkContent(o, "ITEM_TEXT"));
		setITEM_VALUE(checkContent(o, "ITEM_VALUE"));
	}

	public void addValues(Object c, BaseModel curObject) {
		
	}

	public void addValues(Cursor csr, BaseModel curObject) {
		
	}

	public String getITEM_VALUE() {
		return ITEM_VALUE;
	}

	public void setITEM_VALUE(String iTEM_VALUE) {
		ITEM_VALUE = iTEM_VALUE;
	}

	public String getITEM_TEXT() {
		return ITEM_TEXT;
	}

	public void setITEM_TEXT(String iTEM_TEXT) {
		ITEM_TEXT = iTEM_TEXT;
	}
	

}
