/*
 * Holds one shopping-cart line item. Its fields are filled from a ksoap2 SoapObject and then
 * carried and edited as plain strings. addValues(SoapObject, BaseModel) reads each element by its
 * exact name through the inherited checkContent and stores it with the matching setter, then seeds
 * the payable price from the list price. The response never supplies the payment fields other than
 * payRealPrice, nor the fields from JINGWEI through VerifyCode, so they keep their defaults until
 * a caller sets them. Every value, prices and counts included, is a String, so any arithmetic has
 * to parse them outside this class.
 */
package com.iss.net6543.entity;

import android.database.Cursor;

import com.iss.net6543.util.BaseModel;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

/**
 * Every field declared here is a String, which Java serialization writes directly without custom
 * read or write methods.
 */
public class ShoppingWebCarInfo  extends  BaseModel implements Serializable{

	/**
	 * Fixed at 1L, so adding or removing a field does not change the serialization identifier and
	 * an older stream still reads back. A field absent from that stream comes back as null, not
	 * "", because field initializers do not run during deserialization.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Fields start as empty strings rather than null, so a getter called on a fresh object returns
	 * "" until something sets the field.
	 */
	String ID = "";
	String MEMBER_AUTO_ID = "";
	String FAB_TYPE_AUTO_ID = "";
	String PRO_TYPE = "";
	String ORD_SC_ID = "";
	String PRO_NO = "";
	String GOOD_NO = "";
	String FABRIC_NO = "";
	String BX = "";
	String COMMIT_COUNT = "";
	String PRICE = "";
	String XK_CHAR = "";
	String XK_FONT = "";
	String LK_CHAR = "";
	String LK_FONT = "";
	String PIC_ADD = "";
	String HEIGHT = "";
	String IS_HIGH_GET = "";
	String HG_LK = "";
	String HG_XK = "";
	String REMARK = "";
	String REPHOTOGRAPH_FLAG = "";
	String FAVORABLE_TYPE = "";
	String CARD_CODE = "";
	String REALITY_PRICE = "";
	String IS_XM_SERVICE = "";
	String XM_CATEGORY = "";
	String XM_DET = "";
	String XM_PRICE = "";
	String IS_MT_SERVICE = "";
	String MT_PRICE = "";
	String Cixiu = "";
	String Cate = "";//品类
	String brand = "";//系列
	String WebPIC_URL="";
	String MobilePIC_URL="";
	
	
	String DK_TEXT = "";
	String DK_FONT = "";
	/**
	 * From JINGWEI through VerifyCode, addValues(SoapObject) reads none of these fields, so each
	 * stays "" unless a caller uses its setter.
	 */
	String JINGWEI = "";
	String JIANKUAN = "";
	String BICHANG = "";
	String BIWEI = "";
	String WANWEI = "";
	String XIONGWEI = "";
	String DUWEI = "";
	String TUNWEI = "";
	String SAHNGSHENCHANG = "";
	String VerifyCode = "";
	
	

	String FABRIC_NAME = "";//面料名称
	String FABRIL_MATERIAL = "";//面料材质
	
	/**
	 * Read with the lowercase key "syrxm"; the lookup depends on that exact spelling.
	 */
	String syrxm = "";
	
	/**
	 * Of the pay fields, only payRealPrice is filled during addValues, and it is copied from
	 * PRICE; the others keep these initial values until set.
	 */
	String payType = "";
	/**
	 * payCode starts as "无", and payDiscount, payRealPrice and payRealYouhui start as "0". These
	 * are non-empty even on a fresh object, so a check for "" will not treat them as unset.
	 */
	String payCode = "无";//优惠券
	String payCardId = "";//卡id
	String payCardPass = "";//卡密码
	String payDiscount = "0";//折扣
	String payRealPrice = "0";//优惠后实际支付价格
	String payRealYouhui = "0";
		
	/**
	 * Keys are element names exactly as written, case included, for example "Cate", "brand",
	 * "WebPIC_URL" and "FABRIL_MATERIAL". Changing a key string changes which response element
	 * feeds that field. The info argument is not used.
	 */
	@Override
	public void addValues(SoapObject response,BaseModel info){
		 	setID( checkContent(response,"ID") );
			setMEMBER_AUTO_ID( checkContent(response,"MEMBER_AUTO_ID") );
			setFAB_TYPE_AUTO_ID( checkContent(response,"FAB_TYPE_AUTO_ID") );
			setPRO_TYPE( checkContent(response,"PRO_TYPE") );
			setORD_SC_ID( checkContent(response,"ORD_SC_ID") );
			setPRO_NO( checkContent(response,"PRO_NO") );
			setGOOD_NO( checkContent(response,"GOOD_NO") );
			setFABRIC_NO( checkContent(response,"FABRIC_NO") );
			setBX( checkContent(response,"BX") );
			setCOMMIT_COUNT( checkContent(response,"COMMIT_COUNT") );
			// PRICE must be stored before the next step copies it; in the reverse order
			// payRealPrice would get the previous PRICE, which is "" on a new object. Example: a
			// response PRICE of "299" leaves PRICE "299" and payRealPrice "299", while payDiscount
			// and payRealYouhui stay "0".
			setPRICE( checkContent(response,"PRICE") );
			// 实际支付价格默认取原价
			setPayRealPrice( getPRICE() );
			setXK_CHAR( checkContent(response,"XK_CHAR") );
			setXK_FONT( checkContent(response,"XK_FONT") );
			setLK_CHAR( checkContent(response,"LK_CHAR") );
			setLK_FONT( checkContent(response,"LK_FONT") );
			setPIC_ADD( checkContent(response,"PIC_ADD") );
			setHEIGHT( checkContent(response,"HEIGHT") );
			setIS_HIGH_GET( checkContent(response,"IS_HIGH_GET") );
			setHG_LK( checkContent(response,"HG_LK") );
			setHG_XK( checkContent(response,"HG_XK") );
			setREMARK( checkContent(response,"REMARK") );
			setREPHOTOGRAPH_FLAG( checkContent(response,"REPHOTOGRAPH_FLAG") );
			setFAVORABLE_TYPE( checkContent(response,"FAVORABLE_TYPE") );
			setCARD_CODE( checkContent(response,"CARD_CODE") );
			// REALITY_PRICE comes straight from its own element and is independent of
			// payRealPrice, which is taken from PRICE above.
			setREALITY_PRICE( checkContent(response,"REALITY_PRICE") );
			setIS_XM_SERVICE( checkContent(response,"IS_XM_SERVICE") );
			setXM_CATEGORY( checkContent(response,"XM_CATEGORY"));
			setXM_DET( checkContent(response,"XM_DET") );
			setXM_PRICE( checkContent(response,"XM_PRICE") );
			setIS_MT_SERVICE( checkContent(response,"IS_MT_SERVICE") );
			setMT_PRICE( checkContent(response,"MT_PRICE") );

			setCixiu( checkContent(response,"Cixiu"));
			setCate( checkContent(response,"Cate"));//品类
			setBrand( checkContent(response,"brand"));//系列
			setWebPIC_URL(checkContent(response,"WebPIC_URL"));
			setMobilePIC_URL(checkContent(response,"MobilePIC_URL"));
			
			setDK_TEXT( checkContent(response,"DK_TEXT"));
			setDK_FONT( checkContent(response,"DK_FONT"));
			
			setFABRIC_NAME( checkContent(response,"FABRIC_NAME"));//面料名称
			setFABRIL_MATERIAL( checkContent(response,"FABRIL_MATERIAL"));//面料材质
			setSyrxm( checkContent(response,"syrxm"));
	}
	/**
	 * Neither this overload nor the Cursor one touches any field, so an object passed through them
	 * keeps whatever values it already had.
	 */
	@Override
	public void addValues(Object result,BaseModel info){
		
	}
	@Override
	public void addValues(Cursor cursor, BaseModel info) {
		
	}
	public String getSyrxm() {
		return syrxm;
	}
	public void setSyrxm(String syrxm) {
		this.syrxm = syrxm;
	}
	public String getPayRealYouhui() {
		return payRealYouhui;
	}
	public void setPayRealYouhui(String payRealYouhui) {
		this.payRealYouhui = payRealYouhui;
	}
	/**
	 * Returns "0" on a new object, PRICE after addValues(SoapObject), or whatever setPayRealPrice
	 * last stored; nothing here recomputes it from payDiscount or payRealYouhui.
	 */
	public String getPayRealPrice() {
		return payRealPrice;
	}
	public void setPayRealPrice(String payRealPrice) {
		this.payRealPrice = payRealPrice;
	}
	public String getPayCode() {
		return payCode;
	}
	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}
	public String getPayCardId() {
		return payCardId;
	}
	public void setPayCardId(String payCardId) {
		this.payCardId = payCardId;
	}
	public String getPayCardPass() {
		return payCardPass;
	}
	public void setPayCardPass(String payCardPass) {
		this.payCardPass = payCardPass;
	}
	public String getPayDiscount() {
		return payDiscount;
	}
	public void setPayDiscount(String payDiscount) {
		this.payDiscount = payDiscount;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getFABRIC_NAME() {
		return FABRIC_NAME;
	}
	public void setFABRIC_NAME(String fABRIC_NAME) {
		FABRIC_NAME = fABRIC_NAME;
	}
	public String getFABRIL_MATERIAL() {
		return FABRIL_MATERIAL;
	}
	public void setFABRIL_MATERIAL(String fABRIL_MATERIAL) {
		FABRIL_MATERIAL = fABRIL_MATERIAL;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getMEMBER_AUTO_ID() {
		return MEMBER_AUTO_ID;
	}
	public void setMEMBER_AUTO_ID(String mEMBER_AUTO_ID) {
		MEMBER_AUTO_ID = mEMBER_AUTO_ID;
	}
	public String getFAB_TYPE_AUTO_ID() {
		return FAB_TYPE_AUTO_ID;
	}
	public void setFAB_TYPE_AUTO_ID(String fAB_TYPE_AUTO_ID) {
		FAB_TYPE_AUTO_ID = fAB_TYPE_AUTO_ID;
	}
	public String getPRO_TYPE() {
		return PRO_TYPE;
	}
	public void setPRO_TYPE(String pRO_TYPE) {
		PRO_TYPE = pRO_TYPE;
	}
	public String getORD_SC_ID() {
		return ORD_SC_ID;
	}
	public void setORD_SC_ID(String oRD_SC_ID) {
		ORD_SC_ID = oRD_SC_ID;
	}
	public String getPRO_NO() {
		return PRO_NO;
	}
	public void setPRO_NO(String pRO_NO) {
		PRO_NO = pRO_NO;
	}
	public String getGOOD_NO() {
		return GOOD_NO;
	}
	public void setGOOD_NO(String gOOD_NO) {
		GOOD_NO = gOOD_NO;
	}
	public String getFABRIC_NO() {
		return FABRIC_NO;
	}
	public void setFABRIC_NO(String fABRIC_NO) {
		FABRIC_NO = fABRIC_NO;
	}
	public String getBX() {
		return BX;
	}
	public void setBX(String bX) {
		BX = bX;
	}
	public String getCOMMIT_COUNT() {
		return COMMIT_COUNT;
	}
	public void setCOMMIT_COUNT(String cOMMIT_COUNT) {
		COMMIT_COUNT = cOMMIT_COUNT;
	}
	public String getPRICE() {
		return PRICE;
	}
	public void setPRICE(String pRICE) {
		PRICE = pRICE;
	}
	public String getXK_CHAR() {
		return XK_CHAR;
	}
	public void setXK_CHAR(String xK_CHAR) {
		XK_CHAR = xK_CHAR;
	}
	public String getXK_FONT() {
		return XK_FONT;
	}
	public void setXK_FONT(String xK_FONT) {
		XK_FONT = xK_FONT;
	}
	public String getLK_CHAR() {
		return LK_CHAR;
	}
	public void setLK_CHAR(String lK_CHAR) {
		LK_CHAR = lK_CHAR;
	}
	public String getLK_FONT() {
		return LK_FONT;
	}
	public void setLK_FONT(String lK_FONT) {
		LK_FONT = lK_FONT;
	}
	public String getPIC_ADD() {
		return PIC_ADD;
	}
	public void setPIC_ADD(String pIC_ADD) {
		PIC_ADD = pIC_ADD;
	}
	public String getHEIGHT() {
		return HEIGHT;
	}
	public void setHEIGHT(String hEIGHT) {
		HEIGHT = hEIGHT;
	}
	public String getIS_HIGH_GET() {
		return IS_HIGH_GET;
	}
	public void setIS_HIGH_GET(String iS_HIGH_GET) {
		IS_HIGH_GET = iS_HIGH_GET;
	}
	public String getHG_LK() {
		return HG_LK;
	}
	public void setHG_LK(String hG_LK) {
		HG_LK = hG_LK;
	}
	public String getHG_XK() {
		return HG_XK;
	}
	public void setHG_XK(String hG_XK) {
		HG_XK = hG_XK;
	}
	public String getREMARK() {
		return REMARK;
	}
	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}
	public String getREPHOTOGRAPH_FLAG() {
		return REPHOTOGRAPH_FLAG;
	}
	public void setREPHOTOGRAPH_FLAG(String rEPHOTOGRAPH_FLAG) {
		REPHOTOGRAPH_FLAG = rEPHOTOGRAPH_FLAG;
	}
	public String getFAVORABLE_TYPE() {
		return FAVORABLE_TYPE;
	}
	public void setFAVORABLE_TYPE(String fAVORABLE_TYPE) {
		FAVORABLE_TYPE = fAVORABLE_TYPE;
	}
	public String getCARD_CODE() {
		return CARD_CODE;
	}
	public void setCARD_CODE(String cARD_CODE) {
		CARD_CODE = cARD_CODE;
	}
	public String getREALITY_PRICE() {
		return REALITY_PRICE;
	}
	public void setREALITY_PRICE(String rEALITY_PRICE) {
		REALITY_PRICE = rEALITY_PRICE;
	}
	public String getIS_XM_SERVICE() {
		return IS_XM_SERVICE;
	}
	public void setIS_XM_SERVICE(String iS_XM_SERVICE) {
		IS_XM_SERVICE = iS_XM_SERVICE;
	}
	public String getXM_CATEGORY() {
		return XM_CATEGORY;
	}
	public void setXM_CATEGORY(String xM_CATEGORY) {
		XM_CATEGORY = xM_CATEGORY;
	}
	public String getXM_DET() {
		return XM_DET;
	}
	public void setXM_DET(String xM_DET) {
		XM_DET = xM_DET;
	}
	public String getXM_PRICE() {
		return XM_PRICE;
	}
	public void setXM_PRICE(String xM_PRICE) {
		XM_PRICE = xM_PRICE;
	}

	public String getIS_MT_SERVICE() {
		return IS_MT_SERVICE;
	}
	public void setIS_MT_SERVICE(String iS_MT_SERVICE) {
		IS_MT_SERVICE = iS_MT_SERVICE;
	}
	public String getMT_PRICE() {
		return MT_PRICE;
	}
	public void setMT_PRICE(String mT_PRICE) {
		MT_PRICE = mT_PRICE;
	}


	public String getCixiu() {
		return Cixiu;
	}
	public void setCixiu(String cixiu) {
		Cixiu = cixiu;
	}
	public String getCate() {
		return Cate;
	}
	public void setCate(String cate) {
		Cate = cate;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getWebPIC_URL() {
		return WebPIC_URL;
	}
	public void setWebPIC_URL(String webPIC_URL) {
		WebPIC_URL = webPIC_URL;
	}
	public String getMobilePIC_URL() {
		return MobilePIC_URL;
	}
	public void setMobilePIC_URL(String mobilePIC_URL) {
		MobilePIC_URL = mobilePIC_URL;
	}
	public String getDK_TEXT() {
		return DK_TEXT;
	}
	public void setDK_TEXT(String dK_TEXT) {
		DK_TEXT = dK_TEXT;
	}
	public String getDK_FONT() {
		return DK_FONT;
	}
	public void setDK_FONT(String dK_FONT) {
		DK_FONT = dK_FONT;
	}
	public String getJINGWEI() {
		return JINGWEI;
	}
	public void setJINGWEI(String jINGWEI) {
		JINGWEI = jINGWEI;
	}
	public String getJIANKUAN() {
		return JIANKUAN;
	}
	public void setJIANKUAN(String jIANKUAN) {
		JIANKUAN = jIANKUAN;
	}
	public String getBICHANG() {
		return BICHANG;
	}
	public void setBICHANG(String bICHANG) {
		BICHANG = bICHANG;
	}
	public String getBIWEI() {
		return BIWEI;
	}
	public void setBIWEI(String bIWEI) {
		BIWEI = bIWEI;
	}
	public String getWANWEI() {
		return WANWEI;
	}
	public void setWANWEI(String wANWEI) {
		WANWEI = wANWEI;
	}
	public String getXIONGWEI() {
		return XIONGWEI;
	}
	public void setXIONGWEI(String xIONGWEI) {
		XIONGWEI = xIONGWEI;
	}
	public String getDUWEI() {
		return DUWEI;
	}
	public void setDUWEI(String dUWEI) {
		DUWEI = dUWEI;
	}
	public String getTUNWEI() {
		return TUNWEI;
	}
	public void setTUNWEI(String tUNWEI) {
		TUNWEI = tUNWEI;
	}
	public String getSAHNGSHENCHANG() {
		return SAHNGSHENCHANG;
	}
	public void setSAHNGSHENCHANG(String sAHNGSHENCHANG) {
		SAHNGSHENCHANG = sAHNGSHENCHANG;
	}
	public String getVerifyCode() {
		return VerifyCode;
	}
	public void setVerifyCode(String verifyCode) {
		VerifyCode = verifyCode;
	}
}
