/*
 * Shows the logged-in member's browsing history from the local database, newest first and capped
 * at Constant.HISTORY_COUNT rows, with a thumbnail per row fetched in the background. onCreate
 * copies the query result into parallel lists that ListViewAdapter reads by position, then starts
 * downLoad_NewsImage. That runnable stores decoded images in map_history_Bitmap under the map's
 * lock and posts UPDATA_HISTORY to pic_Handler after each row, so the list redraws as images
 * arrive. Tapping a row opens FabricChoices or ProductsMain, depending on whether the row has a
 * remark.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.WebService;

import java.util.ArrayList;
import java.util.HashMap;

public class UserHistory extends Activity {

	public ListViewAdapter listViewAdapter = null;

	private ListView historyListView;
	private DBModel modeldata;
	private ArrayList<DBModel> dbmodellist;
	private TextView history_NoData;

	/**
	 * Remark per row, parallel to dbmodellist; an empty remark sends a tap to FabricChoices.
	 */
	private ArrayList<String> arrayList_Remark = new ArrayList<String>();

	/**
	 * Static lists recreated on every onCreate; index i of each describes row i of dbmodellist.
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
	 * Shared by the download thread and the adapter, each synchronizing on the map itself. Keys
	 * are item ids, and a null value marks an id without an image.
	 */
	public static HashMap<Integer, Bitmap> map_history_Bitmap = new HashMap<Integer, Bitmap>();
	private final int UPDATA_HISTORY = 1;
	private Resources res;
	private Bitmap history_Bitmap;
	private BadgeView badge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.history);
		MainService.allActivity.add(this);
		TitleJumpEvent.creatTitleJump(this, R.id.mpop_window_firstpage,
				R.id.mpop_window_shoppincar);
		res = getResources();

		arrayList_ID = new ArrayList<Integer>();
		arrayList_TypeID = new ArrayList<Integer>();
		arrayList_Image = new ArrayList<String>();
		arrayList_Price = new ArrayList<String>();
		arrayList_Data = new ArrayList<String>();
		arrayList_Title = new ArrayList<String>();
		arrayList_Context = new ArrayList<String>();
		arrayList_ITEM_VALUE = new ArrayList<String>();
		// Joins each history row of Constant.login_MemberId to its category record in
		// DATE_ITEM_MAIN, sorts by HIS_DATE descending and keeps at most Constant.HISTORY_COUNT
		// rows.
		String SQL = "select a.FABRIC_ID,ITEM_AUTO_ID_CATE,HIS_DATE,FABRIC_NO,FABRIL_MATERIAL,FABRIC_PRICE,b.ITEM_VALUE ,a.REMARK,a.FABRIC_NAME,b.ITEM_TEXT,b.ATTACH_FLAG  from MEMBER_HISTORY a join DATE_ITEM_MAIN b on a.ITEM_AUTO_ID_CATE=b.ITEM_AUTO_ID where a.MEMBER_AUTO_ID='"
				+ Constant.login_MemberId
				+ "' order by a.HIS_DATE desc LIMIT '"
				+ Constant.HISTORY_COUNT + "'";
		dbmodellist = DBAdapter.doQuery_array(SQL, null,
				getApplicationContext());

		for (int i = 0; i < dbmodellist.size(); i++) {
			modeldata = dbmodellist.get(i);
			// Only the text before the first space of item3 is kept; for example, "day time" is
			// shown as "day".
			String[] date = modeldata.getItem3().toString().split(" ");
			// parseInt needs item1 and item2 to be integer text; the same values are parsed again
			// when a row is tapped.
			arrayList_ID.add(Integer.parseInt(modeldata.getItem1()));
			arrayList_TypeID.add(Integer.parseInt(modeldata.getItem2()));
			arrayList_Data.add(date[0]);
			arrayList_Title.add(modeldata.getItem4());
			arrayList_Context.add(modeldata.getItem5());
			arrayList_Price.add(modeldata.getItem6());
			arrayList_Remark.add(modeldata.getItem8());
		}
		// The thread starts before the adapter exists, but pic_Handler runs on the main thread and
		// cannot handle UPDATA_HISTORY until onCreate returns. By then listViewAdapter is set
		// whenever rows exist, and with no rows the loop posts nothing.
		Thread thread_News = new Thread(downLoad_NewsImage);
		thread_News.start();

		history_NoData = (TextView) findViewById(R.id.History_NoData);
		historyListView = (ListView) findViewById(R.id.HistoryListView);

		// With no rows the adapter stays null and only the empty-state text is shown.
		if (dbmodellist.size() == 0) {
			history_NoData.setVisibility(View.VISIBLE);
			historyListView.setVisibility(View.GONE);
			history_NoData.setVisibility(View.VISIBLE);
		} else if (dbmodellist.size() != 0) {

			listViewAdapter = new ListViewAdapter(this);
			historyListView.setAdapter(listViewAdapter);
		}

		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				// 实例化bundle
				Bundle mbundle = new Bundle();
				// position indexes dbmodellist and arrayList_Remark together, which holds because
				// the same loop filled both.
				if (arrayList_Remark.get(position).equals("")) {
					// 将值存储在bundle
					mbundle.putInt("mcoatname", Integer
							.parseInt(dbmodellist.get(position).getItem2()));
					mbundle.putString("mffabric_name", dbmodellist
							.get(position).getItem4());
					mbundle.putString("mname",
							dbmodellist.get(position).getItem10());
					mbundle.putBoolean("UserHistory", true);
					mbundle.putString(Constant.ATTACH_FLAG_PARAME, dbmodellist.get(position).getItem11());					
					intent.setClass(UserHistory.this, FabricChoices.class);
				} else {
					// Rows with a remark go to ProductsMain with the remark, source "2" and the
					// parsed item1 and item2.
					mbundle.putString("mbanxingid",
							arrayList_Remark.get(position));
					mbundle.putString("mfrom", "2");
					mbundle.putInt("mfabric_id", Integer.parseInt(dbmodellist
							.get(position).getItem1()));
					mbundle.putInt("mcoatname", Integer.parseInt(dbmodellist
							.get(position).getItem2()));
					intent.setClass(UserHistory.this, ProductsMain.class);
				}

				intent.putExtras(mbundle);
				startActivity(intent);
			}
		});
		FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		badge = new BadgeView(this, shoppingLayout);
	}

	/**
	 * The row count comes from arrayList_Title; getItem and getItemId both return the position
	 * itself.
	 */
	class ListViewAdapter extends BaseAdapter {
		private LayoutInflater homeInflater;
		private Context mContext;

		public ListViewAdapter(Context context) {
			this.mContext = context;
			homeInflater = LayoutInflater.from(mContext);
		}

		public int getCount() {
			return arrayList_Title.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		void refresh(Boolean bol) {
			if (bol) {
				this.notifyDataSetChanged();
			}
		}

		/**
		 * Holder slot reused across getView calls; each recycled row view keeps its own holder in
		 * its tag.
		 */
		ListViewItem listViewItem;

		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				listViewItem = new ListViewItem();

				convertView = homeInflater.inflate(R.layout.history_listviewitem, null);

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
			} else {
				listViewItem = (ListViewItem) convertView.getTag();
			}

			// Even positions use the _f colors and odd ones the _s colors, so rows 0 and 2 match
			// while row 1 differs. Both branches set every colored view because a recycled row
			// keeps its previous colors.
			if ((position % 2) == 0) {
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
			} else {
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

			if ((arrayList_Data.get(position) != null)) {
				listViewItem.listViewDate.setText(getResources().getString(
						R.string.history_data)
						+ arrayList_Data.get(position));
			}
			if (arrayList_Title.get(position) != null
					|| arrayList_Context.get(position) != null) {

				listViewItem.listViewTitle.setText(arrayList_Title
						.get(position)
						+ " "
						+ arrayList_Context
								.get(position));
			}
			if (arrayList_Price.get(position) != null) {
				listViewItem.listViewPrice.setText(getResources().getString(
						R.string.money_icon)
						+ arrayList_Price.get(position));
			}
			// Read under the same lock the download thread writes with; until an image arrives, or
			// when it is null, the placeholder drawable is shown.
			Bitmap cached;
			synchronized (map_history_Bitmap) {
				cached = map_history_Bitmap.get(arrayList_ID.get(position));
			}
			if (cached != null)

				listViewItem.listViewImage.setImageBitmap(cached);

			else {
				listViewItem.listViewImage
						.setImageResource(R.drawable.android);
			}
			return convertView;
		}

		public final class ListViewItem {
			private LinearLayout history_bg;
			private ImageView listViewImage;
			private TextView listViewTitle;
			private TextView listViewPrice;
			private TextView listViewDate;
			private TextView History_Price;

		}

	}

	/**
	 * Created as a field on the main thread, so refreshes run there, one per downloaded row.
	 */
	Handler pic_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATA_HISTORY:
				UserHistory.this.listViewAdapter.refresh(true);
				break;
			}
		}
	};

	/**
	 * Walks dbmodellist in order on a worker thread and fetches each image by category id and item
	 * id.
	 */
	Runnable downLoad_NewsImage = new Runnable() {
		public void run() {
			byte[] image_BitMap_News;
			for (int j = 0; j < dbmodellist.size(); j++) {
				Integer id = Integer.valueOf(dbmodellist.get(j).getItem1());
				Integer typeId = Integer.valueOf(dbmodellist.get(j).getItem2());
				// an item without an image must not reuse the previous item's bitmap
				history_Bitmap = null;
				if ((id != null)
						&& !("".equals(WebService.getHistoryImage(
								typeId,
								id)))) {
					image_BitMap_News = WebService.getHistoryImage(typeId, id);

					// A null reply leaves history_Bitmap null, which is stored so the adapter
					// keeps the placeholder.
					if (image_BitMap_News != null) {
						history_Bitmap = BitmapFactory.decodeByteArray(
								image_BitMap_News, 0,
								image_BitMap_News.length);
					}
				}
				synchronized (map_history_Bitmap) {
					map_history_Bitmap.put(id, history_Bitmap);
				}
				// Posting after every row, not once at the end, lets thumbnails appear one at a
				// time.
				pic_Handler.sendEmptyMessage(UPDATA_HISTORY);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		String tableName = "ORDER_DET";
		// Updates the shopping badge from the ORDER_DET table whenever the screen returns to the
		// foreground.
		QueryBadgeCount.setBadgeCount(this, badge, tableName);
	}

	@Override
	protected void onDestroy() {
		// Balances the add in onCreate so the shared activity list does not keep this closed
		// screen.
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
}
