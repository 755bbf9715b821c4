/*
 * Shows the saved ENSHRINE_PIC items as a list, newest first, and opens ProductsMain for the
 * tapped item. onCreate reads up to Constant.HISTORY_COUNT rows once and copies their columns into
 * parallel lists that share one index per row, and both the adapter and the click listener index
 * those lists by list position. A worker thread then fetches each row's picture over HTTP and
 * hands it to pic_Handler, which caches it on the UI thread and redraws the list. The cart badge
 * is refreshed on every resume.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.products.ProductsMain;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.PicDispose;
import com.iss.net6543.util.QueryBadgeCount;

import java.util.ArrayList;
import java.util.HashMap;

public class UserEnshrine extends Activity
{
	private ArrayList<DBModel> dbmodellist;
	private DBModel modeldata;
	/**
	 * Static, but each onCreate replaces them with new empty lists; index i in every list is the
	 * i-th query row. arrayList_ID holds item 5 (MFABRIC_ID) and arrayList_TypeID holds item 4
	 * (MCOATNAME_ID).
	 */
	public static ArrayList<Integer> arrayList_ID = null;
	public static ArrayList<Integer> arrayList_TypeID = null;
	public static ArrayList<String> arrayList_Image = null;
	public static ArrayList<String> arrayList_Price = null;
	public static ArrayList<String> arrayList_Data = null;
	public static ArrayList<String> arrayList_Title = null;
	public static ArrayList<String> arrayList_Context = null;
	public static ArrayList<String> arrayList_ITEM_VALUE = null;
	/**
	 * Stored picture paths without Constant.domainName; they are also the keys of
	 * map_history_Bitmap, so the downloader and getView must both use this unprefixed value.
	 */
	private ArrayList<String> arrayList_urlPath = null;
	// 搭配ID信息
	private ArrayList<String> arrayList_Remark = new ArrayList<String>();

	/**
	 * Written only through pic_Handler and read in getView, both on the UI thread; being static,
	 * entries from earlier visits stay until the same key is replaced.
	 */
	public static HashMap<String, Bitmap> map_history_Bitmap = new HashMap<String, Bitmap>();
	private final int UPDATA_HISTORY = 1;
	public ListViewAdapter listViewAdapter = null;
	private ListView historyListView;
	private TextView history_NoData;
	private Bitmap history_Bitmap;
	private Resources res;
	private BadgeView badge;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_enshrine);
		MainService.allActivity.add(this);

		TitleJumpEvent.creatTitleJump(this, R.id.mpop_window_firstpage,
				R.id.mpop_window_shoppincar);
		res = this.getResources();

		arrayList_ID = new ArrayList<Integer>();
		arrayList_TypeID = new ArrayList<Integer>();
		arrayList_Image = new ArrayList<String>();
		arrayList_Price = new ArrayList<String>();
		arrayList_Data = new ArrayList<String>();

		arrayList_Title = new ArrayList<String>();
		arrayList_Context = new ArrayList<String>();
		arrayList_ITEM_VALUE = new ArrayList<String>();

		arrayList_urlPath = new ArrayList<String>();// 文件路径信息
		// The newest saved item lands at position 0, and at most Constant.HISTORY_COUNT rows are
		// returned.
		String sql = "SELECT PIC_PATH, PRICE, PATTERN, MCOATNAME_ID, MFABRIC_ID, CREATE_DATE, BANXINGID FROM ENSHRINE_PIC ORDER BY CREATE_DATE DESC LIMIT '"
				+ Constant.HISTORY_COUNT + "'";
		dbmodellist = DBAdapter.doQuery_array(sql, null,
				getApplicationContext());
		// Items 1 to 7 are used in the order of the SELECT columns: path, price, pattern, coat
		// name id, fabric id, date, BANXINGID.
		for (int i = 0; i < dbmodellist.size(); i++)
		{
			modeldata = dbmodellist.get(i);
			arrayList_urlPath.add(modeldata.getItem1());

			// Keeps the text before the first space, so a value such as 'D T' shows as 'D'; a
			// value with no space is kept whole.
			String[] date = modeldata.getItem6().toString().split(" ");
			arrayList_Data.add(date[0]);

			// parseInt throws NumberFormatException on a non-numeric id, which ends onCreate.
			arrayList_ID.add(Integer.parseInt((modeldata.getItem5())));
			arrayList_TypeID.add(Integer.parseInt((modeldata.getItem4())));
			arrayList_Title.add(modeldata.getItem3());
			// The empty entry keeps arrayList_Context the same length as the other lists, so the
			// title shows as the pattern plus a trailing space.
			arrayList_Context.add("");
			arrayList_Price.add(modeldata.getItem2());
			arrayList_Remark.add(modeldata.getItem7());
		}

		// Its messages are handled only after onCreate returns, so listViewAdapter exists by then
		// whenever there are rows; with no rows the loop sends nothing.
		Thread thread_News = new Thread(downLoad_NewsImage);
		thread_News.start();

		history_NoData = (TextView) findViewById(R.id.History_NoData);
		historyListView = (ListView) findViewById(R.id.HistoryListView);
		if (dbmodellist.size() == 0)
		{
			history_NoData.setVisibility(View.VISIBLE);
			historyListView.setVisibility(View.GONE);
			history_NoData.setVisibility(View.VISIBLE);
		} else if (dbmodellist.size() != 0)
		{
			listViewAdapter = new ListViewAdapter(this);
			historyListView.setAdapter(listViewAdapter);
		}

		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Intent intent = new Intent();
				Bundle mbundle = new Bundle();
				// 将搭配ID通过intent传递
				mbundle.putString("mbanxingid", arrayList_Remark.get(position));
				// Every item opened from here sends mfrom '1'; the two ids are parsed again from
				// the same row, matching arrayList_ID and arrayList_TypeID.
				mbundle.putString("mfrom", "1");
				mbundle.putInt( "mfabric_id" , Integer.parseInt( dbmodellist.get(position).getItem5() ));
				mbundle.putInt( "mcoatname" , Integer.parseInt( dbmodellist.get(position).getItem4() ));
				intent.setClass(UserEnshrine.this, ProductsMain.class);
				intent.putExtras(mbundle);
				startActivity(intent);
			}
		});

		FrameLayout shoppingLayout = (FrameLayout) this
				.findViewById(R.id.layout_shopping);
		badge = new BadgeView(this, shoppingLayout);
		
	}

	/*******************************************************************************************************************************************************************
	 * 
	 * function: 更新订单UI状态
	 * 
	 ******************************************************************************************************************************************************************/
	@Override
	protected void onResume()
	{
		super.onResume();
		
		String tableName = "ORDER_DET";
		// Runs on every resume, so the badge reflects ORDER_DET after returning from another
		// screen.
		QueryBadgeCount.setBadgeCount(this, badge, tableName);
	}

	/*******************************************************************************************************************************************************************
	 * 
	 * 用于listView的数据填充的BaseAdapter
	 * 
	 ******************************************************************************************************************************************************************/
	class ListViewAdapter extends BaseAdapter
	{
		private LayoutInflater homeInflater;
		private Context mContext;
		/**
		 * Holder of the row being bound; reassigned on each getView call, so it is only valid
		 * within that call.
		 */
		ListViewItem listViewItem;

		public ListViewAdapter(Context c)
		{
			mContext = c;
			homeInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount()
		{
			return arrayList_Title.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Redraws only when isLoad is true; pic_Handler calls it with true after each image
		 * arrives.
		 */
		void refresh(Boolean isLoad)
		{
			if (isLoad)
			{
				notifyDataSetChanged();
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// New rows inflate the layout once and keep their views in a tag, and recycled rows
			// reuse it, so every view is set again below for the new position.
			if (convertView == null)
			{
				listViewItem = new ListViewItem();
				convertView = homeInflater.inflate(
						R.layout.history_listviewitem, null);// 关联布局文件
				listViewItem.history_bg = (LinearLayout) convertView
						.findViewById(R.id.history_bg);
				listViewItem.History_Price = (TextView) convertView
						.findViewById(R.id.History_Price);
				listViewItem.listViewImage = (ImageView) convertView
						.findViewById(R.id.History_ListViewImage);
				listViewItem.listViewTitle = (TextView) convertView
						.findViewById(R.id.History_ListViewTitle);
				listViewItem.listViewPrice = (TextView) convertView
						.findViewById(R.id.History_ListViewPrice);
				listViewItem.listViewDate = (TextView) convertView
						.findViewById(R.id.History_ListViewDate);
				convertView.setTag(listViewItem);

			} else
			{
				listViewItem = (ListViewItem) convertView.getTag();
			}

			// 奇偶行交替配色
			if (position % 2 == 0)
			{
				// Even positions (0, 2, ...) use the _f colours and odd ones the _s colours; both
				// branches set all five views, so a recycled row never keeps the other colours.
				listViewItem.history_bg.setBackgroundColor(res
						.getColor(R.color.fabric_item_color_f));
				listViewItem.listViewTitle.setTextColor(res
						.getColor(R.color.fabric_item_text_f));
				listViewItem.listViewPrice.setTextColor(res
						.getColor(R.color.fabric_item_text_f));
				listViewItem.listViewDate.setTextColor(res
						.getColor(R.color.fabric_item_text_f));
				listViewItem.History_Price.setTextColor(res
						.getColor(R.color.fabric_item_text_f));

			} else
			{
				listViewItem.history_bg.setBackgroundColor(res
						.getColor(R.color.fabric_item_color_s));
				listViewItem.listViewTitle.setTextColor(res
						.getColor(R.color.fabric_item_text_s));
				listViewItem.listViewPrice.setTextColor(res
						.getColor(R.color.fabric_item_text_s));
				listViewItem.listViewDate.setTextColor(res
						.getColor(R.color.fabric_item_text_s));
				listViewItem.History_Price.setTextColor(res
						.getColor(R.color.fabric_item_text_s));
			}

			if (arrayList_Data.get(position) != null)
			{
				listViewItem.listViewDate.setText(getResources().getString(
						R.string.enshrine_data)
						+ arrayList_Data.get(position));
			}

			// A null part prints as 'null' through string concatenation.
			if (arrayList_Title.get(position) != null
					|| arrayList_Context.get(position) != null)
			{
				listViewItem.listViewTitle.setText(arrayList_Title
						.get(position)
						+ " "
						+ arrayList_Context.get(position));
			}

			if (arrayList_Price.get(position) != null)
			{
				listViewItem.listViewPrice
						.setText(getResources().getString(
								R.string.money_icon)
								+ arrayList_Price.get(position));
			}
			// A missing key or a stored null both show the placeholder, so rows keep it until
			// their download lands.
			if (map_history_Bitmap.get(arrayList_urlPath.get(position)) != null)
			{
				listViewItem.listViewImage.setImageBitmap(map_history_Bitmap
						.get(arrayList_urlPath.get(position)));
			} else
			{
				listViewItem.listViewImage.setImageResource(R.drawable.android);
			}

			return convertView;
		}

		public final class ListViewItem
		{
			private LinearLayout history_bg;
			private ImageView listViewImage;
			private TextView History_Price;
			private TextView listViewTitle;
			private TextView listViewPrice;
			private TextView listViewDate;
		}
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs on the UI thread.
	 */
	Handler pic_Handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case UPDATA_HISTORY:
				// The cache put posted just before this message has already run, so the redraw
				// finds the new bitmap.
				listViewAdapter.refresh(true);
				break;

			}
		}

	};

	Runnable downLoad_NewsImage = new Runnable()
	{

		@Override
		public void run()
		{

			String urlPath;
			// Runs on the worker thread, and each fetch blocks, so images arrive one at a time in
			// row order.
			for (int i = 0; i < arrayList_urlPath.size(); i++)
			{
				urlPath = arrayList_urlPath.get(i);
				// "".equals(null) is false, so a null path is caught by the second test; both
				// cases are skipped.
				if ("".equals(urlPath)||urlPath==null)
				{

				}else
				{
					urlPath = Constant.domainName + urlPath;
					// The request URL gets Constant.domainName, while the cache key stays the
					// stored path.
					final Bitmap catchBmp = PicDispose.getHttpBitmap(urlPath);
					final String cacheKey = arrayList_urlPath.get(i);
					// 添加到缓存 (on the UI thread, which is the only thread reading the cache)
					pic_Handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							map_history_Bitmap.put(cacheKey, catchBmp);
						}
					});
					pic_Handler.sendEmptyMessage(UPDATA_HISTORY);
				}
			}

		}

	};

	@Override
	protected void onDestroy() {
		// Removes the entry added in onCreate.
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
}
