/*
 * Copies eleven properties of one SOAP result into string fields covering member, fabric, price,
 * picture and style identifiers. Only the SoapObject overload of addValues reads data. The Object
 * and Cursor overloads are empty, so an instance filled through them keeps every field at its
 * empty-string default. Each field is written once through its own setter, so the result depends
 * only on the SoapObject passed in and not on the order of the calls.
 */
package com.iss.net6543.entity;

import android.database.Cursor;

import com.iss.net6543.util.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class GetSyjPicInfo extends BaseModel {
	String MemberID = "", MemberName = "", FABRIC_TYPE_NO = "",
			fabric_picurl = "", PRICE = "", FABRIL_MATERIAL = "",bodyPic="",headPic="",
			 FABRIC_ID = "",StyleID = "",CateID = "";

	public void addValues(SoapObject o, BaseModel curObject) {
		setMemberID(checkContent(o, "MemberID"));
		setMemberName(checkContent(o, "MemberName"));
		setFABRIC_TYPE_NO(checkContent(o, "FABRIC_TYPE_NO"));
		// Keys mix upper- and lower-case names, and each string is what selects the property.
		// Renaming a field or setter leaves the mapping intact, while editing a key string changes
		// which property is read.
		setFabric_picurl(checkContent(o, "fabric_picurl"));
		// PRICE is stored as the text checkContent returns; no number parsing happens here.
		setPRICE(checkContent(o, "PRICE"));
		setFABRIL_MATERIAL(checkContent(o, "FABRIL_MATERIAL"));
		setBodyPic(checkContent(o, "bodyPic"));
		setHeadPic(checkContent(o, "headPic"));
        setFABRIC_ID(checkContent(o, "FABRIC_ID"));
        setStyleID(checkContent(o, "StyleID"));
        setCateID(checkContent(o, "CateID"));
        
	}

	public void addValues(Object c, BaseModel curObject) {
		
	}

	public void addValues(Cursor csr, BaseModel curObject) {
		
	}

	public String getFABRIC_ID() {
		return FABRIC_ID;
	}

	public void setFABRIC_ID(String fABRIC_ID) {
		FABRIC_ID = fABRIC_ID;
	}

	public String getStyleID() {
		return StyleID;
	}

	public void setStyleID(String styleID) {
		StyleID = styleID;
	}

	public String getCateID() {
		return CateID;
	}

	public void setCateID(String cateID) {
		CateID = cateID;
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

	public String getFABRIC_TYPE_NO() {
		return FABRIC_TYPE_NO;
	}

	public void setFABRIC_TYPE_NO(String fABRIC_TYPE_NO) {
		FABRIC_TYPE_NO = fABRIC_TYPE_NO;
	}

	public String getFabric_picurl() {
		return fabric_picurl;
	}

	public void setFabric_picurl(String fabric_picurl) {
		this.fabric_picurl = fabric_picurl;
	}

	public String getPRICE() {
		return PRICE;
	}

	public void setPRICE(String pRICE) {
		PRICE = pRICE;
	}

	public String getFABRIL_MATERIAL() {
		return FABRIL_MATERIAL;
	}

	public void setFABRIL_MATERIAL(String fABRIL_MATERIAL) {
		FABRIL_MATERIAL = fABRIL_MATERIAL;
	}

	public String getBodyPic() {
		return bodyPic;
	}

	public void setBodyPic(String bodyPic) {
		this.bodyPic = bodyPic;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

}
