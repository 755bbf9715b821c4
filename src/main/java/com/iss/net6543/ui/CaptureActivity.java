/*
 * Scans a bar code or QR code from the camera preview and hands the decoded text and its format
 * back to the caller. onCreate attaches to the preview surface and limits a MultiFormatReader to
 * eleven formats. The camera opens from onResume when the surface already exists, or from
 * surfaceCreated when the surface arrives, and it closes in onPause. Frames are requested one at a
 * time: each one is rotated and decoded, then either the next frame is requested or the result is
 * set and the activity finishes.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 条码/二维码扫描：相机预览帧交给 ZXing 解码，成功后以 RESULT_OK 返回 SCAN_RESULT（文本）和
 * SCAN_RESULT_FORMAT（格式名，如 EAN_13、QR_CODE）。返回键即 RESULT_CANCELED。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private SurfaceHolder mHolder;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume opens the camera only when
	 * it is true, because setPreviewDisplay needs a live surface.
	 */
	private boolean hasSurface = false;
	private Camera mCamera;
	/**
	 * The preview size in sensor (landscape) orientation, read each time the camera opens;
	 * onPreviewFrame treats it as the frame's size.
	 */
	private int mWidth;
	private int mHeight;
	private MultiFormatReader mReader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_scan);
		mHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		mHolder.addCallback(this);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.UPC_A,
				BarcodeFormat.UPC_E, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.CODE_39,
				BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.QR_CODE,
				BarcodeFormat.DATA_MATRIX));
		mReader = new MultiFormatReader();
		// The hints are set once here, and every later decodeWithState call reuses them.
		mReader.setHints(hints);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasSurface) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		// Released on each pause so the camera is free while this screen is hidden; onResume opens
		// it again.
		closeCamera();
		super.onPause();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			openCamera();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag changes here; onPause releases the camera.
		hasSurface = false;
	}

	private void openCamera() {
		// onResume and surfaceCreated can both call this, so a second call while the camera is
		// open does nothing.
		if (mCamera != null)
			return;
		try {
			mCamera = Camera.open();
			mCamera.setPreviewDisplay(mHolder);
		} catch (Exception e) {
			// 相机不可用
			closeCamera();
			// No result has been set, so the caller receives RESULT_CANCELED.
			finish();
			return;
		}
		// 竖屏预览；预览帧仍是横向的 NV21 数据
		mCamera.setDisplayOrientation(90);
		Camera.Size size = mCamera.getParameters().getPreviewSize();
		mWidth = size.width;
		mHeight = size.height;
		mCamera.startPreview();
		// A one-shot callback delivers exactly one frame, and onPreviewFrame asks for the next, so
		// two decodes never overlap.
		mCamera.setOneShotPreviewCallback(this);
	}

	private void closeCamera() {
		if (mCamera != null) {
			// The callback is cleared before stopping, so no frame arrives for a released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Decodes one frame; until a code is found each frame asks for the next one.
	 */
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The luminance plane is turned 90 degrees clockwise, as the preview is shown, so a bar code
		// lying across the portrait screen also lies across the decoded image.
		byte[] rotated = new byte[mWidth * mHeight];
		// Only the luminance bytes are read. With mWidth 640 and mHeight 480, source pixel (x, y)
		// goes to row x, column 479 - y of a 480-wide image, e.g. (0, 0) lands at index 479, the
		// top-right corner.
		for (int y = 0; y < mHeight; y++) {
			for (int x = 0; x < mWidth; x++) {
				rotated[x * mHeight + mHeight - 1 - y] = data[y * mWidth + x];
			}
		}
		Result result = null;
		try {
			// Width and height are swapped to match the rotated buffer, and the crop covers the
			// whole image.
			result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(rotated, mHeight, mWidth, 0, 0, mHeight, mWidth, false))));
		} catch (ReaderException e) {
			// 本帧未识别
		} finally {
			// Runs on success and on failure alike, so reader state from one frame never carries
			// into the next.
			mReader.reset();
		}
		if (result == null) {
			// The camera can be closed by a pause before this frame is handled; in that case no
			// new frame is requested.
			if (mCamera != null) {
				mCamera.setOneShotPreviewCallback(this);
			}
			return;
		}
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
		Intent intent = new Intent();
		intent.putExtra("SCAN_RESULT", result.getText());
		intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
		// The extras are put in before setResult, so the caller receives both the text and the
		// format name.
		setResult(RESULT_OK, intent);
		finish();
	}
}
