/*
 * Holds one coupon record as sixteen string fields, filled from a ksoap2 SoapObject and then read
 * through getters. addValues(SoapObject, BaseModel) looks up each element under the name of its
 * field through the inherited checkContent and stores it with the setter. The Object and Cursor
 * overloads leave all fields unchanged. The class does not itself implement Serializable.
 */
package com.iss.net6543.entity;

import android.database.Cursor;

import com.iss.net6543.util.BaseModel;

import org.ksoap2.serialization.SoapObject;

public class YouhuiInfo  extends BaseModel {
	/**
	 * Every field starts as "", and addValues(SoapObject) overwrites each of them. After that call
	 * a getter returns what checkContent produced for that key, not the initializer.
	 */
	String ID = "";
	String CouponID = "";
	String MemberID = "";
	String CouponCode = "";
	String CouponName = "";
	String CouponType = "";
	String CouponObject = "";
	String UseLimitFlag = "";
	String UseLimit = "";
	/**
	 * UseMoney, UseLimit and UseMoneyLimit are kept as text; any comparison against an amount has
	 * to parse them elsewhere.
	 */
	String UseMoney = "";
	String UseMoneyLimitFlag = "";
	String UseMoneyLimit = "";
	String RepeatFlag = "";
	String UseDate = "";
	String GOOD_NO = "";
	/**
	 * UseStartEndDate stays a single string; nothing here splits or parses it.
	 */
	String UseStartEndDate = "";

	/**
	 * The info parameter is ignored. Keys are matched exactly, case included, such as "CouponID",
	 * "UseMoneyLimitFlag" and "GOOD_NO", so renaming a key changes which element feeds that field.
	 */
	@Override
	public void addValues(SoapObject response,BaseModel info){
		
		setID( checkContent(response,"ID") );
		setCouponID( checkContent(response,"CouponID") );
		setMemberID( checkContent(response,"MemberID") );
		setCouponCode( checkContent(response,"CouponCode") );
		setCouponName( checkContent(response,"CouponName") );
		setCouponType( checkContent(response,"CouponType") );
		setCouponObject( checkContent(response,"CouponObject") );
		setUseLimitFlag( checkContent(response,"UseLimitFlag") );
		setUseLimit( checkContent(response,"UseLimit") );
		setUseMoney( checkContent(response,"UseMoney") );
		setUseMoneyLimitFlag( checkContent(response,"UseMoneyLimitFlag") );
		setUseMoneyLimit( checkContent(response,"UseMoneyLimit") );
		setRepeatFlag( checkContent(response,"RepeatFlag") );
		setUseDate( checkContent(response,"UseDate") );
		setGOOD_NO( checkContent(response,"GOOD_NO") );
		setUseStartEndDate( checkContent(response,"UseStartEndDate") );

	}
	
	@Override
	public void addValues(Object result,BaseModel info){
		
	}

	@Override
	public void addValues(Cursor cursor, BaseModel info) {
		
	}

	public String getCouponType() {
		return CouponType;
	}

	public void setCouponType(String couponType) {
		CouponType = couponType;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCouponID() {
		return CouponID;
	}

	public void setCouponID(String couponID) {
		CouponID = couponID;
	}

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getCouponCode() {
		return CouponCode;
	}

	public void setCouponCode(String couponCode) {
		CouponCode = couponCode;
	}

	public String getCouponName() {
		return CouponName;
	}

	public void setCouponName(String couponName) {
		CouponName = couponName;
	}

	public String getCouponObject() {
		return CouponObject;
	}

	public void setCouponObject(String couponObject) {
		CouponObject = couponObject;
	}

	public String getUseLimitFlag() {
		return UseLimitFlag;
	}

	public void setUseLimitFlag(String useLimitFlag) {
		UseLimitFlag = useLimitFlag;
	}

	public String getUseLimit() {
		return UseLimit;
	}

	public void setUseLimit(String useLimit) {
		UseLimit = useLimit;
	}

	public String getUseMoney() {
		return UseMoney;
	}

	public void setUseMoney(String useMoney) {
		UseMoney = useMoney;
	}

	public String getUseMoneyLimitFlag() {
		return UseMoneyLimitFlag;
	}

	public void setUseMoneyLimitFlag(String useMoneyLimitFlag) {
		UseMoneyLimitFlag = useMoneyLimitFlag;
	}

	public String getUseMoneyLimit() {
		return UseMoneyLimit;
	}

	public void setUseMoneyLimit(String useMoneyLimit) {
		UseMoneyLimit = useMoneyLimit;
	}

	public String getRepeatFlag() {
		return RepeatFlag;
	}

	public void setRepeatFlag(String repeatFlag) {
		RepeatFlag = repeatFlag;
	}

	public String getUseDate() {
		return UseDate;
	}

	public void setUseDate(String useDate) {
		UseDate = useDate;
	}

	public String getGOOD_NO() {
		return GOOD_NO;
	}

	public void setGOOD_NO(String gOOD_NO) {
		GOOD_NO = gOOD_NO;
	}

	public String getUseStartEndDate() {
		return UseStartEndDate;
	}

	public void setUseStartEndDate(String useStartEndDate) {
		UseStartEndDate = useStartEndDate;
	}
}
