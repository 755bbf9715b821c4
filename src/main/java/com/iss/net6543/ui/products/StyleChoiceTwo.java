/*
 * Shows two products side by side in one row, filled from the first two DBModel entries given to
 * addUIData. For each product it builds an image path and loads the picture in three tiers: the
 * shared bitmap cache, then the local file, then an asynchronous download that ends in
 * imageLoaded. Clicking either half writes that product's path, pattern and price into static
 * Constant fields, tells the hosting ProductsMain to update its icon, highlights that half and
 * notifies the registered listeners. Clicking a picture also opens a popup gallery of all the
 * product's images. The click handlers read arrayList and the url fields, so addUIData must run
 * before any click.
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import java.util.HashSet;
import java.util.Set;

/**
 * 布局模板，显示一行两个产品信息
 * 
 */
public class StyleChoiceTwo extends LinearLayout implements DownPicHandler.ImageCallback {
	// 产品信息列表
	private ArrayList<DBModel> arrayList;
	// 产品名称
	private TextView PSChoiceTwoName1;
	private TextView PSChoiceTwoName2;
	// 产品价格
	private TextView PSChoiceTwoPrice1;
	private TextView PSChoiceTwoPrice2;
	// 产品图片
	private ImageView PSChoiceTwoPic1;
	private ImageView PSChoiceTwoPic2;
	private LinearLayout PSChoiceTwoLayoutOne;
	private LinearLayout PSChoiceTwoLayoutTwo;
	// 产品url
	private String oneUrl;
	/**
	 * oneUrl and twoUrl are relative picture paths; they are appended to path for file access and
	 * used as cache keys.
	 */
	private String twoUrl;
	/**
	 * Passed through unchanged to PicPreviewAdapter when the popup is built.
	 */
	private String start;
	/**
	 * IMAGE_INPUT and IMAGE_PREVIEW are the style codes that onResult compares against.
	 */
	private final int IMAGE_INPUT = 3;
	private final int IMAGE_PREVIEW = 6;
	/**
	 * Local picture directory prefix, built in the constructor from FileTodo plus
	 * Constant.FILE_NAME_PICTURE.
	 */
	private String path;
	private Activity mContext;
	/**
	 * Display label in the form item10 + "-" + item3, copied into Constant.pattern on selection.
	 */
	private String pattern_1, pattern_2;
	private String price_1, price_2;
	/**
	 * Decode bound given to PicDispose.decodeFile, computed in the constructor.
	 */
	private int screenWidth;
	// 图片显示信息
	private PicPreviewAdapter mPicPreview;
	// 设置事件
	private Set<AdapterView.OnItemClickListener> listeners;

	// 设置item 监听器
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// Because listeners is a HashSet, adding the same listener twice keeps one entry, so it is
		// notified once per click.
		this.listeners.add(listener);
	}

	/**
	 * The context must be a ProductsMain, because addUIData and every click handler cast mContext
	 * to it.
	 */
	public StyleChoiceTwo(Activity context) {
		super(context);
		mContext = context;
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		this.initData();
		// Two thirds of MainService.mCurrentWidth, so a width of 720 gives 480; a result of 0 is
		// replaced by 100000.
		screenWidth = MainService.mCurrentWidth * 2 / 3;
		if (screenWidth == 0) {
			screenWidth = 100000;
		}
		path = FileTodo.getInstance().getFilePathHouse(mContext)
				+ Constant.FILE_NAME_PICTURE;
	}

	/**
	 * Inflates the layout with no parent and adds it to this view. The click handlers read fields
	 * only when a click arrives, so wiring them before addUIData works as long as no click comes
	 * first.
	 */
	private void initData() {
		this.listeners = new HashSet<AdapterView.OnItemClickListener>();
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.products_choice_two, null);
		PSChoiceTwoPic1 = (ImageView) convertView
				.findViewById(R.id.PSChoiceTwoPicOne);
		PSChoiceTwoPic2 = (ImageView) convertView
				.findViewById(R.id.PSChoiceTwoPicTwo);
		PSChoiceTwoName1 = (TextView) convertView
				.findViewById(R.id.PSChoiceTwoNameOne);
		PSChoiceTwoName2 = (TextView) convertView
				.findViewById(R.id.PSChoiceTwoNameTwo);
		PSChoiceTwoPrice1 = (TextView) convertView
				.findViewById(R.id.PSChoiceTwoPriceOne);
		PSChoiceTwoPrice2 = (TextView) convertView
				.findViewById(R.id.PSChoiceTwoPriceTwo);
		PSChoiceTwoLayoutOne = (LinearLayout) convertView
				.findViewById(R.id.PSChoiceTwoLayoutOne);
		PSChoiceTwoLayoutTwo = (LinearLayout) convertView
				.findViewById(R.id.PSChoiceTwoLayoutTwo);

		this.addView(convertView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		this.setEventPro();
	}

	/**
	 * Requires at least two entries; a shorter list throws at get(0) or get(1). For item11 "a",
	 * item10 "b", item4 "c" and item2 "x.jpg,y.jpg", the url is "a/b/c/x.jpg". An empty item2
	 * yields a url ending in "/".
	 */
	public void addUIData(ArrayList<DBModel> arrayList, String start) {
		this.arrayList = arrayList;
		this.start = start;
		DBModel mDBModelOne = arrayList.get(0);
		PSChoiceTwoName1.setText(mDBModelOne.getItem10() + "-"
				+ mDBModelOne.getItem3());
		PSChoiceTwoPrice1.setText("￥" + mDBModelOne.getItem6());
		String[] imageArray = mDBModelOne.getItem2().split(",");
		oneUrl = mDBModelOne.getItem11() + "/" + mDBModelOne.getItem10() + "/"
				+ mDBModelOne.getItem4() + "/" + imageArray[0];
		pattern_1 = mDBModelOne.getItem10() + "-" + mDBModelOne.getItem3();
		price_1 = mDBModelOne.getItem6();
		//第一张图片设置为默认值
		Constant.urlPath = oneUrl;
		Constant.pattern = pattern_1;
		Constant.price = price_1;
		((ProductsMain) mContext).changeEnshrineIcon(oneUrl);

		DBModel mDBModelTwo = arrayList.get(1);
		PSChoiceTwoName2.setText(mDBModelTwo.getItem10() + "-"
				+ mDBModelTwo.getItem3());
		PSChoiceTwoPrice2.setText("￥" + mDBModelTwo.getItem6());
		String[] imageArray2 = mDBModelTwo.getItem2().split(",");
		twoUrl = mDBModelTwo.getItem11() + "/" + mDBModelTwo.getItem10() + "/"
				+ mDBModelTwo.getItem4() + "/" + imageArray2[0];
		pattern_2 = mDBModelTwo.getItem10() + "-" + mDBModelTwo.getItem3();
		price_2 = mDBModelTwo.getItem6();
		// A cache hit avoids touching the file system at all.
		if (BitmapCacheProcess.getInstance().getCacheByKey(twoUrl) != null) {
			PSChoiceTwoPic2.setImageBitmap(BitmapCacheProcess.getInstance()
					.getCacheByKey(twoUrl));
		} else {
			// If the file is missing, DownPicHandler downloads it and later calls imageLoaded on
			// this object, which then fills the view and caches the bitmap.
			if (FileTodo.getInstance().isFileExists(path + twoUrl)) {
				Bitmap mBitmap = PicDispose.decodeFile(twoUrl, path + twoUrl,
						screenWidth);
				PSChoiceTwoPic2.setImageBitmap(mBitmap);
				BitmapCacheProcess.getInstance().putCacheByKey(twoUrl, mBitmap);
			} else {
				// 异步加载图片
				DownPicHandler.getIntance().setParams(path, twoUrl, this,
						"FabricTypePic");
			}
		}
		// The same three tiers as above, applied to the first product.
		if (BitmapCacheProcess.getInstance().getCacheByKey(oneUrl) != null) {
			PSChoiceTwoPic1.setImageBitmap(BitmapCacheProcess.getInstance()
					.getCacheByKey(oneUrl));

		} else {
			if (FileTodo.getInstance().isFileExists(path + oneUrl)) {
				Bitmap mBitmap = PicDispose.decodeFile(oneUrl, path + oneUrl,
						screenWidth);
				BitmapCacheProcess.getInstance().putCacheByKey(oneUrl, mBitmap);
				PSChoiceTwoPic1.setImageBitmap(mBitmap);
			} else {
				// 异步加载图片
				DownPicHandler.getIntance().setParams(path, oneUrl, this,
						"FabricTypePic");
			}
		}

	}

	// 弹出窗口显示产品图片
	private void showTakeImage(View mView, Context mContext, DBModel mDBModel) {
		View mPopupview = LayoutInflater.from(mContext).inflate(
				R.layout.products_showimage, null);
		final PopupWindow mPopupWindow = new PopupWindow(mPopupview,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// 设置可以获取焦点和点击事件
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The background drawable together with focusability lets the popup take touches and be
		// dismissed by the back key or an outside touch.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimationPopupWindow);
		// 显示数据信息
		showDataInfo(mPopupWindow, mPopupview, mDBModel);
		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
	}

	/**
	 * The gallery gets an adapter only when item2 is non-empty. mPicPreview is replaced each time
	 * a popup opens; onResult refreshes it.
	 */
	private void showDataInfo(final PopupWindow mPopupWindow, View mPopupview,
			DBModel mDBModel) {
		// 得到子控件
		TextView styleView = (TextView) mPopupview
				.findViewById(R.id.PSShowImageStyle);
		TextView priceView = (TextView) mPopupview
				.findViewById(R.id.PSShowImagePrice);
		Button close = (Button) mPopupview.findViewById(R.id.close);
		close.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		ScrollerPicPreview mPicGallery = (ScrollerPicPreview) mPopupview
				.findViewById(R.id.PSShowImageGallery);
		styleView.setText(mDBModel.getItem10() + "-" + mDBModel.getItem3());
		priceView.setText("￥" + mDBModel.getItem6());
		// For an empty item2 the gallery keeps no adapter and shows nothing.
		if (!mDBModel.getItem2().equals("")) {
			String[] imageURL = mDBModel.getItem2().split(",");
			mPicPreview = new PicPreviewAdapter(mContext, imageURL, mPicGallery,
					start, mDBModel);

			mPicGallery.setAdapter(mPicPreview);
		}
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
	}

	// 事件处理
	private void setEventPro() {
		// 左边的图片对应
		PSChoiceTwoPic1.setOnClickListener(new OnClickListener() {
			// The picture handlers do everything the layout handlers do and also open the popup
			// for their product.
			@Override
			public void onClick(View v) {
				//记录点击item值
				Constant.urlPath = oneUrl;
				Constant.pattern = pattern_1;
				Constant.price = price_1;
				((ProductsMain) mContext).changeEnshrineIcon(oneUrl);
				// Clearing the other half first means at most one half shows the selected
				// background at a time.
				PSChoiceTwoLayoutTwo.setBackgroundColor(Color.TRANSPARENT);
				PSChoiceTwoLayoutOne
						.setBackgroundResource(R.drawable.products_selected_bg);
				showTakeImage(v, mContext, arrayList.get(0));
				// Listeners receive a null parent, the clicked view, position 0 for the left
				// product or 1 for the right, and id 0.
				for (AdapterView.OnItemClickListener listener : listeners) {
					listener.onItemClick(null, v, 0, 0);
				}
			}
		});
		// 左边的文字框对应
		PSChoiceTwoLayoutOne.setOnClickListener(new OnClickListener() {

			// Left text area: same selection and notification as the left picture, but no popup.
			@Override
			public void onClick(View arg0) {
				//记录点击item值
				Constant.urlPath = oneUrl;
				Constant.pattern = pattern_1;
				Constant.price = price_1;
				((ProductsMain) mContext).changeEnshrineIcon(oneUrl);
				PSChoiceTwoLayoutTwo.setBackgroundColor(Color.TRANSPARENT);
				PSChoiceTwoLayoutOne
						.setBackgroundResource(R.drawable.products_selected_bg);
				for (AdapterView.OnItemClickListener listener : listeners) {
					listener.onItemClick(null, arg0, 0, 0);
				}
			}
		});
		// 右边的图片对应的事件
		PSChoiceTwoPic2.setOnClickListener(new OnClickListener() {
			// Right picture: selects arrayList.get(1) and reports position 1.
			@Override
			public void onClick(View v) {
				//记录点击item值
				Constant.urlPath = twoUrl;
				Constant.pattern = pattern_2;
				Constant.price = price_2;
				((ProductsMain) mContext).changeEnshrineIcon(twoUrl);
				PSChoiceTwoLayoutOne.setBackgroundColor(Color.TRANSPARENT);
				PSChoiceTwoLayoutTwo
						.setBackgroundResource(R.drawable.products_selected_bg);
				showTakeImage(v, mContext, arrayList.get(1));
				for (AdapterView.OnItemClickListener listener : listeners) {
					listener.onItemClick(null, v, 1, 0);
				}
			}
		});
		// 右边文字框对应的事件
		PSChoiceTwoLayoutTwo.setOnClickListener(new OnClickListener() {

			// Right text area: the same as the right picture without the popup.
			@Override
			public void onClick(View arg0) {
				//记录点击item值
				Constant.urlPath = twoUrl;
				Constant.pattern = pattern_2;
				Constant.price = price_2;
				((ProductsMain) mContext).changeEnshrineIcon(twoUrl);
				PSChoiceTwoLayoutOne.setBackgroundColor(Color.TRANSPARENT);
				PSChoiceTwoLayoutTwo
						.setBackgroundResource(R.drawable.products_selected_bg);

				for (AdapterView.OnItemClickListener listener : listeners) {
					listener.onItemClick(null, arg0, 1, 0);
				}
			}
		});
	}

	// 设置界面回调处理
	OperateAtionListener listener = new OperateAtionListener() {
		// For IMAGE_INPUT, resultInt chooses the picture: 0 sets the left one, 1 the right one.
		// Any other value is ignored. For IMAGE_PREVIEW, it refreshes the current popup adapter.
		// Null results are ignored in both cases.
		@Override
		public void onResult(int style, int resultInt, Object objectResult) {
			if (style == IMAGE_INPUT && objectResult != null) {
				if (resultInt == 0) {
					PSChoiceTwoPic1.setImageBitmap((Bitmap) objectResult);
				} else if (resultInt == 1) {
					PSChoiceTwoPic2.setImageBitmap((Bitmap) objectResult);
				}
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

	/**
	 * A null bitmap is dropped, so the view keeps its current image.
	 */
	@Override
	public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
		if (imageBitmap != null) {
			// Any url that does not equal oneUrl goes to the right picture. When both products
			// share a url, only the left one is filled here.
			if (imageUrl.equals(oneUrl)) {
				PSChoiceTwoPic1.setImageBitmap(imageBitmap);
			} else {
				PSChoiceTwoPic2.setImageBitmap(imageBitmap);
			}
			// Caching under the url lets the next addUIData call with the same url take the cache
			// branch.
			BitmapCacheProcess.getInstance().putCacheByKey(imageUrl, imageBitmap);
		}
	}
}
