/*
 * Shows one DBModel record, the first in the list given to addUIData, as an image with its name
 * and price. The start value ("1" or "2") picks which item fields make up the name, price and
 * image path. The path is written to static Constant fields and passed to the ProductsMain
 * activity. The image comes from the in-memory BitmapCacheProcess, otherwise is decoded from the
 * local picture folder, otherwise is requested from DownPicHandler, which answers through
 * imageLoaded. Clicking the image opens a full-screen popup with the same name and price and a
 * scrolling preview of each comma-separated image in item2.
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.apater.PicPreviewAdapter;
import com.iss.net6543.ui.custom.ScrollerPicPreview;
import com.iss.net6543.ui.listener.OperateAtionListener;
import com.iss.net6543.util.BitmapCacheProcess;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.DownPicHandler;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.PicDispose;

import java.util.ArrayList;

/**
 * 款式选择UIClass
 * 
 * 
 */
public class StyleChoiceOne extends LinearLayout implements DownPicHandler.ImageCallback {
	private Activity mContext = null;
	private ArrayList<DBModel> arrayList;
	private ImageView PSChoiceOnePic; // 选择图片
	private TextView PSChoiceOneName; // 选择名称
	private TextView PSChoiceOnePrice; // 选择价格
	private PicPreviewAdapter mPicPreview; // 画面适配器
	/**
	 * Defaults to "1", so the popup text follows the first field mapping until addUIData sets
	 * another value.
	 */
	private String start = "1";
	private final int IMAGE_INPUT = 3;
	private final int IMAGE_PREVIEW = 6;
	/**
	 * Width passed to PicDispose.decodeFile: two thirds of MainService.mCurrentWidth, so 720 gives
	 * 480.
	 */
	private int screenWidth;
	private String path = "";
	/**
	 * Path of the image currently shown. It is relative to path and also serves as the cache key.
	 */
	String url = "";

	// 图片加载结果回调
	OperateAtionListener listener = new OperateAtionListener() {
		@Override
		public void onResult(int style, int resultInt, Object objectResult) {
			// Style 3 puts the returned bitmap into the image view; style 6 refreshes the preview
			// adapter of the popup opened last.
			if (style == IMAGE_INPUT && objectResult != null) {
				PSChoiceOnePic.setImageBitmap((Bitmap) objectResult);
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

	public StyleChoiceOne(Activity context) {
		super(context);
		screenWidth = MainService.mCurrentWidth * 2 / 3;
		// Integer division gives 0 when mCurrentWidth is 0 or 1 (1 * 2 / 3 is 0); that case is
		// replaced by 100000.
		if (screenWidth == 0) {
			screenWidth = 100000;
		}
		// Local folder that downloaded pictures are read from; url is appended to it to form the
		// full file path.
		path = FileTodo.getInstance().getFilePathHouse(context) + Constant.FILE_NAME_PICTURE;
		mContext = context;
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		initData();
	}

	// 初始化数据
	private void initData() {
		arrayList = new ArrayList<DBModel>();
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.products_choice_one, null);
		PSChoiceOnePic = (ImageView) convertView
				.findViewById(R.id.PSChoiceOnePic);
		PSChoiceOneName = (TextView) convertView
				.findViewById(R.id.PSChoiceOneName);
		PSChoiceOnePrice = (TextView) convertView
				.findViewById(R.id.PSChoiceOnePrice);
		addView(convertView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		setEventPro();
	}

	public void addUIData(ArrayList<DBModel> arrayList, String start) {
		this.arrayList.clear();
		this.arrayList = arrayList;
		this.start = start;
		// Any start other than "1" or "2" skips both branches, so url keeps its value from the
		// previous call. An empty list makes get throw IndexOutOfBoundsException.
		if (start.equals("1")) {
			DBModel mDBModel = arrayList.get(0);
			PSChoiceOneName.setText(mDBModel.getItem10() + "-" + mDBModel.getItem3());
			PSChoiceOnePrice.setText("￥" + mDBModel.getItem6());
			String[] imageArray = mDBModel.getItem2().split(",");
			// With item2 "a.jpg,b.jpg" the path ends in a.jpg; only the first image is shown.
			url = mDBModel.getItem11() + "/" + mDBModel.getItem10() + "/"
					+ mDBModel.getItem4() + "/" + imageArray[0];
			Constant.urlPath = url;
			Constant.pattern=mDBModel.getItem10() + "-" + mDBModel.getItem3();
			Constant.price = mDBModel.getItem6();
			((ProductsMain) mContext).changeEnshrineIcon(url);
		} else if (start.equals("2")) {
			DBModel mDBModel = arrayList.get(0);
			// For start "2" the fields shift: the name is item6-item3 and the path is
			// item8/item6/item3/ followed by the first image.
			PSChoiceOneName.setText(mDBModel.getItem6() + "-" + mDBModel.getItem3());
			PSChoiceOnePrice.setText("￥" + mDBModel.getItem4());
			String[] imageArray = mDBModel.getItem2().split(",");
			url = mDBModel.getItem8() + "/" + mDBModel.getItem6() + "/"
					+ mDBModel.getItem3() + "/" + imageArray[0];
			Constant.urlPath = url;
			Constant.pattern=mDBModel.getItem10() + "-" + mDBModel.getItem3();
			// A style row holds its price in item4 (item6 is the fabric number), as shown above.
			Constant.price = mDBModel.getItem4();
			((ProductsMain) mContext).changeEnshrineIcon(url);
		}
		// An empty url, which stays empty only until a "1" or "2" call sets it, skips loading
		// entirely.
		if (!url.equals("")) {
			// Lookup order is memory cache first, then the file on disk, then a download.
			if (BitmapCacheProcess.getInstance().getCacheByKey(url) != null) {
				PSChoiceOnePic.setImageBitmap(BitmapCacheProcess.getInstance().getCacheByKey(url));
			} else if (FileTodo.getInstance().isFileExists(path + url)) {
				// The decoded bitmap is cached so that the next call with the same url finds it in
				// memory.
				Bitmap mBitmap = PicDispose.decodeFile(url, path + url, screenWidth);
				PSChoiceOnePic.setImageBitmap(mBitmap);
				BitmapCacheProcess.getInstance().putCacheByKey(url, mBitmap);
			} else {
				// The download result comes back through imageLoaded, since this object is passed
				// as the callback.
				DownPicHandler.getIntance().setParams(path, url,this,"FabricTypePic");
			}
		}
	}

	// 设置图片预览窗口
	private void showTakeImage(View mView, Context context, DBModel mDBModel) {
		View mPopupview = LayoutInflater.from(context).inflate(R.layout.products_showimage, null);
		// A background drawable together with focusability lets the back key and touches outside
		// dismiss the popup.
		final PopupWindow mPopupWindow = new PopupWindow(mPopupview, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimationPopupWindow);
		showDataInfo(mPopupWindow, mPopupview, mDBModel);
		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
	}

	// 显示数据信息
	private void showDataInfo(final PopupWindow mPopupWindow, View mPopupview,DBModel mDBModel) {
		TextView styleView = (TextView) mPopupview.findViewById(R.id.PSShowImageStyle);
		TextView priceView = (TextView) mPopupview.findViewById(R.id.PSShowImagePrice);
		Button close = (Button) mPopupview.findViewById(R.id.close);
		
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		ScrollerPicPreview mPicGallery = (ScrollerPicPreview) mPopupview.findViewById(R.id.PSShowImageGallery);
		// The popup text uses the same start mapping as addUIData, so both show the same name and
		// price.
		if (start.equals("1")) {
			styleView.setText(mDBModel.getItem10() + "-" + mDBModel.getItem3());
			priceView.setText("￥" + mDBModel.getItem6());
		} else if (start.equals("2")) {
			styleView.setText(mDBModel.getItem6() + "-" + mDBModel.getItem3());
			priceView.setText("￥" + mDBModel.getItem4());
		}
		// An empty item2 leaves the preview without an adapter. Otherwise mPicPreview is replaced,
		// so later style-6 results refresh this popup.
		if (!mDBModel.getItem2().equals("")) {
			String[] imageURL = mDBModel.getItem2().split(",");
			mPicPreview = new PicPreviewAdapter(mContext, imageURL, mPicGallery,start, mDBModel);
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
		// 设置图片点击事件
		PSChoiceOnePic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Always previews the first record. Before any addUIData call the list is empty,
				// so get throws.
				showTakeImage(v, mContext, arrayList.get(0));
			}
		});
	}

	@Override
	public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
		if (imageBitmap != null) {
			// Only a bitmap for the url now shown replaces the image, so a late download for an
			// earlier record does not overwrite it. Every non-null bitmap is still cached under
			// its own url.
			if (imageUrl.equals(url)) {
				PSChoiceOnePic.setImageBitmap(imageBitmap);
			}
			BitmapCacheProcess.getInstance().putCacheByKey(imageUrl, imageBitmap);
		}
	}
}
