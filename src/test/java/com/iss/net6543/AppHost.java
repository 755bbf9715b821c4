package com.iss.net6543;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.util.WebService;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import shopserver.ShopServer;

/**
 * The host's part of a run, what the phone and the shop do around the app: the stand-in server on
 * 127.0.0.1 with the app pointed at it, an activity started as the launcher or the app asks, and the
 * main looper run while the app's own threads work.
 */
public class AppHost {
	/** The activity shown in the tab host's content, after follow() brought up a TabActivity. */
	public static ActivityController<? extends Activity> tab;

	/** Points the app at -Dshop.url (ending in "/"), or at the stand-in started on a free port. */
	public static void pointAtServer() throws IOException {
		String url = System.getProperty("shop.url");
		if (url == null) {
			url = "http://127.0.0.1:" + ShopServer.start(0, Paths.get("stubs/shop-data.tsv")) + "/";
		}
		WebService.designURLTitle = url;
		WebService.serviceURL = url + "Service1.asmx";
		Constant.domainName = url + "Upload/FabricTypePic/";
	}

	/** Starts an activity as the launcher icon does. */
	public static ActivityController<? extends Activity> launch(Class<? extends Activity> cls) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.iss.net6543.ui", cls.getName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/**
	 * Starts the activity that from's app asked for last, pausing from before and stopping it after, as
	 * Android does; null when nothing was asked for.
	 */
	public static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> from)
			throws ClassNotFoundException {
		Intent next = shadowOf(from.get()).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		from.pause();
		ActivityController<? extends Activity> to = Robolectric.buildActivity(named(next), next).setup();
		if (to.get() instanceof TabActivity) {
			// A TabHost starts its current tab's activity and shows its window in the tab content.
			TabActivity host = (TabActivity) to.get();
			Intent content = shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
			tab = Robolectric.buildActivity(named(content), content).create().start().postCreate(null).resume();
			((ViewGroup) host.findViewById(android.R.id.tabcontent)).addView(tab.get().getWindow().getDecorView());
		}
		from.stop();
		if (from.get().isFinishing()) {
			from.destroy();
		}
		return to;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> named(Intent intent) throws ClassNotFoundException {
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	/**
	 * Runs the main looper while the clock moves on, a millisecond for each message as on a phone (a
	 * gallery's fling posts itself until its time is up), until the looper has nothing due and no thread
	 * of the app has work left.
	 */
	public static void settle() throws InterruptedException {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 30000;
		for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end;) {
			long until = SystemClock.uptimeMillis() + 50;
			for (Duration next = main.getNextScheduledTaskTime(); !main.isIdle()
					|| !next.isZero() && next.toMillis() <= until; next = main.getNextScheduledTaskTime()) {
				main.runOneTask();
				ShadowSystemClock.advanceBy(Duration.ofMillis(1));
			}
			ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, until - SystemClock.uptimeMillis())));
			quiet = appAtWork() ? 0 : quiet + 1;
			Thread.sleep(50);
		}
	}

	/** True while another thread runs the app's code (a waiting pool or looper thread runs none). */
	private static boolean appAtWork() {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			if (t.getKey() != Thread.currentThread()) {
				for (StackTraceElement frame : t.getValue()) {
					if (frame.getClassName().equals("android.os.MessageQueue") && frame.getMethodName().equals("next")) {
						break;
					}
					if (frame.getClassName().startsWith("com.iss.net6543.")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** The camera for a test that takes pictures (@Config(shadows = PictureCamera.class)): a shot hands over the test's picture. */
	@Implements(Camera.class)
	public static class PictureCamera extends ShadowCamera {
		public static byte[] picture;
		@RealObject
		private Camera camera;

		/** A plain JPEG picture of one colour, as a camera gives. */
		public static byte[] jpeg(int colour, int width, int height) {
			android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
			picture.eraseColor(colour);
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
			return out.toByteArray();
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			jpeg.onPictureTaken(picture, camera);
		}
	}
}
