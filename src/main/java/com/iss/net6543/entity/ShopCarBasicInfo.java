/*
 * Holds one shopping-cart row as values ready to show: an optional picture, plus text for the
 * price, details, quantity, the ironing and measuring fees, and the order detail ID. The
 * constructor fills every field at once and logs the text values. After that, each field is read
 * or replaced through its own getter and setter, which store the value as given with no checks.
 */
package com.iss.net6543.entity;

import android.graphics.Bitmap;

import com.iss.net6543.util.MLog;

/**
 * 购物车界面各属性显示
 */
public class ShopCarBasicInfo{
	/**第一列订单图片*/
	private Bitmap clothes_Picture = null;
	/**金额*/
	private String price_textView = "";
	/**订单具体属性*/
	private String detail_textView = "";
	/**订单数量*/
	private String num_textView = "";
	
	/**熨烫（保养）费用价格*/
	private String xmprice_textView = "";
	/**熨烫（保养）费用 是否向用户收取*/
	private String xmserver_textView = "";	
	
	/**量体费用价格*/
	private String mtprice_textView = "";
	/**量体费用是否向用户收取*/
	private String mtserver_textView = "";
	
	/**订单详情表ID*/
	private String ORD_DET_AUTO_ID = "";

	/**
	 * The two fee pairs take their arguments in different orders. The ironing fee passes its price
	 * and then its charge flag, but the measuring fee passes its charge flag and then its price.
	 * Swapping the last arguments would show the flag where the price belongs, and the compiler
	 * cannot catch it because both are strings.
	 */
	public ShopCarBasicInfo(Bitmap clothes_Picture, String price_textView,
			String detail_textView, String num_textView,
			String xmprice_textView, String xmserver_textView,
			String mtserver_textView,String mtprice_textView,String ORD_DET_AUTO_ID) {
		this.clothes_Picture = clothes_Picture;
		this.price_textView = price_textView;
		this.detail_textView = detail_textView;
		this.num_textView = num_textView;
		this.xmprice_textView = xmprice_textView;
		this.xmserver_textView = xmserver_textView;
		this.mtprice_textView = mtprice_textView;
		this.mtserver_textView = mtserver_textView;
		this.ORD_DET_AUTO_ID = ORD_DET_AUTO_ID;
		// Logs every text field except the ID in one line, then the ID on its own line. String
		// concatenation prints a null argument as "null". The setters do not log, so later changes
		// never appear in this output.
		MLog.s("ShopCarBasicInfo:"+this.price_textView+","+this.detail_textView+","+this.num_textView+","+this.xmprice_textView+","+this.xmserver_textView+","+this.mtserver_textView+","+this.mtprice_textView);
		MLog.s("ShopCarBasicInfo:"+this.ORD_DET_AUTO_ID);
	}

	/**
	 * The ID of the order detail record that this cart row stands for.
	 */
	public String getORD_DET_AUTO_ID() {
		return ORD_DET_AUTO_ID;
	}

	public void setORD_DET_AUTO_ID(String oRD_DET_AUTO_ID) {
		ORD_DET_AUTO_ID = oRD_DET_AUTO_ID;
	}

	public String getMtprice_textView() {
		return mtprice_textView;
	}

	public void setMtprice_textView(String mtprice_textView) {
		this.mtprice_textView = mtprice_textView;
	}

	public String getMtserver_textView() {
		return mtserver_textView;
	}

	public void setMtserver_textView(String mtserver_textView) {
		this.mtserver_textView = mtserver_textView;
	}

	public String getXmserver_textView() {
		return xmserver_textView;
	}

	public void setXmserver_textView(String xmserver_textView) {
		this.xmserver_textView = xmserver_textView;
	}

	public String getXmprice_textView() {
		return xmprice_textView;
	}

	public void setXmprice_textView(String xmprice_textView) {
		this.xmprice_textView = xmprice_textView;
	}

	public Bitmap getClothes_Picture() {
		return clothes_Picture;
	}

	public void setClothes_Picture(Bitmap clothes_Picture) {
		this.clothes_Picture = clothes_Picture;
	}

	public String getPrice_textView() {
		return price_textView;
	}

	public void setPrice_textView(String price_textView) {
		this.price_textView = price_textView;
	}

	public String getDetail_textView() {
		return detail_textView;
	}

	public void setDetail_textView(String detail_textView) {
		this.detail_textView = detail_textView;
	}

	public String getNum_textView() {
		return num_textView;
	}

	public void setNum_textView(String num_textView) {
		this.num_textView = num_textView;
	}

}
