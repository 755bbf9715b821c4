/*
 * Shows a list of DBModel records in a GalleryFlow carousel, with the name and price of the
 * selected record in two text views. The host loads data through addUIData. The gallery's
 * selection handler then updates the texts, writes the chosen record's image path, pattern and
 * price into static Constant fields, tells the ProductsMain activity, and passes the event on to
 * listeners added through setOnItemSelectedListener. Clicking an item opens a full-screen
 * PopupWindow with that record's name, price and a scrolling preview of each comma-separated image
 * in item2.
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.apater.PicPreviewAdapter;
import com.iss.net6543.ui.apater.StyleChoiceAdapter;
import com.iss.net6543.ui.custom.GalleryFlow;
import com.iss.net6543.ui.custom.ScrollerPicPreview;
import com.iss.net6543.ui.listener.OperateAtionListener;
import com.iss.net6543.util.DBModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * 款式选择UIClass
 * 
 * 
 */
public class StyleChoiceMany extends LinearLayout {
	private Activity mContext = null;
	private ArrayList<DBModel> arrayList;
	private TextView PSChoiceManyName; // 选择名称
	private TextView PSChoiceManyPrice; // 选择价格
	private StyleChoiceAdapter adapter; // 适配器
	private PicPreviewAdapter mPicPreview; // 图片预览Adapter
	private GalleryFlow mGallery; // 画面
	/**
	 * Extra selection listeners, called after the view's own handling in the order they were
	 * added; a listener added twice is called twice.
	 */
	private Vector<OnItemSelectedListener> listeners;
	/**
	 * The start value from the last addUIData call, handed to every PicPreviewAdapter built for
	 * the popup.
	 */
	private String start;
	private final int IMAGE_INPUT = 3;
	private final int IMAGE_PREVIEW = 6;

	// 图片加载结果回调，刷新对应的适配器
	OperateAtionListener listener = new OperateAtionListener() {
		@Override
		public void onResult(int style, int resultInt, Object objectResult) {
			// Style 3 refreshes the gallery adapter and style 6 refreshes the preview adapter of
			// the popup opened last; a null result or any other style does nothing.
			if (style == IMAGE_INPUT && objectResult != null) {
				adapter.notifyDataSetChanged();
			} else if (style == IMAGE_PREVIEW && objectResult != null) {
				mPicPreview.notifyDataSetChanged();
			}
		}

		@Override
		public void onNetwork(Exception paramException, String paramString) {
		}

		@Override
		public void onError(Exception paramException, String paramString) {
		}
	};

	public StyleChoiceMany(Activity context) {
		super(context);
		mContext = context;
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		setDrawManyUI();
	}

	// 设置Item选中事件
	public void setOnItemSelectedListener(OnItemSelectedListener mSelectedlistener) {
		// The listeners vector exists only once setDrawManyUI has run, which the constructor does.
		listeners.add(mSelectedlistener);
	}

	public void setDrawManyUI() {
		arrayList = new ArrayList<DBModel>();
		listeners = new Vector<AdapterView.OnItemSelectedListener>();
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.products_choice_many, null);
		mGallery = (GalleryFlow) convertView
				.findViewById(R.id.PSChoiceManyGallery);
		PSChoiceManyName = (TextView) convertView
				.findViewById(R.id.PSChoiceManyName);
		PSChoiceManyPrice = (TextView) convertView
				.findViewById(R.id.PSChoiceManyPrice);

		adapter = new StyleChoiceAdapter(mContext, mGallery);
		addView(convertView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// Handlers are attached only after the views they use have been found.
		setEventPro();
	}

	public void addUIData(ArrayList<DBModel> arrayList, String start) {
		this.arrayList.clear();
		// The caller's list becomes the field and the selection handler reads it directly, so
		// later changes the caller makes to it show up there.
		this.arrayList = arrayList;
		this.start = start;
		adapter.setImageData(arrayList, start);
		mGallery.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// Starts on the middle record: 5 records give index 2, and 4 records also give 2. An empty
		// list makes get throw IndexOutOfBoundsException.
		mGallery.setSelection(arrayList.size() / 2);
		DBModel mDBModel = arrayList.get(arrayList.size() / 2);
		PSChoiceManyName.setText(mDBModel.getItem10() + "-" + mDBModel.getItem3());
		PSChoiceManyPrice.setText("￥" + mDBModel.getItem6());
	}
	
	// 设置图片预览窗口
	private void showTakeImage(View mView, Context mContext, GalleryFlow mGallery,int position) {
		View mPopupview = LayoutInflater.from(mContext).inflate(R.layout.products_showimage, null);
		PopupWindow mPopupWindow = new PopupWindow(mPopupview, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// A background drawable together with focusability lets the back key and touches outside
		// dismiss the popup.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimationPopupWindow);
		showDataInfo(mPopupWindow, mPopupview, mGallery,position);
		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
	}

	// 显示数据信息
	private void showDataInfo(final PopupWindow mPopupWindow, View mPopupview, GalleryFlow mGallery,int position) {
		TextView styleView = (TextView) mPopupview
				.findViewById(R.id.PSShowImageStyle);
		TextView priceView = (TextView) mPopupview
				.findViewById(R.id.PSShowImagePrice);
		Button close = (Button) mPopupview.findViewById(R.id.close);

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		ScrollerPicPreview mPicGallery = (ScrollerPicPreview) mPopupview.findViewById(R.id.PSShowImageGallery);
		// The record is read from the gallery's own adapter at the clicked position, not from
		// arrayList.
		DBModel mDBModel=(DBModel)mGallery.getAdapter().getItem(position);
		styleView.setText(mDBModel.getItem10() + "-" + mDBModel.getItem3());
		priceView.setText("￥" + mDBModel.getItem6());
		// An empty item2 leaves the preview gallery with no adapter. Otherwise each
		// comma-separated entry becomes one preview image, and mPicPreview is replaced so that
		// later style-6 results refresh this popup.
		if (!mDBModel.getItem2().equals("")) {
			String[] imageURL = mDBModel.getItem2().split(",");
			mPicPreview=new PicPreviewAdapter(mContext, imageURL, mPicGallery,start,mDBModel);
			mPicGallery.setAdapter(mPicPreview);
		}
		// 消除popupwindow触发的事件
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	// 事件处理
	private void setEventPro() {
		// 设置Gallery选中事件
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				int index = arrayList.size();
				if (index > 0) {
					// The modulo folds positions past the end of the list back into range: with 5
					// records, position 12 reads index 2.
					DBModel mDBModel = arrayList.get(position % index);
					PSChoiceManyName.setText(mDBModel.getItem10() + "-" + mDBModel.getItem3());
					PSChoiceManyPrice.setText("￥" + mDBModel.getItem6());
					String[] imageArray = mDBModel.getItem2().split(",");
					// The path is item11/item10/item4/ followed by the first entry of item2; with
					// item2 "a.jpg,b.jpg" it ends in a.jpg.
					String url_ = mDBModel.getItem11()
							+ "/" + mDBModel.getItem10() + "/"
							+ mDBModel.getItem4() + "/" + imageArray[0];
					// Other code reads these static fields to act on the current record. mContext
					// must be a ProductsMain, or the cast below throws ClassCastException.
					Constant.urlPath = url_;
					Constant.pattern=mDBModel.getItem10() + "-" + mDBModel.getItem3();
					Constant.price = mDBModel.getItem6();
					((ProductsMain)mContext).changeEnshrineIcon(url_);
					for (Iterator<OnItemSelectedListener> iterator = listeners.iterator(); iterator.hasNext();) 
					{
						OnItemSelectedListener listener = (OnItemSelectedListener) iterator.next();
						listener.onItemSelected(parent, view, position, id); // 通知外部注册的选中监听
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// 设置Gallery点击事件
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked view anchors the popup, which is centred in the window.
				showTakeImage(view, mContext, mGallery,position);
			}
		});
	}
}
