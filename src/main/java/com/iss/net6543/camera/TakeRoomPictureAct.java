/*
 * Full-screen camera screen that takes room photos guided by an overlay image and a tilt
 * indicator. onCreate builds the storage path, finds the views, picks the overlay from the "type"
 * extra and registers this activity with the SurfaceHolder. surfaceCreated opens and configures
 * the camera, surfaceChanged restarts a stopped preview and surfaceDestroyed releases it. The
 * shutter button calls takePicture, whose callback hides the controls and passes the JPEG bytes to
 * checkAndSave. With an empty type, shots step through fontphoto, slidephoto and prephoto before
 * LookRoomPhoto opens; any other type saves one photo and closes.
 */
package com.iss.net6543.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.account.LookRoomPhoto;
import com.iss.net6543.ui.products.LookPhotos;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.PicDispose;
import com.iss.net6543.util.Tools;

import java.lang.reflect.Method;

/**
 * description : 拍照
 */

public class TakeRoomPictureAct extends Activity implements
		SurfaceHolder.Callback, Camera.ErrorCallback {
	private Button imgBut_photo_view = null;// 拍照按钮

	private Context mContext = null;

	private TextView picterTextView = null;

	private LinearLayout picterLinearLayout = null;

	private ImageView myCollimation = null;

	private SurfaceView mySurfaceView = null;

	private SurfaceHolder surfaceHolder = null;

	private Camera mCamera = null;

	private Bitmap bitmap_picture = null;// 图片

	private boolean mPreviewRunning = false;

	private TakeRoommPicSensor mTakePicSensor = null;

	private FrameLayout frameLayout_linehz = null;

	private FrameLayout framelayout_linesz = null;

	/**
	 * The "type" extra: empty for the three-shot sequence, "1" to "3" for a single shot; it
	 * decides the overlay and the saved file name.
	 */
	String preExtalString = "";

	String path = "";

	/**
	 * In the sequence, the number of saved photos minus one: -1 before the first, 2 once all three
	 * are saved; single shots set it straight to 2.
	 */
	int index = -1;

	/**
	 * Overlays for the front, side and third shot; the third is built by PicDispose against the
	 * screen width.
	 */
	Drawable photo_st;
	Drawable photo_st2;
	Drawable photo_st3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 设置当前窗口保持高亮
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.take_room_picture);
		path = FileTodo.getInstance().getFilePathHouse(mContext)
				+ Constant.FILE_NAME_PICTURE;
		// initData must run before setUp, which uses the views and drawables it assigns.
		initData();// 初始化相关数据
		setUp();
	}

	/**
	 * 后台初始化数据与监听拍照按钮
	 */
	private void setUp() {
		imgBut_photo_view.setOnClickListener(new imgBut_photo_b());

		preExtalString = getIntent().getStringExtra("type");
		// A missing extra keeps the overlay from the layout; an empty extra starts with the front
		// overlay, as "1" does.
		if (preExtalString != null) {
			// 1.正面 2.侧面
			if (preExtalString.equals("1") || preExtalString.equals("")) {
				myCollimation.setBackgroundDrawable(photo_st);

			} else if (preExtalString.equals("2")) {
				myCollimation.setBackgroundDrawable(photo_st2);
			}
			else if (preExtalString.equals("3")) {
				myCollimation.setBackgroundDrawable(photo_st3);
			}
		}
		mySurfaceView = (SurfaceView) findViewById(R.id.surface_camera);
		surfaceHolder = mySurfaceView.getHolder();
		// setType必须设置，要不出错.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The camera is opened only in surfaceCreated, because the preview needs a surface to draw
		// on.
		surfaceHolder.addCallback(this);

		imgBut_photo_view.setText("拍摄");
		mTakePicSensor = new TakeRoommPicSensor(mContext, imgBut_photo_view,
				this, frameLayout_linehz, framelayout_linesz);// 开启两条线水平竖直监听
	}

	/**
	 * 初始化控件与取景框图片
	 */
	@SuppressLint("NewApi")
	private void initData() {
		mContext = this;
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int screenWidth = display.getWidth();// 获取屏幕宽,竖屏时是屏幕的短边
		photo_st = getApplicationContext().getResources().getDrawable(
				R.drawable.photo_st);
		photo_st2 = getApplicationContext().getResources().getDrawable(
				R.drawable.photo_st_2);
		photo_st3 = new BitmapDrawable(PicDispose.cover2ImageBitmap(mContext,
				"photo_st_3", R.drawable.photo_st_3, screenWidth));
		myCollimation = (ImageView) findViewById(R.id.Collimation);
		frameLayout_linehz = (FrameLayout) findViewById(R.id.android_frameLayout_linehz);
		framelayout_linesz = (FrameLayout) findViewById(R.id.framelayout_linesz);
		imgBut_photo_view = (Button) findViewById(R.id.imgBut_photo_view);

		picterTextView = (TextView) findViewById(R.id.picterTextView);
		picterLinearLayout = (LinearLayout) findViewById(R.id.picterLinearLayout);
	}

	/**
	 * 跳转到照片查看页面
	 */
	private void saveDataSqlite(int showStart) {
		Intent intent1 = this.getIntent();
		intent1.setClass(this, LookPhotos.class);
		startActivity(intent1);
		this.finish();
	}

	/**
	 * 后退点击后调用的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press opens the exit dialog; key repeats and other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			try {
				showTips();
			} catch (Exception e) {

				e.printStackTrace();
			}
			// Returning true consumes the press, so the screen stays open until the dialog is
			// confirmed.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Restores the shutter button and both level line layouts after a shot when more shots remain.
	 */
	void setVisible() {
		imgBut_photo_view.setVisibility(View.VISIBLE);
		frameLayout_linehz.setVisibility(View.VISIBLE);
		framelayout_linesz.setVisibility(View.VISIBLE);
	}

	/**
	 * 存图片
	 * 
	 * @param data
	 */
	public void checkAndSave(byte[] data) {
		String picName = "fontphoto";

		// Empty type advances the sequence: first call index 0 fontphoto, second 1 slidephoto,
		// third 2 prephoto; a non-empty type other than "1" to "3" keeps fontphoto and index -1.
		if (preExtalString.equals("")) {
			index++;
			if (index == 0) {
				picName = "fontphoto";
			} else if (index == 1) {
				picName = "slidephoto";
			} else if (index == 2) {
				picName = "prephoto";
			}
		} else if (preExtalString.equals("1")) {
			index = 2;
			picName = "fontphoto";
		} else if (preExtalString.equals("2")) {
			index = 2;
			picName = "slidephoto";
		} else if (preExtalString.equals("3")) {
			picName = "prephoto";
			index = 2;
		}
		// A null result is handled as a failed shot.
		bitmap_picture = PicDispose.getSurfaceBitmap(data);
		/**
		 * 往文件中添加照片
		 */
		if (bitmap_picture != null) {
			picterTextView.setText("正在保存，请稍候...");
			picterLinearLayout.setVisibility(View.VISIBLE);
			int width = bitmap_picture.getWidth();
			int height = bitmap_picture.getHeight();
			// Landscape frames are rotated 90 degrees so stored photos are portrait, for example
			// 1600x1200 becomes 1200x1600.
			if (width > height) {
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				bitmap_picture = Bitmap.createBitmap(bitmap_picture, 0, 0,
						bitmap_picture.getWidth(), bitmap_picture.getHeight(),
						matrix, true);
			}
			boolean isSaved = FileTodo.getInstance().saveFile(path,
					bitmap_picture, picName);
			// On a failed save the sequence index is stepped back, so the same photo is taken
			// again.
			if (!isSaved) {
				if (preExtalString.equals("")) {
					index--;
				}

				Tools.showToast(mContext, "图像存储失败，请确认内存卡空间是否已满");

			}
		} else {
			if (preExtalString.equals("")) {
				index--;
			}
			Tools.showToast(mContext, "图像存储失败，请重新拍摄");
		}
		// 1.正面 2.侧面
		if (preExtalString.equals("")) {
			// Moves the overlay on to the next shot: after the front photo the side overlay, after
			// the side photo the third.
			if (index == 0) {
				myCollimation.setBackgroundDrawable(photo_st2);
			} else if (index == 1) {
				myCollimation.setBackgroundDrawable(photo_st3);
			}
		}
		if (preExtalString.equals("")) {

			// After the third saved photo LookRoomPhoto opens; otherwise the preview, stopped in
			// the picture callback, is restarted and the controls return.
			if (index == 2) {
				startActivity(new Intent(this, LookRoomPhoto.class));
				finish();
			} else {
				mCamera.startPreview();
				mPreviewRunning = true;
				picterLinearLayout.setVisibility(View.GONE);
				setVisible();
			}
		} else {
			// Single-shot mode closes after one attempt, whether or not the save succeeded.
			this.finish();
		}

	}

	/**
	 * INVISIBLE keeps the views' layout space, so the screen does not reflow while a photo is
	 * saved.
	 */
	void setInvisible() {
		imgBut_photo_view.setVisibility(View.INVISIBLE);
		frameLayout_linehz.setVisibility(View.INVISIBLE);
		framelayout_linesz.setVisibility(View.INVISIBLE);
	}

	private void saveImage_file(Bitmap bitmap) {
		picterTextView.setText("正在保存，请稍候...");
		picterLinearLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * 显示提示框
	 */
	private void showTips() {
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("退出拍照").setMessage("是否退出拍照?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Reports result code 1 with a false RESULT_OK extra to the caller before
						// closing.
						Intent mIntent = new Intent();
						mIntent.putExtra("RESULT_OK", false);
						TakeRoomPictureAct.this.setResult(1, mIntent);
						TakeRoomPictureAct.this.finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		alertDialog.show();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Starts the preview only if resetCamera has not already started it or it was stopped
		// since.
		if (!mPreviewRunning) {
			if (mCamera != null) {
				mCamera.startPreview();
				mPreviewRunning = true;
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opens the default camera once; any exception from opening it or from resetCamera shows a
		// toast and closes the screen.
		if (mCamera == null) {
			try {
				mCamera = Camera.open();
				resetCamera();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "打开摄像头错误,请从新打开",
						Toast.LENGTH_LONG).show();
				this.finish();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing the camera when the surface goes away lets other apps use it; setting mCamera
		// to null lets surfaceCreated open it again.
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mPreviewRunning = false;
			mCamera = null;
		}
	}

	/**
	 * 相机服务停止时关闭页面
	 */
	@Override
	public void onError(int error, Camera camera) {
		if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
			finish();
		}
	}

	/**
	 * 修改相机的相关参数.这里支持前一级版本.
	 */
	private void resetCamera() {
		// Requests JPEG output with flash on. From API 8 the preview is rotated 90 degrees through
		// setDisplayOrientation; older versions get orientation and rotation parameters instead.
		Camera.Parameters params = mCamera.getParameters();
		params.setPictureFormat(PixelFormat.JPEG);
		params.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_ON);

		if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
			setDisplayOrientation(mCamera, 90);
		} else {
			if (this.getResources().getConfiguration().orientation 
					== Configuration.ORIENTATION_PORTRAIT) {
				params.set("orientation", "portrait");
				params.set("rotation", 90);
			}
			 if (this.getResources().getConfiguration().orientation 
					 == Configuration.ORIENTATION_LANDSCAPE) {
				params.set("orientation", "landscape");
				params.set("rotation", 90);
			}
		}
		// Set after the version branch, this overrides the landscape value chosen above.
		params.set("orientation", "portrait");
		params.set("jpeg-quality", 80);
		try {
			// If the parameters or the preview surface cannot be set, the preview stays stopped
			// and no exception leaves this method.
			mCamera.setParameters(params);
			mCamera.setPreviewDisplay(surfaceHolder);
		} catch (Exception e) {
			mPreviewRunning = false;
			Toast.makeText(this, "设置摄像头错误", Toast.LENGTH_LONG).show();
			e.printStackTrace();
			return;
		}
		mCamera.startPreview();
		mPreviewRunning = true;
	}

	/**
	 * Calls setDisplayOrientation by reflection, so the class does not depend on that method
	 * existing at link time; a failed lookup or call is only logged.
	 */
	protected void setDisplayOrientation(Camera camera, int angle) {
		Method downPolymorphic;
		try {
			downPolymorphic = camera.getClass().getMethod(
					"setDisplayOrientation", new Class[] { int.class });
			if (downPolymorphic != null)
				downPolymorphic.invoke(camera, new Object[] { angle });
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 检测SD卡是否存在
	 * 
	 * @return
	 */
	private boolean existSDcard() {
		String status = Environment.getExternalStorageState();
		if (status.equals(android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * 对焦成功后拍照.
	 */
	public final class AutoFocusCallback implements
			android.hardware.Camera.AutoFocusCallback {
		/**
		 * 当前拍摄照片
		 */
		@Override
		public void onAutoFocus(boolean focused, Camera camera) {
			if (focused) {
				mCamera.takePicture(null, null, new TakePictureCallback());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// setUp creates the sensor in onCreate, so its listener is unregistered here before the
		// camera is released.
		mTakePicSensor.unregisterListener();
		if (bitmap_picture != null) {
			bitmap_picture.recycle();
			bitmap_picture = null;
		}
		// The camera may already be null if surfaceDestroyed released it.
		if (mCamera != null) {
			mCamera.stopPreview();
			mPreviewRunning = false;
			mCamera.cancelAutoFocus();
			mCamera.release();
			mCamera = null;
		}
		mTakePicSensor = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private final class TakePictureCallback implements Camera.PictureCallback {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Null data is ignored: the controls stay visible and nothing is saved.
			if (data != null) {
				setInvisible();
				// The preview is stopped before saving; checkAndSave restarts it when more shots
				// remain.
				camera.stopPreview();
				mPreviewRunning = false;
				checkAndSave(data);
			}

		}
	}

	// 拍照
	private class imgBut_photo_b implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.imgBut_photo_view) {// 拍摄按钮
				try {
					// Takes the shot without autofocus; a null camera or a refused call only logs
					// the exception.
					mCamera.takePicture(null, null, new TakePictureCallback());
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		}
	}
}
