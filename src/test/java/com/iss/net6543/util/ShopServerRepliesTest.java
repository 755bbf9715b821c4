package com.iss.net6543.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

import com.iss.net6543.AppHost;

import android.content.Context;
import android.os.Looper;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.entity.GetSyjPicInfo;
import com.iss.net6543.entity.YouhuiInfo;
import com.iss.net6543.web.IWebFeedListener;
import com.iss.net6543.web.WebHandler;
import com.iss.net6543.web.WebUtils;

/** Each reply shape of the stand-in server, read by the app's own parsers. */
@RunWith(RobolectricTestRunner.class)
public class ShopServerRepliesTest {

	@Before
	public void startServer() throws Exception {
		AppHost.pointAtServer();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	@Test
	public void startUpListsArriveAsRowsWithEveryField() {
		ArrayList<DBModel> items = WebService.getRequsDataDown_F(WebService.METHODNAME_REQUSDATE_ITEM_MAIN_F);
		items.addAll(WebService.getRequsDataDown_S(WebService.METHODNAME_REQUSDATE_ITEM_MAIN_S));
		Set<String> ids = new HashSet<String>();
		Set<String> categories = new HashSet<String>();
		for (DBModel row : items) {
			assertTrue(ids.add(row.getItem1()));
			categories.add(row.getItem3());
			assertNotNull(row.getItem16());
		}
		assertEquals(new HashSet<String>(Arrays.asList("M_COM_GROUPS", "COM_GROUPS", "LK_STYLE", "XK_STYLE", "FED_GROUPS", "INDEX_PIC")), categories);
		DBModel logo = WebService.getRequsDataDown(WebService.METHODNAME_REQUSCOMMOM_DATA).get(0);
		assertEquals("IN_PIC logo", logo.getItem2() + " " + logo.getItem3());
		assertNotNull(logo.getItem(WebService.COMMON_DATA_FIELD - 1));
		assertNotNull(WebService.getRequsDataDown(WebService.METHODNAME_REQUSNEWS_INFO).get(0).getItem23());
	}

	@Test
	public void stringArraysFillOneModel() throws Exception {
		ArrayList<DBModel> release = WebService.updateApkFile(Constant.PAD_UPDATE_APK);
		assertEquals(4, release.size());
		String path = release.get(0).getItem1();
		InputStream apk = new URL(WebService.designURLTitle + path.substring(path.indexOf("Upload")).replace('\\', '/')).openStream();
		assertEquals(release.get(0).getItem2(), String.valueOf(apk.readAllBytes().length));
		assertEquals("1.0", release.get(0).getItem3());
		assertEquals("2 11", WebService.getBarcodeQueryIndex("6900000010011", "2", 0).get(0).getItem1() + " "
				+ WebService.getBarcodeQuery("6900000010011", "2", 11).get(0).getItem2());
		assertTrue(WebService.getBarcodeQueryIndex("123", "1", 0).isEmpty());
	}

	@Test
	public void picturesArriveAsBase64AndOverHttp() {
		byte[] logo = WebService.getImage("logo_v1.png", "ComData");
		assertEquals("PNG", new String(logo, 1, 3));
		assertFalse(Arrays.equals(logo, WebService.getImage("about_v1.png", "ComData")));
		assertNull(WebService.getImage("logo", "ComData"));
		ArrayList<DBModel> pictures = WebService.getAcc("11", "1001");
		assertEquals("Upload/FabricPic/f1001_a.png", pictures.get(1).getItem1());
		assertNotNull(WebService.downLoadPic(pictures.get(1).getItem1(), 180));
		assertTrue(WebService.getAcc("12", "1001").isEmpty());
	}

	@Test
	public void dataSetsAreReadByColumnName() throws Exception {
		final Object[] reply = new Object[1];
		WebHandler.setParams(RuntimeEnvironment.getApplication(), WebService.serviceURL, "GetSyjPic", new String[] { "memid", "name" },
				new String[] { "7363", "试衣间演示" }, new IWebFeedListener() {
					public void onConnecting(String method) {
					}

					public void onNetWorkError(String method) {
					}

					public void onResultSuccess(Object result, String method) {
						reply[0] = result;
					}

					public void onResultError(String method) {
					}
				});
		for (int i = 0; i < 500 && reply[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ArrayList<BaseModel> garments = WebUtils.parseResult(reply[0], GetSyjPicInfo.class, "GetSyjPic");
		assertEquals(4, garments.size());
		GetSyjPicInfo first = (GetSyjPicInfo) garments.get(0);
		assertEquals("F1001-S01 599 Upload/FabricTypePic/shirtc/F1001/S01/1.jpg", first.getFABRIC_TYPE_NO() + " " + first.getPRICE() + " " + first.getFabric_picurl());
		Context context = RuntimeEnvironment.getApplication();
		Object coupons = WebUtil.soapOperate(context, "getMyCouponList", new String[] { "memberid", "UseFlag" }, new String[] { "7364", "0" });
		assertTrue(WebUtil.parseResult(coupons, YouhuiInfo.class, "getMyCouponList").isEmpty());
	}
}
