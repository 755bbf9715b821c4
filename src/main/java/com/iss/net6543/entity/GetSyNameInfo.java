/*
 * Turns one SOAP result into a member id, a member name and an upload date, all held as text and
 * starting empty. addValues with a SoapObject is the only path that sets them; the other two
 * overloads leave them untouched.
 */
package com.iss.net6543.entity;

import android.database.Cursor;

import com.iss.net6543.util.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetSyNameInfo extends BaseModel {
	String MemberID = "", MemberName = "", UploadDate = "";

	/**
	 * curObject is not used; the values go into this instance.
	 */
	public void addValues(SoapObject o, BaseModel curObject) {
		setMemberID(checkContent(o, "MemberID"));
		setMemberName(checkContent(o, "MemberName"));
		setUploadDate(checkContent(o, "UploadDate"));
	}

	public void addValues(Object c, BaseModel curObject) {
		
		
	}

	public void addValues(Cursor csr, BaseModel curObject) {
		
		
	}

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public String getUploadDate() {
		return UploadDate;
	}

	public void setUploadDate(String uploadDate) {
		UploadDate = uploadDate;
	}

}
