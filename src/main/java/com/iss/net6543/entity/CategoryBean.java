/*
 * Serializable set of seven advanced-search conditions, each starting as "" so that an unset
 * condition is an empty string rather than null. Clear resets six of them and leaves the category.
 */
package com.iss.net6543.entity;

import java.io.Serializable;

/**
 * 高级搜索条件：类别、价格、材质、特性、质地、花纹、季节。Unset conditions are "".
 */
public class CategoryBean implements Serializable {

	/**
	 * Fixed, so a serialized instance still reads back after a rebuild as long as the fields stay
	 * the same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The only condition that Clear leaves in place.
	 */
	private String GoodsCategory = "";
	private String Price = "";
	private String Material = "";
	private String Features = "";
	private String Textrue = "";
	private String Pattern = "";
	private String Season = "";

	/** 清空条件；类别保留，如同清除按钮保留已选的类别 */
	public void Clear() {
		Price = "";
		Material = "";
		Features = "";
		Textrue = "";
		Pattern = "";
		Season = "";
	}

	public String getGoodsCategory() {
		return GoodsCategory;
	}

	/**
	 * Setters store what they are given, null included, so a condition set to null stays null
	 * until it is set again or cleared.
	 */
	public void setGoodsCategory(String goodsCategory) {
		GoodsCategory = goodsCategory;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getMaterial() {
		return Material;
	}

	public void setMaterial(String material) {
		Material = material;
	}

	public String getFeatures() {
		return Features;
	}

	public void setFeatures(String features) {
		Features = features;
	}

	public String getTextrue() {
		return Textrue;
	}

	public void setTextrue(String textrue) {
		Textrue = textrue;
	}

	public String getPattern() {
		return Pattern;
	}

	public void setPattern(String pattern) {
		Pattern = pattern;
	}

	public String getSeason() {
		return Season;
	}

	public void setSeason(String season) {
		Season = season;
	}
}
