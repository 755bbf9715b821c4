/*
 * Shows a row of six dot images and lights them one after another, in a loop, every 250 ms. It is
 * built on a RadioGroup but is not clickable, and serves as a scroll hint. The loop is a Runnable
 * reposted on a Handler. A new Runnable is built each time the window gains focus, and the current
 * one is removed when focus is lost, so the loop runs only while the window has focus.
 */
package com.iss.net6543.ui.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.iss.net6543.ui.R;

/**
 * 主页面滚动提示动画
 * 
 */
public class PicMarqueeAnimation extends RadioGroup {

	/**
	 * 动画条数
	 */
	private final int ANIMATION_NUMBER = 6;
	/**
	 * 线程睡眠时间
	 */
	private final long THEARD_SLEEP_TIME = 250;
    private Handler handler;  
    private Runnable runnable; 
	/**
	 * The dots are made in the constructor, so getChildCount() in animationThread() sees all six.
	 */
	public PicMarqueeAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL);
		setClickable(false);
		handler = new Handler();
		
		createRadioButton(context);
	}

	private void createRadioButton(Context context) {
		for (int i = 0; i < ANIMATION_NUMBER; i++) {
			ImageView button = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			button.setLayoutParams(params);
			button.setPadding(5, 0, 5, 0);
			button.setImageResource(R.drawable.ad_point_nm);
			addView(button);
		}
	}

	private void animationThread(){
		final int countChild = getChildCount();
		  runnable = new Runnable() {
			// The dot to light next; starts at 0 for each new Runnable.
			private int index = 0;

			public void run() {
				// At index 0, the dot lit on the previous tick is usually the last child, but a new
				// runnable may start while another dot is still lit, so all dots are cleared.
				if(index==0){
					ImageView oldButton = (ImageView) getChildAt(countChild-1);
					oldButton.setImageResource(R.drawable.ad_point_nm);
					for (int i = 0; i < countChild - 1; i++) {
						((ImageView) getChildAt(i)).setImageResource(R.drawable.ad_point_nm);
					}
				}else{
					// Turns off the dot lit on the last tick, which sits just before index.
					ImageView oldButton = (ImageView) getChildAt(index-1);
					oldButton.setImageResource(R.drawable.ad_point_nm);
				}
				
					ImageView nextButton = (ImageView) getChildAt(index);
					nextButton.setImageResource(R.drawable.ad_point_focus);
				index++;

				// Goes back to the first dot after the last. With six children, the dots light 0
				// to 5, then 0 again.
				if (index >= countChild) {
					index = 0;
				}
				// Posts itself again, which keeps the loop going until removeCallbacks is called.
				handler.postDelayed(this, THEARD_SLEEP_TIME);
			}
		};
		handler.postDelayed(runnable, THEARD_SLEEP_TIME); 
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if(hasWindowFocus){
			animationThread();
		}else{
			// Removes the pending tick of the most recent Runnable, which freezes the dot that was
			// last lit.
			handler.removeCallbacks(runnable); 
		}
	}
}
