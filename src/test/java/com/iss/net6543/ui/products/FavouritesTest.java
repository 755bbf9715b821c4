/*
 * Saves products as favourites from the product screen, lists them under the member centre,
 * reopens one from the list and removes it again. Progress is measured by counting ENSHRINE_PIC
 * rows. Setup empties that table and the static picture path. Teardown stops the server and logs
 * out, because the test logs in to reach the list.
 */
package com.iss.net6543.ui.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.net6543.AppHost;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.UserEnshrine;
import com.iss.net6543.ui.UserWardrobe;
import com.iss.net6543.util.DBAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The favourite buttons of the product screen, and the favourites list that opens a product again. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	/**
	 * The application context, taken when the test instance is built; it reads the ENSHRINE_PIC
	 * table and the drawables.
	 */
	private Context context = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		AppHost.pointAtServer();
		// Favourites from other tests would change the row counts and the rows the list shows.
		DBAdapter.doUpdate("delete from ENSHRINE_PIC", context);
		Constant.urlPath = "";
		MainService.allActivity.clear();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
		Constant.IF_ENTER = 0;
		Constant.login_MemberId = "";
	}

	/**
	 * Each saved favourite is one ENSHRINE_PIC row, so the row count equals the number of
	 * favourites.
	 */
	private int favourites() {
		return DBAdapter.doQuery_array("select PIC_PATH from ENSHRINE_PIC", null, context).size();
	}

	@Test
	public void favouritesAreSavedListedReopenedAndRemoved() throws Exception {
		Intent intent = new Intent(context, ProductsMain.class).putExtra("mfabric_id", 1001).putExtra("mcoatname", 11).putExtra("mfrom", "1");
		Activity early = Robolectric.buildActivity(ProductsMain.class, intent).setup().get();
		// Tapped before the screen settles, while the style is still loading. The tap only shows a
		// wait toast and saves nothing.
		early.findViewById(R.id.fav).performClick();
		assertEquals("款式正在加载，请稍后...", ShadowToast.getTextOfLatestToast());
		assertEquals(0, favourites());
		AppHost.settle();

		Activity fabric = ProductViewTest.open(context, 1001, 11, "1", null);
		fabric.findViewById(R.id.fav).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// A saved favourite swaps the favourite button for its remove button.
		assertEquals(View.VISIBLE, fabric.findViewById(R.id.fav_close).getVisibility());
		Activity style = ProductViewTest.open(context, 2001, 12, "2", "201");
		style.findViewById(R.id.fav).performClick();
		assertEquals(2, favourites());

		Constant.IF_ENTER = 1;
		Constant.login_MemberId = "7363";
		ActivityController<? extends Activity> centre = Robolectric.buildActivity(UserWardrobe.class).setup();
		centre.get().findViewById(R.id.enshrineHistory).performClick();
		ActivityController<? extends Activity> list = AppHost.follow(centre);
		assertEquals(UserEnshrine.class, list.get().getClass());
		AppHost.settle();
		ListView rows = (ListView) list.get().findViewById(R.id.HistoryListView);
		shadowOf(Looper.getMainLooper()).idle();
		int shirt = -1;
		// Only the two saved rows are expected. Any row not titled with the shirt style must be
		// the suit, checked with its exact title, including the trailing space.
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			String title = ((TextView) row.findViewById(R.id.History_ListViewTitle)).getText().toString();
			String price = ((TextView) row.findViewById(R.id.History_ListViewPrice)).getText().toString();
			if (title.startsWith("F1001-S02")) {
				shirt = i;
				assertEquals("￥629", price);
			} else {
				assertEquals("精纺羊毛-S11 ", title);
				assertEquals("￥2599", price);
			}
			// Drawables are compared by constant state, so each row must show a loaded picture and
			// not the default drawable.
			assertNotSame(context.getResources().getDrawable(R.drawable.android).getConstantState(),
					((ImageView) row.findViewById(R.id.History_ListViewImage)).getDrawable().getConstantState());
		}
		// Opens the shirt row. The click relies on that row having been found in the loop.
		rows.performItemClick(rows.getChildAt(shirt), shirt, shirt);
		Activity again = AppHost.follow(list).get();
		assertEquals(1001, again.getIntent().getIntExtra("mfabric_id", 0));
		assertEquals("1", again.getIntent().getStringExtra("mfrom"));
		AppHost.settle();
		// Reopened from the list, the product is already a favourite, so the remove button is
		// shown at once.
		assertEquals(View.VISIBLE, again.findViewById(R.id.fav_close).getVisibility());
		again.findViewById(R.id.fav_close).performClick();
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(1, favourites());
		assertEquals(View.VISIBLE, again.findViewById(R.id.fav).getVisibility());
	}
}
