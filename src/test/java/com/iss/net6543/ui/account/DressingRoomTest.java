/*
 * Checks RoomActivity, the dressing room. On opening, it loads demo styles into a strip, and list
 * dialogs pick its scene and its background music. Each test opens the room logged in as member
 * 7363, after registering both music tracks with ShadowMediaPlayer, whose players accept only data
 * sources that have media info. A second path goes through LocalRoomAc to pick one of the member's
 * persons, whose styles replace the demo ones until the back button restores them.
 */
package com.iss.net6543.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iss.net6543.AppHost;
import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.UserLogin;
import com.iss.net6543.ui.products.EmbroiderName;
import com.iss.net6543.util.WebService;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import shopserver.ShopServer;

/** The dressing room of the bottom bar's room button: styles, scene, looping music, share, a person, ordering. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DressingRoomTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private ActivityController<RoomActivity> controller;
	private RoomActivity room;

	@Before
	public void openTheRoomLoggedIn() throws Exception {
		AppHost.pointAtServer();
		Constant.IF_ENTER = 1;
		Constant.login_MemberId = "7363";
		MainService.allActivity.clear();
		WXAPIFactory.sentReq = null;
		// Each track is registered as 60 seconds long with no preparation delay, under the URL the
		// room builds from designURLTitle.
		for (String track : new String[] { "light", "jazz" }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(WebService.designURLTitle + "Upload/Music/" + track + ".mp3"),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		controller = Robolectric.buildActivity(RoomActivity.class).setup();
		room = controller.get();
		AppHost.settle();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/**
	 * The strip holding one child per shown style.
	 */
	private ViewGroup strip() {
		return (ViewGroup) room.findViewById(R.id.ll_model_clothingViews);
	}

	/**
	 * Opens a list dialog with the button, taps the given item, then settles.
	 */
	private void choose(int button, int item) throws Exception {
		room.findViewById(button).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
		AppHost.settle();
	}

	@Test
	public void theDemoWearsItsStylesInAChosenSceneToLoopingMusicIsSharedAndAPersonsStyleIsOrdered() throws Exception {
		// Four demo styles are shown. Each entry's second child is its label, which carries
		// product code, fabric and price.
		assertEquals(4, strip().getChildCount());
		assertEquals("产品代码:F1001-S01面料信息:纯棉白色府绸  599", ((TextView) ((ViewGroup) strip().getChildAt(0)).getChildAt(1)).getText().toString());
		for (int id : new int[] { R.id.iv_model_head, R.id.iv_model_body, R.id.iv_model_pre_bg }) {
			assertEquals(View.VISIBLE, room.findViewById(id).getVisibility());
		}
		// Choosing the second scene renames the button and swaps the background drawable.
		Drawable scene = room.findViewById(R.id.iv_model_pre_bg).getBackground();
		choose(R.id.btn_bg_list, 1);
		assertEquals("海滩", ((TextView) room.findViewById(R.id.btn_bg_list)).getText().toString());
		assertNotSame(scene, room.findViewById(R.id.iv_model_pre_bg).getBackground());

		// The second music item plays the jazz track, looping. The sound button pauses it and
		// clears its selected state, and a second press resumes it.
		choose(R.id.btn_music_list, 1);
		assertEquals(DataSource.toDataSource(WebService.designURLTitle + "Upload/Music/jazz.mp3"), shadowOf(room.mediaPlayer).getDataSource());
		assertTrue(room.mediaPlayer.isPlaying() && room.mediaPlayer.isLooping());
		room.findViewById(R.id.btn_sound).performClick();
		assertFalse(room.mediaPlayer.isPlaying() || room.findViewById(R.id.btn_sound).isSelected());
		room.findViewById(R.id.btn_sound).performClick();
		assertTrue(room.mediaPlayer.isPlaying());

		// Sharing to a chat session sends a web page whose URL carries the member, the first
		// style, the chosen scene and the chosen music.
		room.findViewById(R.id.btn_room_share).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.btn_wx).performClick();
		AppHost.settle();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentReq;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("http://m.shirtshop.example/DressingRoomDet.aspx?memberid=7363&MemberName=试衣间演示&pno=F1001-S01"
				+ "&scene=http://Upload/SceneBg/beach.png&music=jazz", ((WXWebpageObject) req.message.mediaObject).webpageUrl);

		// A person of the member's, picked in LocalRoomAc, wears the styles tried on for them.
		room.findViewById(R.id.iv_local_room).performClick();
		// The pick screen receives the member id as memid.
		Intent pick = shadowOf(room).getNextStartedActivity();
		assertEquals("7363", pick.getStringExtra("memid"));
		Activity local = Robolectric.buildActivity(LocalRoomAc.class, pick).setup().get();
		AppHost.settle();
		ListView persons = (ListView) local.findViewById(R.id.stats_listview);
		// The member has two persons. A name matching none of them shows the not-found row, and a
		// matching name leaves a single row.
		assertEquals(2, persons.getCount());
		((EditText) local.findViewById(R.id.et_name)).setText("王");
		local.findViewById(R.id.btn_search).performClick();
		AppHost.settle();
		ViewGroup notFound = (ViewGroup) local.findViewById(R.id.stats_not_found);
		assertEquals(View.VISIBLE, notFound.getVisibility());
		assertEquals("没有找到该试穿者", ((TextView) notFound.getChildAt(0)).getText().toString());
		((EditText) local.findViewById(R.id.et_name)).setText("张");
		local.findViewById(R.id.btn_search).performClick();
		AppHost.settle();
		assertEquals(1, persons.getCount());
		// Tapping the row finishes LocalRoomAc with the person as its result, which is then handed
		// to the room.
		shadowOf(persons).performItemClick(0);
		assertTrue(local.isFinishing());
		shadowOf(room).receiveResult(pick, Activity.RESULT_OK, shadowOf(local).getResultIntent());
		AppHost.settle();
		// The room shows the person's name and the back button, and lists that person's two
		// styles.
		assertEquals("试穿者姓名：张先生", ((TextView) room.findViewById(R.id.tv_realname)).getText().toString());
		assertEquals(View.VISIBLE, room.findViewById(R.id.iv_back_local_room).getVisibility());
		assertEquals(2, strip().getChildCount());

		((ViewGroup) ((ViewGroup) strip().getChildAt(1)).getChildAt(0)).getChildAt(0).performClick();
		AppHost.settle();
		// With the second style selected, a tap on the scene orders it. EmbroiderName opens with
		// type 105, price 529, the style and fabric numbers and category 11, and the person's name
		// is saved under Constant.SYRXM in the loginparam preferences.
		room.findViewById(R.id.iv_model_pre_bg).performClick();
		Intent order = shadowOf(room).getNextStartedActivity();
		assertEquals(EmbroiderName.class.getName(), order.getComponent().getClassName());
		assertEquals("105 529 F1002-S02 F1002 11", DataSheetOrderdetField.getFabril_type_auto_id() + " " + DataSheetOrderdetField.getPrice() + " "
				+ DataSheetOrderdetField.getGood_no() + " " + DataSheetOrderdetField.getFabric_no() + " " + DataSheetOrderdetField.getPro_type());
		assertEquals("shirtc", CustomApplication.NetName);
		assertEquals("张先生", app.getSharedPreferences("loginparam", 0).getString(Constant.SYRXM, null));
	}

	@Test
	public void theTimelineNeedsANewerWeChatLoggedOutTheButtonsAskForALoginAndBackReturnsToTheDemo() throws Exception {
		// The timeline share button shows a toast and sends no request.
		room.findViewById(R.id.btn_room_share).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.btn_pyq_wx).performClick();
		assertEquals("微信版本不支持发送到朋友圈", ShadowToast.getTextOfLatestToast());
		assertEquals(null, WXAPIFactory.sentReq);

		// Logged out, each of the three room buttons opens UserLogin instead.
		Constant.IF_ENTER = 0;
		for (int id : new int[] { R.id.iv_try_room, R.id.iv_local_room, R.id.iv_model_pre_bg }) {
			room.findViewById(id).performClick();
			assertEquals(UserLogin.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
		}

		// Back from the person view empties the strip at once, so sharing finds no style and only
		// shows a toast. After settling, the four demo styles, the default name and the person
		// button return.
		room.findViewById(R.id.iv_back_local_room).performClick();
		assertEquals(0, strip().getChildCount());
		room.findViewById(R.id.btn_room_share).performClick();
		assertEquals("请先选择要订购的款式", ShadowToast.getTextOfLatestToast());
		AppHost.settle();
		assertEquals(4, strip().getChildCount());
		assertEquals("真人在线试穿", ((TextView) room.findViewById(R.id.tv_realname)).getText().toString());
		assertEquals(View.VISIBLE, room.findViewById(R.id.iv_local_room).getVisibility());
	}
}
