/*
 * Shows a full-screen popup for a chosen DBModel. The price text and the close button are wired up
 * at once. A background thread then fetches related items with WebService.getAcc and posts a
 * message. The Handler, created when the class loads and bound to that thread's looper, turns the
 * list into a UIpicPreviewAdapter for the popup's gallery. dblist, mPicGallery and context are
 * static and shared by every popup, so the latest call's values are the ones the handler uses.
 */
package com.iss.net6543.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iss.net6543.ui.R;
import com.iss.net6543.ui.apater.UIpicPreviewAdapter;
import com.iss.net6543.ui.custom.ScrollerPicPreview;

import java.util.ArrayList;

/**
 * 拍照，弹出窗口-----展示窗口
 */
public class PicShowPop {
	static ScrollerPicPreview mPicGallery;
	private static final String tag = "PicShowPop--";
	UIpicPreviewAdapter adapter;
	static ArrayList<DBModel> dblist = new ArrayList<DBModel>();
	/**
	 * The message's what value is ignored; any message rebuilds the adapter from the current
	 * static dblist, context and mPicGallery.
	 */
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (dblist != null) {
				System.out.println(dblist.size());
				UIpicPreviewAdapter adapter = new UIpicPreviewAdapter(context, dblist, mPicGallery);
				mPicGallery.setAdapter(adapter);
			} else {
				System.out.println(tag + "--acc dblist is null ");
			}
		}
	};
	private static Context context;

	/***
	 * 复用性差
	 * @param cxt
	 * @param mView 传入另外一个界面的view
	 * @param dbModel 传入一个参数表示目前选择的哪一张图
	 */
	public static void showTakeImage(Context cxt, View mView, DBModel dbModel) {
		View mPopupview = LayoutInflater.from(cxt).inflate(R.layout.products_showimage, null);
		final PopupWindow mPopupWindow = new PopupWindow(mPopupview, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimationPopupWindow);

		// Runs before the fetch starts, so mPicGallery already points at this popup's gallery when
		// the handler's message arrives.
		showDataInfo(cxt, mPopupWindow, mPopupview, dbModel.getItem2()); // 获取价格信息

		// Saved for the handler's adapter before the fetch thread starts.
		context = cxt;

		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

		// 获取prodcutid的列表
		getDataByThread(dbModel);

	}

	private static void getDataByThread(final DBModel dbModel) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String productTypeId = dbModel.getItem14();
				String fabricid = dbModel.getItem1();
				// The list reference is replaced on the worker thread just before the message is
				// sent, and the handler reads it on delivery.
				dblist = WebService.getAcc(productTypeId, fabricid);
				handler.obtainMessage(1).sendToTarget();

			}
		}).start();
	}

	private static void showDataInfo(Context context, final PopupWindow mPopupWindow, View mPopupview, String itemPrice) {
		TextView titles = (TextView) mPopupview.findViewById(R.id.PSShowImageStyle);
		// INVISIBLE hides the title but keeps its space in the layout, unlike GONE.
		titles.setVisibility(View.INVISIBLE);
		TextView productPrice = (TextView) mPopupview.findViewById(R.id.PSShowImagePrice);
		Button close = (Button) mPopupview.findViewById(R.id.close);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		mPicGallery = (ScrollerPicPreview) mPopupview.findViewById(R.id.PSShowImageGallery);
		String price = itemPrice;
		// The price string is shown as given, behind a currency sign.
		productPrice.setText("￥" + price);
	}

}
