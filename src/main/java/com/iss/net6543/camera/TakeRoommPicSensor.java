/*
 * Registers an accelerometer listener when it is constructed, trims each reading's x and z values
 * to one decimal, and posts them to a Handler, where showRedPath moves one guide line vertically
 * by z and another horizontally by x, each in proportion to its frame. After every reading the
 * capture button is shown only when both lines fall within the centre bounds and the line frame is
 * visible, and is hidden otherwise. The listener stays registered until unregisterListener is
 * called, so each instance must be paired with that call.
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
 * description : 拍摄间照片的水平、竖直引导线 (与 TakePicSensor 相同：加速度传感器移动两条红线，两线都在中心框内时才显示拍照按钮)
 */
public class TakeRoommPicSensor {

	private SensorManager sm = null;// 传感器管理者

	private SensorEventListener mySensorListener = null;// 传感器监听

	private Handler handler = null;

	private Button imageV = null;// 拍照按钮

	private FrameLayout frameLayout_linehz = null;

	private FrameLayout framelayout_linesz = null;

	private TextView mTextViewSZ = null;

	private TextView mTextViewHZ = null;

	private TextView mTextViewSZK = null;

	private TextView mTextViewHZK = null;

	public TakeRoommPicSensor(Context context, Button imageV, TakeRoomPictureAct act,
			FrameLayout frameLayout_linehz, FrameLayout framelayout_linesz) {
		this.imageV = imageV;
		this.frameLayout_linehz = frameLayout_linehz;
		this.framelayout_linesz = framelayout_linesz;
		mTextViewSZ = (TextView) act.findViewById(R.id.framelayout_lines);
		mTextViewHZ = (TextView) act.findViewById(R.id.framelayout_lineh);
		mTextViewSZK = (TextView) act.findViewById(R.id.framelayout_linesK);
		mTextViewHZK = (TextView) act.findViewById(R.id.framelayout_linehK);
		// Bound to the looper of the thread that runs the constructor, so every showRedPath call
		// runs on that thread, one posted reading at a time.
		handler = new Handler();
		sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mySensorListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				// 取一位小数
				final float x = (int) (event.values[0] * 10) / (float) 10;
				// The int cast truncates toward zero, e.g. 9.87 becomes 9.8 and -0.35 becomes
				// -0.3; the y value in values[1] is never read.
				final float z = (int) (event.values[2] * 10) / (float) 10;
				handler.post(new Runnable() {
					@Override
					public void run() {
						showRedPath(x, z);
					}
				});
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		// Registered at game rate from here on; nothing stops the updates except
		// unregisterListener.
		sm.registerListener(mySensorListener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * 注销监听
	 */
	public void unregisterListener() {
		sm.unregisterListener(mySensorListener);
	}

	/**
	 * 两条红线：x 水平偏移量，z 竖直偏移量
	 */
	private void showRedPath(float x, float z) {
		int Height = framelayout_linesz.getHeight();
		int childHeightSZ = mTextViewSZ.getHeight();
		// Twenty units span the full frame, so a reading of 10 moves the line half the frame from
		// the centre; e.g. Height 400 gives ratesz 20, and z 0 puts the line at 200 minus half its
		// height.
		float ratesz = Height / 20f;
		// A reading of 9.5 is placed as 10.0, i.e. 200 px below the centre at ratesz 20.
		if (z > 9.1f) {
			z += 0.5f;
		}
		int maxValueSZ = (int) (z * ratesz) + Height / 2 - childHeightSZ / 2;
		mTextViewSZ.setLayoutParams(new AbsoluteLayout.LayoutParams(mTextViewSZ.getWidth(),
				childHeightSZ, 0, maxValueSZ));

		int Width = frameLayout_linehz.getWidth();
		int childWidthHZ = mTextViewHZ.getWidth();
		float ratehz = Width / 20f;
		int maxValueHZ = (int) (x * ratehz) + Width / 2 - childWidthHZ / 2;
		mTextViewHZ.setLayoutParams(new AbsoluteLayout.LayoutParams(childWidthHZ,
				mTextViewHZ.getHeight(), maxValueHZ, 0));

		// The tolerance is 0.1 unit in pixels, e.g. 2 px at ratesz 20: with Height 400 and both
		// vertical views 20 px high, maxValueSZ must lie strictly between 188 and 212, so z 0
		// (190) and z 0.1 (192) pass; the horizontal test works the same way on widths.
		boolean aligned = maxValueSZ > Height / 2 - mTextViewSZK.getHeight() / 2 - (int) (0.1 * ratesz)
				&& maxValueSZ < Height / 2 + (int) (0.1 * ratesz) + childHeightSZ / 2
				&& maxValueHZ > Width / 2 - mTextViewHZK.getWidth() / 2 - (int) (0.1 * ratehz)
				&& maxValueHZ < Width / 2 + (int) (0.1 * ratehz) + childWidthHZ / 2;
		// While a picture is saved the activity hides the lines; the button stays hidden until it shows them again.
		if (aligned && framelayout_linesz.getVisibility() == View.VISIBLE) {
			imageV.setVisibility(View.VISIBLE);
		} else {
			imageV.setVisibility(View.GONE);
		}
	}
}
