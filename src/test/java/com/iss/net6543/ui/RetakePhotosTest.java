package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.iss.net6543.AppHost;
import com.iss.net6543.camera.TakePictureActivity;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.util.SaveLoginParam;
import com.iss.net6543.util.WebService;

import java.io.File;
import java.io.FileOutputStream;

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
import org.robolectric.util.ReflectionHelpers;

import shopserver.ShopServer;

/** The shop asks for new photos of an order: the start leads to the orders, the camera and the upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RetakePhotosTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		AppHost.pointAtServer();
		ReflectionHelpers.setStaticField(TabHostNavigate.class, "BEL_SHOP", true);
	}

	@After
	public void stopServer() {
		ShopServer.stop();
	}

	@Test
	public void theStartLeadsToTheFlaggedOrderWhosePhotosAreTakenAndSentAgain() throws Exception {
		SaveLoginParam.saveParam(app, "13800000000", "123456", true, "7363");
		ActivityController<? extends Activity> logo = AppHost.launch(ProgramLogo.class);
		AppHost.settle();
		ActivityController<? extends Activity> home = AppHost.follow(logo);
		AppHost.settle();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(app.getString(R.string.Remake_Image_01), shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ActivityController<? extends Activity> orders = AppHost.follow(home);
		assertTrue(orders.get() instanceof OrdersManager);
		AppHost.settle();

		orders.get().findViewById(R.id.button_oldorders).performClick();
		AppHost.settle();
		ListView list = (ListView) orders.get().findViewById(R.id.orders_list);
		list.getAdapter().getView(0, null, list).performClick();
		AlertDialog retake = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(app.getString(R.string.Remake_Image_03), shadowOf(retake).getTitle().toString());
		retake.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(orders.get().isFinishing());
		assertEquals("front.jpg", Constant.TAKEPICRESTARTFIRST);
		assertEquals("side.jpg", Constant.TAKEPICRESTARTSECOND);
		Intent camera = shadowOf(orders.get()).getNextStartedActivity();
		assertEquals(TakePictureActivity.class.getName(), camera.getComponent().getClassName());
		assertTrue(camera.getBooleanExtra("GET_TAKEPIC_PARAMETERS", false));

		Activity upload = submit(photos(true));
		AppHost.settle();
		assertEquals(View.VISIBLE, upload.findViewById(R.id.submitsuccess_Layout).getVisibility());
		assertEquals("0", WebService.orderQuery("7363"));
		assertEquals("", Constant.SETORDERAUTOID);
	}

	@Test
	public void anUploadWithoutItsPhotosFailsAndIsRetried() throws Exception {
		Constant.IF_ENTER = 1;
		Constant.login_MemberId = "7363";
		Constant.SETORDERAUTOID = "2";
		Constant.TAKEPICRESTARTFIRST = "front.jpg";
		Constant.TAKEPICRESTARTSECOND = "side.jpg";
		Activity upload = submit(photos(false));
		AppHost.settle();
		assertEquals(View.VISIBLE, upload.findViewById(R.id.submit_fail).getVisibility());
		assertEquals("1", WebService.orderQuery("7363"));

		photos(true);
		upload.findViewById(R.id.submitfail_ReTest).performClick();
		assertEquals(View.VISIBLE, upload.findViewById(R.id.submit_order).getVisibility());
		AppHost.settle();
		assertEquals(View.VISIBLE, upload.findViewById(R.id.submitsuccess_Layout).getVisibility());
		assertEquals("0", WebService.orderQuery("7363"));
	}

	/** What the camera screen leaves when it has saved the front and side photos. */
	private String photos(boolean saved) throws Exception {
		File dir = new File(app.getFilesDir(), Constant.PHONE_IMAGE_URL);
		dir.mkdirs();
		String[] paths = { new File(dir, "1700000000001.jpg").getPath(), new File(dir, "1700000000002.jpg").getPath() };
		for (String path : paths) {
			new File(path).delete();
			if (saved) {
				Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
				photo.eraseColor(Color.GRAY);
				FileOutputStream out = new FileOutputStream(path);
				photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
				out.close();
			}
		}
		return paths[0] + ";" + paths[1];
	}

	/** The upload screen as the camera screen opens it. */
	private Activity submit(String photos) {
		DataSheetOrderdetField.setPic_add(photos);
		Intent intent = new Intent(app, SubmitOrder.class).putExtra("GET_SUBMITORDER_PARAMETERS", true);
		return Robolectric.buildActivity(SubmitOrder.class, intent).setup().get();
	}
}
