/*
 * Checks the flow where the shop flags an order for new photos, against ShopServer. The start asks
 * about the order and leads to the earlier orders; the order's retake dialog opens
 * TakePictureActivity. Two shots are taken and SubmitOrder uploads them. Frames come from the
 * AppHost.PictureCamera shadow, given the JPEG set in startServer, and the accelerometer is a
 * shadow sensor fed one reading. The second test skips the camera: photos writes or deletes the
 * two files and submit opens the upload screen on them, to check a failed upload and its retry.
 */
package com.iss.net6543.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;

import com.iss.net6543.AppHost;
import com.iss.net6543.camera.TakePictureActivity;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.util.SaveLoginParam;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import shopserver.ShopServer;

/** The shop asks for new photos of an order: the start leads to the orders, the camera and the upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppHost.PictureCamera.class)
public class RetakePhotosTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		AppHost.pointAtServer();
		// The picture handed to the camera shadow, a 480 by 640 JPEG in one colour.
		AppHost.PictureCamera.picture = AppHost.PictureCamera.jpeg(Color.rgb(60, 90, 120), 480, 640);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Added so that getDefaultSensor for the accelerometer finds a sensor, both below and in
		// the camera screen.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ReflectionHelpers.setStaticField(TabHostNavigate.class, "BEL_SHOP", true);
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	@Test
	public void theStartLeadsToTheFlaggedOrderWhosePhotosAreTakenAndSentAgain() throws Exception {
		// Saves a remembered login, so the start logs member 7363 in from loginparam as LoginTest
		// shows.
		SaveLoginParam.saveParam(app, "13800000000", "123456", true, "7363");
		ActivityController<? extends Activity> logo = AppHost.launch(ProgramLogo.class);
		AppHost.settle();
		ActivityController<? extends Activity> home = AppHost.follow(logo);
		AppHost.settle();
		// The first dialog after the start has the Remake_Image_01 title. Its positive button
		// starts OrdersManager once the looper idles.
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(app.getString(R.string.Remake_Image_01), shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ActivityController<? extends Activity> orders = AppHost.follow(home);
		assertTrue(orders.get() instanceof OrdersManager);
		AppHost.settle();

		// The flagged order is among the earlier orders. Clicking its card shows the
		// Remake_Image_03 dialog.
		orders.get().findViewById(R.id.button_oldorders).performClick();
		AppHost.settle();
		ListView list = (ListView) orders.get().findViewById(R.id.orders_list);
		list.getAdapter().getView(0, null, list).performClick();
		AlertDialog retake = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(app.getString(R.string.Remake_Image_03), shadowOf(retake).getTitle().toString());
		retake.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Accepting finishes the orders screen and stores the two target file names in Constant
		// before the camera opens.
		assertTrue(orders.get().isFinishing());
		assertEquals("front.jpg", Constant.TAKEPICRESTARTFIRST);
		assertEquals("side.jpg", Constant.TAKEPICRESTARTSECOND);
		ActivityController<? extends Activity> camera = AppHost.follow(orders);
		assertTrue(camera.get() instanceof TakePictureActivity);
		assertTrue(camera.get().getIntent().getBooleanExtra("GET_TAKEPIC_PARAMETERS", false));
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.get().findViewById(R.id.surface_camera)).getFakeSurfaceHolder();
		// Robolectric never creates the surface, so every registered callback gets surfaceCreated
		// by hand. The list is copied first so callbacks added or removed during the loop do not
		// disturb it.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// A single reading of 9.8 on the y axis, gravity along the device's long side.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 0f, 9.8f, 0f }).build());
		// One pass per photo: shutter, then imgBut_repeat, then settle before the next shot.
		for (int shot = 0; shot < 2; shot++) {
			camera.get().findViewById(R.id.imgBut_photo_view).performClick();
			camera.get().findViewById(R.id.imgBut_repeat).performClick();
			AppHost.settle();
		}
		// The saved paths are joined with ; in getPic_add, so two entries mean both shots were
		// kept.
		String[] taken = DataSheetOrderdetField.getPic_add().split(";");
		assertEquals(2, taken.length);

		Activity upload = AppHost.follow(camera).get();
		AppHost.settle();
		assertEquals(View.VISIBLE, upload.findViewById(R.id.submitsuccess_Layout).getVisibility());
		// After a good upload, orderQuery for the member gives 0, where the failed case gives 1,
		// and SETORDERAUTOID is emptied.
		assertEquals("0", WebService.orderQuery("7363"));
		assertEquals("", Constant.SETORDERAUTOID);
		// The server's stored front.jpg under the order's folder must match the first saved photo
		// byte for byte. Try-with-resources closes the stream.
		try (InputStream kept = new URL(WebService.designURLTitle + "Upload/OrderPic/D0000002/front.jpg").openStream()) {
			assertArrayEquals(Files.readAllBytes(new File(taken[0]).toPath()), kept.readAllBytes());
		}
	}

	@Test
	public void anUploadWithoutItsPhotosFailsAndIsRetried() throws Exception {
		// Sets directly the state the retake dialog leaves: logged-in member, order auto ID 2 and
		// the two target names.
		Constant.IF_ENTER = 1;
		Constant.login_MemberId = "7363";
		Constant.SETORDERAUTOID = "2";
		Constant.TAKEPICRESTARTFIRST = "front.jpg";
		Constant.TAKEPICRESTARTSECOND = "side.jpg";
		// With both files deleted the upload fails, showing submit_fail, and orderQuery still
		// gives 1.
		Activity upload = submit(photos(false));
		AppHost.settle();
		assertEquals(View.VISIBLE, upload.findViewById(R.id.submit_fail).getVisibility());
		assertEquals("1", WebService.orderQuery("7363"));

		photos(true);
		// Once the files exist, the retry shows submit_order at once, then success after settle,
		// and orderQuery drops to 0.
		upload.findViewById(R.id.submitfail_ReTest).performClick();
		assertEquals(View.VISIBLE, upload.findViewById(R.id.submit_order).getVisibility());
		AppHost.settle();
		assertEquals(View.VISIBLE, upload.findViewById(R.id.submitsuccess_Layout).getVisibility());
		assertEquals("0", WebService.orderQuery("7363"));
	}

	/** What the camera screen leaves when it has saved the front and side photos. */
	private String photos(boolean saved) throws Exception {
		// The files go under the app's files dir in PHONE_IMAGE_URL, which is created if absent.
		File dir = new File(app.getFilesDir(), Constant.PHONE_IMAGE_URL);
		dir.mkdirs();
		String[] paths = { new File(dir, "1700000000001.jpg").getPath(), new File(dir, "1700000000002.jpg").getPath() };
		for (String path : paths) {
			// Deleted first so a false call leaves no files, while a true call writes a small grey
			// JPEG to each path.
			new File(path).delete();
			if (saved) {
				Files.write(new File(path).toPath(), AppHost.PictureCamera.jpeg(Color.GRAY, 60, 80));
			}
		}
		// Paths joined with ; in the form getPic_add holds.
		return paths[0] + ";" + paths[1];
	}

	/** The upload screen as the camera screen opens it. */
	private Activity submit(String photos) {
		// The static paths are set before the screen is built, because setup runs its whole start
		// at once.
		DataSheetOrderdetField.setPic_add(photos);
		Intent intent = new Intent(app, SubmitOrder.class).putExtra("GET_SUBMITORDER_PARAMETERS", true);
		return Robolectric.buildActivity(SubmitOrder.class, intent).setup().get();
	}
}
