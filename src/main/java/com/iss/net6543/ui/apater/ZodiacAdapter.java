/*
 * Shows twelve zodiac buttons, each with a background drawable, and on a tap passes the drawable
 * id, Chinese name, English label and position at the same index to every registered
 * ZodiacChangeListener. The three arrays are parallel, so an entry added to one needs a matching
 * entry at the same index in the others. setOnItemClickListener adds to a Vector rather than
 * replacing, so listeners accumulate and are called in the order they were added.
 */
package com.iss.net6543.ui.apater;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.iss.net6543.ui.R;
import com.iss.net6543.ui.custom.ZodiacChangeListener;

import java.util.Vector;

public class ZodiacAdapter extends BaseAdapter{
	
		private Context mContext;
		private int[] imageResID = {
			R.drawable.zodiac_bg_001,R.drawable.zodiac_bg_002,R.drawable.zodiac_bg_003,
			R.drawable.zodiac_bg_004,R.drawable.zodiac_bg_005,R.drawable.zodiac_bg_006,
			R.drawable.zodiac_bg_007,R.drawable.zodiac_bg_008,R.drawable.zodiac_bg_009,
			R.drawable.zodiac_bg_010,R.drawable.zodiac_bg_011,R.drawable.zodiac_bg_012
		
		};
		
		private String[] zodiacName = {
			"鼠", "牛", "虎","兔", "龙", "蛇",
			"马", "羊", "猴", "鸡","狗", "猪"
		};
		
		private String[] zodiacEnilgName = {
			"rat charm", "ox patient", "tiger sensitive","rabbit articulate", "dragon healthy","snake deep", 
			"horse popular","goat elegant", "monkey clever","rooster thinker", "dog loyalty","pig chivalrous"
		};
 		
		private Vector<ZodiacChangeListener> listeners;
		private View mView; // 最近一次点击的View的引用
		
		public ZodiacAdapter(Context context) {
			mContext = context;
			listeners = new Vector<ZodiacChangeListener>();
		}
		/**
		 * 将实现了生肖改变接口的对象添加到Vector中
		 * @param listener 实现了此接口的对象
		 */
		public void setOnItemClickListener(ZodiacChangeListener listener) {
			listeners.add(listener);
		}
		
		@Override
		public int getCount() {
			// The count comes from the drawable array alone, 12 entries.
			return imageResID.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not a drawable or name.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=convertView;
			// Views are built only when none is recycled; a recycled view is returned as it is,
			// keeping the background and click position it was created with.
			if(convertView == null) {
				LinearLayout linearLayout = new LinearLayout(mContext);
				view=linearLayout;
				LinearLayout mLinearLayout = new LinearLayout(mContext);
				mLinearLayout.setOrientation(LinearLayout.VERTICAL);
				mLinearLayout.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams mLayoutParams=
					new LinearLayout.LayoutParams( 
							LinearLayout.LayoutParams.FILL_PARENT,  
							LinearLayout.LayoutParams.WRAP_CONTENT);
				mLayoutParams.leftMargin = 1;
				mLayoutParams.rightMargin = 1;
				mLayoutParams.bottomMargin = 1;
				mLayoutParams.topMargin = 1;
				mLinearLayout.setLayoutParams(mLayoutParams);
				
				Button btn = new Button(mContext);
				// The background comes from imageResID at this position.
				if(imageResID!=null)btn.setBackgroundDrawable(mContext.getResources().getDrawable(imageResID[position]));
				mLinearLayout.addView(btn);
				LinearLayout.LayoutParams mLayout=
					new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				linearLayout.addView(mLinearLayout ,mLayout);
				// The click handler gets this position fixed at creation time.
				setEventPro(btn,position);
			}
				return view;
		}
		/**
		 * 设置点击事件的处理
		 * @param btn 设置的按钮对象
		 * @param position 点击的位置
		 */
		private void setEventPro(Button btn,final int position) {
			btn.setOnClickListener(
				new View.OnClickListener() {
					// Copies the position into the listener so each button reports its own index.
					private int positionInt = position;
					@Override
					public void onClick(View v) {
						// Records the button that was tapped most recently.
						mView = v;
						// 遍历监听器
						for (ZodiacChangeListener listener: listeners) {
							// Each listener receives the values at one index, e.g. position 4
							// gives zodiac_bg_005, "龙", "dragon healthy" and 4.
							listener.
							zodiacChange(
								imageResID[positionInt],
								zodiacName[positionInt],
								zodiacEnilgName[positionInt],
								positionInt
							);
						}	
					}
			});
		}
	}
