/*
 * Drives a level indicator on the camera screen from the accelerometer. The constructor looks up
 * two moving marker views, two target views and two frame layouts in TakePictureActivity, then
 * registers a listener at game rate. Each reading is truncated to one decimal and posted through a
 * Handler to showRedPath, which places the vertical marker from z and the horizontal marker from
 * x. The shutter button is shown only when both markers sit inside their target windows, and the
 * activity's bel_takePicc flag is updated from its bel_takePic flag. The owner must call
 * unregisterListener to stop the updates.
 */
package com.iss.net6543.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iss.net6543.ui.R;

/**
 * description : 放置拍照的图片 (横向和竖向位置的传感器监测各自的倾斜程度)
 */
public class TakePicSensor {

	private Context context = null;// 上下文对象

	private Button imageV = null;// 显示拍照按钮

	private SensorManager sm = null;// 传感器管理者

	private Sensor sensor = null;// 传感器

	private SensorEventListener mySensorListener = null;// 传感器监听

	private Handler handler = null;

	private TakePictureActivity mTakePicture = null;

	private FrameLayout frameLayout_linehz = null;

	private FrameLayout framelayout_linesz = null;

	private TextView mTextViewSZ = null;

	private TextView mTextViewHZ = null;

	private TextView mTextViewSZK = null;

	private TextView mTextViewHZK = null;

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param imageV
	 *            显示图片控件
	 * @param mTakePicture
	 *            TakePictureActivity 对象
	 */
	public TakePicSensor(Context context, Button imageV,
			TakePictureActivity mTakePicture) {
		this.context = context;
		this.imageV = imageV;
		this.mTakePicture = mTakePicture;
		// Views are looked up in the activity's layout, so this object must be constructed after
		// the activity has set its content view.
		mTextViewSZ = (TextView) mTakePicture
				.findViewById(R.id.framelayout_lines);
		mTextViewHZ = (TextView) mTakePicture
				.findViewById(R.id.framelayout_lineh);
		mTextViewSZK = (TextView) mTakePicture
				.findViewById(R.id.framelayout_linesK);
		mTextViewHZK = (TextView) mTakePicture
				.findViewById(R.id.framelayout_linehK);
		frameLayout_linehz = (FrameLayout) mTakePicture
				.findViewById(R.id.android_frameLayout_linehz);
		framelayout_linesz = (FrameLayout) mTakePicture
				.findViewById(R.id.framelayout_linesz);
		// The Handler binds to the constructing thread's looper, so showRedPath and its view
		// changes run on that thread.
		handler = new Handler();
		init();
	}

	/**
	 * 注册加速度传感器监听，根据倾斜程度移动两条红线
	 */
	private void init() {
		sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mySensorListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				// Casting to int truncates toward zero to one decimal: 9.87 becomes 9.8 and -0.36
				// becomes -0.3.
				final float x = (int) (event.values[0] * 10) / (float) 10;
				final float y = (int) (event.values[1] * 10) / (float) 10;
				final float z = (int) (event.values[2] * 10) / (float) 10;
				handler.post(new Runnable() {
					@Override
					public void run() {
						showRedPath(x, y, z);
					}
				});
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		// The listener stays registered until unregisterListener is called.
		sm.registerListener(mySensorListener, sensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * 注销监听
	 */
	public void unregisterListener() {
		sm.unregisterListener(mySensorListener);
	}

	/**
	 * 
	 * 两条红线
	 * 
	 * @param x
	 *            水平偏移量
	 * @param y
	 *            无用
	 * @param z
	 *            竖直偏移量
	 */
	private void showRedPath(float x, float y, float z) {

		// Sizes are read on every update; before layout they are 0, so both markers are placed at
		// offset 0.
		int Height = framelayout_linesz.getHeight();
		int childHeightSZ = mTextViewSZ.getHeight();
		int childWidthSZ = mTextViewSZ.getWidth();
		// One twentieth of the height per unit of acceleration, so readings from -10 to 10 span
		// the whole height around the centre.
		float ratesz = Height / 20f;
		if (z > 9.1f) {
			z += 0.5f;
		}
		// Example: Height 400 gives rate 20; z 9.8 exceeds 9.1 and becomes 10.3, so with a 20 px
		// marker the top is 206 + 200 - 10 = 396.
		final int maxValueSZ = (int) (z * ratesz) + Height / 2 - childHeightSZ
				/ 2;
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
				childWidthSZ, childHeightSZ, 0, maxValueSZ);

		mTextViewSZ.setLayoutParams(layoutParams);

		int Width = frameLayout_linehz.getWidth();
		int childHeightHZ = mTextViewHZ.getHeight();
		int childWidthHZ = mTextViewHZ.getWidth();
		float ratehz = Width / 20f;
		// Same scheme horizontally from x: Width 300 gives rate 15, so x 0.0 puts the marker's
		// left edge at 150 minus half its width.
		int maxValueHZ = (int) (x * ratehz) + Width / 2 - childWidthHZ / 2;
		AbsoluteLayout.LayoutParams layoutParams1 = new AbsoluteLayout.LayoutParams(
				childWidthHZ, childHeightHZ, maxValueHZ, 0);

		mTextViewHZ.setLayoutParams(layoutParams1);
		// Each window is the centre plus or minus 0.1 unit of tilt, widened by half the target and
		// marker sizes; with Height 400, target 20 and marker 20: rate 20, min 200 - 10 - 2 = 188,
		// max 200 + 2 + 10 = 212.
		int textViewSZKHeightMin = Height / 2 - mTextViewSZK.getHeight() / 2
				- (int) (0.1 * ratesz);
		int textViewSZKHeightMax = Height / 2 + (int) (0.1 * ratesz)
				+ childHeightSZ / 2;
		int textViewHZKWidthMin = Width / 2 - mTextViewHZK.getWidth() / 2
				- (int) (0.1 * ratehz);
		int textViewHZKWidthMax = Width / 2 + (int) (0.1 * ratehz)
				+ childWidthHZ / 2;
		// Both markers must lie strictly inside their windows for the shutter button to appear.
		if (maxValueSZ > textViewSZKHeightMin
				&& maxValueSZ < textViewSZKHeightMax
				&& maxValueHZ > textViewHZKWidthMin
				&& maxValueHZ < textViewHZKWidthMax) {
			// With bel_takePic set, bel_takePicc is cleared while level and set while not; with it
			// unset, being level leaves the button as it is.
			if (mTakePicture.bel_takePic) {
				imageV.setVisibility(View.VISIBLE);
				mTakePicture.bel_takePicc = false;
			}
		} else {
			if (mTakePicture.bel_takePic) {
				imageV.setVisibility(View.GONE);
				mTakePicture.bel_takePicc = true;
			} else {
				imageV.setVisibility(View.GONE);
			}
		}
	}

}
