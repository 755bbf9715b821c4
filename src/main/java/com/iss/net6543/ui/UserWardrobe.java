/*
 * Runs the user center screen, whose buttons each open another screen or restore a saved order. On
 * creation it looks up six buttons, wires them to one shared click listener, registers itself in
 * MainService.allActivity and builds a badge over the shopping layout. setData then reads the
 * current member's row from the local temple table. If a row exists, it shows the restore button
 * and copies that row's columns into DataSheetOrderdetField and CustomApplication.orderField.
 * Restoring deletes the member's temple rows before calling ActivitySwitchUtil.switchActivity, and
 * each onResume refreshes the badge from ORDER_DET.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.account.AccountControl;
import com.iss.net6543.util.ActivitySwitchUtil;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.QueryBadgeCount;

import java.util.ArrayList;

/**
 * 在R.layout页面 account_center.xml
 * 对应java类 为UserWardrobe
 *
 * 用户中心
 * User centered
 *
 */
public class UserWardrobe extends Activity {

    /**
     * Looked up in onCreate; every one of these buttons shares the single listener field, which
     * switches on the button id.
     */
    private Button        browsingHistory;
    private Button        accountManagement, orderManagement;
    private Button        enshrineHistory, enshrineRecover, enshrineYouhui;
    /**
     * Created at the end of onCreate, so it is already set when onResume first passes it to
     * QueryBadgeCount, since onResume always runs after onCreate.
     */
    private BadgeView     badge;

    /**
     * onCreate(Bundle savedInstanceState)
     * 用户中心初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_center);
        browsingHistory = (Button) findViewById(R.id.browsingHistory);
        accountManagement = (Button) findViewById(R.id.accountManagement);
        orderManagement = (Button) findViewById(R.id.orderManagement);
        enshrineHistory = (Button) findViewById(R.id.enshrineHistory);
        enshrineRecover = (Button) findViewById(R.id.enshrineRecover);
        enshrineYouhui = (Button) findViewById(R.id.enshrineYouhui);
        // Hidden by default; setData makes it visible only when the temple table holds a row for
        // the logged-in member, so restore is offered only when there is something to restore.
        enshrineRecover.setVisibility(View.INVISIBLE);
        // 监听事件
        browsingHistory.setOnClickListener(listener);
        accountManagement.setOnClickListener(listener);
        orderManagement.setOnClickListener(listener);
        enshrineHistory.setOnClickListener(listener);
        enshrineRecover.setOnClickListener(listener);
        enshrineYouhui.setOnClickListener(listener);
        // 加入到allActivity中
        MainService.allActivity.add(this);
        // 创建标题栏相关按钮的触发事件
        TitleJumpEvent.creatTitleJump(this, R.id.mstyle_mainpage, R.id.mstyle_shoppingcar);
        // layout_shopping is the view the badge attaches to; onResume later fills that badge with
        // a count.
        FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
        badge = new BadgeView(this, shoppingLayout);
        // Called last because it may change the visibility of enshrineRecover, which must already
        // be looked up.
        setData();
    }

    /**
     * Filters the temple table by Constant.login_MemberId through DBAdapter.doQuery_array. If the
     * result is null or empty, nothing changes: the restore button stays hidden and both order
     * holders keep whatever values they already had.
     */
    private void setData() {
        //把之前收藏的那个添加到页面上并显示出来！
        //先 获取差表数据，再把CustomApplication.orderField数据赋值
        String sql = "select * from temple where MEMBER_AUTO_ID = '"
                + Constant.login_MemberId + "'";
        ArrayList<DBModel> templeList = DBAdapter.doQuery_array(sql, null,
                getApplicationContext());
        if (templeList != null && templeList.size() > 0) {
            // Only the first row is used; any further rows for the same member are ignored.
            DBModel info = templeList.get(0);
            enshrineRecover.setVisibility(View.VISIBLE);
            //**************为dataSheetOrderdetField类
            // 赋值***********************************
            String getOrd_det_auto_id = info.getItem1();
            // The order detail id from item1 goes only into DataSheetOrderdetField, not into
            // orderField, and item2 is never read.
            DataSheetOrderdetField.setOrd_det_auto_id(getOrd_det_auto_id);
            String login_MemberId = Constant.login_MemberId;
            String getFabril_type_auto_id = info.getItem3();
            // From here on, each column is written to both DataSheetOrderdetField (static setters)
            // and CustomApplication.orderField, so code reading either holder sees the same
            // values.
            DataSheetOrderdetField
                    .setFabril_type_auto_id(getFabril_type_auto_id);
            CustomApplication.orderField
                    .setFabril_type_auto_id(getFabril_type_auto_id);
            String getFabric_name = info.getItem4();
            DataSheetOrderdetField.setFabric_name(getFabric_name);
            CustomApplication.orderField.setFabric_name(getFabric_name);
            String getFabril_material = info.getItem5();
            DataSheetOrderdetField.setFabril_material(getFabril_material);
            CustomApplication.orderField.setFabril_material(getFabril_material);
            String getItem_auto_add = info.getItem6();
            DataSheetOrderdetField.setItem_auto_add(getItem_auto_add);
            CustomApplication.orderField.setItem_auto_add(getItem_auto_add);
            String getPro_type = info.getItem7();
            DataSheetOrderdetField.setPro_type(getPro_type);
            CustomApplication.orderField.setPro_type(getPro_type);

            // Items 8 through 20 are copied in pairs, one setter call per holder, in the same
            // column order as the DBModel items.
            DataSheetOrderdetField.setPro_no(info.getItem8());
            CustomApplication.orderField.setPro_no(info.getItem8());
            DataSheetOrderdetField.setGood_no(info.getItem9());
            CustomApplication.orderField.setGood_no(info.getItem9());
            DataSheetOrderdetField.setFabric_no(info.getItem10());
            CustomApplication.orderField.setFabric_no(info.getItem10());
            DataSheetOrderdetField.setBx(info.getItem11());
            CustomApplication.orderField.setBx(info.getItem11());
            DataSheetOrderdetField.setCommit_count(info.getItem12());
            CustomApplication.orderField.setCommit_count(info.getItem12());
            DataSheetOrderdetField.setPrice(info.getItem13());
            CustomApplication.orderField.setPrice(info.getItem13());

            DataSheetOrderdetField.setXk_char(info.getItem14());
            CustomApplication.orderField.setXk_char(info.getItem14());
            DataSheetOrderdetField.setXk_font(info.getItem15());
            CustomApplication.orderField.setXk_font(info.getItem15());
            DataSheetOrderdetField.setLk_char(info.getItem16());
            CustomApplication.orderField.setLk_char(info.getItem16());
            DataSheetOrderdetField.setLk_font(info.getItem17());
            CustomApplication.orderField.setLk_font(info.getItem17());
            DataSheetOrderdetField.setPep(info.getItem18());
            CustomApplication.orderField.setPep(info.getItem18());
            DataSheetOrderdetField.setDet_add(info.getItem19());
            CustomApplication.orderField.setDet_add(info.getItem19());
            DataSheetOrderdetField.setMobile(info.getItem20());
            CustomApplication.orderField.setMobile(info.getItem20());
            //****************************************************

            DataSheetOrderdetField.setPic_add(info.getItem21());

            // Items 21 through 44 are first written to DataSheetOrderdetField only; the block
            // further down copies the same items into orderField.
            DataSheetOrderdetField.setHeight(info.getItem22());

            DataSheetOrderdetField.setIs_high_get(info.getItem23());

            DataSheetOrderdetField.setHg_lk(info.getItem24());

            DataSheetOrderdetField.setHg_xk(info.getItem25());

            DataSheetOrderdetField.setDelete_flag(info.getItem26());

            DataSheetOrderdetField.setOrder_by(info.getItem27());
            DataSheetOrderdetField.setVersion(info.getItem28());
            DataSheetOrderdetField.setRemark(info.getItem29());

            DataSheetOrderdetField.setCreator(info.getItem30());

            DataSheetOrderdetField.setCreate_date(info.getItem31());

            DataSheetOrderdetField.setUpdator(info.getItem32());

            DataSheetOrderdetField.setUpdate_date(info.getItem33());

            // Coupon type, coupon card number and balance come from items 34 to 36 and are
            // restored with the rest of the order detail.
            DataSheetOrderdetField.setYouhui_type(info.getItem34());
            DataSheetOrderdetField.setYouhui_cardnum(info.getItem35());
            DataSheetOrderdetField.setBalance(info.getItem36());

            DataSheetOrderdetField.setXMIsServer(info.getItem37());

            DataSheetOrderdetField.setXMCategory(info.getItem38());

            DataSheetOrderdetField.setXMDet(info.getItem39());

            DataSheetOrderdetField.setXMPrice(info.getItem40());

            DataSheetOrderdetField.setMTIsServer(info.getItem41());

            DataSheetOrderdetField.setMTPrice(info.getItem42());
            DataSheetOrderdetField.setDet_rem(info.getItem43());

            DataSheetOrderdetField.setIs_oldcustomer(info.getItem44());

            //***************CustomApplication.orderField赋值
            // 开始*****************
            CustomApplication.orderField.setPic_add(info.getItem21());
            // The second half of the copy mirrors the DataSheetOrderdetField block above item for
            // item, starting from item21.
            CustomApplication.orderField.setHeight(info.getItem22());
            CustomApplication.orderField.setIs_high_get(info.getItem23());
            CustomApplication.orderField.setHg_lk(info.getItem24());
            CustomApplication.orderField.setHg_xk(info.getItem25());
            CustomApplication.orderField.setDelete_flag(info.getItem26());
            CustomApplication.orderField.setOrder_by(info.getItem27());
            CustomApplication.orderField.setVersion(info.getItem28());
            CustomApplication.orderField.setRemark(info.getItem29());
            CustomApplication.orderField.setCreator(info.getItem30());
            CustomApplication.orderField.setCreate_date(info.getItem31());
            CustomApplication.orderField.setUpdator(info.getItem32());
            CustomApplication.orderField.setUpdate_date(info.getItem33());
            CustomApplication.orderField.setYouhui_type(info.getItem34());
            CustomApplication.orderField.setYouhui_cardnum(info.getItem35());
            CustomApplication.orderField.setBalance(info.getItem36());

            CustomApplication.orderField.setXMIsServer(info.getItem37());
            CustomApplication.orderField.setXMCategory(info.getItem38());
            CustomApplication.orderField.setXMDet(info.getItem39());
            CustomApplication.orderField.setXMPrice(info.getItem40());
            CustomApplication.orderField.setMTIsServer(info.getItem41());
            CustomApplication.orderField.setMTPrice(info.getItem42());
            CustomApplication.orderField.setDet_rem(info.getItem43());

            CustomApplication.orderField.setIs_oldcustomer(info.getItem44());
            // Item45 is copied only into orderField; DataSheetOrderdetField receives no value for
            // it.
            CustomApplication.orderField.setProcessPath(info.getItem45());

            //***************************************************************
        }
    }

    /**
     * 主界面Activity中点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast holds because the listener is attached only to the six Button views in
            // onCreate; any id not matched below starts nothing.
            Button btn = (Button) v;
            Intent intent = new Intent();
            switch (btn.getId()) {
                case R.id.browsingHistory: // 浏览历史
                    // The user center is not finished, so pressing back from each opened screen
                    // returns here.
                    intent.setClass(UserWardrobe.this, UserHistory.class);
                    startActivity(intent);
                    break;
                case R.id.accountManagement: // 帐户管理
                    intent.setClass(UserWardrobe.this, AccountControl.class);
                    startActivity(intent);
                    break;
                case R.id.orderManagement: // 订单管理
                    intent.setClass(UserWardrobe.this, OrdersManager.class);
                    startActivity(intent);
                    break;
                case R.id.enshrineHistory: // 衣橱收藏
                    intent.setClass(UserWardrobe.this, UserEnshrine.class);
                    startActivity(intent);
                    break;
                case R.id.enshrineYouhui: // 优惠券

                    intent.setClass(UserWardrobe.this, UserYouhuiquan.class);
                    startActivity(intent);
                    break;
                case R.id.enshrineRecover: // 收藏的成品衣恢复
                    // The button is hidden first so it cannot be tapped twice. The delete clears
                    // only the current member's rows in temple.
                    enshrineRecover.setVisibility(View.INVISIBLE);
                    // Only the temple rows are deleted; the values that setData already copied
                    // into DataSheetOrderdetField and orderField are left in place for the next
                    // screen.
                    DBAdapter.createOrOpeanData(getApplicationContext()).delete("temple",
                            "MEMBER_AUTO_ID = ?", new String[] { Constant.login_MemberId });
                    ActivitySwitchUtil.switchActivity(UserWardrobe.this);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Mirrors the add in onCreate so the shared activity list does not keep a reference to a
        // destroyed screen.
        MainService.allActivity.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge is recomputed from the ORDER_DET table after the user
        // returns from any other screen.
        String tableName = "ORDER_DET";
        QueryBadgeCount.setBadgeCount(this, badge, tableName);
    }

}
