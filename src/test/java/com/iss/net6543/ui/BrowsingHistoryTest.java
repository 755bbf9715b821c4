/*
 * Checks the browsing-history screen reached from the member centre, with rows seeded straight
 * into the local MEMBER_HISTORY table. Setup stores a remembered login for member 7363 and starts
 * from ProgramLogo. It then empties MEMBER_HISTORY and clicks the account button, so each test
 * begins at the member centre held in centre. The first test seeds more rows than the list shows,
 * one of them for another member, and checks row order, row content and which screen each kind of
 * row opens. The second test checks the empty state. ShopServer is stopped after every test.
 */
package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.net6543.AppHost;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.ui.products.ProductsMain;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.SaveLoginParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/** Browsing history: from the bottom bar's account button through the member centre. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingHistoryTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Controller for the member centre, set by startLoggedIn; both tests click its browsingHistory
	 * button to open the history screen.
	 */
	private ActivityController<? extends Activity> centre;

	@Before
	public void startLoggedIn() throws Exception {
		AppHost.pointAtServer();
		// The remembered login is written before ProgramLogo starts, so the app comes up already
		// logged in as 7363 without the login screen.
		SaveLoginParam.saveParam(app, "13800000000", "123456", true, "7363");
		ActivityController<? extends Activity> logo = AppHost.launch(ProgramLogo.class);
		AppHost.settle();
		ActivityController<? extends Activity> home = AppHost.follow(logo);
		AppHost.settle();
		// History is emptied once the app is running, so the list holds only rows that record
		// inserts; the empty-state test depends on this.
		DBAdapter.doUpdate("delete from MEMBER_HISTORY", app);
		home.get().findViewById(R.id.button_AccountManagement).performClick();
		centre = AppHost.follow(home);
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	@Test
	public void theNewestViewsShowWithTheirPicturesAndOpenTheirFabricOrStyle() throws Exception {
		// As FabricChoicesRunnable records them: a fabric seen in a list has no remark, a style its id.
		for (int day = 1; day <= 19; day++) {
			// Nineteen older rows under category 13 take member 7363 to 22 rows, so the length
			// check below tests the cap Constant.HISTORY_COUNT rather than the number seeded.
			record(3001, 13, String.format("2026-01-%02d 10:00:00", day), "");
		}
		record(1002, 11, "2026-02-01 09:00:00", "");
		// The remark "101" marks this row as a style, so opening it leads to ProductsMain instead
		// of a fabric list.
		record(1001, 11, "2026-02-02 09:00:00", "101");
		record(1003, 11, "2026-02-03 09:00:00", "");
		// record reads Constant.login_MemberId, so this row goes to member 7364. It is the newest
		// by date but must not be listed, and the id is set back before the screen opens.
		Constant.login_MemberId = "7364";
		record(1004, 11, "2026-02-04 09:00:00", "");
		Constant.login_MemberId = "7363";

		centre.get().findViewById(R.id.browsingHistory).performClick();
		Activity history = AppHost.follow(centre).get();
		AppHost.settle();
		ListView list = (ListView) history.findViewById(R.id.HistoryListView);
		assertEquals(Constant.HISTORY_COUNT, list.getAdapter().getCount());
		// Row 0 is fabric 1003 (2026-02-03), the newest of 7363's rows, because 1004 belongs to
		// 7364. Its date line keeps only the day, after the history_data label.
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("F1003 浅蓝条纹弹力棉", text(newest, R.id.History_ListViewTitle));
		assertEquals(history.getString(R.string.history_data) + "2026-02-03", text(newest, R.id.History_ListViewDate));
		// A BitmapDrawable in the row image shows that a picture was loaded for the row.
		assertTrue(((ImageView) newest.findViewById(R.id.History_ListViewImage)).getDrawable() instanceof BitmapDrawable);

		// Row 1 is 1001 (2026-02-02). Its remark "101" comes back as mbanxingid, next to its
		// fabric id, its category 11 and mfrom "2".
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent style = shadowOf(history).getNextStartedActivity();
		assertEquals(ProductsMain.class.getName(), style.getComponent().getClassName());
		assertEquals("101", style.getStringExtra("mbanxingid"));
		assertEquals("2", style.getStringExtra("mfrom"));
		assertEquals(1001, style.getIntExtra("mfabric_id", 0));
		assertEquals(11, style.getIntExtra("mcoatname", 0));

		// Row 2 is 1002 (2026-02-01), a fabric with no remark. It opens FabricChoices narrowed to
		// its number F1002, flagged UserHistory, with attach flag "0".
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent fabric = shadowOf(history).getNextStartedActivity();
		assertEquals(FabricChoices.class.getName(), fabric.getComponent().getClassName());
		assertEquals(11, fabric.getIntExtra("mcoatname", 0));
		assertEquals("F1002", fabric.getStringExtra("mffabric_name"));
		assertEquals("定制衬衫", fabric.getStringExtra("mname"));
		assertTrue(fabric.getBooleanExtra("UserHistory", false));
		assertEquals("0", fabric.getStringExtra(Constant.ATTACH_FLAG_PARAME));
	}

	@Test
	public void withNothingViewedTheScreenSaysSo() throws Exception {
		centre.get().findViewById(R.id.browsingHistory).performClick();
		Activity history = AppHost.follow(centre).get();
		AppHost.settle();
		// With no rows at all, the no-data view is shown in place of the list.
		assertTrue(history.findViewById(R.id.History_NoData).isShown());
		assertFalse(history.findViewById(R.id.HistoryListView).isShown());
	}

	/**
	 * Builds the insert by joining strings. The fabric number is "F" plus the id, and only 1003
	 * gets the material text that the newest row's title is checked against. The price is always
	 * 259 and FABRIC_NAME is empty.
	 */
	private void record(int fabric, int category, String date, String remark) {
		DBAdapter.doUpdate("insert into MEMBER_HISTORY (MEMBER_AUTO_ID,ITEM_AUTO_ID_CATE,FABRIC_ID,HIS_DATE,FABRIC_NO,FABRIL_MATERIAL,FABRIC_PRICE,REMARK,FABRIC_NAME) values ("
				+ Constant.login_MemberId + "," + category + "," + fabric + ",'" + date + "','F" + fabric + "','"
				+ (fabric == 1003 ? "浅蓝条纹弹力棉" : "面料") + "','259','" + remark + "','')", app);
	}

	/**
	 * Reads a TextView's text inside a list row built by the adapter.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
