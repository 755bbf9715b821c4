/*
 * Runs a filter screen with one list row per entry of the category_array resource. Each row's
 * detail text is kept in the static MainService.mcategroy_detail list and mirrored field by field
 * into a CategoryBean. Tapping the season row opens SeasonDetailActivity for a result, which is
 * written back to both the list and the bean. Search wraps the bean in a list and sends it on. If
 * the activity was started with extras, it returns that list as its result and finishes; otherwise
 * it opens FabricChoices with it. The shopping badge is refreshed from the ORDER_DET table on each
 * resume.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.CategoryBean;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.QueryBadgeCount;

import java.util.ArrayList;

public class CategoryActivity extends Activity {
	private ListView mcategory_detail_listview;
	private Button mcategory_search;
	private Button mcategory_search_clear;
	private LinearLayout mcategory_rel;
	private CategoryAdapter mcategoryadapter;
	private ArrayList<String> marraylist = new ArrayList<String>();
	private String[] mcategory;
	/**
	 * Row positions map to these names and to the cases of setCoverValue, from 0 for goods
	 * category to 6 for season. onItemClick indexes this array by list position, so category_array
	 * should not hold more than seven entries.
	 */
	private String[] mcategory_name = { "goodsCatgory", "price", "material",
			"features", "textrue", "pattern", "season" };
	/**
	 * Row tapped most recently; onActivityResult uses it to know which row the returned value
	 * belongs to.
	 */
	private int mitemposition = 0;
	/**
	 * True when the activity was started with extras. In that mode, search and BACK return a
	 * result instead of opening FabricChoices.
	 */
	boolean mbool = false;
	private String mtext = "";
	private ArrayList<CategoryBean> mArraylist_Convey = new ArrayList<CategoryBean>();
	private CategoryBean mCategoryBean = new CategoryBean();
	private BadgeView badge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setUp, which reads mtext for the first row.
		getCatory();
		MainService.allActivity.add(this);
		setContentView(R.layout.categoryxml);
		// init must come before getBundle and setUp, since both use the views it finds.
		init();
		getBundle();
		setUp();
		TitleJumpEvent.creatTitleJump(this, R.id.mpop_window_firstpage,
				R.id.mpop_window_shoppincar);
		FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		badge = new BadgeView(this, shoppingLayout);
	}

	String getCatory() {
		// Looks up the text of the goods category whose id is in MainService.mgoodsCategory_id,
		// skipping deleted rows. The first column of the first row wins, and no matching row
		// yields an empty string.
		String SQL = "select ITEM_TEXT from DATE_ITEM_MAIN where ITEM_AUTO_ID = \""
				+ MainService.mgoodsCategory_id + "\" and DELETE_FLAG=\"0\"";
		System.out.println(SQL);
		ArrayList<DBModel> array = DBAdapter.doQuery_array(SQL, null,
				getApplicationContext());
		if (array.size() > 0) {
			mtext = array.get(0).getItem1();
		}else{
			mtext = "";
		}
		return mtext;

	}

	void getBundle() {
		Bundle mbundle = this.getIntent().getExtras();

		// Both branches show the panel; only the presence of extras changes mbool.
		if (mbundle == null) {
			mcategory_rel.setVisibility(View.VISIBLE);
		} else {
			mcategory_rel.setVisibility(View.VISIBLE);
			mbool = true;
		}
	}

	@Override
	protected void onRestart() {
		// The shared detail list can change while another activity is in front. On return, the
		// bean is rebuilt from it row by row and the list is redrawn.
		int length = MainService.mcategroy_detail.size();
		for (int i = 0; i < length; i++) {
			setCoverValue(i, MainService.mcategroy_detail.get(i));
		}
		mcategoryadapter.notifyDataSetChanged();

		super.onRestart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// mbool is cleared by the BACK press that returns the result. Only a first (non-repeat)
		// BACK press returns the result list, and that list holds a null bean.
		if (mbool) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				mbool = false;
				mCategoryBean = null;
				mArraylist_Convey.add(mCategoryBean);
				Bundle mbundle = new Bundle();
				mbundle.putSerializable("RESULT_ITEM", mArraylist_Convey);
				Intent mintent = new Intent();
				mintent.putExtras(mbundle);
				this.setResult(RESULT_OK, mintent);
				MainService.allActivity.remove(this);
				finish();
			}
		}
		// Reached for every key, including the BACK press handled above.
		return super.onKeyDown(keyCode, event);
	}

	void setUp() {
		mcategory = getResources().getStringArray(R.array.category_array);
		// The shared list is static and outlives this activity, so it is emptied before being
		// refilled with one entry per row.
		MainService.mcategroy_detail.clear();
		int length = mcategory.length;
		for (int i = 0; i < length; i++) {
			String tagsName = mcategory[i];
			marraylist.add(tagsName);

			if (i == 0) {
				// In result mode, row 0 starts with the looked-up category text. Otherwise it
				// starts with the placeholder text that search treats as nothing chosen.
				if (mbool) {
					MainService.mcategroy_detail.add(mtext);
					mCategoryBean.setGoodsCategory(mtext);
				} else {
					MainService.mcategroy_detail
							.add(getString(R.string.Notice_Message_01));
				}
			} else {
				MainService.mcategroy_detail.add("");
			}
		}
		mcategoryadapter = new CategoryAdapter(marraylist, CategoryActivity.this);
		mcategory_detail_listview.setAdapter(mcategoryadapter);

		mcategory_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The placeholder still in row 0 means no goods category has been picked, so the
				// search is refused with a toast.
				if (MainService.mcategroy_detail.get(0).equals(
						getString(R.string.Notice_Message_01))) {
					Toast.makeText(CategoryActivity.this,
							getString(R.string.Notice_Message_01),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The list is refilled with the bean on every successful press.
				mArraylist_Convey.clear();
				mArraylist_Convey.add(mCategoryBean);
				if (mbool) {
					mbool = false;
					Bundle mbundle = new Bundle();
					mbundle.putSerializable("RESULT_ITEM", mArraylist_Convey);
					Intent mintent = new Intent();
					mintent.putExtras(mbundle);
					CategoryActivity.this.setResult(RESULT_OK, mintent);
					MainService.allActivity.remove(CategoryActivity.this);
					CategoryActivity.this.finish();
				} else {
					// Not started for a result, so the list goes to FabricChoices and this screen
					// stays underneath.
					Intent mintent = new Intent(CategoryActivity.this,
							FabricChoices.class);
					Bundle mbundle = new Bundle();
					mbundle.putSerializable("RESULT_ITEM", mArraylist_Convey);
					mintent.putExtras(mbundle);
					startActivity(mintent);
				}
			}
		});
		mcategory_search_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int length = MainService.mcategroy_detail.size();
				for (int i = 0; i < length; i++) {
					if (i == 0) {
						// A chosen category in row 0 is kept by setting it to itself. Only while
						// row 0 still holds the placeholder is the bean's goods category emptied.
						// Every other row and its bean field are emptied.
						if (!MainService.mcategroy_detail.get(i).equals(
								getString(R.string.Notice_Message_01))) {
							MainService.mcategroy_detail.set(i,
									MainService.mcategroy_detail.get(i));
						} else {
							MainService.mcategroy_detail.set(i,
									getString(R.string.Notice_Message_01));
							setCoverValue(i, "");
						}
					} else {
						MainService.mcategroy_detail.set(i, "");
						setCoverValue(i, "");
					}
					// This redraw sits inside the loop, so it runs once per row.
					mcategoryadapter.notifyDataSetChanged();

				}
				mCategoryBean.Clear();
			}
		});

		mcategory_detail_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent mintent = new Intent();
						Bundle mbundle = new Bundle();
						// Stored before launching so the result can be written back to this row.
						mitemposition = position;
						String categoryName = mcategory_name[position];
						mbundle.putString("CATEGORY", categoryName);
						// Only the season row has a detail screen; a tap on another row opens nothing.
						if (categoryName.equals("season")) {
							mintent.setClass(CategoryActivity.this,
									SeasonDetailActivity.class);
							mintent.putExtras(mbundle);
							startActivityForResult(mintent, 0);
						}
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request 0 with RESULT_OK are applied. The returned string goes to
		// the same position in the bean and in the shared list.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			String mresult = data.getStringExtra("RESULT_ITEM");
			if (mresult != null) {
				setCoverValue(mitemposition, mresult);
				MainService.mcategroy_detail.set(mitemposition, mresult);
				mcategoryadapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Positions outside 0 to 6 change nothing.
	 */
	void setCoverValue(int position, String result) {
		switch (position) {
		case 0:
			mCategoryBean.setGoodsCategory(result);
			break;
		case 1:
			mCategoryBean.setPrice(result);
			break;
		case 2:
			mCategoryBean.setMaterial(result);
			break;
		case 3:
			mCategoryBean.setFeatures(result);

			break;
		case 4:
			mCategoryBean.setTextrue(result);

			break;
		case 5:
			mCategoryBean.setPattern(result);

			break;
		case 6:
			mCategoryBean.setSeason(result);
			break;
		}
	}

	class CategoryAdapter extends BaseAdapter {
		ArrayList<String> marraylist;
		Context mcon;
		LayoutInflater inflater;
		CategoryAdapter.Holder mHolder;

		public CategoryAdapter(ArrayList<String> arraylist, Context mcon) {
			marraylist = arraylist;
			this.mcon = mcon;
		}

		@Override
		public int getCount() {
			return marraylist.size();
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
			// A new view and holder are inflated on every call; convertView is not reused.
			mHolder = new CategoryAdapter.Holder();
			inflater = LayoutInflater.from(mcon);
			convertView = inflater.inflate(R.layout.category_itemxml, null);
			mHolder.mcategory_item_title = (TextView) convertView
					.findViewById(R.id.mcategory_item_title);
			mHolder.mcategory_item_detail = (TextView) convertView
					.findViewById(R.id.mcategory_item_detail);
			int i = position % 2;
			mHolder.mcategory_item_title.setText(marraylist.get(position)
					.toString());
			// Detail text comes from the shared list at the same position, with each match of
			// Constant.SYS_AT (read as a regular expression) shown as a space. The shared list
			// must therefore have at least as many entries as marraylist.
			mHolder.mcategory_item_detail
					.setText(MainService.mcategroy_detail.get(position)
							.replaceAll(Constant.SYS_AT, " "));
			convertView.setTag(mHolder);

			return convertView;
		}

		class Holder {
			TextView mcategory_item_title;
			TextView mcategory_item_detail;
		}

	}

	void init() {
		mcategory_detail_listview = (ListView) findViewById(R.id.mcategory_detail_listview);
		mcategory_search = (Button) findViewById(R.id.mcategory_search);
		mcategory_search_clear = (Button) findViewById(R.id.mcategory_search_clear);
		mcategory_rel = (LinearLayout) findViewById(R.id.mcategory_rel);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String tableName = "ORDER_DET";
		// badge is created in onCreate, which always runs before the first onResume, so it exists
		// here.
		QueryBadgeCount.setBadgeCount(this, badge, tableName);

	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate; the search and BACK paths that finish have
		// already removed it.
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
}
