/*
 * Supplies the two pages of one row's FabricGallery from a list of DBModel records shared with the
 * outer adapter. Page 0 is a detail panel with four attribute texts, two star ratings and an
 * optional design button. Page 1 is a summary with name, Item3 text, price and image. setDataInfo
 * chooses the record both pages show and forces a rebind. An image comes from BitmapCacheProcess,
 * then from a file under path, or else is downloaded through DownPicHandler, which reports back
 * through imageLoaded.
 */
package com.iss.net6543.ui.apater;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.custom.FabricGallery;
import com.iss.net6543.ui.products.DesignThinkeing_Pic;
import com.iss.net6543.ui.products.DesignThinking_Audio;
import com.iss.net6543.ui.products.DesignThinking_Video;
import com.iss.net6543.util.BitmapCacheProcess;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.DownPicHandler;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.PicDispose;

import java.util.ArrayList;

public class FabricSearchListItemAdapter extends CommonAdapter implements
		DownPicHandler.ImageCallback {
	/**
	 * Directory for picture files, built once from FileTodo's storage path plus
	 * Constant.FILE_NAME_PICTURE; the image file names from Item9 are appended to it directly.
	 */
	String path;
	/**
	 * The row's gallery; imageLoaded searches it for the ImageView tagged with the URL of a
	 * finished download.
	 */
	FabricGallery scrollLayout;
	private Resources mResources;
	private Activity mActivity;
	private ArrayList<DBModel> mArrayList;
	/**
	 * Index into mArrayList of the record both pages display; setDataInfo sets it, and it is 0
	 * until then.
	 */
	private int positionValue;
	/**
	 * Screen width in pixels, read once at construction and used to size each page against the
	 * screen.
	 */
	private int sreenWidth;

	public FabricSearchListItemAdapter(Activity mActivity,
			ArrayList<DBModel> mArrayList, FabricGallery mScrollLayout) {
		this.mActivity = mActivity;
		this.mResources = mActivity.getResources();
		this.mArrayList = mArrayList;
		path = FileTodo.getInstance().getFilePathHouse(mActivity)
				+ Constant.FILE_NAME_PICTURE;
		this.scrollLayout = mScrollLayout;
		DisplayMetrics metric = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		sreenWidth = metric.widthPixels;
	}

	/**
	 * Call this whenever the row is rebound; notifyDataSetChanged makes the gallery call getView
	 * again for both pages with the new index.
	 */
	public void setDataInfo(int position) {
		this.positionValue = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Always two pages, 0 for the detail panel and 1 for the summary, and getView branches on
		// exactly these values.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItemHolder mItemholder = null;
		ViewScendItemHolder itemHolder = null;
		// The two pages inflate different layouts with different holder types, so each branch
		// creates or reads the holder that matches its position.
		if (convertView == null) {
			if (position == 1) {
				mItemholder = new ViewItemHolder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.mlistviewitem, null);
				LinearLayout mLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.listLinearLayout);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLinearLayout
						.getLayoutParams();
				params.width = sreenWidth;
				mLinearLayout.setLayoutParams(params);
				mItemholder.mimageview = (ImageView) convertView
						.findViewById(R.id.mlist_imageview);
				mItemholder.mname = (TextView) convertView
						.findViewById(R.id.mlist_name);
				mItemholder.mnum = (TextView) convertView
						.findViewById(R.id.mlist_seller);
				mItemholder.mprice = (TextView) convertView
						.findViewById(R.id.mlist_mprice);
				mItemholder.mprice_detail = (TextView) convertView
						.findViewById(R.id.mlist_mprice_detail);
				mItemholder.mfabric_listviewitem_linear = (LinearLayout) convertView
						.findViewById(R.id.mfabric_listviewitem_linear);
				convertView.setTag(mItemholder);
			} else if (position == 0) {
				itemHolder = new ViewScendItemHolder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.fabric_listitem_advan, null);
				LinearLayout mLinearLayout = (LinearLayout) convertView
						.findViewById(R.id.listLinearLayout);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLinearLayout
						.getLayoutParams();
				// The detail page is 10 pixels narrower than the screen, so on a 720-pixel display
				// it gets 710 while the summary page gets 720.
				params.width = sreenWidth - 10;
				mLinearLayout.setLayoutParams(params);
				itemHolder.popularity = (RatingBar) convertView
						.findViewById(R.id.fabric_listitem_popup);
				itemHolder.saleCount = (RatingBar) convertView
						.findViewById(R.id.fabric_listitem_much);
				itemHolder.jiJieFabric = (TextView) convertView
						.findViewById(R.id.fabric_listitem_jijie);
				itemHolder.chanHeFabric = (TextView) convertView
						.findViewById(R.id.fabric_listitem_chhe);
				itemHolder.huaXinFabric = (TextView) convertView
						.findViewById(R.id.fabric_listitem_huaxin);
				itemHolder.sheCaiFabric = (TextView) convertView
						.findViewById(R.id.fabric_listitem_shecai);
				itemHolder.sjsxButton = (TextView) convertView
						.findViewById(R.id.fabric_listitem_sjbtn);
				convertView.setTag(itemHolder);
			}
		} else {
			if (position == 1) {
				mItemholder = (ViewItemHolder) convertView.getTag();
			} else if (position == 0) {
				itemHolder = (ViewScendItemHolder) convertView.getTag();
			}
		}
		// Binding reads positionValue and not the page position, because both pages describe the
		// same record.
		if (mItemholder != null && position == 1) {
			setMianLiaoData(mItemholder, mArrayList, positionValue);
		} else if (itemHolder != null && position == 0) {
			setScendData(itemHolder, mArrayList, positionValue);
		}
		return convertView;
	}

	private void setScendData(ViewScendItemHolder itemHolder,
			ArrayList<DBModel> mArrayList, final int position) {
		final DBModel mDBModel = mArrayList.get(position);
		// "-1" marks an absent attribute, which is replaced by a fixed placeholder text instead of
		// being shown.
		if (!mDBModel.getItem10().equals("-1"))
			itemHolder.jiJieFabric.setText(mDBModel.getItem10());
		else
			itemHolder.jiJieFabric.setText("\u6682\u65e0");
		if (!mDBModel.getItem11().equals("-1"))
			itemHolder.chanHeFabric.setText(mDBModel.getItem11());
		else
			itemHolder.chanHeFabric.setText("\u6682\u65e0");
		if (!mDBModel.getItem12().equals("-1"))
			itemHolder.huaXinFabric.setText(mDBModel.getItem12());
		else
			itemHolder.huaXinFabric.setText("\u6682\u65e0");
		if (!mDBModel.getItem13().equals("-1"))
			itemHolder.sheCaiFabric.setText(mDBModel.getItem13());
		else
			itemHolder.sheCaiFabric.setText("\u6682\u65e0");
		// Item7 must hold a decimal integer, or Integer.parseInt throws NumberFormatException. The
		// count is banded into one to five stars: 35 falls in [30, 50) and gives 3 stars, and 100
		// or more gives 5.
		int peopleCount = Integer.parseInt(mDBModel.getItem7());
		if (peopleCount < 10) {
			itemHolder.popularity.setRating(1);
		} else if (peopleCount >= 10 && peopleCount < 30) {
			itemHolder.popularity.setRating(2);
		} else if (peopleCount >= 30 && peopleCount < 50) {
			itemHolder.popularity.setRating(3);
		} else if (peopleCount >= 50 && peopleCount < 100) {
			itemHolder.popularity.setRating(4);
		} else {
			itemHolder.popularity.setRating(5);
		}
		// Item8 uses smaller bands: 7 falls in [5, 10) and gives 3 stars, and 20 or more gives 5.
		int manyCount = Integer.parseInt(mDBModel.getItem8());
		if (manyCount < 3) {
			itemHolder.saleCount.setRating(1);
		} else if (manyCount >= 3 && manyCount < 5) {
			itemHolder.saleCount.setRating(2);
		} else if (manyCount >= 5 && manyCount < 10) {
			itemHolder.saleCount.setRating(3);
		} else if (manyCount >= 10 && manyCount < 20) {
			itemHolder.saleCount.setRating(4);
		} else {
			itemHolder.saleCount.setRating(5);
		}
		// The button listener is attached again on each bind, so it captures the current record
		// and not one from a recycled row.
		setEventPro(itemHolder, mArrayList, position);
	}

	private void setMianLiaoData(ViewItemHolder mholder,
			ArrayList<DBModel> mArrayList, int position) {
		DBModel mDBModel = mArrayList.get(position);
		mholder.mname.setText(mDBModel.getItem4());
		mholder.mnum.setText(mDBModel.getItem3());
		mholder.mprice.setText(R.string.money_icon);
		mholder.mprice_detail.setText(mDBModel.getItem2());
		// Colours alternate by the record's index in the outer list, so neighbouring rows differ:
		// index 4 uses the _f colours and index 5 the _s colours.
		if (position % 2 == 0) {
			mholder.mfabric_listviewitem_linear
					.setBackgroundColor(mResources
							.getColor(R.color.fabric_item_color_f));
			mholder.mname.setTextColor(mResources
					.getColor(R.color.fabric_item_text_f));
			mholder.mnum.setTextColor(mResources
					.getColor(R.color.fabric_item_text_f));
			mholder.mprice.setTextColor(mResources
					.getColor(R.color.fabric_item_text_f));
			mholder.mprice_detail.setTextColor(mResources
					.getColor(R.color.fabric_item_text_f));
		} else {
			mholder.mfabric_listviewitem_linear
					.setBackgroundColor(mResources
							.getColor(R.color.fabric_item_color_s));
			mholder.mname.setTextColor(mResources
					.getColor(R.color.fabric_item_text_s));
			mholder.mnum.setTextColor(mResources
					.getColor(R.color.fabric_item_text_s));
			mholder.mprice.setTextColor(mResources
					.getColor(R.color.fabric_item_text_s));
			mholder.mprice_detail.setTextColor(mResources
					.getColor(R.color.fabric_item_text_s));
		}
		// Item9 is both the cache key and the file name under path; a null or empty value leaves
		// the image view unchanged.
		if (mDBModel.getItem9() != null) {
			Bitmap mBitmap = BitmapCacheProcess.getInstance().getCacheByKey(
					mDBModel.getItem9());
			if (mBitmap == null) {
				String url = mDBModel.getItem9();
				if (!url.equals("")) {
					boolean isPathHave = FileTodo.getInstance().isFileExists(
							path + url);
					// When the file is not on disk, DownPicHandler downloads it with this adapter
					// as the callback, so the bitmap arrives later in imageLoaded.
					if (!isPathHave) {
						// Tag the view so imageLoaded can find it once the download finishes
						mholder.mimageview.setTag(url);
						DownPicHandler.getIntance().setParams(path, url, this,
								"FabricPic");
					} else {
						// The decoded bitmap is cached under the same key, so later binds of this
						// record skip the file read.
						mBitmap = PicDispose.decodeFile(url, path + url, 10000);
						BitmapCacheProcess.getInstance().putCacheByKey(url,
								mBitmap);
						mholder.mimageview.setImageBitmap(mBitmap);
					}
				}
			} else {
				mholder.mimageview.setImageBitmap(mBitmap);
			}
		}
	}

	private void setEventPro(ViewScendItemHolder mholder,
			ArrayList<DBModel> mArrayList, final int position) {
		final DBModel mDBModel = mArrayList.get(position);
		// "-1" in Item17 hides the design button. Otherwise Item18 chooses the screen when the
		// button is clicked, and "-1" there makes the click do nothing.
		if (mDBModel.getItem17().equals("-1")) {
			mholder.sjsxButton.setVisibility(View.GONE);
		} else {
			mholder.sjsxButton.setVisibility(View.VISIBLE);
			mholder.sjsxButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!mDBModel.getItem18().equals("-1")) {
						// Parsing happens at click time, so a non-numeric Item18 throws only when
						// the button is pressed.
						int index = Integer.parseInt(mDBModel.getItem18());
						String prodCateId = mDBModel.getItem14();
						String goodId = mDBModel.getItem1();
						jumpToDesignDetail(mActivity, prodCateId, goodId, index);
					}
				}
			});
		}
	}

	/**
	 * Maps typeNuber 1, 2 and 3 to the video, audio and picture DesignThinking activities. Each
	 * one receives Item14 as ProdCateId and Item1 as GoodId.
	 */
	private void jumpToDesignDetail(Activity mActivity, String prodCateId,
			String goodId, int typeNuber) {
		Intent mIntent = new Intent();
		switch (typeNuber) {
		case 1:
			mIntent.putExtra("ProdCateId", prodCateId);
			mIntent.putExtra("GoodId", goodId);
			mIntent.setClass(mActivity, DesignThinking_Video.class);
			break;
		case 2:
			mIntent.putExtra("ProdCateId", prodCateId);
			mIntent.putExtra("GoodId", goodId);
			mIntent.setClass(mActivity, DesignThinking_Audio.class);
			break;
		case 3:
			mIntent.putExtra("ProdCateId", prodCateId);
			mIntent.putExtra("GoodId", goodId);
			mIntent.setClass(mActivity, DesignThinkeing_Pic.class);
			break;

		default:
			break;
		}
		mActivity.startActivity(mIntent);
	}

	@Override
	public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
		// A null bitmap is ignored. Any other bitmap is cached even when no view in this gallery
		// carries the tag, so the next bind can take it from the cache.
		if (imageBitmap != null) {
			ImageView iv = (ImageView) scrollLayout.findViewWithTag(imageUrl);
			BitmapCacheProcess.getInstance().putCacheByKey(imageUrl,
					imageBitmap);
			if (iv != null) {
				iv.setImageBitmap(imageBitmap);
			}
		}
	}

	/**
	 * Holder for the summary page, position 1.
	 */
	private class ViewItemHolder {
		ImageView mimageview;
		TextView mname, mnum, mprice, mprice_detail;
		LinearLayout mfabric_listviewitem_linear;
	}

	/**
	 * Holder for the detail page, position 0.
	 */
	private class ViewScendItemHolder {
		RatingBar popularity;
		RatingBar saleCount;
		TextView jiJieFabric, chanHeFabric, huaXinFabric, sheCaiFabric,
				sjsxButton;
	}

}
