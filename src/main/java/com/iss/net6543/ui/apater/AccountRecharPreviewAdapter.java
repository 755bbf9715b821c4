/*
 * Fills account history rows from a list of DBModel records. Each row shows a number, an amount
 * and a time, with labels for recharges when styleStart is "0" and for spending otherwise. Row
 * views are inflated once and reused through a holder kept in the view tag.
 */
package com.iss.net6543.ui.apater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.net6543.ui.R;
import com.iss.net6543.util.DBModel;

import java.util.List;

public class AccountRecharPreviewAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	/**
	 * Points at the holder of the row bound most recently; each getView call reassigns it.
	 */
	ListItemView liv = null;
	private LayoutInflater listContainer; // 视图容器
	private List<DBModel> webinfo; // 订单信息集合
	private String styleStart;// 充值订单类型
	/**
	 * styleStart must not be null, since getView calls equals on it; webinfo must not be null,
	 * since getCount reads its size.
	 */
	public AccountRecharPreviewAdapter(Context context, List<DBModel> webinfo, String styleStart) {

		this.context = context;
		// 创建视图容器并设置上下文
		listContainer = LayoutInflater.from(context);
		// 订单信息集合
		this.webinfo = webinfo;
		// 充值订单类型
		this.styleStart = styleStart;
	}

	@Override
	public int getCount() {
		// 返回订单数量
		return webinfo.size();
	}

	@Override
	public Object getItem(int position) {
		// 返回当前选中项
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated only when none is offered for reuse. Reused views bring their
		// holder back through getTag.
		if (convertView == null) {
			liv = new ListItemView();
			convertView = listContainer.inflate(R.layout.account_preview_items, null);
			liv.maccountdetail_bg = (LinearLayout) convertView.findViewById(R.id.maccountdetail_bg);
			liv.maccountdetail_cardnum = (TextView) convertView.findViewById(R.id.maccountdetail_cardnum);
			liv.maccountdetail_pushcash = (TextView) convertView.findViewById(R.id.maccountdetail_pushcash);
			liv.maccountdetail_time = (TextView) convertView.findViewById(R.id.maccountdetail_time);
			convertView.setTag(liv);
		} else {
			liv = (ListItemView) convertView.getTag();
		}

		// Alternates row backgrounds: positions 0, 2 and 4 use s_item_color, and 1, 3 and 5 use
		// f_item_color.
		if (position % 2 == 0) {
			liv.maccountdetail_bg.setBackgroundColor(context.getResources().getColor(R.color.s_item_color));
		} else {
			liv.maccountdetail_bg.setBackgroundColor(context.getResources().getColor(R.color.f_item_color));
		}

		DBModel web_ordersInfo = webinfo.get(position);
		// Only the exact string "0" selects recharge labels; any other value uses spending labels.
		// In both cases Item2 is the number, Item3 the amount and Item1 the time.
		if (styleStart.equals("0")) {
			// 0：充值当前显示的为充值信息
			liv.maccountdetail_cardnum.setText("充值卡号：" + web_ordersInfo.getItem2());
			liv.maccountdetail_pushcash.setText("充值金额：" + web_ordersInfo.getItem3());
			liv.maccountdetail_time.setText("充值时间：" + web_ordersInfo.getItem1());
		} else {
			// 1：消费当前显示的为消费的信息
			liv.maccountdetail_cardnum.setText("订单号：" + web_ordersInfo.getItem2());
			liv.maccountdetail_pushcash.setText("消费金额：" + web_ordersInfo.getItem3());
			liv.maccountdetail_time.setText("消费时间：" + web_ordersInfo.getItem1());
		}
		return convertView;
	}

	class ListItemView { // 自定义控件集合
		LinearLayout maccountdetail_bg;
		TextView maccountdetail_cardnum;
		TextView maccountdetail_pushcash;
		TextView maccountdetail_time;
	}

}
