/*
 * Walks from the home grid into a category's grid of sub-categories and on to a FabricChoices
 * screen, against ShopServer. tapTile collects the ImageViews under mhome_temp_gridview, clicks
 * the n-th and follows to the screen it starts. The home tab and the category screens both carry
 * that grid, so tapTile works on either. The static helpers are package-visible.
 */
package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.net6543.AppHost;
import com.iss.net6543.ui.apater.FabricSearchListAdapter;
import com.iss.net6543.ui.apater.FabricSearchSmallAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import shopserver.ShopServer;

/** Home grid -> sub-category grid -> the fabric list of that category. */
@RunWith(RobolectricTestRunner.class)
public class ProductCategoryTest {

	@Before
	public void startTheApp() throws Exception {
		startApp();
	}

	/** Runs the app from its launcher to the home tab against the stand-in, whose data it syncs. */
	static ActivityController<? extends Activity> startApp() throws Exception {
		// Returns the home controller, though the tests here read the tab through AppHost.tab.
		AppHost.pointAtServer();
		ActivityController<? extends Activity> logo = AppHost.launch(ProgramLogo.class);
		AppHost.settle();
		ActivityController<? extends Activity> home = AppHost.follow(logo);
		AppHost.settle();
		return home;
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/** Taps the n-th tile of the grid mhome_temp_gridview and brings up the screen it starts. */
	static ActivityController<? extends Activity> tapTile(ActivityController<? extends Activity> screen, int n)
			throws Exception {
		// n counts ImageViews in depth-first order, not grid cells. An index past the last tile
		// throws IndexOutOfBoundsException.
		tiles(screen.get().findViewById(R.id.mhome_temp_gridview)).get(n).performClick();
		ActivityController<? extends Activity> next = AppHost.follow(screen);
		AppHost.settle();
		return next;
	}

	/**
	 * Builds a new list at each level and merges it upward, so the order is the same depth-first
	 * layout order as HomeTest's collectPictures.
	 */
	static List<View> tiles(View v) {
		List<View> tiles = new ArrayList<View>();
		if (v instanceof ImageView) {
			tiles.add(v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				tiles.addAll(tiles(((ViewGroup) v).getChildAt(i)));
			}
		}
		return tiles;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aSubCategoryTileOpensItsFabricListAsRows() throws Exception {
		// Home tile 0 opens a category titled by its name with three sub-category tiles.
		ActivityController<? extends Activity> category = tapTile(AppHost.tab, 0);
		assertEquals("男士定制", text(category.get(), R.id.shoppingCar_TitletextView));
		assertEquals(3, tiles(category.get().findViewById(R.id.mhome_temp_gridview)).size());

		// Its first sub-category lists fabrics in rows through FabricSearchListAdapter. adapter
		// and alldata are read as fields of the screen and adapter.
		FabricChoices list = (FabricChoices) tapTile(category, 0).get();
		assertEquals("定制衬衫", text(list, R.id.mfabric_goods_category));
		assertTrue(list.adapter instanceof FabricSearchListAdapter);
		assertEquals(4, list.adapter.alldata.size());
		assertEquals("F1005", list.adapter.alldata.get(0).getItem3());
		// The ListView is the first child of mchoice_list. Its row children exist only after
		// settle lets it lay out, and more than one is required.
		ListView rows = (ListView) ((ViewGroup) list.findViewById(R.id.mchoice_list)).getChildAt(0);
		AppHost.settle();
		assertTrue(rows.getChildCount() > 1);
	}

	@Test
	public void aBrandCategoryShowsCardsAndAnEmptyOneSaysSo() throws Exception {
		// Home tile 1's first sub-category uses the card adapter, holding two fabrics.
		ActivityController<? extends Activity> partner = tapTile(AppHost.tab, 1);
		FabricChoices cards = (FabricChoices) tapTile(partner, 0).get();
		assertTrue(cards.adapter instanceof FabricSearchSmallAdapter);
		assertEquals(2, cards.adapter.getCount());

		ActivityController<? extends Activity> custom = tapTile(AppHost.tab, 0);
		// The third sub-category of tile 0 has no fabrics, so mchoice_notdata shows with the
		// Notice_Message_03 text.
		FabricChoices empty = (FabricChoices) tapTile(custom, 2).get();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.mchoice_notdata).getVisibility());
		assertEquals(empty.getString(R.string.Notice_Message_03), text(empty, R.id.mchoice_notdata));
	}

	@Test
	public void theScrollHintGoesWhenTheScrollerChangesSize() throws Exception {
		Activity category = tapTile(AppHost.tab, 0).get();
		ShadowWindowManagerImpl windows = Shadow.extract(category.getWindowManager());
		// Focus adds exactly one window, the scroll hint. Relaying out the scroller 10 pixels
		// taller changes its size, and that must remove the hint.
		int before = windows.getViews().size();
		category.onWindowFocusChanged(true);
		assertEquals(before + 1, windows.getViews().size());
		View scroller = category.findViewById(R.id.mhome_scroller);
		scroller.layout(0, 0, scroller.getWidth(), scroller.getHeight() + 10);
		assertEquals(before, windows.getViews().size());
	}
}
