/*
 * Walks through the virtual clothing room. YYASP_StartActivity's enter button opens
 * YYASP_ClothingRoomActivity, which at once asks YYASP_CameraActivity for a photo. The camera
 * shadow AppHost.PictureCamera returns whatever bytes are put in its picture field, so a test can
 * feed a broken shot or a real JPEG; native graphics mode lets those bitmaps decode. Garment edits
 * are read back through the image matrix of imgClothing, and gestures are built as raw
 * multi-pointer MotionEvents. Static state in Constant, MainService.allActivity and
 * WXAPIFactory.sentReq is set before each test.
 */
package com.iss.net6543.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.iss.net6543.AppHost;
import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.UserLogin;
import com.iss.net6543.ui.products.EmbroiderName;
import com.iss.net6543.util.FileTodo;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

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
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import shopserver.ShopServer;

/** The virtual clothing room, a start screen of its own: my photo, a garment from tryJson.aspx moved and fitted, saved, shared, ordered. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppHost.PictureCamera.class)
public class ClothingRoomTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private YYASP_ClothingRoomActivity room;
	private Intent cameraIntent;

	@Before
	public void enterTheRoomFromItsLauncherEntry() throws Exception {
		AppHost.pointAtServer();
		// The user is logged in as member 7363. A test that needs to be logged out sets IF_ENTER
		// to 0 itself.
		Constant.IF_ENTER = 1;
		Constant.login_MemberId = "7363";
		// Clearing the activity list and the last sent share request stops earlier tests from
		// showing through in later checks.
		MainService.allActivity.clear();
		FileTodo.getInstance().createFile(app);
		WXAPIFactory.sentReq = null;
		ActivityController<? extends Activity> start = AppHost.launch(YYASP_StartActivity.class);
		start.get().findViewById(R.id.btnEnter).performClick();
		// The start screen is destroyed once the room opens, and the room asks for the camera at
		// once. That request intent is kept so the camera's result can be delivered against it.
		room = (YYASP_ClothingRoomActivity) AppHost.follow(start).get();
		assertTrue(start.get().isDestroyed());
		cameraIntent = shadowOf(room).getNextStartedActivityForResult().intent;
		assertEquals(YYASP_CameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
		AppHost.settle();
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	/**
	 * Click, then settle, for buttons whose work runs in the background.
	 */
	private void click(int id) throws Exception {
		room.findViewById(id).performClick();
		AppHost.settle();
	}

	/**
	 * Copies the garment view's 3×3 image matrix into nine floats, indexed by constants such as
	 * Matrix.MSCALE_X.
	 */
	private float[] matrix() {
		float[] values = new float[9];
		((ImageView) room.findViewById(R.id.imgClothing)).getImageMatrix().getValues(values);
		return values;
	}

	/**
	 * Builds one MotionEvent from x,y pairs, one pointer per pair with ids 0, 1 and so on, so two
	 * pairs make a two-finger event. The action may carry a pointer index, as ACTION_POINTER_DOWN
	 * does for the second finger.
	 */
	private void touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		// Precision is 1 and the meta, button, device, edge, source and flag values are zero. The
		// event goes straight to the garment view.
		room.findViewById(R.id.imgClothing).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void myPhotoWearsAGarmentMovedAndFittedThenSavedSharedAndOrdered() throws Exception {
		ActivityController<YYASP_CameraActivity> controller = Robolectric.buildActivity(YYASP_CameraActivity.class, cameraIntent).setup();
		YYASP_CameraActivity camera = controller.get();
		// Pressing the shutter before the surface exists takes no shot, so the second button row
		// stays hidden.
		camera.findViewById(R.id.btnCamera).performClick();
		assertEquals(View.GONE, camera.findViewById(R.id.btnTwo).getVisibility());
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.surface_camera)).getFakeSurfaceHolder();
		// Iterates over a copy of the callbacks, creating the surface and sizing it to a 320×480
		// portrait screen.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 320, 480);
		}
		// Of two sizes in the screen's shape, the one as tall as the screen is shown.
		Camera device = ReflectionHelpers.getField(camera, "mCamera");
		Camera.Parameters offered = device.getParameters();
		offered.set("preview-size-values", "480x320,360x240");
		device.setParameters(offered);
		// Calling surfaceChanged again makes the camera choose among the newly offered sizes.
		camera.surfaceChanged(holder, 0, 320, 480);
		assertEquals(480, device.getParameters().getPreviewSize().width);
		// A shot that gives no picture is not handed back.
		AppHost.PictureCamera.picture = new byte[] { 1, 2, 3 };
		camera.findViewById(R.id.btnCamera).performClick();
		camera.findViewById(R.id.btnOK).performClick();
		assertFalse(camera.isFinishing());
		camera.findViewById(R.id.btnReCamera).performClick();
		// This time a real 240×160 JPEG is fed in: the shot shows the second button row, and OK
		// returns it and finishes the camera.
		AppHost.PictureCamera.picture = AppHost.PictureCamera.jpeg(Color.rgb(200, 160, 120), 240, 160);
		camera.findViewById(R.id.btnCamera).performClick();
		assertEquals(View.VISIBLE, camera.findViewById(R.id.btnTwo).getVisibility());
		camera.findViewById(R.id.btnOK).performClick();
		assertTrue(camera.isFinishing());
		// The camera's result is delivered to the room against the kept request intent.
		shadowOf(room).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		BitmapDrawable photo = (BitmapDrawable) ((ImageView) room.findViewById(R.id.imgPerson)).getDrawable();
		// The 240×160 landscape shot shows taller than wide, so it is turned to portrait on the
		// way in. Once a photo is in, the camera button becomes the save button.
		assertTrue(photo.getBitmap().getHeight() > photo.getBitmap().getWidth());
		assertEquals(room.getString(R.string.yyasp_save), ((Button) room.findViewById(R.id.btnCamera)).getText().toString());

		// The wardrobe layer holds twelve garment entries, and each entry's first child is the
		// picture to tap.
		click(R.id.btnClothing);
		ViewGroup garments = (ViewGroup) room.findViewById(R.id.clothingViews);
		assertEquals(View.VISIBLE, room.findViewById(R.id.layerClothing).getVisibility());
		assertEquals(12, garments.getChildCount());
		ImageView first = (ImageView) ((ViewGroup) garments.getChildAt(0)).getChildAt(0);
		assertTrue(first.getDrawable() instanceof BitmapDrawable);
		first.performClick();
		AppHost.settle();
		assertNotNull(((ImageView) room.findViewById(R.id.imgClothing)).getDrawable());
		// A newly worn garment starts with the identity matrix, so each change below is measured
		// from scale 1 and offset 0.
		assertTrue(new Matrix().equals(((ImageView) room.findViewById(R.id.imgClothing)).getImageMatrix()));

		click(R.id.btnChange);
		assertEquals(View.VISIBLE, room.findViewById(R.id.layerChange).getVisibility());
		// Each adjustment button steps by one percent: taller gives scaleY 1.01 and thinner gives
		// scaleX 0.99. Shifting right adds a positive vertical skew.
		click(R.id.btnChangeHigh);
		assertEquals(1.01f, matrix()[Matrix.MSCALE_Y], 1e-5);
		click(R.id.btnChangeThin);
		assertEquals(0.99f, matrix()[Matrix.MSCALE_X], 1e-5);
		click(R.id.btnChangeRight);
		assertTrue(matrix()[Matrix.MSKEW_Y] > 0);
		// One finger dragged from (100,100) to (130,120) moves the garment by exactly (30,20).
		float[] before = matrix();
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 130, 120);
		touch(MotionEvent.ACTION_UP, 130, 120);
		assertEquals(before[Matrix.MTRANS_X] + 30, matrix()[Matrix.MTRANS_X], 1e-3);
		assertEquals(before[Matrix.MTRANS_Y] + 20, matrix()[Matrix.MTRANS_Y], 1e-3);
		// In the pinch, the second finger lands 100 px from the first and moves to 150 px away, so
		// the scale grows by 150/100 = 1.5.
		before = matrix();
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		touch(MotionEvent.ACTION_MOVE, 100, 100, 250, 100);
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 250, 100);
		assertEquals(before[Matrix.MSCALE_X] * 1.5f, matrix()[Matrix.MSCALE_X], 1e-4);

		// With a photo in, the camera button saves the composed picture, which shows up as an
		// insert into MediaStore's external images.
		click(R.id.btnCamera);
		assertEquals(View.VISIBLE, room.findViewById(R.id.layerSaved).getVisibility());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());

		// The share popup's chat button sends a text message to a chat session. The text carries
		// the worn style, the page settings and the member id.
		click(R.id.btnShare);
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.btn_wx).performClick();
		AppHost.settle();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentReq;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals(Constant.TEXT_SHARE + Constant.ShareUrl + "keyword=F1001-S01&pageIndex=1&pageSize=1&type=2&memberid=7363",
				((WXTextObject) req.message.mediaObject).text);
		// The other share target needs its own client installed and here only shows a toast.
		click(R.id.btnShare);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_sina).performClick();
		assertEquals("请先安装新浪微博客户端！", ShadowToast.getTextOfLatestToast());

		// Ordering opens EmbroiderName with the order fields filled from the worn garment: type
		// 101, price 599, product, style and fabric numbers, and category 11. The room then
		// finishes.
		click(R.id.btnOrder);
		assertEquals(EmbroiderName.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
		assertEquals("101 599 P101 F1001-S01 F1001 11", DataSheetOrderdetField.getFabril_type_auto_id() + " " + DataSheetOrderdetField.getPrice() + " "
				+ DataSheetOrderdetField.getPro_no() + " " + DataSheetOrderdetField.getGood_no() + " " + DataSheetOrderdetField.getFabric_no() + " "
				+ DataSheetOrderdetField.getPro_type());
		assertEquals("shirtc", CustomApplication.NetName);
		assertTrue(room.isFinishing());
	}

	@Test
	public void withoutAGarmentTheButtonsAskForOneATapHidesTheBarAndLoggedOutOrderingAsksForALogin() throws Exception {
		// Cancelling the first camera request only shows a toast and leaves the room without a
		// photo.
		shadowOf(room).receiveResult(cameraIntent, Activity.RESULT_CANCELED, null);
		assertEquals("您取消了拍照!", ShadowToast.getTextOfLatestToast());
		// The toast is reset before each click, so the toast checked is the one that click
		// produced.
		for (int id : new int[] { R.id.btnChangeFat, R.id.btnShare, R.id.btnOrder }) {
			ShadowToast.reset();
			click(id);
			assertEquals("请先从衣柜选择衣服！", ShadowToast.getTextOfLatestToast());
		}
		// Without a photo, the camera button opens the camera again instead of saving.
		click(R.id.btnCamera);
		assertEquals(YYASP_CameraActivity.class.getName(), shadowOf(room).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// A tap on the garment view with no movement hides the bottom bar.
		touch(MotionEvent.ACTION_DOWN, 50, 50);
		touch(MotionEvent.ACTION_UP, 50, 50);
		assertEquals(View.GONE, room.findViewById(R.id.linearBottom).getVisibility());

		// The user puts on the second garment and then logs out, so ordering opens UserLogin while
		// the room stays open.
		click(R.id.btnClothing);
		((ViewGroup) ((ViewGroup) room.findViewById(R.id.clothingViews)).getChildAt(1)).getChildAt(0).performClick();
		AppHost.settle();
		Constant.IF_ENTER = 0;
		click(R.id.btnOrder);
		assertEquals(UserLogin.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
		assertFalse(room.isFinishing());
	}
}
