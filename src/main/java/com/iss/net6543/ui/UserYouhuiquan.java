/*
 * Shows the member's coupons in two tabs, unused (0) and used (1), on the shared orders_manager
 * layout. Tapping a tab sets currentSelected and calls getAllInfo. getAllInfo calls the
 * getMyCouponList SOAP operation on a worker thread, parses the reply into YouhuiInfo objects and
 * posts a Message whose arg1 carries the tab flag. On the main thread, the handler drops replies
 * that arrive after onDestroy or belong to a tab that is no longer selected. Otherwise it fills
 * OrdersAdapter or shows the empty text. The adapter reads currentSelected again in each getView
 * call to decide which coupon fields a row shows.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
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
import android.widget.TextView;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.YouhuiInfo;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.BaseModel;
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.TimeRender;
import com.iss.net6543.util.WebUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class UserYouhuiquan extends Activity {

    private OrdersAdapter   listViewAdapter;
    private ListView        ordserlist;

    private TextView        mstyle_title;

    /**
     * Holds the last non-empty list received; it is cast to List<YouhuiInfo> when handed to the
     * adapter.
     */
    private List<? extends BaseModel>             web_ordersInfo;
    private Button          old_orders, new_orders;
    private Handler         handler;
    private Dialog          dialog;
    private TextView        text_clew;
    /**
     * Set in onDestroy; the handler checks it so that a reply arriving from a worker thread after
     * destruction does not touch views or the dismissed dialog.
     */
    private boolean         destroyed;

    private BadgeView badge;

    /**
     * 0：未使用 1：已使用
     */
    int               currentSelected = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orders_manager);
        MainService.allActivity.add(this);
        // init must run before dialog.show, because init is what creates the dialog.
        init();
        dialog.show();
        // Matches init, which draws old_orders (unused) as the selected tab.
        currentSelected = 0;
        // 头部按钮处理
        TitleJumpEvent.creatTitleJump(this, R.id.mpop_window_firstpage,
                R.id.mpop_window_shoppincar);
        // Created on the main thread before the first getAllInfo, so the worker thread always has
        // a handler to post to, and handleMessage runs on the UI thread.
        handler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                // Example: the user opens the unused tab and then taps used before the reply
                // arrives. The unused reply carries arg1 0 while currentSelected is 1, so it is
                // dropped and the dialog stays up until the reply with arg1 1 arrives.
                if (destroyed || msg.arg1 != currentSelected) {
                    return;
                }
                switch (msg.what) {
                    case 1:
                        // what 1 is sent only when the parsed list is non-null and has at least
                        // one element.
                        web_ordersInfo = (List<? extends BaseModel>) msg.obj;
                        dialog.dismiss();
                        ordserlist.setVisibility(View.VISIBLE);
                        text_clew.setVisibility(View.GONE);
                        listViewAdapter.setList((List<YouhuiInfo>) web_ordersInfo);
                        listViewAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // what 2 covers both a null parse result and an empty list; the list view
                        // is hidden, but the adapter keeps its previous data.
                        dialog.dismiss();
                        text_clew.setVisibility(View.VISIBLE);
                        ordserlist.setVisibility(View.GONE);
                        text_clew.setText("还没有优惠券");
                        break;
                }
                super.handleMessage(msg);
            }

        };
        getAllInfo();

        // 点击未使用
        old_orders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing, so no duplicate request
                // is sent. currentSelected is set before getAllInfo because getAllInfo copies it
                // into the request's UseFlag and the reply's arg1.
                if (currentSelected != 0) {
                    old_orders.setBackgroundResource(R.drawable.mstyle_select_bottom);
                    new_orders.setBackgroundResource(R.drawable.mstyle_gaoji_bottom);
                    dialog.show();
                    currentSelected = 0;
                    getAllInfo();
                }
            }
        });
        // 点击已使用
        new_orders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentSelected != 1) {
                    // Same pattern as the unused tab: nothing happens if this tab is already
                    // selected, and currentSelected is updated before getAllInfo reads it.
                    old_orders.setBackgroundResource(R.drawable.mstyle_gaoji_bottom);
                    new_orders.setBackgroundResource(R.drawable.mstyle_select_bottom);
                    dialog.show();
                    currentSelected = 1;
                    getAllInfo();
                }
            }
        });
        ordserlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                switch (arg1) {
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
            }
        });
        // Built at the end of onCreate, so onResume, which always follows, finds it set.
        FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
        badge = new BadgeView(this, shoppingLayout);

    }

    /**
     * 初始化对象
     */
    public void init() {
        // The layout is shared with the orders screen, so the title and both tab labels are
        // overwritten here for coupons.
        mstyle_title = (TextView) findViewById(R.id.mstyle_title);
        mstyle_title.setText("我的优惠券");

        dialog = CreateTimePickerDialog();
        old_orders = (Button) findViewById(R.id.button_oldorders);
        old_orders.setBackgroundResource(R.drawable.mstyle_select_bottom);
        old_orders.setText("未使用");
        new_orders = (Button) findViewById(R.id.button_neworders);
        new_orders.setBackgroundResource(R.drawable.mstyle_gaoji_bottom);
        new_orders.setText("已使用");

        text_clew = (TextView) findViewById(R.id.order_text_show);

        ordserlist = (ListView) findViewById(R.id.orders_list);
        // The adapter starts with an empty list, so the list view shows no rows until the first
        // successful reply.
        listViewAdapter = new OrdersAdapter(this);
        ordserlist.setAdapter(listViewAdapter);
        ordserlist.setDivider(null);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        MainService.allActivity.remove(this);
        // Setting the flag and clearing the queue together covers both cases: messages already
        // queued are removed, and a worker thread that finishes later is ignored by the check in
        // handleMessage.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The same progress dialog is reused for every load: it is shown before each getAllInfo and
     * dismissed only by a reply that matches the current tab.
     */
    private Dialog CreateTimePickerDialog() {

        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.waitforamoment));
        return dialog;
    }

    /**
     * 获取优惠券列表
     */
    public void getAllInfo() {
        // Captures the tab at call time, so the request's UseFlag and the reply's arg1 stay equal
        // even if currentSelected changes while the request is running.
        final int flag = currentSelected;
        new Thread() {
            @Override
            public void run() {
                super.run();
                Object result;
                // The flag is sent as text, for example "1" for the used tab, paired with the
                // member id under the parameter names memberid and UseFlag.
                result = WebUtil.soapOperate(getApplicationContext(), "getMyCouponList",
                        new String[] { "memberid", "UseFlag" },
                        new String[] { Constant.login_MemberId, String.valueOf(flag) });
                // The parse result may be null. The null check below handles that case.
                List<? extends BaseModel> list = WebUtil.parseResult(result, YouhuiInfo.class, "getMyCouponList");
                // Built on the worker thread; sendMessage hands it to the main thread, where
                // handleMessage reads what, arg1 and obj.
                Message send_message = new Message();
                send_message.arg1 = flag;
                send_message.obj = list;
                // Three outcomes: a non-empty list gives what 1, while an empty list or a null
                // result gives what 2.
                if(list!=null) {
                    int length = list.size();
                    if (length > 0) {
                        send_message.what = 1;
                        handler.sendMessage(send_message);
                    } else {
                        send_message.what = 2;
                        handler.sendMessage(send_message);
                    }
                }else{
                    send_message.what = 2;
                    handler.sendMessage(send_message);
                }
            }
        }.start();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // 优惠券列表适配器
    class OrdersAdapter extends BaseAdapter {
        private String mneedpay = "";
        /**
         * A single holder field shared across calls; each getView call reassigns it before use,
         * either to a new holder or to the one stored in the reused view's tag.
         */
        ListItemView liv = null;
        private LayoutInflater listContainer;
        private List<YouhuiInfo> webinfo;
        Resources res;

        public OrdersAdapter(Context context) {
            listContainer = LayoutInflater.from(context);
            webinfo = new ArrayList<YouhuiInfo>();
            res = context.getResources();
        }

        /**
         * Only replaces the reference; the caller must call notifyDataSetChanged afterwards, as
         * the handler does.
         */
        public void setList(List<YouhuiInfo> webinfo) {
            this.webinfo = webinfo;
        }

        @Override
        public int getCount() {
            return webinfo.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the YouhuiInfo at that position; nothing in this
            // adapter reads items back through getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and tags a new row only when no recycled view is given; otherwise the row's
            // views come from the stored holder.
            if (convertView == null) {
                liv = new ListItemView();
                convertView = listContainer.inflate(R.layout.item_youhuiquan, null);
                liv.iv = (ImageView) convertView.findViewById(R.id.item_youhui_iv);
                liv.tv1 = (TextView) convertView.findViewById(R.id.item_youhui_tv1);
                liv.tv2 = (TextView) convertView.findViewById(R.id.item_youhui_tv2);
                liv.tv3 = (TextView) convertView.findViewById(R.id.item_youhui_tv3);
                liv.item_youhui_code = (TextView) convertView.findViewById(R.id.item_youhui_code);
                liv.item_youhui_type = (TextView) convertView.findViewById(R.id.item_youhui_type);
                convertView.setTag(liv);
            } else {
                liv = (ListItemView) convertView.getTag();
            }
            YouhuiInfo info = webinfo.get(position);
            // 根据券类型 设置System.CouponType=1 是为注册个人
            if (info.getCouponType().equals("1")) {
                liv.iv.setVisibility(View.VISIBLE);
            } else {
                liv.iv.setVisibility(View.INVISIBLE);
            }
            String qlx = info.getCouponType();
            // Maps type codes 1, 2 and 3 to their labels; any other value produces an empty label.
            if (qlx.equals("1")) {
                qlx = "注册送券";
            } else if (qlx.equals("2")) {
                qlx = "购物送券";
            } else if (qlx.equals("3")) {
                qlx = "直接送券";
            } else {
                qlx = "";
            }
            liv.item_youhui_code.setText(res.getString(R.string.str_youhui_qbh, info.getCouponCode()));
            liv.item_youhui_type.setText(res.getString(R.string.str_youhui_qlx, qlx));

            // Reads the activity's current tab when each row is drawn: unused rows show the
            // discount and end date with tv3 gone, while used rows show the use time, the product
            // and the discount.
            if (currentSelected == 0) {
                // 未使用优惠券：显示优惠金额和有效截止日期
                liv.tv1.setText(res.getString(R.string.str_youhui_discount, info.getUseMoney()));
                liv.tv2.setText(res.getString(R.string.str_youhui_enddate, info.getUseStartEndDate()));
                liv.tv3.setVisibility(View.GONE);
            } else {
                // 已使用优惠券：显示使用时间、使用商品和优惠金额
                liv.tv3.setVisibility(View.VISIBLE);

                // The use date is passed to TimeRender.getDateFormat with Constant.TIME_FORMAT_Y
                // before being placed into the string resource.
                liv.tv1.setText(res.getString(R.string.str_youhui_usetime, TimeRender.getDateFormat(
                        Constant.TIME_FORMAT_Y, info.getUseDate())));
                liv.tv2.setText(res.getString(R.string.str_youhui_useproduct, info.getGOOD_NO()));
                liv.tv3.setText(res.getString(R.string.str_youhui_discount, info.getUseMoney()));

            }

            return convertView;
        }

        /**
         * Holds the six views of one row so getView avoids repeated findViewById calls on recycled
         * rows.
         */
        class ListItemView { // 自定义控件集合
            TextView  item_youhui_code, item_youhui_type,tv1, tv2,tv3;
            ImageView iv;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String tableName = "ORDER_DET";
        // Refreshes the shopping badge from the ORDER_DET table on every resume, the same way the
        // user center does.
        QueryBadgeCount.setBadgeCount(this, badge, tableName);

    }

}
