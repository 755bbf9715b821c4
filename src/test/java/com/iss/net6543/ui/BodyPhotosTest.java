/*
 * Drives the body-photo flow that follows an order, against the shop server. A camera shadow hands
 * back a fixed 480x640 JPEG, and a fake accelerometer reports how the phone is held. Helpers bring
 * up the camera screen with its surface created and the phone upright, send tilt readings, shoot
 * and confirm a picture, and read the photo paths the app stores in TAKEIMAGE_PIC for member 7363.
 * The tests cover the whole route from the order-done screen through the camera, the photo review
 * and the upload. They also check the shutter's tilt rule and retake, a retaken size-table photo
 * written over its file, and an upload that fails, succeeds on retry and is then refused.
 */
package com.iss.net6543.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.iss.net6543.AppHost;
import com.iss.net6543.CustomApplication;
import com.iss.net6543.camera.TakePictureActivity;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.ui.products.LookPhotos;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.WebService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** After the order, the front and side photos are taken, checked and uploaded with it. Native graphics: real JPEGs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppHost.PictureCamera.class)
public class BodyPhotosTest {
	private SensorManager sensors;

	@Before
	public void orderPlaced() throws Exception {
		AppHost.pointAtServer();
		// Member 7363 matches the MEMBER_AUTO_ID that the queries below read.
		CheckoutTest.logIn("7363");
		// The photos are uploaded under this order number, into the server folder
		// Upload/OrderPic/D0000001/.
		CustomApplication.orderId = "D0000001";
		// Each shot gives the app this JPEG through PictureCamera.takePicture.
		AppHost.PictureCamera.picture = AppHost.PictureCamera.jpeg(Color.rgb(120, 90, 60), 480, 640);
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Adds an accelerometer so that hold() has a sensor to send readings from.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/** The camera screen comes up with its surface, the phone held upright. */
	private ActivityController<? extends Activity> camera(ActivityController<? extends Activity> from) throws Exception {
		ActivityController<? extends Activity> camera = AppHost.follow(from);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.get().findViewById(R.id.surface_camera)).getFakeSurfaceHolder();
		// The loop runs over a copy, so a callback that changes the holder's list cannot disturb
		// it.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		// Gravity along y alone is the phone held upright, the reading under which the shutter
		// shows.
		hold(0f, 9.8f, 0f);
		return camera;
	}

	private void hold(float x, float y, float z) throws Exception {
		// Sends one accelerometer reading to the registered listeners, then settles so the app's
		// reaction takes effect.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, y, z }).build());
		AppHost.settle();
	}

	private static void shoot(Activity camera) throws Exception {
		// Takes a shot and confirms it with imgBut_repeat, whereas imgBut_finish drops the shot.
		// Settling afterwards lets the app store it.
		camera.findViewById(R.id.imgBut_photo_view).performClick();
		camera.findViewById(R.id.imgBut_repeat).performClick();
		AppHost.settle();
	}

	private static String photos() {
		// The app keeps the front and side photo paths in one COMMON_TEXT value, separated by ';'.
		return DBAdapter.doQuery_String("select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_ADD_ZC' and MEMBER_AUTO_ID = '7363'",
				RuntimeEnvironment.getApplication());
	}

	@Test
	public void frontAndSidePhotosAreTakenCheckedAndUploadedWithTheOrder() throws Exception {
		// The test starts straight on the order-done screen, whose PSMainUp button starts the
		// camera.
		ActivityController<CommitResltOk> done = Robolectric.buildActivity(CommitResltOk.class).setup();
		done.get().findViewById(R.id.PSMainUp).performClick();
		ActivityController<? extends Activity> camera = camera(done);
		assertEquals(TakePictureActivity.class, camera.get().getClass());
		shoot(camera.get());
		shoot(camera.get());
		// Two shots give two paths in a single row.
		String[] taken = photos().split(";");
		assertEquals(2, taken.length);

		ActivityController<? extends Activity> look = AppHost.follow(camera);
		assertEquals(LookPhotos.class, look.get().getClass());
		look.windowFocusChanged(true);
		ImageView front = (ImageView) look.get().findViewById(R.id.PSPhotosPic01);
		// The front view no longer holds the ui_photo_font picture, so the taken photo is shown.
		assertNotSame(look.get().getResources().getDrawable(R.drawable.ui_photo_font).getConstantState(), front.getDrawable().getConstantState());
		look.get().findViewById(R.id.PSMainDown).performClick();
		// Moving on without a height is refused with this toast, which gives 100-300 as the
		// allowed range.
		assertEquals("请规范输入身高,输入范围100-300", ShadowToast.getTextOfLatestToast());
		look.get().findViewById(R.id.PSPhotosModifInfo).performClick();
		PopupWindow edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) edit.getContentView().findViewById(R.id.PSLookPhotoEdit01)).setText("175");
		((EditText) edit.getContentView().findViewById(R.id.PSLookPhotoEdit02)).setText("70");
		// A height of 175 lies inside 100-300, so the next PSMainDown click goes on to the upload.
		edit.getContentView().findViewById(R.id.PSLookPhotoButtonOK).performClick();
		look.get().findViewById(R.id.PSMainDown).performClick();

		ActivityController<? extends Activity> upload = AppHost.follow(look);
		AppHost.settle();
		assertEquals(View.VISIBLE, upload.get().findViewById(R.id.submitsuccess_Layout).getVisibility());
		// A finished upload clears the order number held in CustomApplication.
		assertEquals("", CustomApplication.orderId);
		for (String path : taken) {
			String name = path.substring(path.lastIndexOf('/') + 1);
			// Each photo is fetched back from the order's server folder by its file name and must
			// match the local file byte for byte.
			try (InputStream kept = new URL(WebService.designURLTitle + "Upload/OrderPic/D0000001/" + name).openStream()) {
				assertArrayEquals(Files.readAllBytes(new File(path).toPath()), kept.readAllBytes());
			}
		}
	}

	@Test
	public void theShutterShowsOnlyWhileThePhoneIsLevelAndARetakeDropsTheShot() throws Exception {
		ActivityController<CommitResltOk> done = Robolectric.buildActivity(CommitResltOk.class).setup();
		done.get().findViewById(R.id.PSMainUp).performClick();
		Activity camera = camera(done).get();
		View shutter = camera.findViewById(R.id.imgBut_photo_view);
		assertEquals(View.VISIBLE, shutter.getVisibility());
		// A reading with x and z well away from zero is a tilted phone, and the shutter hides.
		hold(4f, 8f, 3f);
		assertEquals(View.GONE, shutter.getVisibility());
		hold(0f, 9.8f, 0f);
		assertEquals(View.VISIBLE, shutter.getVisibility());
		shutter.performClick();
		// Once a shot is taken, the shutter stays hidden until the shot is confirmed or dropped.
		assertEquals(View.GONE, shutter.getVisibility());
		camera.findViewById(R.id.imgBut_finish).performClick();
		assertEquals(View.VISIBLE, shutter.getVisibility());
		assertEquals(View.INVISIBLE, camera.findViewById(R.id.imgBut_repeat).getVisibility());
		// Dropping the shot stores nothing.
		assertEquals("", photos());
		shoot(camera);
		assertEquals(View.VISIBLE, shutter.getVisibility());
		// A single shot is not stored and opens no next screen; the front-and-side test needed two
		// shots before a row appeared.
		assertEquals("", photos());
		assertNull(shadowOf(camera).getNextStartedActivity());
	}

	@Test
	public void aRetakenSizeTablePhotoReplacesTheOneStoredOnTheCard() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// External storage is mounted so that the size-table path on the card can be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File table = new File(Environment.getExternalStorageDirectory() + Constant.PHONE_IMAGE_URL + "table.jpg");
		table.getParentFile().mkdirs();
		// The old photo is one byte long, so a longer file afterwards shows that the retake was
		// written over it.
		Files.write(table.toPath(), new byte[] { 1 });
		DBAdapter.doUpdate("insert into TAKEIMAGE_PIC(COMMON_CATEGORY,COMMON_TEXT,MEMBER_AUTO_ID,DELETE_FLAG,VERSION,REMARK,CREATOR,CREATE_DATE,UPDATOR,UPDATE_DATE)"
				+ " values('TAKE_PIC_ADD_GG','" + table + "','7363','0','1','0','dev01','0','0','0')", app);
		// With PhotoTypeSelect 2, the review works on the TAKE_PIC_ADD_GG row inserted above.
		ActivityController<LookPhotos> look = Robolectric.buildActivity(LookPhotos.class,
				new Intent(app, LookPhotos.class).putExtra("PhotoTypeSelect", 2)).setup();
		look.get().findViewById(R.id.PSPhotos).performClick();
		shoot(camera(look).get());
		// The stored path is unchanged: the retake reuses the same file rather than adding a new
		// row.
		assertEquals(table.getPath(), DBAdapter.doQuery_String(
				"select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_ADD_GG' and MEMBER_AUTO_ID = '7363'", app));
		assertTrue(table.length() > 1);
	}

	@Test
	public void aFailedUploadShowsTheReasonAndIsSentAgain() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String paths = "";
		for (String name : new String[] { "1001.jpg", "1002.jpg" }) {
			File photo = new File(app.getFilesDir(), name);
			Files.write(photo.toPath(), AppHost.PictureCamera.picture);
			paths += (paths.isEmpty() ? "" : ";") + photo.getPath();
		}
		DBAdapter.doUpdate("insert into TAKEIMAGE_PIC(COMMON_CATEGORY,COMMON_TEXT,MEMBER_AUTO_ID,DELETE_FLAG,VERSION,REMARK,CREATOR,CREATE_DATE,UPDATOR,UPDATE_DATE)"
				+ " values('TAKE_PIC_ADD_ZC','" + paths + "','7363','0','1','0','dev01','0','0','0')", app);
		// hw carries 175 and 70, as entered in the review popup, joined by '@'.
		Intent sent = new Intent(app, SubmitImages.class).putExtra("PhotoTypeSelect", 1).putExtra("hw", "175@70");
		// The server is stopped before the upload screen starts, so its first send fails.
		ShopServer.stop();
		Activity upload = Robolectric.buildActivity(SubmitImages.class, sent).setup().get();
		AppHost.settle();
		assertEquals(View.VISIBLE, upload.findViewById(R.id.submit_fail).getVisibility());
		assertEquals(app.getString(R.string.str_commit_error), ShadowToast.getTextOfLatestToast());

		// This starts the server again on a new free port and points the app at it, so the retry
		// can reach it.
		AppHost.pointAtServer();
		upload.findViewById(R.id.submitfail_ReTest).performClick();
		AppHost.settle();
		assertEquals(View.VISIBLE, upload.findViewById(R.id.submitsuccess_Layout).getVisibility());
		assertEquals(2, ShopServer.uploadCount());

		// The order number is spent: sending the photos again is refused.
		Activity again = Robolectric.buildActivity(SubmitImages.class, sent).setup().get();
		AppHost.settle();
		assertEquals(View.VISIBLE, again.findViewById(R.id.submit_fail).getVisibility());
		assertEquals("订单数据更新失败", ShadowToast.getTextOfLatestToast());
	}
}
