package com.iss.net6543.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Test
	public void barcodeInAPreviewFrameIsReturnedWithItsFormat() throws Exception {
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.preview_view))
				.getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		Camera camera = ReflectionHelpers.getField(activity, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		int w = size.width, h = size.height;

		// The bar code lies across the portrait screen (h wide, w tall); the landscape sensor frame holds it
		// turned 90 degrees counter-clockwise.
		BitMatrix code = new MultiFormatWriter().encode("6901234567892", BarcodeFormat.EAN_13, h - 80, 160);
		int left = (h - code.getWidth()) / 2, top = (w - code.getHeight()) / 2;
		byte[] frame = new byte[w * h * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int px = h - 1 - y - left, py = x - top;
				boolean black = px >= 0 && py >= 0 && px < code.getWidth() && py < code.getHeight() && code.get(px, py);
				frame[y * w + x] = (byte) (black ? 20 : 230);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("6901234567892", result.getStringExtra("SCAN_RESULT"));
		assertEquals("EAN_13", result.getStringExtra("SCAN_RESULT_FORMAT"));
	}
}
