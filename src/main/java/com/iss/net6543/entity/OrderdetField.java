package com.iss.net6543.entity;

import com.iss.net6543.util.DBModel;

/**
 * 订单表body字段。
 */
public class OrderdetField extends DBModel {


	/**
	 * Unlike every other field this one starts as null, not empty, so a row has no key until it is
	 * set. Concatenating or calling equals on it must allow for null. All other columns, counts
	 * and prices included, are held as Strings and compared or parsed as text.
	 */
	private String ord_det_auto_id = null; // 主键ID
	private String member_auto_id = ""; // 用户信息ID
	private String fabril_type_auto_id = ""; // 布料信息ID
	private String fabric_name = ""; // 布料名称
	private String fabril_material = ""; // 布料材质
	private String item_auto_add = ""; // 商品货号
	/**
	 * Product type is compared as text. The default "0" makes an unset row the first type in the
	 * list beside it.
	 */
	private String pro_type = "0"; // 订单的产品类型 0:Basket 1:Suit 2:Trouser 3:Waist Coat 4:ShirtIndent3
	// 产品型号
	private String pro_no = ""; // 订单型号 1为单排扣，2为双排扣，其他为裤子或背心等
	private String good_no = "";
	private String fabric_no = ""; // 布料编码
	private String bx = ""; // 版型A B C D
	/**
	 * A new row counts as one piece. Because the count is text, any arithmetic means parsing it
	 * first and guarding against empty or non-numeric values.
	 */
	private String commit_count = "1"; // 订单数量
	/**
	 * Price is text defaulting to "0", so an unpriced row still parses as zero.
	 */
	private String price = "0"; // 价格
	private String xk_char = ""; // 袖口刺绣
	/**
	 * The cuff font starts with a default, but the collar font (lk_font) starts empty. Code
	 * reading lk_font must cope with "" when no font was chosen.
	 */
	private String xk_font = "Monotype Corsiva"; // 袖口刺绣字体
	private String lk_char = ""; // 领口刺绣
	private String lk_font = ""; // 领口刺绣字体
	private String pep = ""; // 预计发货时间
	private String det_add = ""; // 收件人地址
	private String mobile = ""; // 收件人号码
	private String det_rem = ""; // 备注
	private String pic_add = ""; // 图片地址
	private String height = ""; // 身高
	/**
	 * These five flags start at "-1", which is neither "0" nor any value named in the comments. A
	 * row whose flags were never set can be told apart this way, and a test for only "0" or "1"
	 * treats such a row as neither.
	 */
	private String is_high_get = "-1"; // 正装 “是否有高手标”
	private String hg_lk = "-1"; // 是否有领口高手标
	private String hg_xk = "-1"; // 是否有袖口高手标
	private String existLK = "-1"; // 领口标 有0表示无
	private String existXK = "-1"; // 袖口标 有0表示无
	private String delete_flag = "0"; // 是否被删除 0未被删除 1:被删除
	private String order_by = "1";
	private String version = "1";
	private String remark = "";
	private String creator = "";
	private String create_date = "";
	private String updator = "";
	private String update_date = "";
	/**
	 * A row starts with no discount type and zero cards, so discount code that never touches it
	 * leaves no reduction.
	 */
	private String youhui_type = "0"; // 优惠类型：0-无,1-购买用户
	private String youhui_cardnum = "0"; // 优惠卡能抵用的数量
	private String Balance = "0"; // 用户昨天结单后，当月累计的订单金额
	/**
	 * Yes and no here are the literal words "否" and "是", not booleans or 0/1. Comparisons must use
	 * the same text, and MTIsServer follows the same rule.
	 */
	private String XMIsServer = "否";// 熨烫（保养）费用是否向用户收取
	private String XMCategory = "";// 熨烫（保养）费用可以抵用的类别
	private String XMDet = "";// 熨烫（保养）费用可以抵用的品类
	private String XMPrice = "0";// 该品类的熨烫（保养）费用
	/**
	 * The sense is inverted: "0" means a reward is due and "-1" means none. So the default "0"
	 * asks for the reward.
	 */
	private String needXmSprice = "0"; // 是否需要进行下单奖励 -1 不需要进行下单奖励 ；0需要进行下单奖励)
	private String MTIsServer = "否"; // 是否是量体师服务分类 否-不是；是是需要看商品的分类的量体费用
	private String MTPrice = "0"; // 量体费用
	/**
	 * The default "0" keeps the measuring fee hidden unless a caller sets "1".
	 */
	private String is_oldcustomer = "0"; // 购买的是陕西老用户不显示量体费用或则量体费用是0 1 显示 0不显示
	private String processPath="";//生产路径
	public String getProcessPath() {
		return processPath;
	}

	public void setProcessPath(String processPath) {
		this.processPath = processPath;
	}
	public String getOrd_det_auto_id() {
		return ord_det_auto_id;
	}

	public void setOrd_det_auto_id(String ord_det_auto_id) {
		this.ord_det_auto_id = ord_det_auto_id;
	}

	/**
	 * @return the member_auto_id
	 */
	public String getMember_auto_id() {
		return member_auto_id;
	}

	/**
	 * @param member_auto_id
	 *            the member_auto_id to set
	 */
	public void setMember_auto_id(String member_auto_id) {
		this.member_auto_id = member_auto_id;
	}

	/**
	 * @return the fabril_type_auto_id
	 */
	public String getFabril_type_auto_id() {
		return fabril_type_auto_id;
	}

	/**
	 * @param fabril_type_auto_id
	 *            the fabril_type_auto_id to set
	 */
	public void setFabril_type_auto_id(String fabril_type_auto_id) {
		this.fabril_type_auto_id = fabril_type_auto_id;
	}

	/**
	 * @return the fabric_name
	 */
	public String getFabric_name() {
		return fabric_name;
	}

	/**
	 * @param fabric_name
	 *            the fabric_name to set
	 */
	public void setFabric_name(String fabric_name) {
		this.fabric_name = fabric_name;
	}

	/**
	 * @return the fabril_material
	 */
	public String getFabril_material() {
		return fabril_material;
	}

	/**
	 * @param fabril_material
	 *            the fabril_material to set
	 */
	public void setFabril_material(String fabril_material) {
		this.fabril_material = fabril_material;
	}

	/**
	 * @return the item_auto_add
	 */
	public String getItem_auto_add() {
		return item_auto_add;
	}

	/**
	 * @param item_auto_add
	 *            the item_auto_add to set
	 */
	public void setItem_auto_add(String item_auto_add) {
		this.item_auto_add = item_auto_add;
	}

	/**
	 * @return the pro_type
	 */
	public String getPro_type() {
		return pro_type;
	}

	/**
	 * @param pro_type
	 *            the pro_type to set
	 */
	public void setPro_type(String pro_type) {
		this.pro_type = pro_type;
	}

	/**
	 * @return the pro_no
	 */
	public String getPro_no() {
		return pro_no;
	}

	/**
	 * @param pro_no
	 *            the pro_no to set
	 */
	public void setPro_no(String pro_no) {
		this.pro_no = pro_no;
	}

	/**
	 * @return the good_no
	 */
	public String getGood_no() {
		return good_no;
	}

	/**
	 * @param good_no
	 *            the good_no to set
	 */
	public void setGood_no(String good_no) {
		this.good_no = good_no;
	}

	/**
	 * @return the fabric_no
	 */
	public String getFabric_no() {
		return fabric_no;
	}

	/**
	 * @param fabric_no
	 *            the fabric_no to set
	 */
	public void setFabric_no(String fabric_no) {
		this.fabric_no = fabric_no;
	}

	/**
	 * @return the bx
	 */
	public String getBx() {
		return bx;
	}

	/**
	 * @param bx
	 *            the bx to set
	 */
	public void setBx(String bx) {
		this.bx = bx;
	}

	/**
	 * @return the commit_count
	 */
	public String getCommit_count() {
		return commit_count;
	}

	/**
	 * @param commit_count
	 *            the commit_count to set
	 */
	public void setCommit_count(String commit_count) {
		this.commit_count = commit_count;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return the xk_char
	 */
	public String getXk_char() {
		return xk_char;
	}

	/**
	 * @param xk_char
	 *            the xk_char to set
	 */
	public void setXk_char(String xk_char) {
		this.xk_char = xk_char;
	}

	/**
	 * @return the xk_font
	 */
	public String getXk_font() {
		return xk_font;
	}

	/**
	 * @param xk_font
	 *            the xk_font to set
	 */
	public void setXk_font(String xk_font) {
		this.xk_font = xk_font;
	}

	/**
	 * @return the lk_char
	 */
	public String getLk_char() {
		return lk_char;
	}

	/**
	 * @param lk_char
	 *            the lk_char to set
	 */
	public void setLk_char(String lk_char) {
		this.lk_char = lk_char;
	}

	/**
	 * @return the lk_font
	 */
	public String getLk_font() {
		return lk_font;
	}

	/**
	 * @param lk_font
	 *            the lk_font to set
	 */
	public void setLk_font(String lk_font) {
		this.lk_font = lk_font;
	}

	/**
	 * @return the pep
	 */
	public String getPep() {
		return pep;
	}

	/**
	 * @param pep
	 *            the pep to set
	 */
	public void setPep(String pep) {
		this.pep = pep;
	}

	/**
	 * @return the det_add
	 */
	public String getDet_add() {
		return det_add;
	}

	/**
	 * @param det_add
	 *            the det_add to set
	 */
	public void setDet_add(String det_add) {
		this.det_add = det_add;
	}

	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * @param mobile
	 *            the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * @return the det_rem
	 */
	public String getDet_rem() {
		return det_rem;
	}

	/**
	 * @param det_rem
	 *            the det_rem to set
	 */
	public void setDet_rem(String det_rem) {
		this.det_rem = det_rem;
	}

	/**
	 * @return the pic_add
	 */
	public String getPic_add() {
		return pic_add;
	}

	/**
	 * @param pic_add
	 *            the pic_add to set
	 */
	public void setPic_add(String pic_add) {
		this.pic_add = pic_add;
	}

	/**
	 * @return the height
	 */
	public String getHeight() {
		return height;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * @return the is_high_get
	 */
	public String getIs_high_get() {
		return is_high_get;
	}

	/**
	 * @param is_high_get
	 *            the is_high_get to set
	 */
	public void setIs_high_get(String is_high_get) {
		this.is_high_get = is_high_get;
	}

	/**
	 * @return the hg_lk
	 */
	public String getHg_lk() {
		return hg_lk;
	}

	/**
	 * @param hg_lk
	 *            the hg_lk to set
	 */
	public void setHg_lk(String hg_lk) {
		this.hg_lk = hg_lk;
	}

	/**
	 * @return the hg_xk
	 */
	public String getHg_xk() {
		return hg_xk;
	}

	/**
	 * @param hg_xk
	 *            the hg_xk to set
	 */
	public void setHg_xk(String hg_xk) {
		this.hg_xk = hg_xk;
	}

	/**
	 * @return the existLK
	 */
	public String getExistLK() {
		return existLK;
	}

	/**
	 * @param existLK
	 *            the existLK to set
	 */
	public void setExistLK(String existLK) {
		this.existLK = existLK;
	}

	/**
	 * @return the existXK
	 */
	public String getExistXK() {
		return existXK;
	}

	/**
	 * @param existXK
	 *            the existXK to set
	 */
	public void setExistXK(String existXK) {
		this.existXK = existXK;
	}

	/**
	 * @return the delete_flag
	 */
	public String getDelete_flag() {
		return delete_flag;
	}

	/**
	 * @param delete_flag
	 *            the delete_flag to set
	 */
	public void setDelete_flag(String delete_flag) {
		this.delete_flag = delete_flag;
	}

	/**
	 * @return the order_by
	 */
	public String getOrder_by() {
		return order_by;
	}

	/**
	 * @param order_by
	 *            the order_by to set
	 */
	public void setOrder_by(String order_by) {
		this.order_by = order_by;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the creator
	 */
	public String getCreator() {
		return creator;
	}

	/**
	 * @param creator
	 *            the creator to set
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * @return the create_date
	 */
	public String getCreate_date() {
		return create_date;
	}

	/**
	 * @param create_date
	 *            the create_date to set
	 */
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	/**
	 * @return the updator
	 */
	public String getUpdator() {
		return updator;
	}

	/**
	 * @param updator
	 *            the updator to set
	 */
	public void setUpdator(String updator) {
		this.updator = updator;
	}

	/**
	 * @return the update_date
	 */
	public String getUpdate_date() {
		return update_date;
	}

	/**
	 * @param update_date
	 *            the update_date to set
	 */
	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}

	public String getYouhui_type() {
		return youhui_type;
	}

	public void setYouhui_type(String youhui_type) {
		this.youhui_type = youhui_type;
	}

	public String getYouhui_cardnum() {
		return youhui_cardnum;
	}

	public void setYouhui_cardnum(String youhui_cardnum) {
		this.youhui_cardnum = youhui_cardnum;
	}

	public String getBalance() {
		return Balance;
	}

	public void setBalance(String balance) {
		// Field and parameter differ only in letter case, so the bare name on the left is the
		// field. Renaming the parameter to Balance would make this assign it to itself.
		Balance = balance;
	}

	public String getXMIsServer() {
		return XMIsServer;
	}

	public void setXMIsServer(String xMIsServer) {
		// The same case-only difference applies here and in the other XM and MT setters.
		XMIsServer = xMIsServer;
	}

	public String getXMCategory() {
		return XMCategory;
	}

	public void setXMCategory(String xMCategory) {
		XMCategory = xMCategory;
	}

	public String getXMDet() {
		return XMDet;
	}

	public void setXMDet(String xMDet) {
		XMDet = xMDet;
	}

	public String getXMPrice() {
		return XMPrice;
	}

	public void setXMPrice(String xMPrice) {
		XMPrice = xMPrice;
	}

	/**
	 * @return the needXmSprice
	 */
	public String getNeedXmSprice() {
		return needXmSprice;
	}

	/**
	 * @param needXmSprice
	 *            the needXmSprice to set
	 */
	public void setNeedXmSprice(String needXmSprice) {
		this.needXmSprice = needXmSprice;
	}

	/**
	 * @return the mTIsServer
	 */
	public String getMTIsServer() {
		return MTIsServer;
	}

	/**
	 * @param mTIsServer
	 *            the mTIsServer to set
	 */
	public void setMTIsServer(String mTIsServer) {
		MTIsServer = mTIsServer;
	}

	/**
	 * @return the mTPrice
	 */
	public String getMTPrice() {
		return MTPrice;
	}

	/**
	 * @param mTPrice
	 *            the mTPrice to set
	 */
	public void setMTPrice(String mTPrice) {
		MTPrice = mTPrice;
	}

	/**
	 * @return the is_oldcustomer
	 */
	public String getIs_oldcustomer() {
		return is_oldcustomer;
	}

	/**
	 * @param is_oldcustomer
	 *            the is_oldcustomer to set
	 */
	public void setIs_oldcustomer(String is_oldcustomer) {
		this.is_oldcustomer = is_oldcustomer;
	}

}
