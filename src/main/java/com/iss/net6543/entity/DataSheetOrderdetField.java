/*
 * Holds a single order-detail record for the whole process in static String fields. Every caller
 * that sets a value through the static setters shares one copy with every caller that reads it
 * through the getters, so there is no instance to pass around. Values stay from one order to the
 * next until setDefaultValue restores the declared starting values; filling a new order without
 * that call keeps whatever the last order left in fields the new one does not set. Flags, counts
 * and money amounts are all kept as text, and any arithmetic is left to callers.
 */
package com.iss.net6543.entity;

import com.iss.net6543.util.MLog;

/**
 * Every member is static, so the class works as one shared record and creating an instance gives
 * no separate copy.
 */
public class DataSheetOrderdetField {
	
	/**
	 * The only field that starts as null rather than text. A reader that gets it before
	 * setOrd_det_auto_id is called, or right after setDefaultValue, receives null, so string
	 * operations on it need a null check.
	 */
	private static String ord_det_auto_id = null;
	private static String member_auto_id = "";
	private static String fabric_name = "";
	private static String fabril_material = "";
	private static String fabric_no = "";
	private static String item_auto_add = "";
	/**
	 * Starts at "0" rather than empty. setDefaultValue repeats the same literal, so changing this
	 * default means changing it in both places.
	 */
	private static String pro_type = "0";
	private static String pro_no = "";
	private static String good_no = "";
	private static String fabril_type_auto_id = "";
	/**
	 * Amounts are strings: price, XMPrice, MTPrice, needXmSprice and Balance start at "0". A
	 * caller that parses them as numbers gets zero instead of the NumberFormatException an empty
	 * string would raise.
	 */
	private static String price = "0";
	/**
	 * These five share the starting value "-1", which setDefaultValue restores; what each number
	 * means is left to the callers that set and test them.
	 */
	private static String is_high_get = "-1";
	private static String hg_lk = "-1"; 
	private static String hg_xk = "-1"; 
	private static String existLK = "-1"; //高端里款 普通里款
	private static String existXK = "-1";//高端西款 普通西款
	private static String bx = "";
	private static String xk_char = "";
	/**
	 * The only font field with a non-empty default, since lk_font starts empty. The reset keeps
	 * this difference.
	 */
	private static String xk_font = "Monotype Corsiva";
	private static String lk_char = "";
	private static String lk_font = "";
	
	/**
	 * The default "否" is the Chinese word for "no", and MTIsServer uses the same word, so callers
	 * comparing these flags must compare against that exact text.
	 */
	private static String XMIsServer = "否";//是否添加附加项目
	private static String XMCategory = "";//附加项目
	private static String XMDet = ""; //附加项目内容
	private static String XMPrice = "0";//附加项目价格
	private static String needXmSprice = "0";//为相应的附加项目增加的需要的价格
	
	private static String MTIsServer = "否";//是否添加码堂
	private static String MTPrice = "0";//码堂收费
	
	private static String is_oldcustomer = "0"; //是否是老顾客
	
	private static String pep = "";//配饰
	private static String det_add = "";//补充说明
	private static String mobile = "";
	private static String det_rem = "";
	private static String height = "";
	private static String pic_add = "";
	private static String commit_count = "1";
	private static String delete_flag = "0";
	private static String order_by = "1";
	private static String version = "1";
	private static String remark = ""; // * 备注
	private static String creator = ""; // * 创建人员
	private static String create_date = ""; // * 创建日期
	private static String updator = ""; // * 更新人员
	private static String update_date = ""; // * 更新日期

	/**
	 * The discount type and card number both start at "0", not empty, so a reader cannot tell a
	 * stored "0" from the untouched default.
	 */
	private static String youhui_type = "0"; //优惠方式
	private static String youhui_cardnum = "0";//优惠方式的相应卡号
	private static String Balance = "0"; //账户余额
	private static String lk_text = "";//里款描述
    /**
     * Puts the fields back to their declared initial values so one order's data does not carry
     * into the next.
     */
    public static void setDefaultValue(){
		// Restored to null, not "", so after a reset the id reads exactly as it did before the
		// first order.
		ord_det_auto_id = null;
		member_auto_id = "";
		fabril_type_auto_id = "";
		fabric_name = "";
		fabril_material = "";
		item_auto_add = "";
		pro_type = "0";
		pro_no = "";
		good_no = "";
		fabric_no = "";
		bx = "";
		commit_count = "1";
		 price = "0";
		 xk_char = "";
		 // Resets to the font name, matching the declaration, rather than to empty like lk_font.
		 xk_font = "Monotype Corsiva";
		 lk_char = "";
		 lk_font = "";
		 pep = "";
		 det_add = "";
		 mobile = "";
		 det_rem = "";
		 pic_add = "";
		 height = "";
		 is_high_get = "-1";
		 hg_lk = "-1"; 
		 hg_xk = "-1"; 
		 existLK = "-1"; //高端里款 普通里款
		 existXK = "-1";//高端西款 普通西款
		 delete_flag = "0";
		 order_by = "1";
		 version = "1";
		 remark = ""; // * 备注
		 creator = ""; // * 创建人员
		 create_date = ""; // * 创建日期
		 updator = ""; // * 更新人员
		 update_date = ""; // * 更新日期

		 youhui_type = "0"; //优惠方式
		 youhui_cardnum = "0";//优惠方式的相应卡号
		 Balance = "0"; //账户余额
		 
		 XMIsServer = "否";//是否添加附加项目
		 XMCategory = "";//附加项目
		 XMDet = ""; //附加项目内容
		 XMPrice = "0";//附加项目价格
		 
		
		 MTIsServer = "否";//是否添加码堂
		 MTPrice = "0";//码堂收费
		 
		 is_oldcustomer = "0";
		 
		 needXmSprice = "0";
		 lk_text = "";
		 
	}
    public static String getLk_text() {
		return lk_text;
	}
	public static void setLk_text(String lk_text) {
		// The parameter has the field's name, so the assignment must qualify the field with the
		// class name. Without it the parameter would be assigned to itself and the field would
		// keep its old value.
		DataSheetOrderdetField.lk_text = lk_text;
	}
    public static String getNeedXmSprice() {
		return needXmSprice;
	}
	public static void setNeedXmSprice(String needXmSprice) {
		DataSheetOrderdetField.needXmSprice = needXmSprice;
	}
	public static String getIs_oldcustomer() {
		return is_oldcustomer;
	}
	public static void setIs_oldcustomer(String is_oldcustomer) {
		DataSheetOrderdetField.is_oldcustomer = is_oldcustomer;
	}
	public static String getMTIsServer() {
		return MTIsServer;
	}
	public static void setMTIsServer(String mTIsServer) {
		// The parameter differs from the field in case, so the plain assignment reaches the static
		// field directly.
		MTIsServer = mTIsServer;
	}
	public static String getMTPrice() {
		return MTPrice;
	}
	public static void setMTPrice(String mTPrice) {
		MTPrice = mTPrice;
	}
	public static String getXMIsServer() {
		return XMIsServer;
	}
	public static void setXMIsServer(String xMIsServer) {
		XMIsServer = xMIsServer;
	}
	public static String getXMCategory() {
		return XMCategory;
	}
	public static void setXMCategory(String xMCategory) {
		XMCategory = xMCategory;
	}
	public static String getXMDet() {
		return XMDet;
	}
	public static void setXMDet(String xMDet) {
		XMDet = xMDet;
	}
	public static String getXMPrice() {
		return XMPrice;
	}
	public static void setXMPrice(String xMPrice) {
		XMPrice = xMPrice;
	}
	public static String getExistLK() {
		return existLK;
	}
	public static void setExistLK(String existLK) {
		DataSheetOrderdetField.existLK = existLK;
	}
	public static String getExistXK() {
		return existXK;
	}
	public static void setExistXK(String existXK) {
		DataSheetOrderdetField.existXK = existXK;
	}
 	public static String getYouhui_type() {
		return youhui_type;
	}
	public static void setYouhui_type(String youhui_type) {
		DataSheetOrderdetField.youhui_type = youhui_type;
	}
	public static String getYouhui_cardnum() {
		return youhui_cardnum;
	}
	public static void setYouhui_cardnum(String youhui_cardnum) {
		DataSheetOrderdetField.youhui_cardnum = youhui_cardnum;
	}
	public static String getBalance() {
		return Balance;
	}
	public static void setBalance(String balance) {
		Balance = balance;
	}
	public static String getMember_auto_id() {
		return member_auto_id;
	}
	public static void setMember_auto_id(String member_auto_id) {
		DataSheetOrderdetField.member_auto_id = member_auto_id;
	}
	public static String getFabril_type_auto_id() {
		return fabril_type_auto_id;
	}
	public static void setFabril_type_auto_id(String fabril_type_auto_id) {
		DataSheetOrderdetField.fabril_type_auto_id = fabril_type_auto_id;
	}
	public static String getOrd_det_auto_id() {
		return ord_det_auto_id;
	}
	public static void setOrd_det_auto_id(String ord_det_auto_id) {
		DataSheetOrderdetField.ord_det_auto_id = ord_det_auto_id;
	}
	public static String getFabric_name() {
		return fabric_name;
	}
	public static void setFabric_name(String fabric_name) {
		DataSheetOrderdetField.fabric_name = fabric_name;
	}
	public static String getFabril_material() {
		return fabril_material;
	}
	public static void setFabril_material(String fabril_material) {
		DataSheetOrderdetField.fabril_material = fabril_material;
	}
	public static String getItem_auto_add() {
		return item_auto_add;
	}
	public static void setItem_auto_add(String item_auto_add) {
		DataSheetOrderdetField.item_auto_add = item_auto_add;
	}
	public static String getPro_type() {
		return pro_type;
	}
	public static void setPro_type(String pro_type) {
		DataSheetOrderdetField.pro_type = pro_type;
	}
	public static String getPro_no() {
		return pro_no;
	}
	public static void setPro_no(String pro_no) {
		DataSheetOrderdetField.pro_no = pro_no;
	}
	public static String getGood_no() {
		return good_no;
	}
	public static void setGood_no(String good_no) {
		DataSheetOrderdetField.good_no = good_no;
	}
	public static String getFabric_no() {
		return fabric_no;
	}
	public static void setFabric_no(String fabric_no) {
		DataSheetOrderdetField.fabric_no = fabric_no;
	}
	public static String getBx() {
		return bx;
	}
	public static void setBx(String bx) {
		DataSheetOrderdetField.bx = bx;
	}
	public static String getCommit_count() {
		return commit_count;
	}
	public static void setCommit_count(String commit_count) {
		DataSheetOrderdetField.commit_count = commit_count;
	}
	public static String getPrice() {
		return price;
	}
	public static void setPrice(String price) {
		DataSheetOrderdetField.price = price;
	}
	public static String getXk_char() {
		return xk_char;
	}
	public static void setXk_char(String xk_char) {
		DataSheetOrderdetField.xk_char = xk_char;
	}
	public static String getXk_font() {
		return xk_font;
	}
	public static void setXk_font(String xk_font) {
		DataSheetOrderdetField.xk_font = xk_font;
	}
	public static String getLk_char() {
		return lk_char;
	}
	public static void setLk_char(String lk_char) {
		DataSheetOrderdetField.lk_char = lk_char;
	}
	public static String getLk_font() {
		return lk_font;
	}
	public static void setLk_font(String lk_font) {
		DataSheetOrderdetField.lk_font = lk_font;
	}
	public static String getPep() {
		return pep;
	}
	public static void setPep(String pep) {
		DataSheetOrderdetField.pep = pep;
	}
	public static String getDet_add() {
		return det_add;
	}
	public static void setDet_add(String det_add) {
		DataSheetOrderdetField.det_add = det_add;
	}
	public static String getDet_rem() {
		return det_rem;
	}
	public static void setDet_rem(String det_rem) {
		DataSheetOrderdetField.det_rem = det_rem;
	}
	public static String getMobile() {
		return mobile;
	}
	public static void setMobile(String mobile) {
		DataSheetOrderdetField.mobile = mobile;
	}
	public static String getPic_add() {
		// Every read passes the current value to MLog.s before returning it, so this getter has
		// that side effect each time, including when the value is still the empty default.
		MLog.s(pic_add);
		return pic_add;
	}
	public static void setPic_add(String pic_add) {
		DataSheetOrderdetField.pic_add = pic_add;
	}
	public static String getHeight() {
		return height;
	}
	public static void setHeight(String height) {
		DataSheetOrderdetField.height = height;
	}
	public static String getIs_high_get() {
		return is_high_get;
	}
	public static void setIs_high_get(String is_high_get) {
		DataSheetOrderdetField.is_high_get = is_high_get;
	}
	public static String getHg_lk() {
		return hg_lk;
	}
	public static void setHg_lk(String hg_lk) {
		DataSheetOrderdetField.hg_lk = hg_lk;
	}
	public static String getHg_xk() {
		return hg_xk;
	}
	public static void setHg_xk(String hg_xk) {
		DataSheetOrderdetField.hg_xk = hg_xk;
	}
	public static String getDelete_flag() {
		return delete_flag;
	}
	public static void setDelete_flag(String delete_flag) {
		DataSheetOrderdetField.delete_flag = delete_flag;
	}
	public static String getOrder_by() {
		return order_by;
	}
	public static void setOrder_by(String order_by) {
		DataSheetOrderdetField.order_by = order_by;
	}
	public static String getVersion() {
		return version;
	}
	public static void setVersion(String version) {
		DataSheetOrderdetField.version = version;
	}
	public static String getRemark() {
		return remark;
	}
	public static void setRemark(String remark) {
		DataSheetOrderdetField.remark = remark;
	}
	public static String getCreator() {
		return creator;
	}
	public static void setCreator(String creator) {
		DataSheetOrderdetField.creator = creator;
	}
	public static String getCreate_date() {
		return create_date;
	}
	public static void setCreate_date(String create_date) {
		DataSheetOrderdetField.create_date = create_date;
	}
	public static String getUpdator() {
		return updator;
	}
	public static void setUpdator(String updator) {
		DataSheetOrderdetField.updator = updator;
	}
	public static String getUpdate_date() {
		return update_date;
	}
	public static void setUpdate_date(String update_date) {
		DataSheetOrderdetField.update_date = update_date;
	}	
	
}
