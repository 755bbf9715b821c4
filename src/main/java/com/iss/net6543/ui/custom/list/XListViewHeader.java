/*
 * Header view that holds a container inflated from xlistview_header with three image buttons. A
 * click on any button is broadcast as the number 1, 2 or 3 to every registered
 * OnHeaderClickListener. The container starts with zero height, and callers grow or shrink it
 * through setVisiableHeight. setState only records the last state value it was given.
 */
package com.iss.net6543.ui.custom.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.iss.net6543.ui.R;

import java.util.HashSet;
import java.util.Set;

public class XListViewHeader extends LinearLayout {
	private LinearLayout mContainer;
		private ImageButton xlistview_header_btn1;
		private ImageButton xlistview_header_btn2;
		private ImageButton xlistview_header_btn3;
	/**
	 * A HashSet, so registering the same listener twice still yields one callback per click, and
	 * the order of delivery across listeners is not fixed.
	 */
	private Set<OnHeaderClickListener> listeners;
	
	private int mState = STATE_NORMAL;
	
	private Animation mRotateDownAnim;
	private Animation mRotateUpAnim;
	
	private final int  ROTATE_ANIM_DURATION = 180;
	
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}
	
	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		listeners = new HashSet<OnHeaderClickListener>();
		// 初始情况，设置下拉刷新view高度为0
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		xlistview_header_btn1 = (ImageButton)mContainer.findViewById(R.id.xlistview_header_btn1);
		xlistview_header_btn2 = (ImageButton)mContainer.findViewById(R.id.xlistview_header_btn2);
		xlistview_header_btn3 = (ImageButton)mContainer.findViewById(R.id.xlistview_header_btn3);
		// Added with the zero-height params built above, so the header takes no space until
		// setVisiableHeight raises it; bottom gravity keeps the container at the bottom edge as it
		// grows.
		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);
		
		mRotateUpAnim = new RotateAnimation(0.0f, -180f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = new RotateAnimation(-180f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		mRotateDownAnim.setFillAfter(true);
		buttonEventPro();
	}
	
	/**
	 * Maps the three buttons to positions 1, 2 and 3 in that order. It must run after the
	 * findViewById calls in initView, since it dereferences those fields.
	 */
	private void buttonEventPro(){
	    xlistview_header_btn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyChange(1);

            }
        });
        xlistview_header_btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyChange(2);

            }
        });
        xlistview_header_btn3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyChange(3);

            }
        });
	}
	public void setOnHeaderClickListener(OnHeaderClickListener listener){
	    listeners.add(listener);
	}

	 private void notifyChange(int mCurrentPosition){
	        for(OnHeaderClickListener listener:listeners){
	            listener.onHeaderClickListener(mCurrentPosition);
	        }
	    }
	
	/**
	 * Returns early when the state is unchanged; otherwise it only stores the new value in mState.
	 */
	public void setState(int state) {
		if (state == mState) return ;
		
		switch(state){
			
		}
		mState = state;
	}
		
	/**
	 * Negative heights are clamped to 0, so a drag offset of -30 sets height 0. The container's
	 * existing LayoutParams are edited and reapplied so the next layout pass picks up the new
	 * height.
	 */
	public void setVisiableHeight(int height) {
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}
	
	/**
	 * Reads the container's laid-out height, so a setVisiableHeight change shows here only after
	 * the next layout pass.
	 */
	public int getVisiableHeight() {
		return mContainer.getHeight();
	}
	
}
