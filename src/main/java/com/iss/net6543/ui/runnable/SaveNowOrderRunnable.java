/*
 * Saves the order detail held in the static fields of DataSheetOrderdetField as one ORDER_DET row,
 * with all the work done from the constructor. savaOrderData reads the fields and derives the
 * premium-customisation flag and text from the Hg_lk and Hg_xk item ids, looking each id up in
 * DATE_ITEM_MAIN through getLXK. It then builds and runs the INSERT. afterInsertOrderData resets
 * the lettering, picture and old-customer fields, then opens the shopping cart or the login
 * screen, or shows a toast if the insert failed. When going to the cart, clearData trims the
 * shared MainService.allActivity list back to Fabric_choices1.
 */
package com.iss.net6543.ui.runnable;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.Toast;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.ShoppingCar;
import com.iss.net6543.ui.UserLogin;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;

import java.util.ArrayList;

/**
 * 保存订单信息Runnable
 */
public class SaveNowOrderRunnable {

	/**
	 * Creating the object is what saves the order; there is nothing to call afterwards, and the
	 * database write and screen change happen on the thread that constructs it.
	 */
	public SaveNowOrderRunnable(Activity mActivity) {
		savaOrderData(mActivity);
	}

	/**
	 * The member id comes from Constant.login_MemberId; every other value is read from
	 * DataSheetOrderdetField.
	 */
	private void savaOrderData(Activity mActivity) {

		String getOrd_det_auto_id = DataSheetOrderdetField.getOrd_det_auto_id();    //订单自动编号
		String getMember_auto_id = Constant.login_MemberId; // 用户编号
		String getFabril_type_auto_id =  DataSheetOrderdetField.getFabril_type_auto_id();  //面料种类编号
		String getFabric_name =  DataSheetOrderdetField.getFabric_name();                 //面料名称
		String getFabril_material =  DataSheetOrderdetField.getFabril_material();         //面料材质
		String getItem_auto_add =  DataSheetOrderdetField.getItem_auto_add();// 选项编号
		String getPro_type =  DataSheetOrderdetField.getPro_type();
		String getGood_no =  DataSheetOrderdetField.getGood_no();                  //款号
		String getFabric_no =  DataSheetOrderdetField.getFabric_no();              //面料编号
		String getCommit_count =  DataSheetOrderdetField.getCommit_count();       //购买的件数
		String getprice =  DataSheetOrderdetField.getPrice();
		String getPep =  DataSheetOrderdetField.getPep();
		String getDet_add =  DataSheetOrderdetField.getDet_add();        //地址
		String getMobile =  DataSheetOrderdetField.getMobile();        // 手机号码
		String getDet_Rem =  DataSheetOrderdetField.getDet_rem();        // 备注信息
		String getPic_add =  DataSheetOrderdetField.getPic_add();         // 图片路径
		String getBx =  DataSheetOrderdetField.getBx();
		String getXk_char =  DataSheetOrderdetField.getXk_char();
		String getXk_font =  DataSheetOrderdetField.getXk_font();
		String getLk_char =  DataSheetOrderdetField.getLk_char();
		String getLk_font =  DataSheetOrderdetField.getLk_font();
		String getHeight =  DataSheetOrderdetField.getHeight();
		String getIs_high_get =  DataSheetOrderdetField.getIs_high_get();
		String getHg_lk =  DataSheetOrderdetField.getHg_lk();
		String getHg_xk =  DataSheetOrderdetField.getHg_xk();
		String getDelete_flag =  DataSheetOrderdetField.getDelete_flag();
		String getOrder_by =  DataSheetOrderdetField.getOrder_by();
		String getVersion =  DataSheetOrderdetField.getVersion();
		String getRemark =  DataSheetOrderdetField.getRemark();
		String getCreator =  DataSheetOrderdetField.getCreator(); // 创建人
		String getCreate_date =  DataSheetOrderdetField.getCreate_date();
		String getUpdator =  DataSheetOrderdetField.getUpdator();
		String getUpdate_date =  DataSheetOrderdetField.getUpdate_date();
		String getyouhui_type =  DataSheetOrderdetField.getYouhui_type();
		String getyouhui_cardnum =  DataSheetOrderdetField.getYouhui_cardnum();
		String getBalance =  DataSheetOrderdetField.getBalance();
		String getPro_no =  DataSheetOrderdetField.getPro_no();
		String getXMIsServer =  DataSheetOrderdetField.getXMIsServer();
		String getXMCategory =  DataSheetOrderdetField.getXMCategory();
		String getXMDet =  DataSheetOrderdetField.getXMDet();
		String getXMPrice =  DataSheetOrderdetField.getXMPrice();
		String getMTIsServer =  DataSheetOrderdetField.getMTIsServer();
		String getMTPrice =  DataSheetOrderdetField.getMTPrice();
		String getIsOldCustomer =  DataSheetOrderdetField.getIs_oldcustomer();
		
		// "-1" 表示未选择该项高级定制
		if (getHg_lk.equals("-1") && getHg_xk.equals("-1")) {

			// Both ids at "-1" means no premium option, so Pro_no becomes "0" and Is_high_get "否".
			getPro_no = "0";
			getIs_high_get = "否";
		} else if (!getHg_lk.equals("-1") && !getHg_xk.equals("-1")) {

			// With both chosen, Pro_no joins the two looked-up ITEM_VALUEs with "/", left one
			// first; e.g. Hg_lk "12" and Hg_xk "15" whose values are A and B give "A/B".
			getIs_high_get = "是";
			getPro_no = getLXK(getHg_lk, mActivity) + "/"
					+ getLXK(getHg_xk, mActivity);
		} else if (!getHg_lk.equals("-1") && getHg_xk.equals("-1")) {

			getIs_high_get = "是";
			// With only the left one chosen the trailing slash stays, so "A/" still shows which
			// side the value belongs to; the next branch mirrors this as "/B".
			getPro_no = getLXK(getHg_lk, mActivity) + "/";
		} else if (getHg_lk.equals("-1") && !getHg_xk.equals("-1")) {

			getIs_high_get = "是";
			getPro_no = "/" + getLXK(getHg_xk, mActivity);
		} else {
			System.out.println("错误：高级定制错误");
		}

		// No column list is given, so the value order must match the ORDER_DET column order
		// exactly; Ord_det_auto_id, Pro_type, Commit_count and Version go in unquoted and must
		// already be valid SQL literals, while everything else passes through quote.
		String sql = "INSERT INTO ORDER_DET VALUES ("+getOrd_det_auto_id+","+quote(getMember_auto_id)+","+quote(getFabril_type_auto_id)+","+quote(getFabric_name)+","+quote(getFabril_material)+", "+quote(getItem_auto_add)+", "+getPro_type+
				", "+quote(getPro_no)+", "+quote(getGood_no)+", "+quote(getFabric_no)+", "+quote(getBx)+","+getCommit_count+","+quote(getprice)+","+quote(getXk_char)+","+quote(getXk_font)+","+quote(getLk_char)+","+quote(getLk_font)+","
				+quote(getPep)+","+quote(getDet_add)+","+quote(getMobile)+","+quote(getPic_add)+","+quote(getHeight)+","+quote(getIs_high_get)+","+quote(getHg_lk)+","+quote(getHg_xk)+","+
				quote(getDelete_flag)+","+quote(getOrder_by)+","+getVersion+","+quote(getRemark)+","+quote(getCreator)+","+quote(getCreate_date)+","+
				quote(getUpdator)+","+quote(getUpdate_date)+","+quote(getyouhui_type)+","+quote(getyouhui_cardnum)+","+quote(getBalance)+","+
				quote(getXMIsServer)+","+quote(getXMCategory)+","+quote(getXMDet)+","+quote(getXMPrice)+","+
				quote(getMTIsServer)+","+quote(getMTPrice)+","+quote(getDet_Rem)+","+quote(getIsOldCustomer)+")";

		System.out.println(sql);
		// **********************************数据库操作***************************************************
		boolean inserted = DBAdapter.doUpdate(sql,mActivity);
		// The boolean from doUpdate alone decides between the success path and the error toast.
		afterInsertOrderData(mActivity, inserted);
		
	}

	/**
	 * On success only the lettering fields, picture path, old-customer flag and shared bitmap are
	 * reset; the other order fields keep their values for the next order.
	 */
	private void afterInsertOrderData(Activity mActivity, boolean result) {

		if (result) {	
			
			//清空
			DataSheetOrderdetField.setXk_char("");
			DataSheetOrderdetField.setXk_font("");
			
			DataSheetOrderdetField.setLk_char("");
			DataSheetOrderdetField.setLk_font("");

			DataSheetOrderdetField.setPic_add("");
			DataSheetOrderdetField.setIs_oldcustomer("0");
			MainService.publicBitmap=null;
			
			// IF_ENTER 1 opens the cart with skip_status "1", finishes this screen and trims the
			// list; 0 opens login and leaves this screen open; any other value does nothing after
			// the reset.
			if (Constant.IF_ENTER == 1) {

				Intent intent = new Intent(mActivity, ShoppingCar.class);
				intent.putExtra("skip_status", "1");
				mActivity.startActivity(intent);
				mActivity.finish();
				
				
				
				clearData();
				
			} else if (Constant.IF_ENTER == 0) {
				Intent intent = new Intent(mActivity,UserLogin.class);
				mActivity.startActivity(intent);
			}

		} else {
			Toast.makeText(mActivity,
					R.string.sty_addto_shoppingcar_error,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 关闭Fabric_choices1之后打开的界面
	 */
	private void clearData()
	{
		// mfound_index is the first position after Fabric_choices1; e.g. with the list [Main,
		// Fabric_choices1, X, Y] it is 2, so X and Y are finished and only Main and
		// Fabric_choices1 are kept.
		int mfound_index = MainService.getActivityByName("Fabric_choices1") + 1;
		int length = MainService.allActivity.size();
		

        for (int i = mfound_index; i < length; i++)
        {
        	MainService.allActivity.get(i).finish();
        }
        // The entries are copied before clear() so that the first mfound_index activities can be
        // put back in their original order.
        final ArrayList<Activity> motherAcitity = new ArrayList<Activity>();
        for (int i = 0; i < length; i++)
        {
        	motherAcitity.add(MainService.allActivity.get(i));
        }
        MainService.allActivity.clear();
        for (int i = 0; i < mfound_index; i++)
        {
        	MainService.allActivity.add(motherAcitity.get(i));
        }
        
        CustomApplication.removeAllProcessOrder();
        motherAcitity.removeAll(motherAcitity);
	}

	/**
	 * sqlEscapeString wraps the text in single quotes and doubles any quote inside it; a null
	 * value becomes the quoted text 'null' through String.valueOf.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Returns ITEM_VALUE of the first DATE_ITEM_MAIN row whose ITEM_AUTO_ID equals getlxk, or ""
	 * when no row matches, which leaves that side of Pro_no empty.
	 */
	private String getLXK(String getlxk, Activity mActivity) {

		String sql = "select ITEM_VALUE from DATE_ITEM_MAIN"
				+ " where ITEM_AUTO_ID = "
				+ getlxk;
		String mresult = "";
		ArrayList<DBModel> list = new ArrayList<DBModel>();
		
		list = DBAdapter.doQuery_array(sql, null, mActivity) ;
		if (list.size() > 0) {
			DBModel dbs = list.get(0);
			mresult = dbs.getItem1();
		}
		return mresult;
	}
}
