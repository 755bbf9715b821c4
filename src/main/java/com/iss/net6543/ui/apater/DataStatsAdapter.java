/*
 * Lists uploaded records as rows with an underlined member name and an upload date written with
 * Chinese year, month and day marks. setList replaces the list, adddMore appends to it, and clear
 * empties it, and each refreshes the view. Row views are reused through a holder kept in the view
 * tag.
 */
package com.iss.net6543.ui.apater;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.entity.GetSyNameInfo;
import com.iss.net6543.ui.R;
import com.iss.net6543.util.TimeRender;

import java.util.ArrayList;

public class DataStatsAdapter extends BaseAdapter {

	ArrayList<GetSyNameInfo> list = new ArrayList<GetSyNameInfo>();	
	Context context;
	HoldView holdView;
	
	public DataStatsAdapter(Context cxt)
	{
		this.context = cxt;
	}

	public void setList(ArrayList<GetSyNameInfo> info)
	{
		// Keeps the caller's list object itself, so later clear and adddMore calls change that
		// same list.
		list = info;
		notifyDataSetChanged();
	}
	
	public ArrayList<GetSyNameInfo> getList()
	{return list;}
	
	public void clear() {
		list.clear();
		notifyDataSet();
	}
	
	/**
	 * Appends to the current list for paged loading; info must not be null.
	 */
	public void adddMore(ArrayList<GetSyNameInfo> info) {
		list.addAll(info);
		notifyDataSet();
	}
	
	public void notifyDataSet() {
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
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
		if(convertView == null)
		{
			holdView = new HoldView();
			convertView = LayoutInflater.from(context).inflate(R.layout.stats_item, null);
			// The underline flag is set only when the row is first inflated, and reused rows keep
			// it.
			holdView.list_item_1 = (TextView) convertView.findViewById(R.id.list_item_1);
			// Adds the underline flag to the existing paint flags.
			holdView.list_item_1.getPaint().setFlags(holdView.list_item_1.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holdView.list_item_3 = (TextView) convertView.findViewById(R.id.list_item_3);
			convertView.setTag(holdView);
		}else
		{
			holdView = (HoldView)convertView.getTag();
		}
		GetSyNameInfo info = list.get(position);
		holdView.list_item_1.setText(info.getMemberName());
		
		// Formats the upload date and then strips dashes so that changeYmd2 gets plain digits.
		String date = TimeRender.getDateFormat(Constant.TIME_FORMAT_X, info.getUploadDate());
		
		holdView.list_item_3.setText(changeYmd2(date.replace("-", "")));
		
		return convertView;
	}

		class HoldView
		{
			TextView list_item_1;
			TextView list_item_3;
		}
	
		/**
		 * Needs exactly eight characters, read as four for the year, two for the month and two for
		 * the day. "12345678" becomes "1234年56月78日". Null or any other length returns a single
		 * space.
		 */
		public String changeYmd2(String strYmd) {
			String strYmd_return = "  ";
			if (strYmd != null && strYmd.length() == 8) {
				strYmd_return = strYmd.substring(0, 4) + "年" + strYmd.substring(4, 6) + "月" + strYmd.substring(6, 8) + "日";
			} else {
				strYmd_return = " ";
			}
			return strYmd_return;
		}
}
