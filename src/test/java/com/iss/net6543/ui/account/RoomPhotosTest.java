/*
 * Drives, under Robolectric, the flow that takes a person's three try-on photos and uploads them.
 * The room screen leads to a photo screen, which starts TakeRoomPictureAct. There, fake
 * accelerometer events tilt or level the phone, and each shutter click stores a JPEG built by
 * AppHost.PictureCamera; after the third shot LookRoomPhoto follows. Setup logs in member 7363,
 * registers an accelerometer and computes the folder where shots are written, so the tests can
 * read the files back and compare them with what ShopServer serves after the upload. camera() has
 * to run before hold() or shoot(), because the surface callbacks fire only there.
 */
package com.iss.net6543.ui.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.iss.net6543.AppHost;
import com.iss.net6543.camera.TakeRoomPictureAct;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.UserLogin;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.WebService;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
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
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import shopserver.ShopServer;

/** A person's photos for the dressing room: three shots with the level guide, a retake, the name, the upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppHost.PictureCamera.class)
public class RoomPhotosTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow of this manager carries both the fake accelerometer and the events sent to the
	 * screen's listener.
	 */
	private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
	/**
	 * The base of every shot file: the test appends "fontphoto", "slidephoto" or "prephoto" to it.
	 */
	private String path;

	@Before
	public void loggedInWithAnAccelerometer() throws Exception {
		AppHost.pointAtServer();
		// Login state lives in static fields, so each test sets it again; the second test later
		// switches IF_ENTER to 0.
		Constant.IF_ENTER = 1;
		Constant.login_MemberId = "7363";
		// The static activity list would otherwise still hold screens from an earlier test.
		MainService.allActivity.clear();
		app.getSharedPreferences("loginparam", 0).edit().clear().commit();
		FileTodo.getInstance().createFile(app);
		// createFile runs before the folder path is read, and the picture name is appended to that
		// folder.
		path = FileTodo.getInstance().getFilePathHouse(app) + Constant.FILE_NAME_PICTURE;
		// Without a registered accelerometer, getDefaultSensor in hold would find no sensor to
		// send events from.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/** The camera screen as started, its surface made (which opens the camera), the phone held level or tilted. */
	private TakeRoomPictureAct camera(ActivityController<TakeRoomPictureAct> controller, float tilt) throws Exception {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) controller.get().findViewById(R.id.surface_camera)).getFakeSurfaceHolder();
		// The callbacks are copied first, so a callback that changes the holder's list cannot
		// break the loop with a ConcurrentModificationException.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		hold(tilt);
		return controller.get();
	}

	private void hold(float tilt) throws Exception {
		// Gravity is split over the axes: tilt 0 gives (0, 9.8, 0), the phone level; tilt 4 gives
		// (4, 5.8, 4), and the test shows that this hides the shutter.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { tilt, 9.8f - tilt, tilt }).build());
		AppHost.settle();
	}

	private void shoot(Activity camera, int colour) {
		// Each shot gets its own colour, so every stored file differs and a retake can be told
		// from the first take.
		AppHost.PictureCamera.picture = AppHost.PictureCamera.jpeg(colour, 120, 160);
		camera.findViewById(R.id.imgBut_photo_view).performClick();
	}

	private static byte[] fetch(String url) throws Exception {
		// The whole body is read, so the bytes can be compared exactly with the local file.
		InputStream in = new URL(url).openStream();
		byte[] bytes = in.readAllBytes();
		in.close();
		return bytes;
	}

	@Test
	public void threeLevelShotsARetakeAndANameUploadThePersonWhoThenIsListed() throws Exception {
		ActivityController<RoomActivity> room = Robolectric.buildActivity(RoomActivity.class).setup();
		AppHost.settle();
		room.get().findViewById(R.id.iv_try_room).performClick();
		ActivityController<? extends Activity> photos = AppHost.follow(room);
		photos.get().findViewById(R.id.mpayintput_pre).performClick();
		@SuppressWarnings("unchecked")
		ActivityController<TakeRoomPictureAct> shots = (ActivityController<TakeRoomPictureAct>) AppHost.follow(photos);
		// A full series starts with an empty "type"; the retake below carries "2".
		assertEquals("", shots.getIntent().getStringExtra("type"));
		TakeRoomPictureAct camera = camera(shots, 4f);
		View button = camera.findViewById(R.id.imgBut_photo_view);
		assertEquals(View.GONE, button.getVisibility());
		hold(0f);
		assertEquals(View.VISIBLE, button.getVisibility());
		// Three shots are needed; the camera finishes only after the third.
		shoot(camera, Color.RED);
		shoot(camera, Color.GREEN);
		shoot(camera, Color.BLUE);
		assertTrue(camera.isFinishing());
		ActivityController<? extends Activity> look = AppHost.follow(shots);
		assertTrue(look.get() instanceof LookRoomPhoto);
		// Tapping the third thumbnail opens a popup that shows the very same drawable, and tapping
		// the popup's image closes it.
		look.get().findViewById(R.id.PSPhotosPic03).performClick();
		PopupWindow big = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertSame(((ImageView) look.get().findViewById(R.id.PSPhotosPic03)).getDrawable(),
				((ImageView) big.getContentView().findViewById(R.id.imageView_flexible)).getDrawable());
		big.getContentView().findViewById(R.id.imageView_flexible).performClick();
		assertFalse(big.isShowing());

		// The side shot again, through its own button.
		byte[] side = Files.readAllBytes(Paths.get(path + "slidephoto"));
		look.get().findViewById(R.id.btn_photo2).performClick();
		Intent again = shadowOf(look.get()).getNextStartedActivity();
		assertEquals("2", again.getStringExtra("type"));
		camera = camera(Robolectric.buildActivity(TakeRoomPictureAct.class, again).setup(), 0f);
		shoot(camera, Color.YELLOW);
		assertTrue(camera.isFinishing());
		// The retake must have replaced a non-empty file with different (yellow) bytes.
		assertTrue(side.length > 0 && !java.util.Arrays.equals(side, Files.readAllBytes(Paths.get(path + "slidephoto"))));

		((EditText) look.get().findViewById(R.id.et_try_name)).setText("小王");
		look.get().findViewById(R.id.PSMainDown).performClick();
		AppHost.settle();
		assertEquals("提交照片成功", ShadowToast.getTextOfLatestToast());
		// The server keeps the upload in folder 3: fontphoto becomes front.jpg, slidephoto
		// back.jpg and prephoto head.jpg.
		String folder = WebService.designURLTitle + "Upload/SyjPic/3/";
		assertArrayEquals(Files.readAllBytes(Paths.get(path + "fontphoto")), fetch(folder + "front.jpg"));
		assertArrayEquals(Files.readAllBytes(Paths.get(path + "slidephoto")), fetch(folder + "back.jpg"));
		assertArrayEquals(Files.readAllBytes(Paths.get(path + "prephoto")), fetch(folder + "head.jpg"));

		// The person list for member 7363 now has three entries; picking position 2 hands the
		// entered name back as the "name" result.
		Activity persons = Robolectric.buildActivity(LocalRoomAc.class, new Intent().putExtra("memid", "7363")).setup().get();
		AppHost.settle();
		ListView list = (ListView) persons.findViewById(R.id.stats_listview);
		assertEquals(3, list.getCount());
		shadowOf(list).performItemClick(2);
		assertEquals("小王", shadowOf(persons).getResultIntent().getStringExtra("name"));
	}

	@Test
	public void aFailedShotIsTakenAgainAndTheUploadWantsANameAndALogin() throws Exception {
		// The front file is removed, so its existence afterwards proves the good shot wrote it.
		Files.deleteIfExists(Paths.get(path + "fontphoto"));
		TakeRoomPictureAct camera = camera(Robolectric.buildActivity(TakeRoomPictureAct.class, new Intent().putExtra("type", "")).setup(), 0f);
		// An empty picture cannot be stored: the screen asks for a new shot and stays open.
		AppHost.PictureCamera.picture = new byte[0];
		camera.findViewById(R.id.imgBut_photo_view).performClick();
		assertEquals("图像存储失败，请重新拍摄", ShadowToast.getTextOfLatestToast());
		shoot(camera, Color.RED);
		assertTrue(Files.exists(Paths.get(path + "fontphoto")));
		// With an empty "type", one good shot is not enough to finish the camera.
		assertFalse(camera.isFinishing());

		Activity look = Robolectric.buildActivity(LookRoomPhoto.class).setup().get();
		look.findViewById(R.id.PSMainDown).performClick();
		// Uploading with no name is refused first; with a name but logged out, the upload opens
		// UserLogin.
		assertEquals("请输入试穿者姓名", ShadowToast.getTextOfLatestToast());
		((EditText) look.findViewById(R.id.et_try_name)).setText("小李");
		Constant.IF_ENTER = 0;
		look.findViewById(R.id.PSMainDown).performClick();
		assertEquals(UserLogin.class.getName(), shadowOf(look).getNextStartedActivity().getComponent().getClassName());
	}
}
