/*
 * Tests the product screen's share popup. Each test logs in as member 7363 and opens the product
 * screen through ProductViewTest.open. The share helper clicks the share button and then one
 * button of the popup. A chat share then leaves a text request in the WeChat stub's sentReq. The
 * moments and Weibo buttons only show toasts and send nothing. The last button closes the popup.
 */
package com.iss.net6543.ui.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

import com.iss.net6543.AppHost;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.R;
import com.sina.weibo.sdk.WeiboSDK;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The share popup of the product screen, on a phone without the WeChat and Weibo apps. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private Context context = RuntimeEnvironment.getApplication();
	private Activity product;

	@Before
	public void start() throws Exception {
		AppHost.pointAtServer();
		Constant.login_MemberId = "7363";
		// allActivity is a static list, so entries left by an earlier test would still be there
		// without this.
		MainService.allActivity.clear();
		// Both stubs keep the last request in a static field across tests, so these are cleared
		// before each test to keep an earlier test's request from standing in for this one's.
		WXAPIFactory.sentReq = null;
		WeiboSDK.sentRequest = null;
		product = ProductViewTest.open(context, 1001, 11, "1", null);
	}

	@After
	public void stopServer() {
		ShopServer.stop();
		Constant.login_MemberId = "";
	}

	/**
	 * Robolectric's getLatestPopupWindow gives the popup the share click just opened. The popup is
	 * returned so the caller can check whether the button dismissed it.
	 */
	private PopupWindow share(int button) {
		product.findViewById(R.id.share).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(button).performClick();
		return popup;
	}

	@Test
	public void weChatGetsTheTextAndLinkWhileMomentsAndWeiboNeedTheirApps() throws Exception {
		assertFalse(share(R.id.btn_wx).isShowing());
		AppHost.settle();
		// sentReq is read only after AppHost.settle().
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentReq;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		// The shared link ends with the product keyword, paging values, type=2 and the logged-in
		// member id 7363 set in start.
		assertEquals(Constant.TEXT_SHARE + Constant.ShareUrl + "keyword=F1001-S02&pageIndex=1&pageSize=1&type=2&memberid=7363",
				((WXTextObject) req.message.mediaObject).text);

		// Cleared again so the assertNull below shows that the moments and Weibo buttons added no
		// request of their own.
		WXAPIFactory.sentReq = null;
		share(R.id.btn_pyq_wx);
		assertEquals("微信版本不支持发送到朋友圈", ShadowToast.getTextOfLatestToast());
		share(R.id.linear_layout1);
		assertEquals("请先安装新浪微博客户端！", ShadowToast.getTextOfLatestToast());
		AppHost.settle();
		assertNull(WXAPIFactory.sentReq);
		assertNull(WeiboSDK.sentRequest);
		assertFalse(share(R.id.linear_layout3).isShowing());
	}
}
