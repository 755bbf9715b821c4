/*
 * Drives the barcode flows end to end: each test presses a scan button, runs the real
 * CaptureActivity on a synthetic camera frame that carries a ZXing-encoded code, returns the
 * decoded result to the screen and checks what that screen starts or shows. answer() builds the
 * frame and delivers the result. scan() adds AppHost.settle() so background lookups finish before
 * it reads the next started activity. Tests begin from ProductCategoryTest.startApp's app state,
 * and ShopServer is stopped after each test.
 */
package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.iss.net6543.AppHost;
import com.iss.net6543.ui.products.DesignThinkeing_Pic;
import com.iss.net6543.ui.products.DesignThinking_Video;
import com.iss.net6543.ui.products.ProductsMain;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.WebService;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import shopserver.ShopServer;

/** The scan buttons start CaptureActivity; the code it reads leads to the list, a product or design media. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	/**
	 * Each test begins from the app state that ProductCategoryTest.startApp sets up, with the home
	 * screen taken from AppHost.tab.
	 */
	@Before
	public void startTheApp() throws Exception {
		ProductCategoryTest.startApp();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/**
	 * Presses the scan button, shows the camera a frame holding the code,
	 * hands the scanner's answer back and returns what the screen started next.
	 */
	static Intent scan(Activity screen, int button, String code, BarcodeFormat format) throws Exception {
		answer(screen, button, code, format);
		// Settling lets the lookup that follows the result finish. The return value is null when
		// the screen started nothing, as for an unknown code or a list that reloads in place.
		AppHost.settle();
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Presses the scan button and hands the screen the scanner's answer for a frame holding the code. */
	private static void answer(Activity screen, int button, String code, BarcodeFormat format) throws Exception {
		screen.findViewById(button).performClick();
		// The scan button must start the scanner for a result with request code 0.
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(0, asked.requestCode);
		// Robolectric also records the scanner's intent among plain started activities. Taking it
		// off here lets scan() later return only what the screen starts after the result.
		shadowOf(screen).getNextStartedActivity();
		// The real scanner is built from the very intent the screen sent, so it sees the same
		// extras.
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, asked.intent).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(R.id.preview_view))
				.getFakeSurfaceHolder();
		// Iterates over a copy so that a callback adding or removing callbacks cannot disturb the
		// loop. The camera field is read only after the surface is created.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		// The preview size fixes the frame size: w is its width and h its height.
		Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		int w = size.width, h = size.height;
		// The code is drawn a quarter turn rotated, so a linear code's width runs along the
		// frame's height h. It is asked for at h - 80, leaving about 40 pixels on each side, while
		// QR codes are 240 square. For a 480×320 preview, a CODE_128 matrix is asked for at
		// 240×160.
		BitMatrix matrix = new MultiFormatWriter().encode(code, format, format == BarcodeFormat.QR_CODE ? 240 : h - 80,
				format == BarcodeFormat.QR_CODE ? 240 : 160);
		// left and top centre the rotated matrix. With that 480×320 preview and a 240×160 matrix,
		// left = (320-240)/2 = 40 and top = (480-160)/2 = 160.
		int left = (h - matrix.getWidth()) / 2, top = (w - matrix.getHeight()) / 2;
		// w*h luma bytes followed by w*h/2 chroma bytes, the NV21 layout used by camera previews
		// by default. Filling with 128 leaves the chroma neutral.
		byte[] frame = new byte[w * h * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Frame row y reads matrix column h-1-y-left, counted back from the bottom, and
				// frame column x reads matrix row x-top. Points outside the matrix stay light.
				int px = h - 1 - y - left, py = x - top;
				boolean black = px >= 0 && py >= 0 && px < matrix.getWidth() && py < matrix.getHeight() && matrix.get(px, py);
				// Only the luma plane is written: 20 for dark modules and 230 for light ones,
				// giving the decoder strong contrast.
				frame[y * w + x] = (byte) (black ? 20 : 230);
			}
		}
		// Feeds the frame as a preview callback. The scanner must decode it and finish with
		// RESULT_OK, so a frame geometry that yields no readable code fails here.
		shadowOf(camera).invokePreviewCallback(frame);
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		// Hands the scanner's result intent to the screen as if the scanner activity had returned.
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
	}

	@Test
	public void aHomeScanOpensTheFabricAProductOrDesignMediaOrSaysTheCodeIsUnknown() throws Exception {
		Activity home = AppHost.tab.get();
		// A fabric code scanned from the home tab opens FabricChoices, which lists just that
		// fabric once settled.
		Intent list = scan(home, R.id.mhome_searBtn, "F1002", BarcodeFormat.CODE_128);
		assertEquals(FabricChoices.class.getName(), list.getComponent().getClassName());
		FabricChoices fabrics = Robolectric.buildActivity(FabricChoices.class, list).setup().get();
		AppHost.settle();
		assertEquals(1, fabrics.adapter.alldata.size());
		assertEquals("F1002", fabrics.adapter.alldata.get(0).getItem3());

		// A product barcode opens ProductsMain with fabric, style and origin extras. The same
		// barcode is also checked directly against WebService.getBarcodeQuery.
		Intent product = scan(home, R.id.mhome_searBtn, "6900000010011", BarcodeFormat.CODE_128);
		assertEquals(ProductsMain.class.getName(), product.getComponent().getClassName());
		assertEquals(1001, product.getIntExtra("mfabric_id", 0));
		assertEquals("101", product.getStringExtra("mbanxingid"));
		assertEquals("2", product.getStringExtra("mfrom"));
		assertEquals(1, WebService.getBarcodeQuery("6900000010011", "1", 11).size());

		// A design barcode opens the video screen, with the media path appended to designUrl().
		Intent video = scan(home, R.id.mhome_searBtn, "6900000010028", BarcodeFormat.CODE_128);
		assertEquals(DesignThinking_Video.class.getName(), video.getComponent().getClassName());
		assertEquals(designUrl() + "Upload/Design/f1001.mp4", video.getStringExtra("sjsx_url"));

		// An EAN-13 code that matches nothing starts no screen and only shows an error toast.
		assertEquals(null, scan(home, R.id.mhome_searBtn, "6901234567892", BarcodeFormat.EAN_13));
		assertEquals("条码信息错误,请联系服务商！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aHomeScanIsLookedUpOffTheScreensThreadAndACategoryNotKeptHereIsTold() throws Exception {
		Activity home = AppHost.tab.get();
		// Removing category row 11 makes the later fabric lookup find no category kept locally.
		DBAdapter.doUpdate("delete from DATE_ITEM_MAIN where ITEM_AUTO_ID=11", home);
		int toasts = ShadowToast.shownToastCount();
		// answer() is called without settling, and the unchanged toast count shows that nothing is
		// reported before the background work runs.
		answer(home, R.id.mhome_searBtn, "F1002", BarcodeFormat.CODE_128);
		assertEquals(toasts, ShadowToast.shownToastCount());
		// Only after settling does the missing-product toast appear, and no screen is started.
		AppHost.settle();
		assertEquals("商品信息不存在,请联系服务商！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	/**
	 * Base URL that the expected design media paths are appended to.
	 */
	private static String designUrl() {
		return WebService.designURLTitle;
	}

	@Test
	public void aCategoryScanFindsTheCategoryLocallyAndAStyleOnline() throws Exception {
		// Opens the first category tile. Its scan button reads QR codes whose text is made of
		// comma-separated fields.
		ActivityController<? extends Activity> category = ProductCategoryTest.tapTile(AppHost.tab, 0);
		// A known fabric in category 11 gives a list intent carrying the category id, the fabric's
		// name and the category's name.
		Intent list = scan(category.get(), R.id.mfabric_2_capture, "F1002,shirtc,1", BarcodeFormat.QR_CODE);
		assertEquals(11, list.getIntExtra("mcoatname", 0));
		assertEquals("F1002", list.getStringExtra("mffabric_name"));
		assertEquals("定制衬衫", list.getStringExtra("mname"));

		// An unknown middle field starts nothing and shows the missing-product toast.
		assertEquals(null, scan(category.get(), R.id.mfabric_2_capture, "F1002,nosuch,1", BarcodeFormat.QR_CODE));
		assertEquals("商品信息不存在,请联系服务商！", ShadowToast.getTextOfLatestToast());

		// A style code opens ProductsMain for fabric 1001 and style 101, both packed into one
		// string for a single comparison.
		Intent style = scan(category.get(), R.id.mfabric_2_capture, "F1001-S01,shirtc,2", BarcodeFormat.QR_CODE);
		assertEquals(ProductsMain.class.getName(), style.getComponent().getClassName());
		assertEquals("1001 101", style.getIntExtra("mfabric_id", 0) + " " + style.getStringExtra("mbanxingid"));
	}

	@Test
	public void aListScanReloadsTheListOrOpensDesignPictures() throws Exception {
		// Opens the fabric list for category 11. Its own scan button reloads the list in place
		// instead of starting a screen.
		FabricChoices list = FabricListTest.open(11, "定制衬衫", "0");
		assertEquals(null, scan(list, R.id.mfabric_scan, "F1002", BarcodeFormat.CODE_128));
		assertEquals(1, list.adapter.alldata.size());
		assertEquals("F1002", list.adapter.alldata.get(0).getItem3());

		// A design-picture code opens the picture screen, with the joined design names and an
		// image URL as extras.
		Intent pictures = scan(list, R.id.mfabric_scan, "6900000010035", BarcodeFormat.CODE_128);
		assertEquals(DesignThinkeing_Pic.class.getName(), pictures.getComponent().getClassName());
		assertEquals("领型设计,袖口设计", pictures.getStringExtra("sjsx_name"));
		assertTrue(pictures.getStringExtra("sjsx_url").endsWith("f1003_2.png"));
	}
}
