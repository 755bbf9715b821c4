/*
 * Full-screen camera screen that takes one photo, turns it upright and saves it for the caller.
 * The SurfaceHolder callbacks drive the camera: surfaceCreated opens it, surfaceChanged sets
 * format, focus, sizes and a 90° preview rotation and starts the preview, and surfaceDestroyed
 * stops and releases it. The capture button calls takePicture, and mPictureCallback stops the
 * preview, decodes the JPEG, runs it through XZPhoto, shows it and swaps the capture button for
 * the retake/OK pair. Retake restarts the preview. OK writes photo to a fixed file and finishes
 * with RESULT_OK, and any key press finishes with RESULT_CANCELED.
 */
package com.iss.net6543.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.iss.net6543.ui.R;
import com.iss.net6543.util.FileTodo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The android.hardware.Camera API used throughout is deprecated, which this suppresses.
 */
@SuppressWarnings("deprecation")
public class YYASP_CameraActivity extends Activity implements
		SurfaceHolder.Callback {
	SurfaceView mSurfaceView;
	private Camera mCamera = null;
	/**
	 * The last processed shot; OK compresses this bitmap, and it is null until a picture has been
	 * decoded.
	 */
	Bitmap photo = null;
	/**
	 * Tells surfaceChanged whether a running preview must be stopped before the camera is
	 * reconfigured.
	 */
	boolean mPreviewRunning = false;

	Button btnCamera = null;
	Button btnReCamera = null;
	Button btnOK = null;

	ImageView imgPhoto = null;
	LinearLayout btnTwo = null;
	ImageView imgLine = null;

	/**
	 * Set before takePicture and cleared at the end of the callback, or at once when takePicture
	 * fails. While a capture is in progress it blocks a second shot, retake and OK.
	 */
	boolean isWorkingGetPhoto = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yyasp_activity_camera);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Fullscreen hides the status bar, and the keep-on flag stops the display sleeping while
		// the preview runs.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		btnCamera = (Button) findViewById(R.id.btnCamera);
		btnReCamera = (Button) findViewById(R.id.btnReCamera);
		btnOK = (Button) findViewById(R.id.btnOK);
		imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
		imgLine = (ImageView) findViewById(R.id.imageView1);
		btnTwo = (LinearLayout) findViewById(R.id.btnTwo);
		btnCamera.setVisibility(View.VISIBLE);
		// The screen starts in capture mode: only the shutter button shows until a picture
		// arrives.
		btnTwo.setVisibility(View.GONE);

		try {
			mSurfaceView = (SurfaceView) findViewById(R.id.surface_camera);
			SurfaceHolder mSurfaceHolder = mSurfaceView.getHolder();
			mSurfaceHolder.addCallback(this);
			// Older platform versions need the push-buffers type for a camera preview surface;
			// later ones ignore it.
			mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		} catch (Exception ex) {
			Toast.makeText(this, "无法启动摄像头！", Toast.LENGTH_SHORT).show();
		}
		btnCamera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isWorkingGetPhoto) {
					isWorkingGetPhoto = true;
					// Without a camera or a running preview there is no shot, and the buttons stay
					// free.
					try {
						mCamera.takePicture(null, null, mPictureCallback);
					} catch (Exception ex) {
						isWorkingGetPhoto = false;
						Toast.makeText(YYASP_CameraActivity.this,
								"摄像头故障！", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		btnReCamera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isWorkingGetPhoto) {
					// Retake returns to capture mode and restarts the preview that the picture
					// callback stopped.
					btnCamera.setVisibility(View.VISIBLE);
					btnTwo.setVisibility(View.GONE);
					imgPhoto.setImageBitmap(null);

					mCamera.startPreview();
					mPreviewRunning = true;
				}
			}
		});
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isWorkingGetPhoto) {
					// The launching intent is sent back unchanged as the result.
					Intent intent = getIntent();

					try {
						// The JPEG is written at quality 100 to a fixed path in the app's storage root.
						// The result intent carries no extra naming the file.
						File file = new File(FileTodo.getInstance().getFilePathHouse(YYASP_CameraActivity.this) + ".n6543_temp.jpg");
						file.createNewFile();
						OutputStream os = new BufferedOutputStream(
								new FileOutputStream(file));
						photo.compress(CompressFormat.JPEG, 100, os);
						os.flush();
						os.close();
					} catch (Exception ex) {
						// No picture was written, so the screen stays for another shot.
						Toast.makeText(YYASP_CameraActivity.this, "保存失败,请重试！",
								Toast.LENGTH_SHORT).show();
						return;
					}

					// Reached only after the file was written, since a save failure returns early,
					// so RESULT_OK always follows a saved file.
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	/**
	 * Delivered on the thread that opened the camera, the UI thread here, so it can change views
	 * directly. The flag is cleared at the end whatever failed, so the buttons work again even
	 * after a decode error.
	 */
	PictureCallback mPictureCallback = new PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			btnTwo.setVisibility(View.VISIBLE);
			btnCamera.setVisibility(View.GONE);
			try {
				mCamera.stopPreview();
				mPreviewRunning = false;
			} catch (Exception ex) {
				Toast.makeText(YYASP_CameraActivity.this,
						"摄像头故障！" + ex.getMessage(), Toast.LENGTH_LONG).show();
			}
			try {
				// 将得到的照片旋转90°，使其竖直
				Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				photo = XZPhoto(mBitmap);
				imgPhoto.setImageBitmap(photo);
			} catch (Exception ex) {
				Toast.makeText(YYASP_CameraActivity.this,
						"照片处理故障！" + ex.getMessage(), Toast.LENGTH_LONG).show();
			}
			isWorkingGetPhoto = false;
		}
	};

	/**
	 * Renders a drawable at its intrinsic size into a new bitmap, using ARGB_8888 unless the
	 * drawable reports itself opaque, in which case RGB_565 is used.
	 */
	public Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (mPreviewRunning) {
			// A preview size can't be changed while the preview runs, so a running preview is
			// stopped first.
			mCamera.stopPreview();
		}
		if (mCamera != null) {
			Camera.Parameters p = mCamera.getParameters();
			p.setPictureFormat(ImageFormat.JPEG);
			// A fixed-focus camera refuses the auto mode.
			if (p.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}

			List<Camera.Size> prSizes = p.getSupportedPreviewSizes();
			List<Camera.Size> piSizes = p.getSupportedPictureSizes();
			// Preview and picture sizes are both picked against the surface's width and height, so
			// the photo's shape follows the on-screen preview.
			Camera.Size prOptimalSize = getOptimalPreviewSize(prSizes, width,
					height);
			Camera.Size piOptimalSize = getOptimalPreviewSize(piSizes, width,
					height);

			p.setPreviewSize(prOptimalSize.width, prOptimalSize.height);
			p.setPictureSize(piOptimalSize.width, piOptimalSize.height);
			mCamera.setParameters(p);
			// This rotates only the on-screen preview; the captured JPEG is turned separately by
			// XZPhoto.
			setDisplayOrientation(mCamera, 90);
			try {
				mCamera.setPreviewDisplay(holder);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			mCamera.startPreview();
			mPreviewRunning = true;
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open() opens the first back-facing camera; if it throws, the activity
			// finishes since there is nothing to preview.
			mCamera = Camera.open();
		} catch (Exception ex) {
			finish();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing frees the camera for other apps; any exception, such as mCamera being null
		// after a failed open, is swallowed.
		try {
			mCamera.stopPreview();
			mPreviewRunning = false;
			mCamera.release();
			mCamera = null;
		} catch (Exception ex) {

		}
	}

	private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w,
			int h) {
		// Picks a supported size whose shape matches w/h within 0.05 and whose long side is
		// closest to h; a landscape size is compared by height/width so it can match a portrait
		// surface. Example: w=720, h=1280 gives 0.5625; size 1280x720 gives 720/1280=0.5625,
		// passes, and wins with difference |1280-1280|=0.
		final double ASPECT_TOLERANCE = 0.05;
		final double ASPECT_WH = (double) w / (double) h;

		if (sizes == null)
			return null;

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		int targetHeight = h;

		// Try to find an size match aspect ratio and size
		for (Camera.Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (ratio > 1.0) {
				if (Math.abs((double) size.height / size.width - ASPECT_WH) > ASPECT_TOLERANCE)
					continue;
				if (Math.abs(size.width - targetHeight) < minDiff) {
					optimalSize = size;
					int diff = size.width - targetHeight;
					// A later size replaces the candidate only when it is closer to the target.
					minDiff = Math.abs(diff);
				}
			} else {
				if (Math.abs(ratio - ASPECT_WH) > ASPECT_TOLERANCE)
					continue;
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					int diff = size.height - targetHeight;
					minDiff = Math.abs(diff);
				}
			}

		}

		// Cannot find the one match the aspect ratio, ignore the
		// requirement
		if (optimalSize == null) {
			// Fallback: take the size whose height is closest to h regardless of shape; a null
			// list has already returned null above.
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes) {
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		return optimalSize;
	}

	/*
	 * 通过反射调用Camera.setDisplayOrientation，设置预览画面的旋转角度
	 */
	protected void setDisplayOrientation(Camera camera, int angle) {
		// Looked up by reflection so the call is skipped on platform versions that lack the
		// method; any failure is ignored and the preview stays unrotated.
		Method downPolymorphic;
		try {
			downPolymorphic = camera.getClass().getMethod(
					"setDisplayOrientation", new Class[] { int.class });
			if (downPolymorphic != null)
				downPolymorphic.invoke(camera, new Object[] { angle });
		} catch (Exception e1) {
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only Back, cancels: the caller's intent goes back with an empty bundle
		// and RESULT_CANCELED.
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		setResult(RESULT_CANCELED, intent);
		finish();
		return false;
	}

	private Bitmap XZPhoto(Bitmap photo) {
		// Only landscape bitmaps are changed: each is turned 90° clockwise, then stretched along
		// one axis to the display's width/height ratio. Null, portrait or square input, and any
		// exception or Error before the final assignment, return the bitmap as it came in.
		if (photo == null) {
			photo = null;
		} else {
			if (photo.getWidth() > photo.getHeight()) {
				try {
					Matrix matrix = new Matrix();
					matrix.postRotate(90);
					Bitmap photo2 = Bitmap.createBitmap(photo, 0, 0,
							photo.getWidth(), photo.getHeight(), matrix, true);

					WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					int height = wm.getDefaultDisplay().getHeight();
					int width = wm.getDefaultDisplay().getWidth();

					int height2 = photo2.getHeight();
					int width2 = photo2.getWidth();
					double displayRatio = (double) width * 1.0
							/ (double) height;
					double photoRatio = (double) width2 * 1.0
							/ (double) height2;
					if (displayRatio != photoRatio) {
						Matrix matrix2 = new Matrix();
						if (displayRatio > photoRatio) {
							// The display's shape is wider, so the width grows to
							// height2*width/height while the height stays.
							int newWidth = height2 * width / height;
							float scaleWidth = (float) newWidth / width2;
							matrix2.postScale(scaleWidth, 1);
							photo2 = Bitmap.createBitmap(photo2, 0, 0,
									photo2.getWidth(), photo2.getHeight(),
									matrix2, true);
						} else {
							// Example: display 720x1280 (0.5625) and rotated photo 1200x1600
							// (0.75) land here; newHeight = 1200*1280/720 = 2133, the height
							// scales by 2133/1600, and the result is about 1200x2133.
							int newHeight = width2 * height / width;
							float scaleHeight = (float) newHeight / height2;
							matrix2.postScale(1, scaleHeight);
							photo2 = Bitmap.createBitmap(photo2, 0, 0,
									photo2.getWidth(), photo2.getHeight(),
									matrix2, true);
						}
						photo = photo2;
					} else {
						photo = photo2;
					}
				} catch (Exception ex) {

				} catch (Error e) {

				}
			}
		}
		return photo;
	}
}
