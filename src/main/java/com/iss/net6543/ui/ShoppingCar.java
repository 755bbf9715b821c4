/*
 * Shows either the member's server-side shopping cart (skip_status "1") or the detail lines of one
 * order (skip_status "0") in a single scrolling list, and submits the cart as an order. onCreate
 * binds the views, then calls initdata, which builds mHandler and starts worker threads: getWebCar
 * and getYue in cart mode, or an order-detail query in order mode. Each thread posts a Message
 * whose arg1 picks the UI step that mHandler runs on the main thread. setLastAccount recomputes
 * the amount due from the cart adapter's list, the fetched balance and the use-balance toggle, and
 * runs again after loads, removals, payment changes and toggles. Submission goes through a
 * payment-password popup when unsent local ORDER_DET rows exist, and through submitOrderByCart
 * otherwise.
 */
package com.iss.net6543.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.commont.UIHelper;
import com.iss.net6543.entity.ShopCarBasicInfo;
import com.iss.net6543.entity.ShoppingWebCarInfo;
import com.iss.net6543.ui.apater.ShoppingCarImageAdapter;
import com.iss.net6543.ui.apater.ShoppingWebCarAdapter;
import com.iss.net6543.ui.custom.FloatingWindows;
import com.iss.net6543.ui.custom.ScrollerListView;
import com.iss.net6543.util.ActivitySwitchUtil;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.BaseModel;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.NetUtil;
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.Regulation;
import com.iss.net6543.util.WebService;
import com.iss.net6543.util.WebUtil;

import java.util.ArrayList;
import java.util.List;

// 购物车界面.

public class ShoppingCar extends Activity {
    // 商品图片数组.
    private Bitmap[] mBitmap = null;
    /**
     * Order-detail rows, assigned by the order-mode worker thread in initdata.
     * updataOrderListView, the image thread and the item click handler all index this list by list
     * position.
     */
    private List<DBModel> dbexcSQL = null;
    private ArrayList<DBModel> dbexcSQL_shopping = null;
    // 继续购物.
    private Button goOnShopping = null;
    // 确认购物.
    private Button sureShopping = null;
    // 购物车gridview.
    private ScrollerListView gridview = null;

    /**
     * Message codes travel in arg1, not in what, because the image thread uses what for the row
     * index. The values 1 to 7 must stay distinct, since mHandler switches on arg1.
     */
    private final static int GET_SHOPPING_ICON = 1;
    // 订单.
    private final static int GET_SHOPPING_ODER = 2;
    // 购物车.
    private final static int GET_SHOPPING_WEBCAR = 3;

    /**
     * Running sum of each order row's item3 price. initdata resets it to 0.0 before
     * updataOrderListView adds to it.
     */
    private Double shoppingCar_totalPrice = 0.0;
    // 总价
    private String str_price_z = "";
    /**
     * Rows shown by the order-mode adapter. initdata creates it only when the network was up, and
     * passes this same instance to adapter.setList, so clear/add followed by notifyDataSetChanged
     * refreshes the view.
     */
    private List<ShopCarBasicInfo> list = null;
    // 订单适配器.
    private ShoppingCarImageAdapter adapter;
    /**
     * "1" selects cart mode and "0" selects order mode. It is read from the "skip_status" intent
     * extra in onCreate and checked by onKeyDown, initdata, updataOrderListView and the item click
     * handler.
     */
    private static String skip_status = "-1";

    /**
     * Cart rows parsed from the getCartList reply. getWebCar replaces this reference on its worker
     * thread, and mHandler reads it on the main thread only after the GET_SHOPPING_WEBCAR message
     * arrives.
     */
    private ArrayList arrayListWebCar = new ArrayList<BaseModel>();

    private Context mContext = null;

    private LinearLayout shoppingCar_ButtonLayout;
    private LinearLayout shoppingCar_TitleLayout;
    private TextView shoppingCar_TitletextView;
    private RelativeLayout ordered_empty;
    private Button order_empty_button;
    private String SQL;
    private StringBuffer WebGetPrice;
    /**
     * Passed to both adapters' setList calls.
     */
    private int screenWidth = 0;
    /**
     * Number of rows currently listed. It is set when data loads and decremented in
     * onActivityResult and setSize, and each time it is mirrored into
     * CustomApplication.shoppingCarCount for the badge.
     */
    private   int str_size = 0;
    /**
     * Set to false when onCreate finds no network; initdata then skips building the list, the
     * adapters and the click listener.
     */
    private boolean bel_ext = true;
    /**
     * Keeps the image download loop running. onDestroy clears it, and so does a RESULT_OK reply to
     * request 0, so the thread stops before it writes more bitmaps.
     */
    private boolean boole = true;
    Button shop_showlist;
    LinearLayout shop_list_parentsview;
    LinearLayout shop_ll_bottom;
    // 收货地址
    LinearLayout shoppingCar_addr;
    // 账户余额
    TextView shop_zhye;
    //余额是否可用
    Button btn_zhye_use;
    //货到付款
    RadioButton rb_hdfk;

    TextView tv_last_accounts;

    ShoppingWebCarAdapter webCarAdapter;
    ShoppingCarAddrInfo shoppingCarAddrInfo;
    /**
     * Balance text from getYue. It stays "0.00" until a query succeeds and is reset to "0.00" on
     * every reply; setLastAccount parses it as a double.
     */
    String account_yue="0.00";

    //使用账户金额
    String useAccMoney="0.00";

    /**
     * Amount still due after the balance is applied. submitOrderByCart uses it to decide whether a
     * payment method must be chosen.
     */
    Double dAccount=0.0;
    private BadgeView badge;
    /**
     * Concatenation of each cart item's getSyrxm. After a successful submit, an empty value opens
     * CommitResltOk and any other value opens CommitSyjResltOk.
     */
    String syrxm="";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created before anything else because initdata calls dialog.show() and
        // several handler cases dismiss it. Registering in MainService.allActivity lets onKeyDown
        // finish the other screens.
        dialog = CreateTimePickerDialog("正在加载及同步数据,请等待.");
        MainService.allActivity.add(this);
        setContentView(R.layout.shoppingcar);
        mContext = this;

        // 获取屏幕宽度.

        WindowManager wm = this.getWindowManager();
        Display dispay = wm.getDefaultDisplay();


        screenWidth = dispay.getWidth();


        TitleJumpEvent.creatTitleJump(this, R.id.mstyle_mainpage);

        // Offline, only the network alert is shown. No views are bound, initdata is not called,
        // and mHandler and badge stay null.
        if (!NetUtil.checkNet(mContext)) {
            bel_ext = false;
            MainService.AlertNetError(mContext);
        } else {

            res = getResources();
            goOnShopping = (Button) findViewById(R.id.shoppingCar_GoOnShopping);
            sureShopping = (Button) findViewById(R.id.shoppingCar_SureShopping);
            shoppingCar_TitletextView = (TextView) findViewById(R.id.shoppingCar_TitletextView);
            ordered_empty = (RelativeLayout) findViewById(R.id.ordered_empty);
            shoppingCar_TitleLayout = (LinearLayout) findViewById(R.id.shoppingCar_TitleLayout);
            shoppingCar_ButtonLayout = (LinearLayout) findViewById(R.id.shoppingCar_ButtonLayout);
            order_empty_button = (Button) findViewById(R.id.order_empty_button);
            // Chooses the mode for the whole screen; the intent extra holds "1" for cart or "0"
            // for order.
            skip_status = getIntent().getStringExtra("skip_status");


            gridview = (ScrollerListView) findViewById(R.id.shoppingCar_GridView);


            shop_zhye = (TextView) findViewById(R.id.shop_zhye);

            // The balance label starts from account_yue ("0.00") inside a colored font span.
            // GET_SHOPPING_YUE rebuilds the same HTML when the real balance arrives.
            shop_zhye.setText(Html.fromHtml(getResources().getString(R.string.str_shoppingcar_zhye)+"<font color= "+getResources().getColor(R.color.price_color)+">"+getResources().getString(R.string.money_icon)+account_yue+"</font>"));
            shoppingCar_addr = (LinearLayout) findViewById(R.id.shoppingCar_addr);

            shop_showlist = (Button) findViewById(R.id.shop_showlist);
            shop_list_parentsview = (LinearLayout) findViewById(R.id.shop_list_parentsview);
            shop_ll_bottom = (LinearLayout) findViewById(R.id.shop_ll_bottom);

            tv_last_accounts = (TextView) findViewById(R.id.tv_last_accounts);
            btn_zhye_use = (Button) findViewById(R.id.btn_zhye_use);

            rb_hdfk = (RadioButton) findViewById(R.id.rb_hdfk);

            // Appends the cash-on-delivery label to the current dAccount text without recomputing,
            // so the amount shown stays the one from the last setLastAccount.
            rb_hdfk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_last_accounts.setText(getResources().getString(
                            R.string.str_shoppingcar_last,UIHelper.d2sFormat(dAccount))+"货到付款");
                }
            });

            ScrollView shoppingcar_scrollview = (ScrollView) findViewById(R.id.shoppingcar_scrollview);

            // Passing false lets the outer ScrollView go back to intercepting touch events.
            shoppingcar_scrollview.requestDisallowInterceptTouchEvent(false);

            // Runs before initdata so the locally saved address is already copied into ORDER_DET
            // rows before any order data is read.
            updateRessAdd();

            // 初始化基本数据.
            initdata();

            order_empty_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            // A fling or touch scroll closes the floating window registered under "OrdersManager";
            // onPause closes the same window.
            gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView arg0, int arg1) {
                    switch (arg1) {
                        case SCROLL_STATE_FLING: // 拖滚
                            FloatingWindows.cancel("OrdersManager");
                            break;
                        case SCROLL_STATE_IDLE:
                            break;
                        case SCROLL_STATE_TOUCH_SCROLL:// 触屏滚屏
                            FloatingWindows.cancel("OrdersManager");
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {

                }
            });
            // Leaving the cart is refused while the wearer section or the address section is still
            // open and unsaved. Otherwise UIHelper.clearStackOfActivity unwinds the activity
            // stack.
            goOnShopping.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if ((shoppingCarAddrInfo != null) && shoppingCarAddrInfo.isBodyOpen()) {
                        Toast.makeText(ShoppingCar.this, "请先保存穿着者信息",
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (shoppingCarAddrInfo.isOpen()) {
                        Toast.makeText(ShoppingCar.this, "请先保存收货信息",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    UIHelper.clearStackOfActivity();

                }
            });

            // The button's own label holds the toggle state. Pressing it while it reads
            // str_account_use switches it to str_account_notuse, and setLastAccount then deducts
            // the balance; pressing it again reverses this. A balance label containing the failure
            // marker blocks the toggle.
            btn_zhye_use.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String account = shop_zhye.getText().toString();
                    String account_use = btn_zhye_use.getText().toString();

                    if (account.contains("失败")) {
                        UIHelper.showToast( getApplicationContext(), "余额查询失败");
                        return;
                    }

                    if (account_use.equals(getResources().getString(R.string.str_account_use))) {
                        btn_zhye_use.setText(getResources().getString(R.string.str_account_notuse));
                        setLastAccount();
                    }else if (account_use.equals(getResources().getString(R.string.str_account_notuse))) {
                        btn_zhye_use.setText(getResources().getString(R.string.str_account_use));
                        setLastAccount();
                    }
                }
            });

            sureShopping.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (NetUtil.checkNet(ShoppingCar.this) ){

                        // With no cart adapter yet the cart counts as empty, so only local rows
                        // can allow a submit.
                        int count =0;
                        if(webCarAdapter==null){
                            count = 0;
                        }else{
                            count =webCarAdapter.getCount();
                        }

                        // Local orders (ORDER_DET rows not yet sent) are sent through the
                        // payment-password popup; otherwise an order is never submitted from an
                        // empty cart or before the cart adapter exists.
                        boolean local = DBAdapter.doQuery_array("select ORD_DET_AUTO_ID from ORDER_DET where MEMBER_AUTO_ID = ? and DELETE_FLAG = '0'", new String[]{Constant.login_MemberId}, ShoppingCar.this).size() > 0;
                        if(count==0&&!local){
                            Toast.makeText(ShoppingCar.this, "购物车为空，不能提交订单", 1000).show();
                            return;
                        }

                        //判断迎宾是否保存成功
                        if ((shoppingCarAddrInfo != null) && !shoppingCarAddrInfo.setBody()) {
                            return;
                        }

                        if ((shoppingCarAddrInfo != null) && shoppingCarAddrInfo.isAddrIsNull()) {
                            return;
                        }

                        if (shoppingCarAddrInfo.isOpen()) {
                            Toast.makeText(ShoppingCar.this, "请先保存收货信息",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Unsent local rows take precedence: they go through the password popup,
                        // and the cart is not submitted in this click.
                        if (local) {
                            showDialoSetPass(v, ShoppingCar.this);
                            return;
                        }
                        submitOrderByCart();

                    } else {
                        Toast.makeText(ShoppingCar.this, "网络连接失败", Toast.LENGTH_LONG).show();
                    }
                }
            });

            shop_showlist.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
            badge = new BadgeView(this, shoppingLayout);


            String del_count = "delete from carnum";
            // Clears every row of the carnum table each time the cart screen opens with a network.
            DBAdapter.doUpdate(del_count,getApplicationContext());
        }
    }
    private Dialog dialog;
    private Resources res;
    /**
     * Refuses to submit while money is still due (dAccount not "0.00") and the cash-on-delivery
     * radio is unchecked. For example, a balance that covers the whole total leaves dAccount at
     * 0.0, and the order can go without choosing a method.
     */
    protected void submitOrderByCart() {

        if(!UIHelper.d2sFormat(dAccount).equals("0.00")&&!rb_hdfk.isChecked()){
            UIHelper.showToast( getApplicationContext(), "请选择付款方式");
            return;
        }

        // The old dialog is dismissed before the field is reassigned; otherwise it would stay on
        // screen with no reference left to dismiss it.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = CreateTimePickerDialog("正在提交...");
        dialog.setCancelable(false);
        dialog.show();

        new Thread() {
            @Override
            public void run() {
                super.run();

                // Member id comes from the "loginparam" preferences key "meberid" and falls back
                // to Constant.login_MemberId.
                SharedPreferences sp = getSharedPreferences("loginparam",MODE_PRIVATE);
                String memberid = sp.getString("meberid",Constant.login_MemberId);

                String[] key;
                String[] value;
                String method = "SubmitInfo";

                StringBuilder strbuilder = new StringBuilder();

                // Each cart item becomes "ID,PayCode,PayCardId,PayCardPass,PayRealPrice", and
                // items are joined by "*" with none after the last. For example, two items give
                // "1,a,b,c,10*2,d,e,f,5".
                int length  = webCarAdapter.getCount();

                List<ShoppingWebCarInfo> lists = webCarAdapter.getList();
                if(lists!=null&&length>0){
                    for(int i=0;i<length;i++){
                        ShoppingWebCarInfo info = lists.get(i);
                        strbuilder.append(info.getID()+",");
                        strbuilder.append(info.getPayCode()+",");
                        strbuilder.append(info.getPayCardId()+",");
                        strbuilder.append(info.getPayCardPass()+",");
                        strbuilder.append(info.getPayRealPrice());
                        if(i!=(length-1))
                            strbuilder.append("*");
                    }
                }

                String payCode="";

                if(rb_hdfk.isChecked()){
                    payCode = "货到付款";
                }

                // key and value are paired by index, so the item string goes out under
                // FAVORABLE_TYPE while vcode and infos are sent empty. payMethod is empty unless
                // cash on delivery is checked.
                key = new String[]{"MemberID","name","tel","address","remark","FAVORABLE_TYPE","height","weight","vcode","infos","useAccMoney","payMethod","laiyuan"};
                value = new String[]{memberid,shoppingCarAddrInfo.getName(),shoppingCarAddrInfo.getTel(),shoppingCarAddrInfo.geAddrC(),shoppingCarAddrInfo.getRemark(),
                        strbuilder.toString(),shoppingCarAddrInfo.getHeight(),shoppingCarAddrInfo.getWeight(),"","",useAccMoney,payCode,"Android"};

                // A "neterror" reply maps to GET_SHOPPING_NETERROR, and a null reply maps to
                // GET_SHOPPING_REQUESTERROR with the str_commit_error string id in arg2. Anything
                // else is parsed to a string and handled as POST_SHOPPING_LIST.
                Object object = WebUtil.soapOperate(getApplicationContext(),method,key,value);

                Message msg = new Message();

                if(object!=null){
                    if(object.equals("neterror")){
                        msg.arg1 = GET_SHOPPING_NETERROR;
                    }else {
                        String result = WebUtil.parseStringResult(object);
                        msg.arg1 = POST_SHOPPING_LIST;
                        msg.obj = result;
                    }
                }else{
                    msg.arg1 = GET_SHOPPING_REQUESTERROR;
                    msg.arg2 = R.string.str_commit_error;
                }

                mHandler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * 设置支付密码弹框.
     */
    private void showDialoSetPass(View mView, Context mContext) {
        // Full-screen popup centered over the clicked view's window. It is made focusable so its
        // password field can take keyboard input.
        View mPopupview = LayoutInflater.from(mContext).inflate(
                R.layout.shoppingcar_dialogxml, null);

        PopupWindow mPopupWindow = new PopupWindow(mPopupview,
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT);

        mPopupWindow.setFocusable(true);

        mPopupWindow.setAnimationStyle(R.style.AnimationPopupWindow); // 动画弹出形式

        // 设置支付密码弹框ui.
        setPopupWindowUIData(mPopupWindow, mPopupview, mContext);

        mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }

    // 设置支付密码弹框ui.
    private void setPopupWindowUIData(final PopupWindow mPopupWindow,
                                      View mPopupview, Context mContext) {
        // 密码输入框.
        final EditText editText_setpass = (EditText) mPopupview
                .findViewById(R.id.editText_setpass);
        // 界面一.
        final LinearLayout ShoppingCarLayout01 = (LinearLayout) mPopupview
                .findViewById(R.id.ShoppingCarLayout01);
        // 界面二.
        final LinearLayout ShoppingCarLayout02 = (LinearLayout) mPopupview
                .findViewById(R.id.ShoppingCarLayout02);
        final TextView ShoppingMessage = (TextView) mPopupview
                .findViewById(R.id.ShoppingMessage);

        /** 确定 **/
        Button PSLookPhotoButtonOK = (Button) mPopupview
                .findViewById(R.id.PSLookPhotoButtonOK);
        /** 取消 **/
        Button PSLookPhotoButtonCal = (Button) mPopupview
                .findViewById(R.id.PSLookPhotoButtonCal);

        // 密码验证的线程监听handler
        final Handler mHandlerPassQuery = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ShoppingCarLayout01.setVisibility(View.VISIBLE);
                ShoppingCarLayout02.setVisibility(View.INVISIBLE);
                ShoppingCar.this.setResult((String) msg.obj, ShoppingMessage, mPopupWindow);
            }
        };

        PSLookPhotoButtonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String userPass = editText_setpass.getText().toString();
                int length = editText_setpass.getText().toString().length();

                if ((length >= 6) && (length <= 12)) {

                    ShoppingCarLayout01.setVisibility(View.INVISIBLE);
                    ShoppingCarLayout02.setVisibility(View.VISIBLE);
                    userPassQuery(userPass, mHandlerPassQuery);

                } else {
                    ShoppingMessage.setText("密码格式错误，密码长度为6到12位");
                }

            }
        });

        PSLookPhotoButtonCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Calls WebService.accountLogin off the main thread with the logged-in member id and the typed
     * password, then posts the raw reply, which may be null, in msg.obj.
     */
    private void userPassQuery(final String userPass, final Handler passHandler) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String mreturn = WebService.accountLogin(Constant.login_MemberId, userPass);
                Message msg = new Message();
                msg.obj = mreturn;
                passHandler.sendMessage(msg);
            }
        }.start();
    }

    // 支付密码验证结果
    private void setResult(String mreturn, TextView ShoppingMessage, PopupWindow mPopupWindow) {
        if (mreturn == null) {
            ShoppingMessage.setText("验证失败，请重新输入");
        } else if (mreturn.equals("-1")) {
            ShoppingMessage.setText("服务器忙，请稍后");
        } else if (mreturn.equals("a")) {
            ShoppingMessage.setText("密码错误，请重新输入");
        } else if (mreturn.equals("b")) {
            ShoppingMessage.setText("该账户在别处登录，若有疑问请咨询：" + getResources().getString(R.string.service_tel));
        } else {
            mPopupWindow.dismiss();
            Intent myIntent = new Intent();
            myIntent.setClass(this, SubmitOrder.class);
            myIntent.putExtra("online", true);
            startActivity(myIntent);
        }
    }

    /**
     * 更新个人收货地址信息.
     */
    public void updateRessAdd() {
        // The saved address text is split on ";" into name, mobile and address, which map to PEP,
        // MOBILE and DET_ADD. "A;B;C" sets PEP A, MOBILE B and DET_ADD C. The method returns early
        // when the text is empty, or when there are fewer than three parts or any of the first
        // three is empty.
        String str_address = DBAdapter.doQuery_String("select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_ADDRESS' and MEMBER_AUTO_ID = '"
                + Constant.login_MemberId + "'",getApplicationContext());
        if ("".endsWith(str_address) || str_address.length() < 1)
            return;
        String[] con_address = str_address.split(";");
        if (con_address.length<3||con_address[0].equals("") || con_address[1].equals("")
                || con_address[2].equals(""))
            return;
        // 转义单引号, 防止地址内容破坏SQL语句.
        DBAdapter.doUpdate("update ORDER_DET set PEP = '" + con_address[0].replace("'", "''")
                + "',DET_ADD = '"
                + con_address[2].replace("'", "''")
                + "',MOBILE = '"
                + con_address[1].replace("'", "''")
                + "' where MEMBER_AUTO_ID = '"+Constant.login_MemberId+"'",getApplicationContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press in cart mode is special. With three registered activities it
        // finishes entries 1 and 2 and clears the list; with fewer than two it just falls through.
        // If an "errorPre" extra is present it also switches activity before the default back
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            if (skip_status != null && skip_status.equals("1")) {
                int length1 = MainService.allActivity.size();
                if (length1 < 2) {
                    return super.onKeyDown(keyCode, event);
                }
                for (int i = 1; i < length1; i++) {
                    MainService.allActivity.get(i).finish();
                }
                MainService.allActivity.clear();

                if (getIntent().getStringExtra("errorPre") != null) {
                    ActivitySwitchUtil.switchActivity(this);
                }
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns a cancelable, unshown ProgressDialog with the given message; callers decide when to
     * show it.
     */
    private Dialog CreateTimePickerDialog(String msg) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setMessage(msg);

        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 0 comes from the list item click. Its RESULT_OK stops the image thread, and when
        // an "id" extra is present it removes that cart item, decrements the count and recomputes
        // the due amount. Request 1 hands the returned payment data to the cart adapter before
        // recomputing.
        if(   resultCode == RESULT_OK){

            if(requestCode == 0){
                boole = false;
                int id = data.getIntExtra("id",-1);

                if(id!=-1&&webCarAdapter!=null){
                    webCarAdapter.removeItem(id);
                    str_size--;
                    CustomApplication.shoppingCarCount = String.valueOf(str_size);
                    setLastAccount();
                }

            }else if(requestCode == 1){

                webCarAdapter.payforment(data);
                setLastAccount();

            }
        }

    }

    /**
     * Sums PayRealPrice over the cart list. When the toggle reads str_account_notuse the balance
     * is applied: a total of 120.00 with a 50.00 balance leaves dAccount 70.0 and useAccMoney
     * "50.00". A total of 30.00 gives useAccMoney "30.0" and dAccount 0.0, and so does an exact
     * match. An empty list zeroes both values but leaves the label unchanged.
     */
    void setLastAccount(){

            int count = webCarAdapter.getList().size();
            List<ShoppingWebCarInfo> list = webCarAdapter.getList();
            dAccount = 0.0;
            syrxm="";
            useAccMoney="0.00";
            if(list!=null&&count>0){

                for(int i=0;i<count;i++){
                    ShoppingWebCarInfo info =  list.get(i);
                    syrxm=syrxm+info.getSyrxm();
                    dAccount = dAccount+Double.parseDouble(info.getPayRealPrice());
                }

                String account_use = btn_zhye_use.getText().toString();

                if (account_use.equals(getResources().getString(R.string.str_account_notuse))) {
                    Double dsum =  dAccount - Double.parseDouble(account_yue);
                    if(dsum>0){
                        dAccount = dAccount - Double.parseDouble(account_yue);
                        useAccMoney = account_yue;
                    }else{
                        useAccMoney = String.valueOf(dAccount);
                        dAccount = 0.0;
                    }

                }


                // The due-amount label gets the cash-on-delivery suffix only while that radio is
                // checked, matching the text its click listener writes.
                if (rb_hdfk.isChecked()) {
                    tv_last_accounts.setText(getResources().getString(
                            R.string.str_shoppingcar_last, UIHelper.d2sFormat(dAccount))
                            + "货到付款");
                } else {
                    tv_last_accounts.setText(getResources().getString(
                            R.string.str_shoppingcar_last, UIHelper.d2sFormat(dAccount)));
                }


            }


    }

    /**
     * Runs on the main thread after the order-detail thread posts GET_SHOPPING_ODER. Each row
     * first gets a placeholder bitmap and the prices are totalled; str_price_z turns 12.0 into
     * "12.00". If dbexcSQL is null, only the dialog is dismissed and the adapter notified.
     */
    private void updataOrderListView() {
        if (dbexcSQL != null) {
            str_size = dbexcSQL.size();
            if (str_size <= 0) {
                ordered_empty.setVisibility(View.VISIBLE);
                shop_showlist.setVisibility(View.GONE);
                shoppingCar_TitleLayout.setVisibility(View.GONE);
            }
            list.clear();
            mBitmap = new Bitmap[str_size];

            for (int i = 0; i < dbexcSQL.size(); i++) {
                mBitmap[i] = BitmapFactory.decodeResource(res,
                        R.drawable.android);
                list.add(new ShopCarBasicInfo(mBitmap[i], ""
                        + dbexcSQL.get(i).getItem3(), dbexcSQL.get(i)
                        .getItem6(), dbexcSQL.get(i).getItem7(), dbexcSQL
                        .get(i).getItem14(), dbexcSQL.get(i).getItem11(),
                        dbexcSQL.get(i).getItem15(), dbexcSQL.get(i)
                        .getItem16(),""));

                shoppingCar_totalPrice = shoppingCar_totalPrice
                        + Double.parseDouble(dbexcSQL.get(i).getItem3());
                str_price_z = shoppingCar_totalPrice
                        .toString().replace(".0", ".00");
            }

        }

        dialog.dismiss();
        adapter.notifyDataSetChanged();

		// 逐个下载商品图片.
        new Thread() {
            private int i_st = 0;
            private final int str_sizeThread = str_size;

            public void run() {
                String image_url = null;
                while (boole) {
                    if (i_st >= str_sizeThread) {
                        return;
                    }
                    if (skip_status.equals("0")) {
                        if (dbexcSQL.get(i_st).getItem18().equals("1")) {
                            image_url = dbexcSQL.get(i_st).getItem2();
                        } else {
                            String str_star = dbexcSQL.get(i_st).getItem7()
                                    .replace("-", "/");
                            image_url = dbexcSQL.get(i_st).getItem1() + "/"
                                    + str_star + "/"
                                    + dbexcSQL.get(i_st).getItem2();
                        }
                    }

                    Bitmap bitmap = null;
                    try {
                        bitmap = Regulation
                                .testDownloadShoppiong(image_url);
                        // boole is checked again after each download, so a destroyed activity is
                        // not handed a new bitmap.
                        if (!boole){
                            return;
                        }
                        mBitmap[i_st] = bitmap;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A failed download or a zero-width bitmap falls back to the placeholder
                    // drawable, so every slot holds a bitmap before the row is updated.
                    if (mBitmap[i_st] != null) {
                        if (mBitmap[i_st].getWidth() <= 0) {
                            mBitmap[i_st] = BitmapFactory.decodeResource(
                                    res, R.drawable.android);

                        }
                    } else {
                        mBitmap[i_st] = BitmapFactory.decodeResource(res,
                                R.drawable.android);
                    }
                    i_st++;
                    Message msg = new Message();
                    msg.arg1 = GET_SHOPPING_ICON;
                    // what carries the finished row index, while arg1 keeps the message code; the
                    // row is updated only if the list still has entries.
                    msg.what = i_st - 1;

                    if (list.size() > 0) {
                        list.get(msg.what).setClothes_Picture(
                                mBitmap[msg.what]);
                        mHandler.sendMessage(msg);
                    }
                }
            }
        }.start();
    }

    private static final int GET_SHOPPING_YUE = 7;

    private static final int POST_SHOPPING_LIST = 6;


    //请求提交失败
    private static final int GET_SHOPPING_REQUESTERROR = 5;

    //网络错误
    private static final int GET_SHOPPING_NETERROR = 4;


    /**
     * mHandler is built first because the threads started below post to it. The loading dialog
     * shown here is dismissed by the first load or error message.
     */
    protected void initdata() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.arg1) {
                    case GET_SHOPPING_ICON:
                        adapter.notifyDataSetChanged();
                        break;
                    case GET_SHOPPING_ODER:
                        updataOrderListView();
                        break;

                    // 提交订单结果
                    case POST_SHOPPING_LIST:

                        dialog.dismiss();

                        String result = msg.obj.toString();

                        // A reply counts as success when it contains "0," and is longer than two
                        // characters, with the order number in the second comma field: "0,123"
                        // gives "123". Otherwise the second field is shown as the error text.
                        if(result.contains("0,")&&result.length()>2){

                            String order = result.split(",")[1];
                            CustomApplication.shoppingCarCount = "";

                            if(syrxm.length()==0){
                                CustomApplication.orderId = order;
                                Intent intent = new Intent(ShoppingCar.this,CommitResltOk.class);
                                startActivity(intent);
                                UIHelper.clearStackOfActivity();
                            }else{

                                syrxm="";
                                Intent intent = new Intent(ShoppingCar.this,CommitSyjResltOk.class);
                                startActivity(intent);
                                UIHelper.clearStackOfActivity();
                            }


                            finish();

                        }else{
                            UIHelper.showToast( ShoppingCar.this, result.split(",")[1]);
                        }

                        break;

                    // Hands the freshly parsed cart list to the adapter. An empty cart switches to
                    // the empty view; otherwise the due amount is recomputed. Either way the
                    // shared cart count and the badge are refreshed.
                    case GET_SHOPPING_WEBCAR:
                        dialog.dismiss();

                        if (webCarAdapter == null) {
                            webCarAdapter = new ShoppingWebCarAdapter(mContext,
                                    skip_status, gridview);
                        }

                        webCarAdapter.setList(arrayListWebCar,screenWidth);

                        str_size = arrayListWebCar.size();
                        if (str_size == 0){
                            ordered_empty.setVisibility(View.VISIBLE);
                            shop_showlist.setVisibility(View.GONE);
                            shoppingCar_TitleLayout.setVisibility(View.GONE);
                        }else{
                            setLastAccount();
                        }

                        CustomApplication.shoppingCarCount = String.valueOf(str_size);
                        QueryBadgeCount.setBadgeCount(getApplicationContext(), badge,"");
                        break;

                    case GET_SHOPPING_NETERROR:
                        dialog.dismiss();
                        UIHelper.showToast( ShoppingCar.this, R.string.Notice_Message_06);
                        break;

                    case GET_SHOPPING_REQUESTERROR:
                        dialog.dismiss();
                        UIHelper.showToast( ShoppingCar.this, msg.arg2);
                        break;

                    // Replies of "1", "-1", empty or null show the failure text and keep
                    // account_yue at "0.00"; the toggle checks that text for "失败" before acting.
                    // Any other reply is stored as the balance.
                    case GET_SHOPPING_YUE:
                        String  _result = (String) msg.obj;
                        account_yue = "0.00";
                        if(_result!=null){
                            if(_result.equals("1")){
                                shop_zhye.setText(Html.fromHtml(getResources().getString(R.string.str_shoppingcar_zhye)+"余额查询失败"));
                                return;
                            }
                            if(_result.equals("-1")){
                                shop_zhye.setText(Html.fromHtml(getResources().getString(R.string.str_shoppingcar_zhye)+"余额查询失败"));
                                return;
                            }
                            if(_result.equals("")){
                                shop_zhye.setText(Html.fromHtml(getResources().getString(R.string.str_shoppingcar_zhye)+"余额查询失败"));
                                return;
                            }
                            account_yue = _result;
                            shop_zhye.setText(Html.fromHtml(getResources().getString(R.string.str_shoppingcar_zhye)+"<font color= "+getResources().getColor(R.color.price_color)+">"+getResources().getString(R.string.money_icon)+account_yue+"</font>"));

                        }else {
                            shop_zhye.setText(Html.fromHtml(getResources().getString(R.string.str_shoppingcar_zhye)+"余额查询失败"));
                            return;
                        }

                        break;
                }
            }

        };


        dialog.show();
        shoppingCar_totalPrice = 0.0;

        if (bel_ext) {
            list = new ArrayList<ShopCarBasicInfo>();

            // 判断购物车与订单
            if (skip_status != null) {
                if (skip_status.equals("1")) {// 购物车
                    shoppingCar_TitletextView.setText("购物车");

                    // The address section is created once per activity; later initdata calls reuse
                    // it.
                    if(skip_status.equals("1")&&shoppingCarAddrInfo ==null){
                        shoppingCarAddrInfo = new ShoppingCarAddrInfo(ShoppingCar.this,shoppingCar_addr);
                    }

                    // The cart adapter is first bound to the current, possibly empty
                    // arrayListWebCar, and GET_SHOPPING_WEBCAR later refills it.
                    if(webCarAdapter==null)
                    {
                        webCarAdapter = new ShoppingWebCarAdapter(mContext, skip_status, gridview);
                        webCarAdapter.setList(arrayListWebCar,screenWidth);
                    }

                    gridview.setAdapter(webCarAdapter);

                    // The cart and balance queries run on separate threads, and their replies can
                    // reach mHandler in either order.
                    getWebCar();

                    getYue();

                } else if (skip_status.equals("0")) {// 订单
                    shop_ll_bottom.setVisibility(View.GONE);

                    adapter = new ShoppingCarImageAdapter(mContext, skip_status);
                    adapter.setList(list, screenWidth);

                    gridview.setAdapter(adapter);

                    shoppingCar_ButtonLayout.setVisibility(View.GONE);
                    shoppingCar_TitletextView.setText("订单");
                    if (Constant.ORD_DET_AUTO_ID != -1) {
                        new Thread(){
                            public void run() {
                                super.run();
                                dbexcSQL = WebService
                                        .getOrderQueryDetail(Constant.ORD_DET_AUTO_ID);
                                Message msg = new Message();
                                msg.arg1 = GET_SHOPPING_ODER;
                                mHandler.sendMessage(msg);
                            };
                        }.start();
                    }
                }
            }

            // Both modes open UserOrdered with request code 0. Order mode passes the row through
            // Constant.SHOPCAR_GIVE_ORDER. Cart mode repeats the submit-time address checks, then
            // bundles the address fields and the clicked cart item.
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long id) {
                    Intent myIntent = new Intent();

                    /**
                     * 判断是购物车,还是订单,跳转界面.
                     */
                    myIntent.setClass(ShoppingCar.this,
                            UserOrdered.class);

                    if (skip_status.equals("0")) {// 订单
                        myIntent.putExtra("skip_status", "1");

                        Constant.SHOPCAR_GIVE_ORDER = dbexcSQL.get(position);
                        Constant.SHOPCAR_ITEM = position;
                    } else if(skip_status.equals("1")) {// 购物车

                        // 判断迎宾是否保存成功
                        if ((shoppingCarAddrInfo != null) && !shoppingCarAddrInfo.setBody()) {
                            return;
                        }
                        if ((shoppingCarAddrInfo != null) && shoppingCarAddrInfo.isAddrIsNull()) {
                            return;
                        }
                        if (shoppingCarAddrInfo.isOpen()) {
                            Toast.makeText(ShoppingCar.this, "请先保存收货信息",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }


                        Bundle extras = new Bundle();

                        extras.putString("name",shoppingCarAddrInfo.getName());
                        extras.putString("phone",shoppingCarAddrInfo.getTel());
                        extras.putString("addr",shoppingCarAddrInfo.geAddrC());
                        extras.putString("remark",shoppingCarAddrInfo.getRemark());
                        extras.putInt("position",position);
                        ShoppingWebCarInfo info = (ShoppingWebCarInfo)webCarAdapter.getItem(position);
                        extras.putSerializable("item",info);
                        extras.putString("skip_status","0");
                        myIntent.putExtras(extras);

                        Constant.SHOPCAR_ITEM = position;
                    }

                    startActivityForResult(myIntent,0);
                }
            });
        }

    }

    /**
     * Posts the balance reply with arg1 GET_SHOPPING_YUE and the raw string in obj; what stays 0.
     */
    private void getYue(){

    // 余额查询.
    new Thread(new Runnable() {
        @Override
        public void run() {
            // 余额查询.
            String mquery_return = WebService.queryAccount(Constant.login_MemberId);
            mHandler.obtainMessage(0, GET_SHOPPING_YUE, 0, mquery_return)
                    .sendToTarget();
        }
    }).start();
 }

    /**
     * Replaces arrayListWebCar on the worker thread before posting GET_SHOPPING_WEBCAR. A
     * "neterror" reply posts GET_SHOPPING_NETERROR, and a null reply posts
     * GET_SHOPPING_REQUESTERROR with Notice_Message_05.
     */
    private void getWebCar(){

        new Thread(){
            public void run() {
                super.run();

                SharedPreferences sp = getSharedPreferences("loginparam",MODE_PRIVATE);
                String memberid = sp.getString("meberid",Constant.login_MemberId);

                String[] key = {"memberID"};
                String[] value = {memberid};
                String method = "getCartList";
                Object object = WebUtil.soapOperate(getApplicationContext(),method,key,value);

                Message msg = new Message();
                if(object!=null){
                    if(object.equals("neterror")){
                        msg.arg1 = GET_SHOPPING_NETERROR;
                    }else{
                        arrayListWebCar = WebUtil.parseResult(object,ShoppingWebCarInfo.class,method);
                        msg.arg1 = GET_SHOPPING_WEBCAR;
                    }
                }else{
                    msg.arg1 = GET_SHOPPING_REQUESTERROR;
                    msg.arg2 = R.string.Notice_Message_05;
                }

                mHandler.sendMessage(msg);
            };
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared activity list, stops the image thread and recycles every
        // downloaded or placeholder bitmap.
        MainService.allActivity.remove(this);
        boole = false;
        if (mBitmap != null) {
            for (int i = 0; i < mBitmap.length; i++) {
                if (mBitmap[i] != null) {
                    mBitmap[i].recycle();
                }
            }
        }

    }

    @Override
    protected void onPause() {
        FloatingWindows.cancel("OrdersManager");
        super.onPause();
    }

    /**
     * Swaps the list for the empty-cart view and hides the list toggle and the title bar.
     */
    public void setListViewInvisible() {
        ordered_empty.setVisibility(View.VISIBLE);
        shop_showlist.setVisibility(View.GONE);
        shoppingCar_TitleLayout.setVisibility(View.GONE);
    }

    private Handler mHandler;

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the cart badge each time the screen returns to the foreground.
        QueryBadgeCount.setBadgeCount(this, badge,"");
    }

    /**
     * Accounts for one removed cart row: it decrements the count, shows the empty view at zero,
     * recomputes the due amount and publishes the new count to the badge.
     */
    public void  setSize(){
        str_size--;
        if(str_size==0){
            setListViewInvisible();
        }
        setLastAccount();

        CustomApplication.shoppingCarCount = String.valueOf(str_size);
        QueryBadgeCount.setBadgeCount(this, badge,"");
    }

}
