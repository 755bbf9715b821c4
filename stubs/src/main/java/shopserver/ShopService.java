/*
 * Stand-in for the shop's server (see ShopServer): the methods the app calls on Service1.asmx, doing their work
 * on the tables of the data file (stubs/shop-data.tsv), which it holds in memory and changes while it runs.
 * Verification codes and mails go to the server log in place of SMS and mail.
 */
package shopserver;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class ShopService {

	/** A reply sent as a .NET DataSet: rows of named columns. */
	@SuppressWarnings("serial")
	static class DataSet extends ArrayList<Map<String, String>> {
	}

	private static final String TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String ITEM_MAIN = "ITEM_AUTO_ID PARENT_ID ITEM_CATEGORY ITEM_DES ITEM_VALUE ITEM_TEXT ITEM_PIC DELETE_FLAG ORDER_BY VERSION REMARK CREATOR CREATE_DATE UPDATOR UPDATE_DATE ATTACH_FLAG";
	private static final String COMMON = "COMMON_AUTO_ID COMMON_CATEGORY COMMON_TEXT COOMON_PIC DELETE_FLAG VERSION REMARK CREATOR CREATE_DATE UPDATOR UPDATE_DATE";
	private static final String NEWS = "NEWS_AUTO_ID NEWS_CATEGORY NEWS_TITLE MAIN_CONTEXT DET_CONTEXT NEWS_DATE MAIN_PIC DET_PIC_1 DET_PIC_2 DET_PIC_3 JUMP_CATEGORY NEWS_ID ITEM_AUTO_ID_CATE FABRIC_ID FAB_TYPE_AUTO_ID DELETE_FLAG VERSION ORDER_BY REMARK CREATOR CREATE_DATE UPDATOR UPDATE_DATE";
	/** Fabric row, style-search row, style of a fabric, one style in detail. */
	private static final String FR = "FABRIC_ID PRICE FABRIC_NO TITLE NAME - POPULARITY SALES PIC SEASON BLEND PATTERN COLOUR CATE_ID NET - DESIGN MEDIA_TYPE";
	private static final String SR = "PRO_NO PICS STYLE_CODE FAB_TYPE_AUTO_ID PRICE ADV_FLAG FABRIC_ID FABRIC_NO TITLE NAME NET - - - - - - CATE_ID";
	private static final String FS = "PRO_NO PICS STYLE_CODE STYLE_CODE FAB_TYPE_AUTO_ID PRICE ADV_FLAG - - FABRIC_NO NET TITLE NAME CATE_ID";
	private static final String SD = "FAB_TYPE_AUTO_ID PICS STYLE_CODE PRICE PRO_NO FABRIC_NO ADV_FLAG NET TITLE NAME CATE_ID";
	/** Cart column = submitCart parameter. */
	private static final String CART_PARAMS = "FAB_TYPE_AUTO_ID=FAB_TYPE_AUTO_ID PRO_TYPE=Pro_Type PRO_NO=PRO_NO GOOD_NO=GOOD_NO FABRIC_NO=FABRIC_NO PRICE=PRICE BX=banxin XK_CHAR=xk_text XK_FONT=xk_font LK_CHAR=lk_text HEIGHT=height HG_LK=lkStyle HG_XK=xkStyle DK_TEXT=dk_text DK_FONT=dk_font XM_CATEGORY=yxCate XM_DET=yx Cate=cate brand=brand PIC_ADD=PIC_ADD syrxm=syrxm";
	/** The 31 fields of a submitOrderP4E line. */
	private static final String P4E_LINE = "FAB_TYPE_AUTO_ID PRO_TYPE PRO_NO GOOD_NO FABRIC_NO BX COMMIT_COUNT PRICE XK_CHAR XK_FONT LK_CHAR LK_FONT NAME ADDRESS TEL PIC_ADD HEIGHT IS_HIGH_GET HG_LK HG_XK PAY_CODE CARD_CODE BALANCE IS_XM_SERVICE XM_CATEGORY XM_DET XM_PRICE IS_MT_SERVICE MT_PRICE REMARK IS_OLD_CUSTOM";
	/** Advanced-search condition type = fabric column. */
	private static final Map<String, String> CONDITIONS = new HashMap<String, String>();
	static {
		String[] pairs = "jg=PRICE mlcz=BLEND mltx=FEATURES mlzd=TEXTURE mlhx=PATTERN shjj=SEASON".split(" ");
		for (String pair : pairs) {
			CONDITIONS.put(pair.split("=")[0], pair.split("=")[1]);
		}
	}

	private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
	/** Account -> issued code, its kind ("0" register, "1" password, "mail"), time issued. */
	private final Map<String, String[]> codes = new HashMap<String, String[]>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private final String base;

	ShopService(Path dataFile, String base) throws IOException {
		this.base = base;
		List<Map<String, String>> table = null;
		String[] cols = null;
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[")) {
				table = t(line.substring(1, line.indexOf(']')));
				cols = null;
			} else if (cols == null) {
				cols = line.split("\t");
			} else {
				String[] f = line.split("\t", -1);
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (int i = 0; i < cols.length; i++) {
					row.put(cols[i], i < f.length ? value(f[i]) : "");
				}
				table.add(row);
			}
		}
	}

	private String value(String v) {
		if (v.matches("today([+-]\\d+)?")) {
			long days = v.length() > 5 ? Long.parseLong(v.substring(5)) : 0;
			return new SimpleDateFormat(TIME).format(new Date(System.currentTimeMillis() + days * 86400000L));
		}
		return v.replace("{base}", base);
	}

	/** Runs one SOAP method; the reply's type gives its shape (see ShopServer.result). */
	synchronized Object call(String m, Map<String, String> p) {
		switch (m) {
		// start-up
		case "getMasterCateData":
		case "getServerItemMainDataS":
			List<String[]> items = new ArrayList<String[]>();
			for (Map<String, String> r : t("item_main")) {
				boolean master = !r.get("ITEM_CATEGORY").matches("COM_GROUPS|LK_STYLE|XK_STYLE");
				if (master == m.equals("getMasterCateData")) {
					items.add(pick(r, ITEM_MAIN));
				}
			}
			return items;
		case "getNews_info":
			return rows(t("news"), NEWS);
		case "getCommom_Data":
			return rows(t("common_data"), COMMON);
		case "getImage":
			return file("Upload/" + s(p, "imgFlag") + "/" + s(p, "imageName"));
		case "getNewApkInfo":
			Map<String, String> apk = t("apk").get(0);
			String path = apk.get("PATH");
			byte[] bytes = file(path.substring(path.indexOf("Upload")).replace('\\', '/'));
			return new String[] { path, String.valueOf(bytes.length), apk.get("VERSION"), apk.get("NOTES") };
		case "checkOrderPhoto":
			return find("order", "MEMBER_AUTO_ID", s(p, "memberAutoId"), "RETAKE", "1") != null ? "1" : "0";
		case "getCartCount":
			return String.valueOf(where("cart", "MEMBER_AUTO_ID", s(p, "memberID")).size());
		// catalogue
		case "queryByProductTypeP1":
			return search(p);
		case "getPopularity":
			Map<String, String> fabric = find("fabric", "FABRIC_ID", s(p, "fabricId"));
			return fabric == null ? "-1" : add(fabric, "POPULARITY", 1);
		case "getFabricImages":
			DataSet pictures = new DataSet();
			fabric = find("fabric", "FABRIC_ID", s(p, "fabricId"), "CATE_ID", s(p, "productType"));
			if (fabric != null) {
				for (String name : (fabric.get("PIC") + "," + fabric.get("EXTRA_PICS")).split(",")) {
					if (!name.isEmpty()) {
						pictures.add(map("PIC_URL", "Upload/FabricPic/" + name));
					}
				}
			}
			return pictures;
		case "barCodeQueryIndex":
			Map<String, String> code = find("barcode", "CODE", s(p, "barCode"));
			return code == null ? new String[0] : pick(code, "ACTION CATE_ID");
		case "barCodeQuery":
			code = find("barcode", "CODE", s(p, "barCode"));
			return code == null ? new String[0] : pick(code, "ACTION CATE_ID FABRIC_ID FAB_TYPE_ID - TITLE MEDIA MEDIA_TYPE");
		case "getIndexPicJumpData":
			return rows(where("ad_jump", "ITEM_AUTO_ID", s(p, "strPicAutoID")), "JUMP_TYPE ID2 ID3 ID4 TITLE SEARCH");
		case "downDesignContentIOS":
			List<String[]> media = new ArrayList<String[]>();
			fabric = find("fabric", "FABRIC_ID", s(p, "goodId"), "CATE_ID", s(p, "prodCateId"));
			if (fabric != null && !fabric.get("MEDIA_TYPE").equals("-1")) {
				media.add(pick(fabric, "MEDIA_FILE MEDIA_TITLE"));
			}
			return media;
		case "getHistoryImg":
			fabric = find("fabric", "FABRIC_ID", s(p, "fabricId"), "CATE_ID", s(p, "productType"));
			return fabric == null ? null : file("Upload/FabricPic/" + fabric.get("PIC"));
		case "getPromotionList":
			List<String[]> promotions = new ArrayList<String[]>();
			String now = now();
			for (Map<String, String> r : t("promotion")) {
				if (r.get("START_DATE").compareTo(now) <= 0 && r.get("END_DATE").compareTo(now) >= 0) {
					promotions.add(pick(r, "PM_ID NAME START_DATE END_DATE PIC"));
				}
			}
			return promotions;
		case "getPromotionDetailList":
			List<String[]> fabrics = new ArrayList<String[]>();
			Map<String, String> promotion = find("promotion", "PM_ID", s(p, "pmid"));
			for (String id : promotion == null ? new String[0] : promotion.get("FABRIC_IDS").split(",")) {
				fabrics.add(pick(fabricView(find("fabric", "FABRIC_ID", id)), FR));
			}
			return fabrics;
		// product detail
		case "getXMService":
			return rows(t("xm"), "FLAG CODE PRICE DELETE_FLAG NAME");
		case "getMTService":
			List<String[]> services = new ArrayList<String[]>();
			for (Map<String, String> r : t("style")) {
				if (r.get("FAB_TYPE_AUTO_ID").equals(s(p, "FAB_TYPE_AUTO_ID")) || r.get("FABRIC_ID").equals(s(p, "FABRIC_ID"))) {
					services.add(pick(r, "FABRIC_ID FAB_TYPE_AUTO_ID MT_FLAG MT_PRICE"));
				}
			}
			return services;
		case "getStyleCategoryEP4":
			List<String[]> styles = new ArrayList<String[]>();
			fabric = find("fabric", "FABRIC_ID", s(p, "fabricId"), "CATE_ID", s(p, "productType"));
			for (Map<String, String> r : where("style", "FABRIC_ID", fabric == null ? "" : s(p, "fabricId"))) {
				styles.add(pick(styleView(r), FS));
			}
			return styles;
		case "downStyleParticularEP4":
			Map<String, String> style = find("style", "FAB_TYPE_AUTO_ID", s(p, "fabTypeAutoId"));
			List<String[]> detail = new ArrayList<String[]>();
			if (style != null) {
				detail.add(pick(styleView(style), SD));
			}
			return detail;
		// cart and orders
		case "submitCart":
			return submitCart(p);
		case "getCartList":
			return dataSet(where("cart", "MEMBER_AUTO_ID", s(p, "memberID")), null);
		case "DeleteCart":
			return t("cart").remove(find("cart", "ID", s(p, "cartID"), "MEMBER_AUTO_ID", s(p, "memberID"))) ? "1" : "0";
		case "SubmitInfo":
			String[] placed = placeOrder(p, s(p, "MemberID"), null);
			return placed[0] + "," + placed[1];
		case "submitOrderByCart":
			placed = placeOrder(p, s(p, "memberAutoId"), null);
			return placed[0].equals("0") ? placed[1] : placed[0];
		case "submitOrderP4E":
			return submitOrderP4E(p);
		case "uploadPicAfterSubmitOrder":
			Map<String, String> order = find("order", "ORDER_NO", s(p, "orderNum"));
			if (order == null) {
				return "-1";
			}
			if (decode(p.get("image1")) == null) {
				return "-2";
			}
			if (decode(p.get("image2")) == null) {
				return "-3";
			}
			order.put("HEIGHT", s(p, "height"));
			order.put("WEIGHT", s(p, "weight"));
			order.put("PHOTOS", photos(order, p, "filename1 image1 filename2 image2"));
			return "0";
		case "uploadImage":
			bytes = decode(p.get("image"));
			return bytes == null ? "1" : store("Upload/OrderPic/" + name(s(p, "filename")), bytes);
		case "rePhotoGraph":
			order = find("order", "ORDER_AUTO_ID", s(p, "orderAutoId"));
			if (order == null) {
				return "1";
			}
			if (decode(p.get("image1")) == null) {
				return "2";
			}
			order.put("PHOTOS", photos(order, p, "filename1 image1 filename2 image2"));
			order.put("RETAKE", "0");
			order.put("RETAKE_PICS", "");
			return "0";
		case "queryOrderInfoP4":
			List<String[]> orders = new ArrayList<String[]>();
			String month = new SimpleDateFormat("yyyy-MM").format(new Date());
			for (Map<String, String> r : sorted(where("order", "MEMBER_AUTO_ID", s(p, "memberAutoId")), "ORDER_TIME")) {
				if (r.get("ORDER_TIME").startsWith(month) == s(p, "month").equals("0")) {
					String[] row = pick(r, "ORDER_AUTO_ID ORDER_TIME LIST_TOTAL - ORDER_NO RETAKE RETAKE_PICS PAYABLE NAME TEL");
					row[3] = String.valueOf(where("order_line", "ORDER_AUTO_ID", r.get("ORDER_AUTO_ID")).size());
					orders.add(row);
				}
			}
			return orders;
		case "queryOrderDetailP4E":
			return orderDetail(s(p, "order_auto_id"));
		// payment cards, vouchers, coupons
		case "checkCardInfo":
			Map<String, String> voucher = voucher(s(p, "cardCode"));
			return voucher == null || !voucher.get("KIND").equalsIgnoreCase(s(p, "cardType")) ? "1" : cardState(voucher, s(p, "cardPass"));
		case "checkCardInfoNew":
			List<String[]> card = new ArrayList<String[]>();
			voucher = voucher(s(p, "cardCode"));
			String state = voucher == null ? "1" : cardState(voucher, s(p, "cardPass"));
			String message = state.equals("0") ? "" : (voucher == null ? "卡号不存在" : voucher.get("MESSAGE")) + "\n详情请咨询：" + config("SERVICE_TEL");
			card.add(new String[] { state, voucher == null ? "" : voucher.get("VALUE"), message, voucher != null && voucher.get("KIND").equals("D") ? "1" : "0" });
			return card;
		case "getMyCouponList":
			return dataSet(where("coupon", "MemberID", s(p, "memberid"), "UseFlag", s(p, "UseFlag")), null);
		// account
		case "queryAccount":
			Map<String, String> member = find("member", "MEMBER_AUTO_ID", s(p, "memberAutoId"));
			return member == null ? "1" : money(num(member.get("BALANCE")));
		case "getLastLoginTime":
			List<String[]> login = new ArrayList<String[]>();
			member = find("member", "MEMBER_AUTO_ID", s(p, "memberAutoId"));
			if (member != null) {
				List<Map<String, String>> recharges = sorted(where("account_log", "MEMBER_AUTO_ID", s(p, "memberAutoId"), "KIND", "R"), "TIME");
				login.add(new String[] { member.get("LEVEL"), recharges.isEmpty() ? "null" : recharges.get(0).get("TIME") });
			}
			return login;
		case "queryRecharge":
		case "queryExpense":
			List<String[]> records = new ArrayList<String[]>();
			String since = new SimpleDateFormat(TIME).format(new Date(System.currentTimeMillis() - 30 * 86400000L));
			for (Map<String, String> r : sorted(where("account_log", "MEMBER_AUTO_ID", s(p, "memberAutoId"), "KIND", m.equals("queryRecharge") ? "R" : "E"), "TIME")) {
				if (r.get("TIME").compareTo(since) >= 0 == s(p, "month").equals("0")) {
					records.add(pick(r, "TIME REF AMOUNT"));
				}
			}
			return records;
		case "getCardAmount":
			Map<String, String> recharge = find("recharge_card", "CARD_NO", s(p, "cardCode"));
			state = rechargeState(recharge, s(p, "cardPass"));
			return state != null ? state : recharge.get("AMOUNT");
		case "accountRecharge":
			member = memberByName(s(p, "memberAutoId"));
			recharge = find("recharge_card", "CARD_NO", s(p, "cardCode"));
			state = rechargeState(recharge, s(p, "cardPassword"));
			if (state != null || member == null) {
				return state != null ? state : "-1";
			}
			recharge.put("USED", "1");
			account(member, "R", recharge.get("CARD_NO"), num(recharge.get("AMOUNT")));
			return member.get("BALANCE");
		case "accountLogin":
			member = find("member", "MEMBER_AUTO_ID", s(p, "memberAutoId"));
			if (member == null) {
				return "-1";
			}
			if (!member.get("PAY_PASSWORD").equals(s(p, "accountPwd"))) {
				return "a";
			}
			if (member.get("ACCOUNT_FLAG").equals("1")) {
				return "b";
			}
			member.put("ACCOUNT_FLAG", "1");
			return "0";
		case "modifyLoginAccount":
			member = find("member", "MEMBER_AUTO_ID", s(p, "memberAutoId"));
			if (member == null) {
				return "-1";
			}
			member.put("ACCOUNT_FLAG", "0");
			return "0";
		// login, registration, passwords
		case "loginCheck":
			member = find("member", "LOGIN_NAME", s(p, "memberId"));
			if (member == null || !member.get("ACTIVE").equals("1")) {
				return "b";
			}
			if (!member.get("PASSWORD").equals(s(p, "password"))) {
				return "a";
			}
			member.put("LAST_LOGIN", now());
			return member.get("MEMBER_AUTO_ID");
		case "getRegConfig":
			return config("REG_CONFIG");
		case "getVerifyCode":
			return verifyCode(s(p, "phoneNum"), s(p, "verifyType"));
		case "registGetCoupon":
			return regist(s(p, "memberId"), s(p, "password"), s(p, "verifyCode"));
		case "getMailVerifyCode":
			return mailVerifyCode(s(p, "email"), s(p, "pwd"), s(p, "verifyType"));
		case "recoveredPassword":
			member = find("member", "LOGIN_NAME", s(p, "phoneNum"));
			if (member == null) {
				return "4";
			}
			state = checkCode(s(p, "phoneNum"), "1", s(p, "verifyCode"));
			if (state.equals("c") || state.equals("b")) {
				return state.equals("c") ? "1" : "2";
			}
			if (s(p, "newPassword").length() < 6) {
				return "3";
			}
			member.put("PASSWORD", s(p, "newPassword"));
			return "0";
		case "passwordCng":
			member = memberByName(s(p, "memberId"));
			if (member == null || !member.get("PASSWORD").equals(s(p, "oldPassword")) || s(p, "newPassword").isEmpty()) {
				return "a";
			}
			member.put("PASSWORD", s(p, "newPassword"));
			return "0";
		// feedback
		case "feedBack":
			if (s(p, "backContent").trim().isEmpty() || find("member", "MEMBER_AUTO_ID", s(p, "memberAutoId")) == null) {
				return "1";
			}
			t("feedback").add(map("MEMBER_AUTO_ID", s(p, "memberAutoId"), "BACK_SORT", s(p, "backSort"), "CONTENT", s(p, "backContent"), "CONTACT", s(p, "contactInfo"), "TIME", now()));
			log("意见反馈(" + s(p, "backSort") + ") 会员 " + s(p, "memberAutoId") + "：" + s(p, "backContent"));
			return "0";
		// dressing room
		case "GetSyjPic":
			return garments(find("tester", "MemberID", s(p, "memid"), "MemberName", s(p, "name")));
		case "GetBgList":
			return dataSet(t("scene"), "ITEM_TEXT ITEM_PIC");
		case "GetMusicList":
			return dataSet(t("music"), "ITEM_TEXT ITEM_VALUE");
		case "GetSyName":
			DataSet testers = new DataSet();
			for (Map<String, String> r : where("tester", "MemberID", s(p, "memid"))) {
				if (r.get("MemberName").contains(s(p, "syname"))) {
					testers.add(map("MemberID", r.get("MemberID"), "MemberName", r.get("MemberName"), "UploadDate", r.get("UploadDate")));
				}
			}
			return testers;
		case "uploadPicSyj":
			return uploadTester(p);
		default:
			throw new IllegalArgumentException("Unknown method " + m);
		}
	}

	/** Fabric list: filter by category, text and conditions, sort, then one page after a header row with the total. */
	private List<String[]> search(Map<String, String> p) {
		String category = s(p, "productTypeId");
		String text = s(p, "queryCondition").trim();
		boolean styles = s(p, "queryContidtionFlag").equals("2");
		String[] code = text.split("-", 2);
		List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
		for (Map<String, String> f : t("fabric")) {
			if (!category.isEmpty() && !category.equals(f.get("CATE_ID"))) {
				continue;
			}
			if (!styles) {
				String all = (f.get("FABRIC_NO") + " " + f.get("TITLE") + " " + f.get("NAME")).toLowerCase(Locale.ROOT);
				if (all.contains(text.toLowerCase(Locale.ROOT))) {
					hits.add(fabricView(f));
				}
			} else if (f.get("FABRIC_NO").equalsIgnoreCase(code[0])) {
				for (Map<String, String> r : where("style", "FABRIC_ID", f.get("FABRIC_ID"))) {
					if (code.length == 1 || r.get("STYLE_CODE").equalsIgnoreCase(code[1])) {
						hits.add(styleView(r));
					}
				}
			}
		}
		for (Iterator<Map<String, String>> i = hits.iterator(); i.hasNext();) {
			if (!matches(i.next(), s(p, "conditionValue"), s(p, "conditionValueType"))) {
				i.remove();
			}
		}
		final String key = s(p, "spreadPattern").equals("3") ? "NEW_DATE" : s(p, "spreadPattern").equals("4") ? "SALES" : "PRICE";
		final int sign = s(p, "sortord").equals("2") ? 1 : -1;
		Collections.sort(hits, new Comparator<Map<String, String>>() {
			public int compare(Map<String, String> a, Map<String, String> b) {
				int c = key.equals("NEW_DATE") ? a.get(key).compareTo(b.get(key)) : Double.compare(num(a.get(key)), num(b.get(key)));
				return sign * c;
			}
		});
		List<String[]> rows = new ArrayList<String[]>();
		int size = Math.max(1, (int) num(s(p, "showCount")));
		int from = (Math.max(1, (int) num(s(p, "showPages"))) - 1) * size;
		if (from >= hits.size()) {
			return rows;
		}
		String[] header = new String[18];
		Arrays.fill(header, "");
		header[0] = String.valueOf(hits.size());
		rows.add(header);
		for (int i = from; i < hits.size() && i < from + size; i++) {
			rows.add(pick(hits.get(i), styles ? SR : FR));
		}
		return rows;
	}

	/** The advanced-search values, comma-joined in the order of their types; "" and 不限 mean any. */
	private static boolean matches(Map<String, String> f, String values, String types) {
		if (values.isEmpty()) {
			return true;
		}
		List<String> keys = Arrays.asList(types.split(","));
		List<String> wanted = new ArrayList<String>(Arrays.asList(values.split(",", -1)));
		int material = keys.indexOf("mlcz");
		while (wanted.size() > keys.size() && material >= 0) {
			// a material such as 棉,氨纶 carries a comma of its own
			wanted.set(material, wanted.get(material) + "," + wanted.remove(material + 1));
		}
		for (int i = 0; i < keys.size() && i < wanted.size(); i++) {
			String want = wanted.get(i).trim();
			String column = CONDITIONS.get(keys.get(i));
			if (want.isEmpty() || want.equals("不限") || column == null) {
				continue;
			}
			String have = f.get(column);
			if (column.equals("PRICE")) {
				String[] range = want.replaceAll("[^0-9-]", "").split("-");
				double price = num(have);
				double low = num(range[0]);
				double high = range.length > 1 ? num(range[1]) : Double.MAX_VALUE;
				if (want.contains("以上") ? price <= low : price < low || price > high) {
					return false;
				}
			} else if (column.equals("SEASON")) {
				boolean any = false;
				for (String label : want.split("[^\\p{IsHan}]+")) {
					any |= !label.isEmpty() && have.contains(label);
				}
				if (!any) {
					return false;
				}
			} else if (!have.contains(want)) {
				return false;
			}
		}
		return true;
	}

	/** A fabric with its category code (NET) and whether it has design media (DESIGN). */
	private Map<String, String> fabricView(Map<String, String> fabric) {
		Map<String, String> v = new HashMap<String, String>(fabric != null ? fabric : map("CATE_ID", "", "MEDIA_TYPE", "-1"));
		Map<String, String> category = find("item_main", "ITEM_AUTO_ID", v.get("CATE_ID"));
		v.put("NET", category == null ? "" : category.get("ITEM_VALUE"));
		v.put("DESIGN", v.get("MEDIA_TYPE").equals("-1") ? "-1" : "1");
		return v;
	}

	/** A style with its fabric's columns; PRICE is the style's, PIC_PATH its first picture. */
	private Map<String, String> styleView(Map<String, String> style) {
		Map<String, String> v = fabricView(find("fabric", "FABRIC_ID", style.get("FABRIC_ID")));
		v.putAll(style);
		v.put("PIC_PATH", "Upload/FabricTypePic/" + v.get("NET") + "/" + v.get("FABRIC_NO") + "/" + v.get("STYLE_CODE") + "/" + style.get("PICS").split(",")[0]);
		return v;
	}

	private String xmPrice(String code) {
		Map<String, String> xm = find("xm", "CODE", code);
		return xm == null ? "0" : xm.get("PRICE");
	}

	/** Adds a customised item to the cart; the server takes the price from the catalogue and adds the embroidery. */
	private String submitCart(Map<String, String> p) {
		Map<String, String> fabric = find("fabric", "FABRIC_NO", s(p, "FABRIC_NO"));
		Map<String, String> style = find("style", "FAB_TYPE_AUTO_ID", s(p, "FAB_TYPE_AUTO_ID"), "FABRIC_ID", fabric == null ? "" : fabric.get("FABRIC_ID"));
		boolean fabricOnly = !s(p, "GOOD_NO").contains("-");
		if (find("member", "MEMBER_AUTO_ID", s(p, "memberid")) == null || fabric == null || style == null && !fabricOnly) {
			return "-1";
		}
		Map<String, String> line = map("ID", next("cart", "ID"), "MEMBER_AUTO_ID", s(p, "memberid"));
		for (String pair : CART_PARAMS.split(" ")) {
			line.put(pair.split("=")[0], s(p, pair.split("=")[1]));
		}
		int xm = (int) num(xmPrice(s(p, "yxCate").equals("1") ? "xm02" : s(p, "yxCate").equals("2") ? "xm01" : ""));
		xm += s(p, "xk_text").isEmpty() ? 0 : (int) num(xmPrice("xm03"));
		String picture = fabricOnly ? "Upload/FabricPic/" + fabric.get("PIC") : styleView(style).get("PIC_PATH");
		line.putAll(map("PRICE", (fabricOnly ? fabric : style).get("PRICE"), "FABRIC_NAME", fabric.get("NAME"), "FABRIL_MATERIAL", fabric.get("TITLE"), "COMMIT_COUNT", "1",
				"IS_XM_SERVICE", xm > 0 ? "是" : "否", "XM_PRICE", String.valueOf(xm), "IS_MT_SERVICE", "否", "MT_PRICE", "0", "MobilePIC_URL", picture, "WebPIC_URL", picture));
		t("cart").add(line);
		return "1";
	}

	/**
	 * Places an order from cart lines ("ID,payCode,cardNo,cardPass,paidPrice" joined by "*"), or from the given lines.
	 * Returns {"0", order number} or {error code, message}.
	 */
	private String[] placeOrder(Map<String, String> p, String memberId, List<Map<String, String>> given) {
		Map<String, String> member = find("member", "MEMBER_AUTO_ID", memberId);
		if (member == null) {
			return new String[] { "-1", "会员不存在" };
		}
		List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
		List<Map<String, String>> used = new ArrayList<Map<String, String>>();
		Set<String> cards = new HashSet<String>();
		for (String item : given != null ? new String[0] : s(p, "FAVORABLE_TYPE").split("\\*")) {
			if (item.isEmpty()) {
				continue;
			}
			String[] f = Arrays.copyOf(item.split(",", -1), 5);
			Map<String, String> cart = find("cart", "ID", f[0], "MEMBER_AUTO_ID", memberId);
			if (cart == null) {
				return new String[] { "-5", "购物车中没有该商品" };
			}
			Map<String, String> line = new LinkedHashMap<String, String>(cart);
			line.putAll(map("PAY_CODE", f[1] == null ? "无" : f[1], "CARD_CODE", f[2] == null ? "" : f[2], "CARD_PASS", f[3] == null ? "" : f[3], "REALITY_PRICE", f[4] == null ? "" : f[4]));
			lines.add(line);
		}
		if (given != null) {
			lines = given;
		}
		if (lines.isEmpty()) {
			return new String[] { "-4", "没有要提交的商品" };
		}
		for (Map<String, String> line : lines) {
			String pay = line.get("PAY_CODE");
			Map<String, String> card = null;
			if (pay.equals("F") || pay.equals("D")) {
				card = voucher(line.get("CARD_CODE"));
				// the legacy order sends no card password
				String password = line.containsKey("CARD_PASS") ? line.get("CARD_PASS") : card == null ? "" : card.get("PASSWORD");
				if (card == null || !card.get("KIND").equals(pay) || !cardState(card, password).equals("0")) {
					return new String[] { "-2", "优惠券无效或已使用" };
				}
				// a VIP card is a lasting membership card: never used up, good on every line
				card = pay.equals("D") ? null : card;
			} else if (pay.equals("Q")) {
				card = find("coupon", "CouponCode", line.get("CARD_CODE"), "MemberID", memberId, "UseFlag", "0");
				if (card == null) {
					return new String[] { "-2", "优惠券无效或已使用" };
				}
			}
			if (card != null && !cards.add(line.get("CARD_CODE").toLowerCase(Locale.ROOT))) {
				return new String[] { "-3", "优惠券号码重复" };
			}
			used.add(card);
		}
		double fromAccount = num(s(p, "useAccMoney"));
		if (fromAccount > num(member.get("BALANCE"))) {
			return new String[] { "-6", "账户余额不足" };
		}
		String id = next("order", "ORDER_AUTO_ID");
		String number = "D" + String.format("%07d", Integer.parseInt(id));
		double total = 0;
		double paid = 0;
		for (int i = 0; i < lines.size(); i++) {
			Map<String, String> line = lines.get(i);
			double price = num(line.get("PRICE")) + num(line.get("XM_PRICE")) + num(line.get("MT_PRICE"));
			total += price;
			paid += line.get("REALITY_PRICE").isEmpty() ? price : num(line.get("REALITY_PRICE"));
			line.remove("CARD_PASS");
			line.put("ORDER_AUTO_ID", id);
			t("order_line").add(line);
			if (given == null) {
				t("cart").remove(find("cart", "ID", line.get("ID"), "MEMBER_AUTO_ID", memberId));
			}
			Map<String, String> card = used.get(i);
			if (card != null) {
				card.putAll(card.containsKey("UseFlag") ? map("UseFlag", "1", "UseDate", now(), "GOOD_NO", line.get("GOOD_NO")) : map("USED", "1"));
			}
			Map<String, String> fabric = find("fabric", "FABRIC_NO", line.get("FABRIC_NO"));
			if (fabric != null) {
				add(fabric, "SALES", 1);
			}
		}
		if (fromAccount > 0) {
			account(member, "E", number, -fromAccount);
		}
		Map<String, String> order = map("ORDER_AUTO_ID", id, "ORDER_NO", number, "MEMBER_AUTO_ID", memberId, "ORDER_TIME", now(), "NAME", s(p, "name"), "TEL", s(p, "tel"),
				"ADDRESS", s(p, "address"), "REMARK", s(p, "remark"), "HEIGHT", s(p, "height"), "WEIGHT", s(p, "weight"), "PAY_METHOD", s(p, "payMethod"));
		order.putAll(map("USE_ACC", money(fromAccount), "LIST_TOTAL", money(total), "PAYABLE", money(paid), "RETAKE", "0", "RETAKE_PICS", "", "PHOTOS", ""));
		t("order").add(order);
		return new String[] { "0", number };
	}

	/** The legacy order: lines of 31 comma-joined fields, joined by "^". */
	private String submitOrderP4E(Map<String, String> p) {
		List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
		String[] names = P4E_LINE.split(" ");
		double fromAccount = 0;
		for (String row : s(p, "orderInfo").split("\\^")) {
			String[] f = Arrays.copyOf(row.split(",", -1), names.length);
			Map<String, String> line = new LinkedHashMap<String, String>();
			for (int i = 0; i < names.length; i++) {
				line.put(names[i], f[i] == null ? "" : f[i]);
			}
			line.put("PAY_CODE", line.get("PAY_CODE").isEmpty() ? "无" : line.get("PAY_CODE"));
			// BALANCE is what is left to pay after the card; a balance payment (Z) takes the rest from the account
			boolean account = line.get("PAY_CODE").equals("Z");
			line.put("REALITY_PRICE", account ? "" : line.get("BALANCE"));
			fromAccount += account ? num(line.get("PRICE")) + num(line.get("XM_PRICE")) + num(line.get("MT_PRICE")) - num(line.get("BALANCE")) : 0;
			Map<String, String> fabric = fabricView(find("fabric", "FABRIC_NO", line.get("FABRIC_NO")));
			line.putAll(map("FABRIC_NAME", s(fabric, "NAME"), "FABRIL_MATERIAL", s(fabric, "TITLE")));
			lines.add(line);
		}
		Map<String, String> q = new HashMap<String, String>(p);
		q.putAll(map("name", lines.get(0).get("NAME"), "tel", lines.get(0).get("TEL"), "address", lines.get(0).get("ADDRESS"), "remark", lines.get(0).get("REMARK"), "useAccMoney", money(fromAccount)));
		String[] placed = placeOrder(q, s(p, "memberAutoId"), lines.get(0).get("FABRIC_NO").isEmpty() ? new ArrayList<Map<String, String>>() : lines);
		return placed[0].equals("0") ? placed[1] : placed[0].equals("-2") || placed[0].equals("-3") ? "2" : "-1";
	}

	private List<String[]> orderDetail(String orderId) {
		List<String[]> rows = new ArrayList<String[]>();
		Map<String, String> order = find("order", "ORDER_AUTO_ID", orderId);
		for (Map<String, String> line : where("order_line", "ORDER_AUTO_ID", orderId)) {
			boolean fabricOnly = !line.get("GOOD_NO").contains("-");
			Map<String, String> fabric = fabricView(find("fabric", "FABRIC_NO", line.get("FABRIC_NO")));
			Map<String, String> style = find("style", "FAB_TYPE_AUTO_ID", line.get("FAB_TYPE_AUTO_ID"));
			String picture = fabricOnly || style == null ? fabric.get("PIC") : style.get("PICS").split(",")[0];
			String xmCode = "1".equals(line.get("XM_CATEGORY")) ? "xm02" : "2".equals(line.get("XM_CATEGORY")) ? "xm01" : "";
			Map<String, String> xm = find("xm", "CODE", xmCode);
			Map<String, String> v = new HashMap<String, String>(line);
			v.putAll(order);
			v.putAll(map("NET", fabric.get("NET"), "PICTURE", picture, "XM_TEXT", xm == null ? "" : xm.get("NAME"), "WHOLE", fabricOnly ? "1" : "0"));
			rows.add(pick(v, "NET PICTURE PRICE FABRIC_NO FABRIC_NAME FABRIL_MATERIAL GOOD_NO NAME ADDRESS TEL IS_XM_SERVICE XM_TEXT XM_DET XM_PRICE IS_MT_SERVICE MT_PRICE REMARK WHOLE"));
		}
		return rows;
	}

	/** Stores the order photos given as file name / image parameter pairs; returns the names joined by ";". */
	private String photos(Map<String, String> order, Map<String, String> p, String pairs) {
		String[] names = pairs.split(" ");
		StringBuilder stored = new StringBuilder();
		for (int i = 0; i < names.length; i += 2) {
			byte[] image = decode(p.get(names[i + 1]));
			if (image != null) {
				String name = name(s(p, names[i]));
				store("Upload/OrderPic/" + order.get("ORDER_NO") + "/" + name, image);
				stored.append(stored.length() == 0 ? "" : ";").append(name);
			}
		}
		return stored.toString();
	}

	private Map<String, String> voucher(String number) {
		for (Map<String, String> r : t("voucher")) {
			if (r.get("CARD_NO").equalsIgnoreCase(number)) {
				return r;
			}
		}
		return null;
	}

	/** "0" valid, "1" wrong password, "2" already used. */
	private static String cardState(Map<String, String> card, String password) {
		return !card.get("PASSWORD").equals(password) ? "1" : card.get("USED").equals("1") ? "2" : "0";
	}

	/** null if the recharge card can be used, else "a" unknown, "b" wrong password, "c" used. */
	private static String rechargeState(Map<String, String> card, String password) {
		return card == null ? "a" : !card.get("PASSWORD").equals(password) ? "b" : card.get("USED").equals("1") ? "c" : null;
	}

	/** Changes the balance and records it (R recharge, E expense). */
	private void account(Map<String, String> member, String kind, String reference, double amount) {
		member.put("BALANCE", money(num(member.get("BALANCE")) + amount));
		t("account_log").add(map("MEMBER_AUTO_ID", member.get("MEMBER_AUTO_ID"), "KIND", kind, "TIME", now(), "REF", reference, "AMOUNT", money(Math.abs(amount))));
	}

	/** The app sends the login name where some methods name a member id. */
	private Map<String, String> memberByName(String name) {
		Map<String, String> member = find("member", "LOGIN_NAME", name);
		return member != null ? member : find("member", "MEMBER_AUTO_ID", name);
	}

	private String verifyCode(String phone, String type) {
		if (!phone.matches("1\\d{10}")) {
			return "1";
		}
		if (!type.equals("0") && !type.equals("1")) {
			return "-1";
		}
		boolean known = find("member", "LOGIN_NAME", phone) != null;
		if (type.equals("0") && known) {
			return "2";
		}
		if (type.equals("1") && !known) {
			return "3";
		}
		String[] last = codes.get(phone);
		if (last != null && System.currentTimeMillis() - Long.parseLong(last[2]) < 3 * 60000L) {
			return "4";
		}
		String code = issue(phone, type);
		log("短信 " + phone + "：您的验证码是 " + code + "，" + config("CODE_MINUTES") + "分钟内有效。");
		return "0";
	}

	private String issue(String account, String kind) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(account, new String[] { code, kind, String.valueOf(System.currentTimeMillis()) });
		return code;
	}

	/** "ok" and the code is spent, or "c" wrong / not issued, "b" expired. */
	private String checkCode(String account, String kind, String code) {
		String[] issued = codes.get(account);
		if (issued == null || !issued[1].equals(kind) || !issued[0].equals(code)) {
			return "c";
		}
		codes.remove(account);
		return System.currentTimeMillis() - Long.parseLong(issued[2]) > num(config("CODE_MINUTES")) * 60000L ? "b" : "ok";
	}

	private String regist(String phone, String password, String code) {
		if (find("member", "LOGIN_NAME", phone) != null) {
			return "d";
		}
		if (!phone.matches("1\\d{10}") || password.length() < 6 || password.length() > 12) {
			return "a";
		}
		String state = checkCode(phone, "0", code);
		if (!state.equals("ok")) {
			return state;
		}
		String id = newMember(phone, password, "1");
		String coupon = next("coupon", "ID");
		t("coupon").add(map("ID", coupon, "CouponID", coupon, "MemberID", id, "CouponCode", "Q" + String.format("%04d", Integer.parseInt(coupon)), "CouponName", config("REG_COUPON_NAME"),
				"CouponType", "1", "CouponObject", "全场通用", "UseLimitFlag", "0", "UseLimit", "", "UseMoney", config("REG_COUPON_MONEY"), "UseMoneyLimitFlag", "0", "UseMoneyLimit", "",
				"RepeatFlag", "0", "UseFlag", "0", "UseDate", "", "GOOD_NO", "", "UseStartEndDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "起一年内有效"));
		return id + "@获赠" + config("REG_COUPON_NAME") + config("REG_COUPON_MONEY") + "元";
	}

	private String newMember(String login, String password, String active) {
		String id = next("member", "MEMBER_AUTO_ID");
		t("member").add(map("MEMBER_AUTO_ID", id, "LOGIN_NAME", login, "PASSWORD", password, "PAY_PASSWORD", password, "ACTIVE", active, "BALANCE", "0.00", "LEVEL", "普通会员",
				"LAST_LOGIN", now(), "ACCOUNT_FLAG", "0"));
		return id;
	}

	/** Registration by mail creates the member, active once the mailed link is followed; "1" mails the password. */
	private String mailVerifyCode(String email, String password, String type) {
		Map<String, String> member = find("member", "LOGIN_NAME", email);
		if (type.equals("0")) {
			if (member != null) {
				return "2";
			}
			if (!email.contains("@") || password.isEmpty()) {
				return "1";
			}
			newMember(email, password, "0");
			String link = base + "Activate.aspx?email=" + URLEncoder.encode(email, StandardCharsets.UTF_8) + "&code=" + issue(email, "mail");
			log("邮件 " + email + "：请打开链接激活账户 " + link);
			return "0";
		}
		if (type.equals("1")) {
			if (member == null) {
				return "3";
			}
			log("邮件 " + email + "：您的登录密码是 " + member.get("PASSWORD"));
			return "0";
		}
		return "4";
	}

	/** The virtual clothing room's garments (tryJson.aspx): every style, as a JSON array on one line. */
	synchronized String garmentsJson() {
		StringBuilder json = new StringBuilder();
		for (Map<String, String> style : t("style")) {
			Map<String, String> v = styleView(style);
			String[] fields = { "Model", v.get("FABRIC_NO") + "-" + v.get("STYLE_CODE"), "Price", v.get("PRICE"), "Title", v.get("TITLE"), "sPic", v.get("PIC_PATH"),
					"bPic", "Upload/TryPic/" + v.get("FAB_TYPE_AUTO_ID") + ".png", "Code2", v.get("FAB_TYPE_AUTO_ID"), "PRO_NO", v.get("PRO_NO"), "FABRIC_NO", v.get("FABRIC_NO"),
					"FABRIL_MATERIAL", v.get("TITLE"), "FABRIC_NAME", v.get("NAME"), "ITEM_AUTO_ID_CATE", v.get("CATE_ID") };
			json.append(json.length() == 0 ? "[" : ",").append('{');
			for (int i = 0; i < fields.length; i += 2) {
				json.append(i == 0 ? "" : ",").append('"').append(fields[i]).append("\":\"").append(fields[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
			}
			json.append('}');
		}
		return json.append(']').toString();
	}

	/** The link of the registration mail. */
	synchronized String activate(String email, String code) {
		Map<String, String> member = find("member", "LOGIN_NAME", email == null ? "" : email);
		if (member == null || !checkCode(email, "mail", code == null ? "" : code).equals("ok")) {
			return "激活失败";
		}
		member.put("ACTIVE", "1");
		return "激活成功";
	}

	synchronized String issuedCode(String account) {
		String[] issued = codes.get(account);
		return issued == null ? null : issued[0];
	}

	private DataSet garments(Map<String, String> tester) {
		DataSet rows = new DataSet();
		for (String id : tester == null ? new String[0] : tester.get("STYLE_IDS").split(",")) {
			Map<String, String> v = styleView(find("style", "FAB_TYPE_AUTO_ID", id));
			rows.add(map("MemberID", tester.get("MemberID"), "MemberName", tester.get("MemberName"), "FABRIC_TYPE_NO", v.get("FABRIC_NO") + "-" + v.get("STYLE_CODE"),
					"fabric_picurl", v.get("PIC_PATH"), "PRICE", v.get("PRICE"), "FABRIL_MATERIAL", v.get("TITLE"), "bodyPic", "Upload/SyjPic/" + tester.get("SY_ID") + "/" + id + ".png",
					"headPic", tester.get("HEAD_PIC"), "FABRIC_ID", v.get("FABRIC_ID"), "StyleID", id, "CateID", v.get("CATE_ID")));
		}
		return rows;
	}

	/** A dressing-room person with photos; they can try on every style. */
	private String uploadTester(Map<String, String> p) {
		byte[] front = decode(p.get("picFront"));
		if (find("member", "MEMBER_AUTO_ID", s(p, "MemID")) == null || s(p, "SyName").trim().isEmpty() || front == null) {
			return "1";
		}
		Map<String, String> tester = find("tester", "MemberID", s(p, "MemID"), "MemberName", s(p, "SyName"));
		if (tester == null) {
			tester = map("SY_ID", next("tester", "SY_ID"), "MemberID", s(p, "MemID"), "MemberName", s(p, "SyName"));
			t("tester").add(tester);
		}
		String folder = "Upload/SyjPic/" + tester.get("SY_ID") + "/";
		store(folder + "front.jpg", front);
		byte[] back = decode(p.get("picBack"));
		byte[] head = decode(p.get("picHeadOld"));
		if (back != null) {
			store(folder + "back.jpg", back);
		}
		if (head != null) {
			store(folder + "head.jpg", head);
		}
		StringBuilder all = new StringBuilder();
		for (Map<String, String> style : t("style")) {
			all.append(all.length() == 0 ? "" : ",").append(style.get("FAB_TYPE_AUTO_ID"));
		}
		tester.putAll(map("UploadDate", now(), "HEAD_PIC", folder + (head != null ? "head.jpg" : "front.jpg"), "STYLE_IDS", all.toString()));
		return "0";
	}

	/** A file under the site: what was uploaded, else a generated picture (by name) or generated media bytes. */
	synchronized byte[] file(String path) {
		byte[] stored = uploads.get(path);
		String lower = path.toLowerCase(Locale.ROOT);
		if (stored != null || !lower.startsWith("upload/")) {
			return stored;
		}
		if (lower.matches(".*\\.(png|jpg|jpeg|gif)")) {
			return ShopServer.png(path, lower.contains("index_pic") ? 480 : 200, 200);
		}
		if (lower.matches(".*\\.(mp4|mp3|apk)")) {
			byte[] seed = ("stand-in file " + path + "\n").getBytes(StandardCharsets.UTF_8);
			byte[] bytes = new byte[4096];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = seed[i % seed.length];
			}
			return bytes;
		}
		return null;
	}

	private String store(String path, byte[] bytes) {
		uploads.put(path, bytes);
		log("上传 " + path + "（" + bytes.length + " 字节，共 " + uploads.size() + " 个文件）");
		return "0";
	}

	int uploadCount() {
		return uploads.size();
	}

	private static byte[] decode(String base64) {
		try {
			return base64 == null || base64.isEmpty() ? null : Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** A file name that is safe in a URL path. */
	private static String name(String file) {
		String name = file.substring(file.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
		return name.isEmpty() ? "photo.jpg" : name;
	}

	private List<Map<String, String>> t(String name) {
		List<Map<String, String>> table = tables.get(name);
		if (table == null) {
			table = new ArrayList<Map<String, String>>();
			tables.put(name, table);
		}
		return table;
	}

	/** Rows whose columns equal the values given as column, value pairs. */
	private List<Map<String, String>> where(String table, String... pairs) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : t(table)) {
			boolean all = true;
			for (int i = 0; i < pairs.length; i += 2) {
				all &= pairs[i + 1].equals(r.get(pairs[i]));
			}
			if (all) {
				rows.add(r);
			}
		}
		return rows;
	}

	private Map<String, String> find(String table, String... pairs) {
		List<Map<String, String>> rows = where(table, pairs);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Newest first; of the same time, the one added last. */
	private static List<Map<String, String>> sorted(List<Map<String, String>> rows, final String timeColumn) {
		Collections.reverse(rows);
		Collections.sort(rows, new Comparator<Map<String, String>>() {
			public int compare(Map<String, String> a, Map<String, String> b) {
				return b.get(timeColumn).compareTo(a.get(timeColumn));
			}
		});
		return rows;
	}

	private String next(String table, String column) {
		int max = 0;
		for (Map<String, String> r : t(table)) {
			max = Math.max(max, (int) num(r.get(column)));
		}
		return String.valueOf(max + 1);
	}

	private static String add(Map<String, String> row, String column, int n) {
		row.put(column, String.valueOf((int) num(row.get(column)) + n));
		return row.get(column);
	}

	private String config(String key) {
		Map<String, String> r = find("config", "KEY", key);
		return r == null ? "" : r.get("VALUE");
	}

	/** The named columns of a row in order; a name the row lacks (such as "-") gives "". */
	private static String[] pick(Map<String, String> row, String columns) {
		String[] names = columns.split(" ");
		String[] values = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			String v = row.get(names[i]);
			values[i] = v == null ? "" : v;
		}
		return values;
	}

	private static List<String[]> rows(List<Map<String, String>> table, String columns) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Map<String, String> r : table) {
			rows.add(pick(r, columns));
		}
		return rows;
	}

	/** Copies of the rows with the named columns, or all of them (null). */
	private static DataSet dataSet(List<Map<String, String>> table, String columns) {
		DataSet rows = new DataSet();
		for (Map<String, String> r : table) {
			Map<String, String> row = new LinkedHashMap<String, String>(columns == null ? r : map());
			for (String c : columns == null ? new String[0] : columns.split(" ")) {
				row.put(c, r.get(c));
			}
			rows.add(row);
		}
		return rows;
	}

	private static Map<String, String> map(String... pairs) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			m.put(pairs[i], pairs[i + 1]);
		}
		return m;
	}

	private static String s(Map<String, String> p, String name) {
		String v = p.get(name);
		return v == null ? "" : v;
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	private static String now() {
		return new SimpleDateFormat(TIME).format(new Date());
	}

	static void log(String line) {
		System.out.println("[shop] " + line);
	}
}
