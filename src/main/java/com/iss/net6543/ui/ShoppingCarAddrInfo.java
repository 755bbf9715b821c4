/*
 * Builds the shopping-cart panel where a member enters contact name, phone, address and remark,
 * plus height and weight, and keeps both in the local database under Constant.login_MemberId. The
 * constructor inflates the layout into the given container and wires the listeners, then
 * getBodyInfo and getAddrFromLocalDb load saved data and set each form to locked or editable. Each
 * form's mode lives in its button label: isOpen, isBodyOpen and the click handlers compare against
 * those exact strings, so labels and checks must change together. Height and weight travel through
 * DataSheetOrderdetField's shared height string as "height@weight", which the text watchers keep
 * current and lookHeight checks before addTakeHighSQL stores it.
 */
package com.iss.net6543.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.MLog;

import java.util.ArrayList;

public class ShoppingCarAddrInfo {
 Button btnAddr;
 EditText shop_lxr;
 EditText shop_ed_lxdh;
 EditText shop_ed_lxdz;
 EditText shop_ed_bz;
 Button shop_modify_addr_show;
 RelativeLayout shop_addr_detail;
 
 /**
  * False once an address is loaded or saved, true when getAddrFromLocalDb finds none usable.
  */
 boolean addrIsNull = true;
 
 Context context;
 
 
 public ShoppingCarAddrInfo(Context cxt, LinearLayout layout) {
  context = cxt;
  LayoutInflater inflater = LayoutInflater.from(cxt);
  // Inflated without a root and inserted at index 0, so the panel sits above the container's
  // existing children.
  View v = inflater.inflate(R.layout.address_add, null);
  layout.addView(v, 0);
  btnAddr = (Button) v.findViewById(R.id.shop_modify_addrinfo);
  shop_lxr = (EditText) v.findViewById(R.id.shop_lxr);
  shop_ed_lxdh = (EditText) v.findViewById(R.id.shop_ed_lxdh);
  shop_ed_lxdz = (EditText) v.findViewById(R.id.shop_ed_lxdz);
  shop_ed_bz = (EditText) v.findViewById(R.id.shop_ed_bz);

  // Each field gets its own stripping watcher, which keeps ';' out of the stored address text and
  // quotes out of the SQL literals built in updateLocalDb.
  shop_lxr.addTextChangedListener(new TextViewChangeListener());
  shop_ed_lxdh.addTextChangedListener(new TextViewChangeListener());
  shop_ed_lxdz.addTextChangedListener(new TextViewChangeListener());
  shop_ed_bz.addTextChangedListener(new TextViewChangeListener());

  shop_modify_addr_show = (Button) v.findViewById(R.id.shop_modify_addr_show);
  shop_addr_detail = (RelativeLayout) v.findViewById(R.id.shop_addr_detail);
  shop_modify_addr_show.setOnClickListener(new View.OnClickListener() {

   @Override
   public void onClick(View arg0) {
   }

  });

  btnAddr.setOnClickListener(new View.OnClickListener() {

   @Override
   public void onClick(View arg0) {
    // The label "信息保存" means editable: a click validates, locks and persists, and nothing is
    // written if checkContentIsNull reports a blank field. Any other label means locked, and a
    // click only unlocks.
    if (btnAddr.getText().toString().equals("信息保存")) {
     if (!checkContentIsNull()) {
      addrIsNull = false;
      saveAddrInfo();
      updateLocalDb();
     }
    } else {
     modifyInfo();
    }

   }

  });
  
  // Bound before getBodyInfo, which sets listeners and text on these views; getAddrFromLocalDb
  // runs last and touches only the address fields.
  btn_hw_info = (Button) v.findViewById(R.id.btn_hw_info);
  et_h = (EditText) v.findViewById(R.id.et_h);
  et_w = (EditText) v.findViewById(R.id.et_w);
  et_name = (EditText) v.findViewById(R.id.et_name);

  getBodyInfo();

  getAddrFromLocalDb();
 }
 
 //--------------------------------------------------------------身份信息-------------------------------
   
 Button  btn_hw_info;//身高体重信息
 EditText et_h;//身高
 EditText et_w ;//体重
 EditText et_name;//姓名
 
 private boolean lookHeight(String s)
 {
	 String[] strArray = s.split("@");
	 int length = strArray.length;
	 if(strArray.length==0)
	 {
		 Toast.makeText(context, "请输入身高", Toast.LENGTH_SHORT).show();
		 return false;
	 }else if(strArray.length==1)
	 {
		 Toast.makeText(context, "请输入体重", Toast.LENGTH_SHORT).show();
		 return false;
	 }else if(strArray[0]==null)
	 {
		 Toast.makeText(context, "请输入身高", Toast.LENGTH_SHORT).show();
		 return false;
	 }else if(strArray[0].equals(""))
	 {
		 Toast.makeText(context, "请输入身高", Toast.LENGTH_SHORT).show();
		 return false;
	 }else if(length==1)
	 {
		 Toast.makeText(context, "请输入体重", Toast.LENGTH_SHORT).show();
		 return false;
	 }else if(strArray[1].equals(""))
	 {
		 Toast.makeText(context, "请输入体重", Toast.LENGTH_SHORT).show();
		 return false;
	 }else if(Integer.parseInt(strArray[0])>300 || Integer.parseInt(strArray[0])<100)
	 {
		 Toast.makeText(context, "请规范输入身高,输入范围100-300", Toast.LENGTH_SHORT).show();
		 return false;
	 }else if(Integer.parseInt(strArray[1])<1 || Integer.parseInt(strArray[1])>700)
	 {
		Toast.makeText(context, "请规范输入体重,输入范围应该大于1-700", Toast.LENGTH_SHORT).show(); 
		return false;
	 }else
	 {
		 return true;
	 }
 }
 
 
 
 
 /**
  * Wires the body button, then loads the stored TAKE_PIC_HIGH row into the fields, and attaches
  * the watchers last.
  */
 private void getBodyInfo() {
	 btn_hw_info.setOnClickListener(new View.OnClickListener() {//设置/保存 按钮监听
		 
		 @Override
		 public void onClick(View arg0) {
		  // "修改" means locked, so a click unlocks and relabels to "保存"; otherwise the shared
		  // string is validated and, if valid, stored and locked again.
		  if (btn_hw_info.getText().toString().equals("修改")) {//判断，如果是修改，处于只读
			  Toast.makeText(context, "同一购物车多件衬衫只能为一个人拍照！", Toast.LENGTH_SHORT).show();
		   btn_hw_info.setText("保存");
		   et_h.setEnabled(true);//可编辑
		   et_w.setEnabled(true);
		   et_h.setBackgroundResource(R.drawable.shop_ed_nm);//可输入状态
		   et_w.setBackgroundResource(R.drawable.shop_ed_nm);
		  } else {
			  String s = DataSheetOrderdetField.getHeight();
			  //判断数字是否对且符合规范
			   if(lookHeight(s))
			   {
				   addTakeHighSQL(s);//存入本地数据库
				   btn_hw_info.setText("修改");//标题为修改的状态
				   et_h.setEnabled(false);//可否编辑
				   et_w.setEnabled(false);
				   et_h.setBackgroundResource(R.drawable.shop_ed_checked);
				   et_w.setBackgroundResource(R.drawable.shop_ed_checked);//改变背景
			   }  	  
		  }
		 }
		 
		});
	 String sql_high = DBAdapter.doQuery_String("select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_HIGH' and MEMBER_AUTO_ID = '"
	       + Constant.login_MemberId + "'", context.getApplicationContext());
		 // The shared string is seeded from the database before the watchers exist, so the setText
		 // calls below do not overwrite it.
		 DataSheetOrderdetField.setHeight(sql_high);
		 if(!sql_high.equals(""))//不为空的情况
		 {  
			 String[] strArray = sql_high.split("@");
			 // Only a value with exactly two '@' parts, such as "170@65", fills the fields;
			 // anything else is handled like no stored data.
			 if (strArray.length == 2) {
			  et_h.setText(strArray[0]);
			  et_w.setText(strArray[1]);
			  et_h.setEnabled(false);//此时已保存过身高体重，显示单设置修改
			  et_w.setEnabled(false);
			  et_h.setBackgroundResource(R.drawable.shop_ed_checked);
			  et_w.setBackgroundResource(R.drawable.shop_ed_checked);
			  btn_hw_info.setText("修改");
			 }
			 else//可能没有@，直接当作没有数据来处理
			 {
			  btn_hw_info.setText("修改");//修改状态
			  // The button is hidden so the fields stay editable; setBody shows it again after a
			  // valid first save.
			  btn_hw_info.setVisibility(View.GONE);
			  et_h.setEnabled(true);
			  et_w.setEnabled(true);
			  et_h.setBackgroundResource(R.drawable.shop_ed_nm);
			  et_w.setBackgroundResource(R.drawable.shop_ed_nm);
			 }	 
		 }
		 else//数据库中没有一条信息
		 {
		  btn_hw_info.setText("修改");
			  btn_hw_info.setVisibility(View.GONE);
		  et_h.setEnabled(true);
		  et_w.setEnabled(true);
		  et_h.setBackgroundResource(R.drawable.shop_ed_nm);
		  et_w.setBackgroundResource(R.drawable.shop_ed_nm);
		 }
		 //身高体重值改变时，存入DataSheetOrderdetField
		 et_h.addTextChangedListener(new TextWatcher() {
		  
		  @Override
		  public void onTextChanged(CharSequence s, int start, int before, int count) {
		   
		  }
		  
		  @Override
		  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		   
		  }
		  
		  @Override
		  public void afterTextChanged(Editable s) {
		   String h =  et_h.getText().toString();
		   String w = et_w.getText().toString();
		  
		   // Both watchers rebuild the whole string, so height "170" with an empty weight gives
		   // "170@", which lookHeight rejects.
		   DataSheetOrderdetField.setHeight(h+"@"+w); 
		  }
		 });
		 et_w.addTextChangedListener(new TextWatcher() {
		  
		  @Override
		  public void onTextChanged(CharSequence s, int start, int before, int count) {
		   
		  }
		  
		  @Override
		  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		   
		  }
		  
		  @Override
		  public void afterTextChanged(Editable s) {
		   String h =  et_h.getText().toString();
		   String w = et_w.getText().toString();
		  
		   
		   DataSheetOrderdetField.setHeight(h+"@"+w);
		   
		  }
		 });
		} 
	 
	 //----------------------------------------------------- 
 
 
 void saveAddrInfo() {
  // Locks the address form; the label "信息修改" is what isOpen and the click handler read as locked.
  shop_lxr.setEnabled(false);
  shop_ed_lxdh.setEnabled(false);
  shop_ed_lxdz.setEnabled(false);
  shop_ed_bz.setEnabled(false);
  btnAddr.setText("信息修改");
  shop_lxr.setBackgroundResource(R.drawable.shop_ed_checked);
  shop_ed_lxdh.setBackgroundResource(R.drawable.shop_ed_checked);
  shop_ed_lxdz.setBackgroundResource(R.drawable.shop_ed_checked);
  shop_ed_bz.setBackgroundResource(R.drawable.shop_ed_checked);
 }

 /**
  * Unlocks the address form and sets the label that isOpen treats as open.
  */
 void modifyInfo() {
  shop_lxr.setEnabled(true);
  shop_ed_lxdh.setEnabled(true);
  shop_ed_lxdz.setEnabled(true);
  shop_ed_bz.setEnabled(true);
  btnAddr.setText("信息保存");
  shop_lxr.setBackgroundResource(R.drawable.shop_ed_nm);
  shop_ed_lxdh.setBackgroundResource(R.drawable.shop_ed_nm);
  shop_ed_lxdz.setBackgroundResource(R.drawable.shop_ed_nm);
  shop_ed_bz.setBackgroundResource(R.drawable.shop_ed_nm);
 }

 /**
  * Returns true after toasting the first of contact, phone or address that is blank once trimmed,
  * so "  " counts as blank; the remark is optional.
  */
 protected boolean checkContentIsNull() {
  boolean isNull = true;
  if (shop_lxr.getText().toString().trim().equals("")) {
   Toast.makeText(context, "请输入联系人", Toast.LENGTH_SHORT).show();
   return isNull;
  }
  if (shop_ed_lxdh.getText().toString().trim().equals("")) {
   Toast.makeText(context, "请输入联系电话", Toast.LENGTH_SHORT).show();
   return isNull;
  }
  if (shop_ed_lxdz.getText().toString().trim().equals("")) {
   Toast.makeText(context, "请输入联系地址", Toast.LENGTH_SHORT).show();
   return isNull;
  }
  return false;

 }

 /**
  * Prefers the first ORDER_DET row with DELETE_FLAG '1', then falls back to the TAKE_PIC_ADDRESS
  * text, and leaves the form locked when data is found, editable otherwise.
  */
 public void getAddrFromLocalDb() {
  String sql = "select PEP,MOBILE,DET_ADD,USER_REMARK from ORDER_DET where MEMBER_AUTO_ID = '" + Constant.login_MemberId + "' and DELETE_FLAG = '1'";
  // Item1 to item4 follow the select order: PEP, MOBILE, DET_ADD, USER_REMARK.
  ArrayList<DBModel> listInfo = DBAdapter.doQuery_array(sql, null, context);
  if (listInfo != null && listInfo.size() > 0) {
   addrIsNull = false;
   DBModel info = listInfo.get(0);
   shop_lxr.setText(info.getItem1());
   shop_ed_lxdh.setText(info.getItem2());
   shop_ed_lxdz.setText(info.getItem3());
   shop_ed_bz.setText(info.getItem4());
   saveAddrInfo();
  } else {
   String sql1 = "select COMMON_TEXT from TAKEIMAGE_PIC  where COMMON_CATEGORY= 'TAKE_PIC_ADDRESS'" + " and MEMBER_AUTO_ID = '" + Constant.login_MemberId + "'";
   String result = DBAdapter.doQuery_String(sql1, context);
   if (result.equals("")) {
    addrIsNull = true;
    modifyInfo();
   } else {
    addrIsNull = false;
    // updateLocalDb appends a space so an empty remark survives the split: "a;b;c; " gives four
    // parts, while "a;b;c;" would give three, because split drops trailing empty strings.
    String[] addr = result.split(";");
    if (addr.length < 4) {
     addrIsNull = true;
     modifyInfo();
    } else {
     shop_lxr.setText(addr[0]);
     shop_ed_lxdh.setText(addr[1]);
     shop_ed_lxdz.setText(addr[2]);
     // Removes that one appended space, so " " turns back into an empty remark.
     shop_ed_bz.setText(addr[3].endsWith(" ") ? addr[3].substring(0, addr[3].length() - 1) : addr[3]);
     saveAddrInfo();
    }

   }
  }

 }

 /**
  * The result comes from validating the current fields, not from the addrIsNull field; when all
  * required fields are filled it also locks and persists them.
  */
 public boolean isAddrIsNull() {
        boolean isNull = false;
  if (checkContentIsNull()) {
   isNull = true;
  } else {
   saveAddrInfo();
   updateLocalDb();
  }
  return isNull;
 }

 public void setAddrIsNull(boolean addrIsNull) {
  this.addrIsNull = addrIsNull;
 }

 /**
  * True while the address form is editable.
  */
 public boolean isOpen() {
  return btnAddr.getText().toString().trim().equals("信息保存");
 }
 
 /**
  * True only after the body button was switched to "保存" and not yet saved.
  */
 public boolean isBodyOpen()
 {
	 return btn_hw_info.getText().toString().trim().equals("保存");
 }

 /**
  * Writes the current fields to every ORDER_DET row of the member, with no DELETE_FLAG filter,
  * then upserts the TAKE_PIC_ADDRESS text.
  */
 public void updateLocalDb() {
  DBAdapter.doUpdate("update ORDER_DET set PEP = '" + shop_lxr.getText().toString() + "',DET_ADD = '" + shop_ed_lxdz.getText().toString()

  + "',USER_REMARK = '" + shop_ed_bz.getText().toString() + "',MOBILE = '" + shop_ed_lxdh.getText().toString()

  + "' where MEMBER_AUTO_ID = '" + Constant.login_MemberId + "'", context);

  // Example: "Li;138;Road 1;" plus a space when the remark is empty, the format getAddrFromLocalDb
  // splits on ';'.
  String addrText = shop_lxr.getText().toString() + ";" + shop_ed_lxdh.getText().toString() + ";" + shop_ed_lxdz.getText().toString() + ";"
  
  + shop_ed_bz.getText().toString() + " ";

  String sql_up = DBAdapter.doQuery_String("select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY = 'TAKE_PIC_ADDRESS' and MEMBER_AUTO_ID = '"
  
  + Constant.login_MemberId + "'", context);
  
  String str_sql;
  
  // True only when the query returned an empty string, so the first save inserts and later saves
  // update instead of adding rows.
  if ("".endsWith(sql_up) && sql_up.length() < 1)
   
  str_sql = "insert into TAKEIMAGE_PIC(COMMON_CATEGORY,COMMON_TEXT,MEMBER_AUTO_ID,DELETE_FLAG,VERSION,REMARK,CREATOR,CREATE_DATE,UPDATOR,UPDATE_DATE) values('TAKE_PIC_ADDRESS'"
  
   + ",'" + addrText + "','" + Constant.login_MemberId + "','0','1','0','appuser','0','0','0')";
  
  else

  str_sql = "update TAKEIMAGE_PIC set COMMON_TEXT='" + addrText + "' where COMMON_CATEGORY='TAKE_PIC_ADDRESS' and MEMBER_AUTO_ID = '" + Constant.login_MemberId

  + "'";

  DBAdapter.doUpdate(str_sql, context);

  }

  /**
   * Return the live field text, whether or not the form has been saved.
   */
  public String getName() {

  return shop_lxr.getText().toString();

  }

  public String getTel() {

  return shop_ed_lxdh.getText().toString();

  }

  /**
   * Returns the address field text.
   */
  public String geAddrC() {

  return shop_ed_lxdz.getText().toString();

  }

  public String getRemark() {

  return shop_ed_bz.getText().toString();

  }

  
  /**
   * Raw height text; nothing here checks that it passed lookHeight.
   */
  public String getHeight() {

	  return et_h.getText().toString();

	  }

  public String getWeight() {

	  return et_w.getText().toString();

	  }

	/**
	 * Inserts the TAKE_PIC_HIGH row if the query returns an empty string, otherwise updates it;
	 * str is stored as given, in the "height@weight" form getBodyInfo splits.
	 */
	private void addTakeHighSQL(String str) {
		
		String sql_up = DBAdapter
		.doQuery_String(
				"select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_HIGH' and MEMBER_AUTO_ID = '" + Constant.login_MemberId + "'",
				context);
		String str_sql;
		if ("".endsWith(sql_up) && sql_up.length() < 1)
		str_sql = "insert into TAKEIMAGE_PIC" + "(COMMON_CATEGORY,COMMON_TEXT,MEMBER_AUTO_ID," + "DELETE_FLAG,VERSION,REMARK," + "CREATOR,CREATE_DATE,UPDATOR," + "UPDATE_DATE) values"
		+ "('TAKE_PIC_HIGH','" + str + "','" + Constant.login_MemberId + "','0','1','0','appuser','0','0','0')";
		else
		// 更新信息
		str_sql = "update TAKEIMAGE_PIC set COMMON_TEXT='" + str + "' where " + "COMMON_CATEGORY='TAKE_PIC_HIGH'" + " and MEMBER_AUTO_ID = '" + Constant.login_MemberId + "'";
		
		DBAdapter.doUpdate(str_sql, context.getApplicationContext());
	}
	
	/**
	 * Returns true only if both fields are non-blank and the shared string passes lookHeight, in
	 * which case the fields are locked and stored.
	 */
	boolean setBody()
	{
		boolean result = false; 
		String str = et_h.getText().toString().trim();
		if(str.length()==0)
		{
			Toast.makeText(context, "请输入身高", Toast.LENGTH_SHORT).show();
			return result;
		}
		str = et_w.getText().toString().trim();
		if(str.length()==0)
		{
			Toast.makeText(context, "请输入体重", Toast.LENGTH_SHORT).show();
			return result;
		}
		
		// Validates the shared string kept by the watchers, not the fields themselves; it matches
		// the fields once either has been edited, or holds the loaded database value.
		String s = DataSheetOrderdetField.getHeight();
		MLog.s(s);
		 //验证是否符合规范
		   if(lookHeight(s))
		   {
			   btn_hw_info.setText("修改");
			   et_h.setEnabled(false);
			   et_w.setEnabled(false);
			   et_h.setBackgroundResource(R.drawable.shop_ed_checked);
			   et_w.setBackgroundResource(R.drawable.shop_ed_checked);
			   result = true;
			   // Shows the button that getBodyInfo hides when nothing valid was stored.
			   btn_hw_info.setVisibility(View.VISIBLE);
			   addTakeHighSQL(s);	   
		   }  	 	
		return result;
	}

 // 删除会破坏存储格式或SQL语句的字符
 final class TextViewChangeListener implements TextWatcher {
  @Override
  public void afterTextChanged(Editable s) {
   int size = s.length();
   for (int i = 0; i < s.length(); i++) {
    // Example: pasting "O'Neil; Rd" leaves "ONeil Rd". The height and weight fields have no such
    // watcher.
    if (s.charAt(i) == ',' || s.charAt(i) == ';' || s.charAt(i) == '，' || s.charAt(i) == '\'' || s.charAt(i) == '"' || s.charAt(i) == '\\') {
     // Deleting inside afterTextChanged calls this watcher again, and that nested pass removes
     // the rest; the loop reads s.length() on each pass, so it stops at the shorter text.
     s.delete(i, i + 1);
     i--;
     size--;
    }
   }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

 }

}
