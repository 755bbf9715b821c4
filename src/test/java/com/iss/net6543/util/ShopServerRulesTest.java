package com.iss.net6543.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

import com.iss.net6543.AppHost;

import android.content.Context;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.entity.ShoppingWebCarInfo;
import com.iss.net6543.entity.YouhuiInfo;

/** The stand-in server's rules that change its data, driven through the app's own calls. */
@RunWith(RobolectricTestRunner.class)
public class ShopServerRulesTest {
	private static final String MEMBER = "7363";
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		AppHost.pointAtServer();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	private String call(String method, String[] keys, String... values) {
		return WebUtil.parseStringResult(WebUtil.soapOperate(context, method, keys, values));
	}

	private List<BaseModel> cart() {
		return WebUtil.parseResult(WebUtil.soapOperate(context, "getCartList", new String[] { "memberID" }, new String[] { MEMBER }), ShoppingWebCarInfo.class, "getCartList");
	}

	@Test
	public void registeringNeedsTheIssuedCodeThenLogsIn() {
		String phone = "13900000001";
		assertEquals("0", WebService.getVerifyCode(phone, Constant.TYPE_REGIST));
		assertEquals("4", WebService.getVerifyCode(phone, Constant.TYPE_REGIST));
		assertEquals("c", WebService.regist(phone, "secret1", ""));
		String reply = WebService.regist(phone, "secret1", ShopServer.issuedCode(phone));
		assertTrue(reply, reply.matches("\\d+@.+"));
		assertEquals(reply.split("@")[0], WebService.loginCheck(phone, "secret1"));
		assertEquals("a", WebService.loginCheck(phone, "secret2"));
		assertEquals("b", WebService.loginCheck("13900000002", "secret1"));
		assertEquals("d", WebService.regist(phone, "secret1", ""));
	}

	@Test
	public void passwordIsRecoveredOnlyWithTheIssuedCode() {
		assertEquals("3", WebService.getVerifyCode("13900000003", Constant.TYPE_FOGETPASS));
		assertEquals("0", WebService.getVerifyCode("13800000000", Constant.TYPE_FOGETPASS));
		assertEquals("1", WebService.recoveredPassword("13800000000", "000000x", "newpass1"));
		assertEquals("0", WebService.recoveredPassword("13800000000", ShopServer.issuedCode("13800000000"), "newpass1"));
		assertEquals(MEMBER, WebService.loginCheck("13800000000", "newpass1"));
	}

	@Test
	public void cartLineIsAddedListedAndDeleted() {
		String[] keys = { "memberid", "lkStyle", "xkStyle", "banxin", "dk_text", "xk_text", "dk_font", "xk_font", "yxCate", "yx", "height", "FABRIC_NO", "GOOD_NO",
				"PRO_NO", "FAB_TYPE_AUTO_ID", "Pro_Type", "cate", "brand", "PIC_ADD", "PRICE", "vcode", "infos", "lk_text", "syrxm" };
		assertEquals("1", call("submitCart", keys, MEMBER, "22", "32", "修身", "", "ZHANG", "", "Arial", "1", "白羊座", "175@70", "F1001", "F1001-S01", "P101", "101", "11",
				"", "", "", "599", "", "", "love", ""));
		assertEquals("2", call("getCartCount", new String[] { "memberID" }, MEMBER));
		ShoppingWebCarInfo added = (ShoppingWebCarInfo) cart().get(1);
		assertEquals("F1001-S01 599 30 Upload/FabricTypePic/shirtc/F1001/S01/1.jpg", added.getGOOD_NO() + " " + added.getPRICE() + " " + added.getXM_PRICE() + " " + added.getMobilePIC_URL());
		String[] delete = { "memberID", "cartID" };
		assertEquals("1", call("DeleteCart", delete, MEMBER, added.getID()));
		assertEquals("0", call("DeleteCart", delete, MEMBER, added.getID()));
		assertEquals(1, cart().size());
	}

	@Test
	public void submittedOrderIsListedAndSpendsCouponAndBalance() {
		String[] keys = { "MemberID", "name", "tel", "address", "remark", "FAVORABLE_TYPE", "height", "weight", "vcode", "infos", "useAccMoney", "payMethod", "laiyuan" };
		String used = call("SubmitInfo", keys, MEMBER, "张先生", "13800000000", "上海", "", "1,Q,Q0003,,479.00", "175", "70", "", "", "0.00", "", "Android");
		assertTrue(used, used.startsWith("-2,"));
		String placed = call("SubmitInfo", keys, MEMBER, "张先生", "13800000000", "上海", "", "1,Q,Q0001,,449.00", "175", "70", "", "", "100.00", "", "Android");
		assertTrue(placed, placed.matches("0,D\\d+"));
		assertTrue(cart().isEmpty());
		assertEquals("400.00", WebService.queryAccount(MEMBER));
		DBModel order = WebService.getOrderQuery(MEMBER, 0).get(0);
		assertEquals(placed.split(",")[1] + " 1 0", order.getItem5() + " " + order.getItem4() + " " + order.getItem6());
		assertEquals("F1002-S01", WebService.getOrderQueryDetail(Integer.parseInt(order.getItem1())).get(0).getItem7());
		Object coupons = WebUtil.soapOperate(context, "getMyCouponList", new String[] { "memberid", "UseFlag" }, new String[] { MEMBER, "1" });
		ArrayList<BaseModel> spent = WebUtil.parseResult(coupons, YouhuiInfo.class, "getMyCouponList");
		assertEquals("2 Q0001", spent.size() + " " + ((YouhuiInfo) spent.get(0)).getCouponCode());
	}

	@Test
	public void searchFiltersSortsAndPagesTheCatalogue() {
		List<DBModel> page = WebService.queryByProductTypeNew("11", "1", "", "", "2", "1", "1", "4");
		assertEquals("5 559 299", page.get(0).getItem1() + " " + page.get(1).getItem2() + " " + page.get(4).getItem2());
		assertEquals(2, WebService.queryByProductTypeNew("11", "1", "", "", "2", "1", "2", "4").size());
		List<DBModel> stretch = WebService.queryByProductTypeNew("11", "1", "", "不限,棉,氨纶,不限,不限,不限,夏@冬", "3", "2", "1", "4");
		assertEquals("1 F1003", stretch.get(0).getItem1() + " " + stretch.get(1).getItem3());
		assertTrue(WebService.queryByProductTypeNew("11", "1", "W2001", "", "2", "1", "1", "4").isEmpty());
		DBModel style = WebService.queryByProductTypeNew("11", "2", "F1001-S02", "", "2", "1", "1", "4").get(1);
		assertEquals("102 1001 11", style.getItem4() + " " + style.getItem7() + " " + style.getItem18());
		WebService.popularityNum(1001);
		assertEquals("121", WebService.queryByProductTypeNew("11", "1", "F1001", "", "2", "1", "1", "4").get(1).getItem7());
	}

	@Test
	public void rechargeCardAddsToTheBalanceOnce() {
		assertEquals("b", WebService.getCardAmount("CZ100001", "000000"));
		assertEquals("100.00", WebService.getCardAmount("CZ100001", "111111"));
		assertEquals("600.00", WebService.setAccountRecharge("13800000000", "CZ100001", "111111"));
		assertEquals("c", WebService.setAccountRecharge("13800000000", "CZ100001", "111111"));
		assertEquals("600.00", WebService.queryAccount(MEMBER));
		assertEquals("CZ100001", WebService.queryRecharge(MEMBER, 0).get(0).getItem2());
	}

	@Test
	public void retakenPhotosAreStoredAndClearTheFlag() throws Exception {
		assertEquals("1", WebService.orderQuery(MEMBER));
		byte[] photo = WebService.getImage("front.png", "OrderPic");
		assertEquals("0", WebService.rePhotoGraph("2", "front.jpg", "(null)", photo, null));
		assertEquals("0", WebService.orderQuery(MEMBER));
		assertEquals(1, ShopServer.uploadCount());
		assertEquals("0", WebService.getOrderQuery(MEMBER, 1).get(0).getItem6());
	}
}
