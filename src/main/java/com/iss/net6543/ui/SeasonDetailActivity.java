/*
 * Lets the user tick any of four seasons and returns the choice to the calling screen. Each
 * SeasonInfo holds a name and a checked flag; row clicks toggle the flag, and SeasonAdapter
 * redraws the checkboxes from those flags. The search button joins the checked names with
 * Constant.SYS_AT in list order, puts the text under "RESULT_ITEM" in a RESULT_OK intent and
 * finishes. onResume refreshes the cart badge from ORDER_DET.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.QueryBadgeCount;

import java.util.ArrayList;

/**
 * 季节选择页面，返回选中的季节，并显示购物车图标的数量
 * 
 */
public class SeasonDetailActivity extends Activity {
	ListView listView;

	/**
	 * Shared by the adapter, the click listener and setResult; the order in which setUp adds
	 * seasons is the order they appear in the result string.
	 */
	private ArrayList<SeasonInfo> seasonList = new ArrayList<SeasonInfo>();
	SeasonAdapter adapter;
	private Button mcategory_search;
	private BadgeView badge;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.season_main);
		
		MainService.allActivity.add(this);
		
		listView = (ListView) findViewById(R.id.season_list);
		TitleJumpEvent.creatTitleJump(SeasonDetailActivity.this, R.id.mpop_window_firstpage, 
				R.id.mpop_window_shoppincar);
		mcategory_search = (Button)findViewById(R.id.mcategory_search);
		
		this.setUp();
		
		FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		// The badge is created at the end of onCreate, which runs before onResume fills in its
		// count.
		badge = new BadgeView(this, shoppingLayout);
	}

	private void setUp() {

		SeasonInfo season = new SeasonInfo("春", false);
		seasonList.add(season);
		SeasonInfo season1 = new SeasonInfo("夏", false);
		seasonList.add(season1);
		SeasonInfo season2 = new SeasonInfo("秋", false);
		seasonList.add(season2);
		SeasonInfo season3 = new SeasonInfo("冬", false);
		seasonList.add(season3);

		adapter = new SeasonAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
           
				// Adapter rows map one-to-one onto seasonList, so the position indexes it
				// directly.
				SeasonInfo info = seasonList.get(position);
				if (info.isChecked()) {
					info.setChecked(false);
				} else {
					info.setChecked(true);
				}

				// Redraws the rows so each checkbox shows the toggled flag.
				adapter.notifyDataSetChanged();
			}

		});
		
		mcategory_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult();
				
			}
		});
		
		
	}
	
	/** 以分隔符拼接选中的季节，返回给上一个页面 */
	void setResult(){
		
		int size = seasonList.size();
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < size; i++) {
			
			SeasonInfo info = seasonList.get(i);
			
			if(info.isChecked()){
				// The separator goes only before the second and later names. With spring and
				// autumn ticked the result is "春" + SYS_AT + "秋"; with nothing ticked it is an
				// empty string.
				if (sb.toString().length() == 0) {
					sb.append(info.getName());
				}
                else{
					sb.append(Constant.SYS_AT + info.getName());
				}
			}
		}
		
		Bundle mbundle = new Bundle();
		mbundle.putString("RESULT_ITEM", sb.toString());
		Intent mintent = new Intent();
		mintent.putExtras(mbundle);
		SeasonDetailActivity.this.setResult(Activity.RESULT_OK, mintent);
		MainService.allActivity.remove(this);
		SeasonDetailActivity.this.finish();
	}

	// 返回刷新
    @Override
    protected void onResume() {
        super.onResume();
       	String tableName ="ORDER_DET";
    	QueryBadgeCount.setBadgeCount(SeasonDetailActivity.this, badge, tableName);
    }	 
	
	
	@Override
	protected void onDestroy() {
		MainService.allActivity.remove(this);
		super.onDestroy();
	}

	class SeasonAdapter extends BaseAdapter {

		Context context;

		public SeasonAdapter(Context cxt) {
			context = cxt;
		}

		@Override
		public int getCount() {
			return seasonList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the SeasonInfo; callers in this class read
			// seasonList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A field rather than a local variable; getView assigns it on every call before using it.
		 */
		HoldView holdView;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows carry their HoldView as a tag, so only new rows are inflated and
			// looked up.
			if (convertView == null) {
				holdView = new HoldView();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.seasondetail, null);
				holdView.checkBox = (CheckBox) convertView
						.findViewById(R.id.season_item_title);
				holdView.season_item_content = (TextView) convertView
						.findViewById(R.id.season_item_content);
				convertView.setTag(holdView);
			} else {
				holdView = (HoldView) convertView.getTag();
			}
			SeasonInfo info = seasonList.get(position);
			if (info != null) {
				holdView.season_item_content.setText(info.getName());
				holdView.checkBox.setChecked(info.isChecked());
			}

			return convertView;
		}

		class HoldView {
			CheckBox checkBox;
			TextView season_item_content;
		}
	}

	class SeasonInfo {
		String name;
		boolean isChecked;

		public SeasonInfo(String name, boolean isChecked) {
			super();
			this.name = name;
			this.isChecked = isChecked;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}

	}

	
}
