/*
 * Displays shopping-cart entries as rows inflated from a layout. Rows alternate text and
 * background colours by position parity. Each row shows the entry's picture, price and count text,
 * plus the sum of two optional extra service charges. setList must be called first, because it
 * supplies both the entries and the inflater. When carStyle is "1", each row also shows a delete
 * button whose listener opens a confirmation dialog through checkDelete with that row's position.
 */
package com.iss.net6543.ui.apater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.net6543.entity.ShopCarBasicInfo;
import com.iss.net6543.ui.R;

import java.util.List;
import java.util.Locale;

public class ShoppingCarImageAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	
	/**
	 * Cart entries; a null entry is allowed and leaves the row with only its colours and delete
	 * button set.
	 */
	private List<ShopCarBasicInfo> list;
	
	private Context context;
	
	private Resources res;
	
	/**
	 * 标识是从购物车进来的还是从消息中心进来的
	 */
	private String carStyle;

	/**
	 * 购物车商品列表的适配器
	 */
	public ShoppingCarImageAdapter(Context mContext ,String carStyle)
	{
		this.context = mContext;
		this.carStyle = carStyle;
		// Kept so each getView can look up the row colours without fetching resources again.
		res = context.getResources();
	}

	public void setList(List<ShopCarBasicInfo> list,int screenWidth)
	{
		this.list = list;
		
		// getView inflates with this, so it cannot run before setList has been called.
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * 获取购物车的商品数量。
	 */
	public int getCount()
	{
		return list.size();
	}

	public Object getItem(int index)
	{
		return list.get(index);
	}

	public long getItemId(int index)
	{
		return index;
	}

	public View getView(int index, View convertView, ViewGroup parent)
	{
		GridHolder holder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.shoppingcar_listitem, null);
			
			holder = new GridHolder();
			holder.mimageview = (ImageView) convertView.findViewById(R.id.mlist_imageview);
			holder.mlist_seller = (TextView) convertView.findViewById(R.id.mlist_seller);
			holder.mprice_detail = (TextView) convertView.findViewById(R.id.mlist_mprice_detail);
			holder.mlist_xmlayout = (LinearLayout) convertView.findViewById(R.id.mlist_xmlayout);
			holder.mlist_xmprice = (TextView) convertView.findViewById(R.id.mlist_xmprice);
			holder.mlist_price_pre = (TextView) convertView.findViewById(R.id.mlist_price_pre);
			holder.mfabric_listviewitem_linear = (LinearLayout) convertView.findViewById(R.id.mfabric_listviewitem_linear);
			holder.mlist_delete = (Button) convertView.findViewById(R.id.mlist_delete);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (GridHolder) convertView.getTag();
		}
		
		// Even positions use the _f colour pair and odd positions the _s pair, so rows 0, 2 and 4
		// look alike.
		if (index % 2 == 0)
		{
			holder.mlist_seller.setTextColor(res.getColor(R.color.fabric_item_text_f));
			holder.mfabric_listviewitem_linear.setBackgroundColor(res.getColor(R.color.fabric_item_color_f));
		}
		else
		{
			holder.mlist_seller.setTextColor(res.getColor(R.color.fabric_item_text_s));
			holder.mfabric_listviewitem_linear.setBackgroundColor(res.getColor(R.color.fabric_item_color_s));
		}
		
		if (carStyle.equals("1")){
			holder.mlist_delete.setVisibility(View.VISIBLE);
			// A new listener is attached on every bind so that a recycled view carries the index
			// of the row it currently shows.
			holder.mlist_delete.setOnClickListener(new OnCustomClickListener(index));
		}
		
		ShopCarBasicInfo info = list.get(index);
		
		if (info != null)
		{
			Bitmap mBitmap = info.getClothes_Picture();
			
			if (mBitmap != null)
			{
				holder.mimageview.setImageBitmap(mBitmap);
			}
			
			// Sums the two optional service prices. Each is added only when its price text is
			// non-empty and its flag equals "是"; for example, "30" and "90.5" both flagged give
			// 120.5. Double.parseDouble throws NumberFormatException on non-numeric price text.
			double otherPrice = 0.00;
			// Hidden first so a recycled row does not keep the section visible from an earlier
			// entry that had a service.
			holder.mlist_xmlayout.setVisibility(View.GONE);
			
			if (info.getXmprice_textView()!=null &&info.getXmserver_textView()!=null
					&&!info.getXmprice_textView().equals("") && info.getXmserver_textView().equals("是"))
			{// 加上西服上袖修价格
				otherPrice += Double.parseDouble(info.getXmprice_textView());
				holder.mlist_xmlayout.setVisibility(View.VISIBLE);
			}

			if (info.getMtprice_textView()!=null &&info.getMtserver_textView()!=null
					&&!info.getMtprice_textView().equals("") && info.getMtserver_textView().equals("是"))
			{
				otherPrice += Double.parseDouble(info.getMtprice_textView());
				holder.mlist_xmlayout.setVisibility(View.VISIBLE);
			}
			
			if (otherPrice > 0.00)
			{
				// The total is formatted with two decimals, so 120.5 becomes "120.50元". For a
				// carStyle other than "0" or "1", the text keeps its previous value.
				if (carStyle.equals("0"))
					holder.mlist_xmprice.setText(String.format(Locale.US, "%.2f元", otherPrice));
				else if(carStyle.equals("1"))
					holder.mlist_xmprice.setText(String.format(Locale.US, "%.2f元", otherPrice));
			}
			else
				holder.mlist_xmprice.setText("0.00元");
			
			holder.mprice_detail.setText(info.getPrice_textView());
			holder.mlist_seller.setText(info.getNum_textView());
		}

		return convertView;
	}



	/**
	 * Opens a modal dialog with cancel and confirm buttons; it is reached from
	 * OnCustomClickListener with the tapped row's position.
	 */
	protected void checkDelete(int position) {
		
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setTitle("提示");
		dialog.setMessage("您确认要从购物车中删除该商品么？");
		dialog.setButton2("取消", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{// 取消
				dialog.dismiss();
			}
		});
		dialog.setButton("确定", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * 传递position的监听。
	 */
	class OnCustomClickListener implements View.OnClickListener {

		/**
		 * Row index captured when the row was bound.
		 */
		int position;
		public OnCustomClickListener(int pos) {
			this.position = pos;
		}
		
		public void onClick(View v) {
			ShoppingCarImageAdapter.this.checkDelete(position);// 弹出删除确认对话框
		}
	}
	/**
	 * Stored as the row view's tag, so the findViewById lookups run only once per inflated row.
	 */
	private class GridHolder
	{
		ImageView mimageview;
		TextView mlist_seller;
		TextView mprice_detail;
		LinearLayout mlist_xmlayout;
		TextView mlist_xmprice;
		TextView mlist_price_pre;
		LinearLayout mfabric_listviewitem_linear;
		
		Button mlist_delete;
	}
}
