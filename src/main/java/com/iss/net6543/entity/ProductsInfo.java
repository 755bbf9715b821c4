/*
 * Groups the product options used when ordering: one text value and two lists of DBModel records,
 * each set and read whole through its own getter and setter.
 */
package com.iss.net6543.entity;

import com.iss.net6543.util.DBModel;

import java.util.ArrayList;

public class ProductsInfo {

	private String advancedCustom;
	/**
	 * The getters return the same list reference that was set, so a caller's later changes to it
	 * show here. All three fields stay null until set.
	 */
	private ArrayList<DBModel> ironingService;
	private ArrayList<DBModel> embroiderName;

	public ArrayList<DBModel> getIroningService() {
		return ironingService;
	}

	public void setIroningService(ArrayList<DBModel> ironingService) {
		this.ironingService = ironingService;
	}

	public ArrayList<DBModel> getEmbroiderName() {
		return embroiderName;
	}

	public void setEmbroiderName(ArrayList<DBModel> embroiderName) {
		this.embroiderName = embroiderName;
	}

	public String getAdvancedCustom() {
		return advancedCustom;
	}

	public void setAdvancedCustom(String advancedCustom) {
		this.advancedCustom = advancedCustom;
	}

}
