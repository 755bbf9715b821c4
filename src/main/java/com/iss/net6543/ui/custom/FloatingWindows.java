/*
 * Shows a small image hint in a PopupWindow, keyed by a string, and dismisses it on its own after
 * 2000 ms. Popups and their pending dismiss tasks live in two static maps sharing the same key,
 * with one static Handler for the timers, so at most one popup per key exists. show() first closes
 * any popup still open for that key, builds and places a new one, then calls timeCancel() to
 * schedule cancel(). cancel() can also be called directly to close the popup early and drop its
 * timer. All of this runs on the thread that created the Handler.
 */
package com.iss.net6543.ui.custom;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.iss.net6543.ui.R;

import java.util.HashMap;

public class FloatingWindows {

	/**
	 * Open popup per key; created lazily on the first show().
	 */
	private static HashMap<String, PopupWindow> mPopupWindow;
	private static HashMap<String, Runnable> mRunnable;
	private static Handler handler;
	public static void show(final View mView,final String keyValue){
		if(mPopupWindow==null){
			mPopupWindow = new HashMap<String, PopupWindow>();
		}
		
		if(mRunnable==null){
			mRunnable = new HashMap<String, Runnable>();
		}
		
		final PopupWindow isPopupWindow =  mPopupWindow.get(keyValue);
		if(isPopupWindow!=null){
			isPopupWindow.dismiss();
			mPopupWindow.remove(keyValue);
			
			// The handler is already set here, because a popup only gets into the map after show()
			// has called timeCancel(). Dropping the old timer stops it from closing the new popup
			// early.
			handler.removeCallbacks(mRunnable.get(keyValue));
			mRunnable.remove(keyValue);
		}
		LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = 180;
		
		ImageView mImagePage = new ImageView(mView.getContext());
		int gravity = Gravity.TOP | Gravity.RIGHT;
		// Only the key "FabricChoices" gets a top-centred popup with the ui_goto_left image; every
		// other key is placed top-right with scrollbg_icon.
		if(keyValue.equals("FabricChoices")){
			gravity = Gravity.TOP | Gravity.CENTER;
			mImagePage.setImageResource(R.drawable.ui_goto_left);
		}else{
			mImagePage.setImageResource(R.drawable.scrollbg_icon);
		}
		mImagePage.setLayoutParams(lp);
		
		final PopupWindow popupWindow =
				new PopupWindow(mImagePage,
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Not focusable, so the window below keeps key and touch focus while the hint is up.
		popupWindow.setFocusable(false);
		popupWindow.setAnimationStyle(R.style.AnimationWindows);
		
		int[] location = new int[2];  
		mView.getLocationOnScreen(location);  
		// The x offset is 0 and the y offset is the anchor's top on screen. For example, a view
		// whose top is at screen y 300 puts the popup's top edge at 300, measured from the top of
		// the screen.
		popupWindow.showAtLocation(mView,gravity, 0,location[1]);  
		
		
		mPopupWindow.put(keyValue, popupWindow);
		
		
		// Must run after the put above, because cancel() looks the popup up by this key.
		timeCancel(mView,keyValue);
	}
	private static void timeCancel(View mView,final String keyValue) {
		if(handler==null){
			handler = new Handler();
		}
		
		Runnable runnable = new Runnable() {
			public void run() {
				cancel(keyValue);
			}
		};
		// The task is stored per key, so a later show() or cancel() can remove it before it fires.
		mRunnable.put(keyValue, runnable);
		handler.postDelayed(runnable, 2000);
	}
	/**
	 * Dismisses and forgets the popup for the key if it is showing, then removes its timer. An
	 * unknown key, or a call made before any show(), does nothing.
	 */
	public static void cancel(final String keyValue){
		if(mPopupWindow!=null){
			PopupWindow popupWindow =  mPopupWindow.get(keyValue);
			if(popupWindow!=null){
				if(mPopupWindow.size()>0){
					if(popupWindow.isShowing()){
						popupWindow.dismiss();
						mPopupWindow.remove(keyValue);
					}
				}else{
					mPopupWindow.clear();
				}
			}
		}
		
		if(mRunnable!=null){
			Runnable runnable =  mRunnable.get(keyValue);
			if(runnable!=null){
				if(mPopupWindow.size()>0){
					handler.removeCallbacks(mRunnable.get(keyValue));
					mRunnable.remove(keyValue);
				}else{
					handler.removeCallbacks(runnable);
					mRunnable.clear();
				}
			}
		}
	}
}
