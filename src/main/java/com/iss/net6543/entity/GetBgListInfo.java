/*
 * Maps one SOAP result onto a text field and a picture field, both starting as empty strings; only
 * the SoapObject overload of addValues fills them.
 */
package com.iss.net6543.entity;

import android.database.Cursor;

import com.iss.net6543.util.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetBgListInfo extends BaseModel {
	String ITEM_TEXT = "", ITEM_PIC = "";

	/**
	 * Each key string decides which SOAP property is read, so it must be kept apart from any
	 * renaming of the fields.
	 */
	public void addValues(SoapObject o, BaseModel curObject) {
		setITEM_TEXT(checkContent(o, "ITEM_TEXT"));
		setITEM_PIC(checkContent(o, "ITEM_PIC"));
	}

	public void addValues(Object c, BaseModel curObject) {
		
	}

	public void addValues(Cursor csr, BaseModel curObject) {
		
	}

	public String getITEM_TEXT() {
		return ITEM_TEXT;
	}

	public void setITEM_TEXT(String iTEM_TEXT) {
		ITEM_TEXT = iTEM_TEXT;
	}

	public String getITEM_PIC() {
		return ITEM_PIC;
	}

	public void setITEM_PIC(String iTEM_PIC) {
		ITEM_PIC = iTEM_PIC;
	}

}
