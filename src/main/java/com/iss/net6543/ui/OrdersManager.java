/*
 * Shows the logged-in member's orders for one of two periods held in the shared static
 * Constant.MONTH: 0 by default, 1 after the old-orders button. Each load shows a progress dialog
 * and runs WebService.getOrderQuery on a background thread. The list comes back through a Handler,
 * tagged with the month it was requested for, and replies for a month no longer selected are
 * dropped. Tapping a row writes that order's ids and retake data into static Constant fields, then
 * opens either the retake dialog or the shopping cart. MONTH is reset to 0 on create and on back,
 * so each visit starts on period 0.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.custom.FloatingWindows;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.WebService;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理
 * 
 */
public class OrdersManager extends Activity {
	private ListView ordserlist;
	private OrdersAdapter listViewAdapter;
	private Dialog dialog;
	private Button old_orders, new_orders;
	private TextView text_clew;
	/**
	 * The last list delivered by a successful load; the adapter keeps this same reference, not a
	 * copy.
	 */
	private List<DBModel> web_ordersInfo;
	private boolean load_ok = false;
	private Handler handler;//用于更新UI
	private BadgeView badge;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orders_manager);
		// Registers this activity in the shared MainService list; onDestroy removes it again.
		MainService.allActivity.add(this);

		init();// 初始化
		// The progress dialog stays up until the handler receives a reply for the month currently
		// selected.
		dialog.show();
		// MONTH is static and may still hold 1 from an earlier visit, so it is reset to match the
		// button styles set in init.
		Constant.MONTH = 0;// 初始化本月订单
		

		TitleJumpEvent.creatTitleJump(OrdersManager.this, R.id.mpop_window_firstpage, R.id.mpop_window_shoppincar);
		
		// This Handler is created on the main thread, so handleMessage runs on the UI thread. It
		// must be assigned before getAllInfo starts a thread that posts to it.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				// arg1 is the month the request was made for. Example: tap old orders (MONTH 1),
				// then new orders (MONTH 0) quickly; a late reply tagged 1 is ignored here, and
				// only the reply tagged 0 fills the list.
				if (msg.arg1 != Constant.MONTH) {
					return;// 结果属于其他月份，不再显示
				}
				// what 1 means obj is a non-empty list; what 2 means the query returned null or an
				// empty list, so the hint text replaces the list.
				switch(msg.what){
				case 1:
					dialog.dismiss();
					web_ordersInfo = (List<DBModel>) msg.obj;
					ordserlist.setVisibility(View.VISIBLE);
					text_clew.setVisibility(View.GONE);
					listViewAdapter.setList(web_ordersInfo);
					listViewAdapter.notifyDataSetChanged();
					break;
				case 2:
					dialog.dismiss();
					text_clew.setVisibility(View.VISIBLE);
					ordserlist.setVisibility(View.GONE);
					text_clew.setVisibility(View.VISIBLE);
					break;
				default:break;
				}
				super.handleMessage(msg);
				
			}
		};
		
		getAllInfo();
		old_orders.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When period 1 is already selected the tap does nothing, so repeated taps start
				// no extra queries.
				if (Constant.MONTH != 1) {
					old_orders
							.setBackgroundResource(R.drawable.mstyle_select_bottom);
					new_orders
							.setBackgroundResource(R.drawable.mstyle_gaoji_bottom);
					dialog.show();
					Constant.MONTH = 1;
					getAllInfo();
					
				}
				
			}
		});
		new_orders.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Constant.MONTH != 0) {
					old_orders
							.setBackgroundResource(R.drawable.mstyle_gaoji_bottom);
					new_orders
							.setBackgroundResource(R.drawable.mstyle_select_bottom);
					dialog.show();
					Constant.MONTH = 0;
					getAllInfo();
					
				}
			}
		});
		// Touch scrolling and flinging both close this screen's floating window; the idle state
		// needs no action.
		ordserlist.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当屏幕停止滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					break;
				// 当屏幕滚动且用户使用的触碰或手指还在屏幕上时
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					FloatingWindows.cancel("OrdersManager");
					break;
				// 由于用户的操作，屏幕产生惯性滑动时
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					FloatingWindows.cancel("OrdersManager");
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		// 显示购物车按钮提示信息
		FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		// The badge is attached to the cart layout; onResume, which runs after onCreate, fills in
		// its count.
		badge = new BadgeView(this, shoppingLayout);
		
	}

	/**
	 * Must run before anything uses the dialog, the buttons or the adapter. It highlights new
	 * orders, which matches MONTH 0.
	 */
	public void init() {
		dialog = CreateTimePickerDialog();// 等待加载设置加载时等待
		old_orders = (Button) findViewById(R.id.button_oldorders);
		old_orders.setBackgroundResource(R.drawable.mstyle_gaoji_bottom);
		new_orders = (Button) findViewById(R.id.button_neworders);
		new_orders.setBackgroundResource(R.drawable.mstyle_select_bottom);
		text_clew = (TextView) findViewById(R.id.order_text_show);
		ordserlist = (ListView) findViewById(R.id.orders_list);
		listViewAdapter = new OrdersAdapter(OrdersManager.this);
		ordserlist.setAdapter(listViewAdapter);
	}

	public void startList() {
		if (load_ok) {
			ordserlist.setVisibility(View.VISIBLE);
			text_clew.setVisibility(View.GONE);
			listViewAdapter.setList(web_ordersInfo);
			listViewAdapter.notifyDataSetChanged();
		} else {
			text_clew.setVisibility(View.VISIBLE);
			text_clew.setTextColor(Color.BLACK);
			ordserlist.setVisibility(View.GONE);
			text_clew.setVisibility(View.VISIBLE);

		}

	}
	@Override
	protected void onPause() {
		// Closes this screen's floating window whenever the activity leaves the foreground.
		FloatingWindows.cancel("OrdersManager");
		super.onPause();
	}

	/**
	 * Binds DBModel fields to rows; it starts with an empty list, so getCount is 0 until the first
	 * successful load.
	 */
	class OrdersAdapter extends BaseAdapter {

		private LayoutInflater listContainer;
		private List<DBModel> webinfo;
		private String mneedpay = "";

		public OrdersAdapter(Context context) {
			listContainer = LayoutInflater.from(context);
			webinfo = new ArrayList<DBModel>();
		}

		/**
		 * Keeps the given list itself; callers follow this with notifyDataSetChanged.
		 */
		public void setList(List<DBModel> webinfo) {
			this.webinfo = webinfo;
		}

		public int getCount() {
			return webinfo.size(); // 返回数组的长度
		}

		/**
		 * Returns the position, not the DBModel; getView reads webinfo directly.
		 */
		public Object getItem(int arg0) {
			return arg0;
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Holder for the row being bound. Recycled rows keep their holder in the view tag, so only
		 * new rows call findViewById.
		 */
		ListItemView liv = null;

		class ListItemView { // 自定义控件集合
			RelativeLayout order_bg;
			TextView order_number;
			TextView order_contact;
			TextView order_address;
			TextView order_sum;
			TextView order_prices;
			TextView order_prices_show;
			TextView order_time;
			ImageView androidOrdersmanagerImageview;
			TextView sum_payfor;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			// 自定义视图
			if (convertView == null) {
				liv = new ListItemView();
				// 获取list_item布局文件的视图
				convertView = listContainer.inflate(R.layout.orderslist_item, null);
				// 获取控件对象
				liv.order_bg = (RelativeLayout) convertView.findViewById(R.id.order_bg);
				liv.order_number = (TextView) convertView.findViewById(R.id.ordernumber);
				liv.order_contact = (TextView) convertView.findViewById(R.id.order_contact);
				liv.order_address = (TextView) convertView.findViewById(R.id.order_address);
				liv.order_sum = (TextView) convertView.findViewById(R.id.sumorder);
				liv.order_prices = (TextView) convertView.findViewById(R.id.orderprices);
				liv.order_prices_show = (TextView) convertView.findViewById(R.id.orderprices_show);
				liv.order_time = (TextView) convertView.findViewById(R.id.ordertime);
				liv.androidOrdersmanagerImageview = (ImageView) convertView.findViewById(R.id.android_ordersmanager_imageview);
				liv.sum_payfor = (TextView) convertView.findViewById(R.id.sum_payfor);
				convertView.setTag(liv);
			} else {
				liv = (ListItemView) convertView.getTag();
			}
			// Even and odd positions get different colours, which shades alternate rows.
			if (position % 2 == 0) {
				liv.order_bg.setBackgroundColor(getResources().getColor(R.color.s_item_color));
			} else {
				liv.order_bg.setBackgroundColor(getResources().getColor(R.color.f_item_color));
			}
			// 设置文字和图片
			liv.order_number.setText(getString(R.string.orders_manage_number) + webinfo.get(position).getItem5());// 订单号即 order id

			liv.order_contact.setText(getString(R.string.orders_manage_phoneman) + webinfo.get(position).getItem9()); // 联系人
			liv.order_address.setText(getString(R.string.orders_manage_phone) + webinfo.get(position).getItem10());// 联系电话
			liv.order_sum.setText(getString(R.string.orders_manage_many)
					+ webinfo.get(position).getItem4()); // 订单数量
			liv.order_prices.setText(getString(R.string.orders_manage_price));
			liv.order_prices_show.setText((getString(R.string.orders_manage_pricetag))
					+ webinfo.get(position).getItem3()); // 标价：
			
			// An Item8 of "-1" is shown as 0.00; any other value is shown as given after the
			// currency sign.
			mneedpay = webinfo.get(position).getItem8();//先付款后的实际价格
			if(mneedpay.equals("-1")){
				mneedpay = "0.00";
			}
			liv.sum_payfor.setText(getString(R.string.orders_manage_nowPice)
					+ getResources().getString(R.string.money_icon)+ mneedpay);
			liv.order_time.setText(getString(R.string.orders_manage_sumttime) + webinfo.get(position).getItem2());//订单时间
			// A flag of "1" in Item6 marks a retake order.
			if ("1".equals(webinfo.get(position).getItem6())) {
				liv.androidOrdersmanagerImageview.setVisibility(View.VISIBLE);
			} else {
				liv.androidOrdersmanagerImageview.setVisibility(View.GONE);
			}
			
			
			// 设置列表项单击事件的监听器
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("1".equals(webinfo.get(position).getItem6())) {
						// Item7 holds the retake data. With ';' present, limit -1 keeps empty
						// parts: "a;b" gives FIRST "a" and SECOND "b", while "a;" gives "a" and an
						// empty SECOND.
						if(webinfo.get(position).getItem7().indexOf(";") != -1){//订单包含重拍
							Constant.TAKEPICRESTARTFIRST = webinfo.get(position).getItem7().split(";", -1)[0];
							Constant.TAKEPICRESTARTSECOND = webinfo.get(position).getItem7().split(";", -1)[1];
							
							System.out.println("重拍信息1："+webinfo.get(position).getItem7().split(";", -1)[0]);
							System.out.println("重拍信息2："+webinfo.get(position).getItem7().split(";", -1)[1]);
						}else{// 订单不包含重拍,或者重拍信息出错
							// Without ';', split returns the whole string, so FIRST is Item7
							// unchanged and SECOND is null; an empty Item7 leaves FIRST as "",
							// which OrdersRemakeImage handles as a case of its own.
							Constant.TAKEPICRESTARTFIRST = webinfo.get(position).getItem7().split(";")[0];
							Constant.TAKEPICRESTARTSECOND =null;
							System.out.println("重拍信息1："+webinfo.get(position).getItem7().split(";")[0]);
							
						}
						
						Constant.SETORDERAUTOID = webinfo.get(position).getItem1();
						// Item1 must be a decimal integer string, or parseInt throws
						// NumberFormatException during the click.
						Constant.ORD_DET_AUTO_ID = Integer.parseInt(webinfo.get(position).getItem1());// 订单主键ID存入全局变量
						Constant.ORDER_ID = webinfo.get(position).getItem5();
						// Showing the dialog does not block, so the next line still copies the
						// order id set above before any dialog button can clear it.
						OrdersRemakeImage.showIntentDialog(OrdersManager.this, 2);
						CustomApplication.orderId = Constant.ORDER_ID;
					} else {
						Constant.ORD_DET_AUTO_ID = Integer.parseInt(webinfo
								.get(position).getItem1());// 订单主键ID存入全局变量
						Constant.ORDER_ID = webinfo.get(position).getItem5();
						CustomApplication.orderId = Constant.ORDER_ID;
						// Orders that are not retakes skip the dialog and open the cart with
						// skip_status "0", the same intent the dialog's cancel button builds.
						Intent goshopCar = new Intent();
						goshopCar.setClass(OrdersManager.this, ShoppingCar.class);// 前往购物车页面
						goshopCar.putExtra("skip_status", "0");
						startActivity(goshopCar);
					}

				}
			});

			return convertView;
		}

	}

	// 创建等待加载的进度框
	private Dialog CreateTimePickerDialog() {

		// Only the message is set here; onCreate, the button listeners and the handler show and
		// dismiss the dialog.
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.waitforamoment));
		return progressDialog;

	}

	/**
	 * Each call starts a new thread for the network query. The result reaches the UI only through
	 * the handler. The MONTH value read when the call starts selects the period.
	 */
	public void getAllInfo() {		
		// Every reload first closes this screen's floating window.
		FloatingWindows.cancel("OrdersManager");
		// The final local fixes both the query period and the reply's arg1 tag, so the handler can
		// compare the tag with whatever MONTH holds when the reply arrives.
		final int month = Constant.MONTH;
		new Thread(){
			public void run() {
				List<DBModel> ordersInfo = WebService.getOrderQuery(Constant.login_MemberId,month);
				Message send_message = new Message();
				send_message.arg1 = month;
				send_message.obj = ordersInfo;
				// A null result and an empty list both send what 2.
				if(ordersInfo != null){
					int length = ordersInfo.size();
					if(0 < length){
						send_message.what = 1;
						handler.sendMessage(send_message);
					}else{
						send_message.what = 2;
						handler.sendMessage(send_message);
					}
				} else{
					send_message.what = 2;
					handler.sendMessage(send_message);
				}
				super.run();
			}
		}.start();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no key repeat resets the period to 0, finishes the activity and consumes the
		// event; other keys get the default handling.
		boolean result = true;
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				Constant.MONTH = 0;// 初始化本月订单
				this.finish();
			} else {
				result = super.onKeyDown(keyCode, event);
			}

			return result;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the cart badge is set again each time from
		// the ORDER_DET table name.
		String tableName = "ORDER_DET";
		QueryBadgeCount.setBadgeCount(OrdersManager.this, badge, tableName);
	}


	@Override
	protected void onDestroy() {
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
}
