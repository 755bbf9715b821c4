/*
 * Runs the contact-address step of the order flow. It loads the member's saved address text from
 * TAKEIMAGE_PIC, splits it on ';' into four display views, and lets radio buttons switch between
 * that saved panel and an empty entry form. A dialog edits the saved values in place. Next copies
 * the chosen name, phone, address and remark into DataSheetOrderdetField, saves them again as one
 * ';'-joined string on a background thread, and opens PayForMent. Because ';' is the field
 * separator, text watchers strip it from the typed input.
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.QueryBadgeCount;

import java.lang.reflect.Field;

/**
 * 联系方式地址页面
 */
public class OrderContactAddress extends Activity {
	private LinearLayout linearLayout_address;
	private TableLayout tableLayout_address;
	private EditText editText_linkMan,editText_photoNum,editText_address,editText_remark;
	private TextView con_add_mname,con_add_mtel,con_add_addr,con_add_rem;
	private EditText co_editText_linkMan,co_editText_photoNum,co_editText_address,co_editText_remark;
	private RadioButton radioBUtton_last,radioBUtton_new;
	private String str_address;
	/**
	 * Set by addAddress: true once a saved address was found. While it is false, BRadioBut refuses
	 * the saved-address option.
	 */
	private boolean bel_address=false;
	private BadgeView badge;
	
	/**
	 * Kept in a field so the dialog's button listeners, created before create() returns, can reach
	 * the dialog through reflection.
	 */
	private AlertDialog alertDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainService.allActivity.add(this);
		setContentView(R.layout.contact_address);		
		linearLayout_address=(LinearLayout) findViewById(R.id.linearLayout_address);
		tableLayout_address=(TableLayout) findViewById(R.id.tableLayout_address);
		radioBUtton_last=(RadioButton) findViewById(R.id.radioBUtton_last);
		radioBUtton_new=(RadioButton) findViewById(R.id.radioBUtton_new);
		// Must run after the radio buttons and both layouts are looked up, because it switches
		// them when a saved address exists.
		addAddress();
		
		TitleJumpEvent.creatTitleJump(this, R.id.mpop_window_firstpage, R.id.mpop_window_shoppincar);// 标题栏弹窗点击事件
		
		radioBUtton_last.setOnClickListener(new BRadioBut());
		radioBUtton_new.setOnClickListener(new BRadioBut());		
		editText_linkMan=(EditText) findViewById(R.id.editText_linkMan);
		editText_linkMan.addTextChangedListener(new TextViewChangeListener());
		// The phone field gets no TextViewChangeListener, so separators typed there are not
		// removed.
		editText_photoNum=(EditText) findViewById(R.id.editText_photoNum);
		editText_address=(EditText) findViewById(R.id.editText_address);
		editText_address.addTextChangedListener(new TextViewChangeListener());
		editText_remark=(EditText) findViewById(R.id.editText_remark);
		editText_remark.addTextChangedListener(new TextViewChangeListener());
		
		findViewById(R.id.textVIew_modification).setOnClickListener(new BTextView());	
		findViewById(R.id.android_address_back).setOnClickListener(new A_Black());
		findViewById(R.id.android_address_next).setOnClickListener(new A_Next());
		//购物车页面的图标的徽章效果定义
		FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		badge = new BadgeView(this, shoppingLayout);				
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) unregisters the activity; the default
		// handling then finishes it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 按了返回键
			MainService.allActivity.remove(this);	
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	
	
		//添加地址数据
	public void addAddress(){
		con_add_mname=(TextView) findViewById(R.id.con_add_mname);
		con_add_mtel=(TextView) findViewById(R.id.con_add_mtel);
		con_add_addr=(TextView) findViewById(R.id.con_add_addr);
		con_add_rem=(TextView) findViewById(R.id.con_add_rem);
	
		// The member id is placed directly into the SQL text. The result is the stored ';'-joined
		// address, or an empty string when no row exists.
		str_address=DBAdapter.doQuery_String("select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_ADDRESS' and MEMBER_AUTO_ID = '" +Constant.login_MemberId + "'", getApplicationContext());
		
			// An empty result leaves bel_address false and the layouts as the XML defines them.
			// Any other text is read as four fields, and the saved panel is shown with the "last"
			// radio checked.
			if("".endsWith(str_address)&&str_address.length()<1){
				bel_address=false;
			}else{
				bel_address=true;				
				String[]con_address=null;
				// The saved text ends with a padded remark, e.g. "Li;138;Road 1; ". This splits
				// into four parts, so con_address[3] exists even when no remark was typed.
				con_address=str_address.split(";");
				con_add_mname.setText(con_address[0]);
				con_add_mtel.setText(con_address[1]);
				con_add_addr.setText(con_address[2]);
				con_add_rem.setText(con_address[3]);
				linearLayout_address.setVisibility(View.VISIBLE);
				tableLayout_address.setVisibility(View.GONE);
				radioBUtton_last.setChecked(true);
				radioBUtton_new.setChecked(false);				
			}
		}
		
	//点击RadioBUtton的Listener
	private void radiobutListener() {
		// Shows exactly one of the two panels, chosen by which radio button is checked.
		if(radioBUtton_last.isChecked()){
			linearLayout_address.setVisibility(View.VISIBLE);
			tableLayout_address.setVisibility(View.GONE);
		}else{
			if(radioBUtton_new.isChecked()){
				linearLayout_address.setVisibility(View.GONE);
				tableLayout_address.setVisibility(View.VISIBLE);
			}
		}
		
	}
	/**
	 * Builds a dialog from R.layout.co_address, prefilled from the displayed saved values.
	 * Confirming it only updates those TextViews; nothing is written to the database until Next is
	 * pressed.
	 */
	private void ModificationTextVIew() {
		View view = LayoutInflater.from(this).inflate(R.layout.co_address,null);
		 co_editText_linkMan=(EditText) view.findViewById(R.id.co_editText_linkMan);
		 co_editText_photoNum=(EditText) view.findViewById(R.id.co_editText_photoNum);
		 co_editText_address=(EditText) view.findViewById(R.id.co_editText_address);
		 co_editText_remark=(EditText) view.findViewById(R.id.co_editText_remark);
		 
		 co_editText_linkMan.addTextChangedListener(new TextViewChangeListener());	
		 co_editText_address.addTextChangedListener(new TextViewChangeListener());
		 co_editText_remark.addTextChangedListener(new TextViewChangeListener());
		 
		co_editText_linkMan.setText(con_add_mname.getText().toString());
		co_editText_photoNum.setText(con_add_mtel.getText().toString());
		co_editText_address.setText(con_add_addr.getText().toString());
		if(con_add_rem.getText().toString().equals("")){
			// An empty remark becomes a single space, matching how A_Next pads the remark before
			// saving.
			co_editText_remark.setText(" ");
		}else{
			co_editText_remark.setText(con_add_rem.getText().toString());
		}
		
		alertDialog = new AlertDialog.Builder(this)
				.setTitle("联系方式修改")
				.setView(view)
				.setPositiveButton(R.string.Sure,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {									
								try {
									// Clearing Dialog's private mShowing flag makes the dismiss
									// that follows a button click do nothing. The dialog therefore
									// stays open, and only a passing validation below sets the
									// flag back.
									Field field = alertDialog.getClass().getSuperclass().getDeclaredField("mShowing" );
									field.setAccessible( true );
											// 设置mShowing值，欺骗android系统
									field.set(alertDialog, false);
								} catch (SecurityException e) {
									e.printStackTrace();
								} catch (NoSuchFieldException e) {
									e.printStackTrace();
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalAccessException e) {
									e.printStackTrace();
								}
								
								// The fields are checked in order (name, phone, address), and the
								// first empty one is toasted. Only if all three are filled are the
								// values copied into the saved-address views.
								if(showToast(checkString(co_editText_linkMan.getText()
												.toString(), co_editText_photoNum.getText().toString(), co_editText_address
												.getText().toString()))){
									con_add_mname.setText(co_editText_linkMan.getText().toString());
									con_add_mtel.setText(co_editText_photoNum.getText().toString());
									con_add_addr.setText(co_editText_address.getText().toString());
									if(co_editText_remark.getText().toString().equals("")){
										con_add_rem.setText(" ");
									}else{
										con_add_rem.setText(co_editText_remark.getText().toString());
									}									
										try {
											// Restoring mShowing to true lets the automatic
											// dismiss close the dialog after a successful edit.
											Field field = alertDialog.getClass().getSuperclass().getDeclaredField("mShowing" );
											field.setAccessible( true );
													// 设置mShowing值，欺骗android系统
											field.set(alertDialog, true);
										} catch (SecurityException e) {
											e.printStackTrace();
										} catch (NoSuchFieldException e) {
											e.printStackTrace();
										} catch (IllegalArgumentException e) {
											e.printStackTrace();
										} catch (IllegalAccessException e) {
											e.printStackTrace();
										}
										
								}
							}
			
		}).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

									try {
										// Cancel restores mShowing as well, so the dialog closes
										// even after an earlier failed confirm left the flag
										// false.
										Field field = alertDialog.getClass().getSuperclass().getDeclaredField("mShowing" );
										field.setAccessible( true );
												// 设置mShowing值，欺骗android系统
										field.set(alertDialog, true);
									} catch (SecurityException e) {
										e.printStackTrace();
									} catch (NoSuchFieldException e) {
										e.printStackTrace();
									} catch (IllegalArgumentException e) {
										e.printStackTrace();
									} catch (IllegalAccessException e) {
										e.printStackTrace();
									}
							
							}
							}).create();
			alertDialog.show();
		}
	
	//保存地址信息，已有记录则更新，否则新增
	public void addTakeHighSQL(String str){
		 String str_sql;
		 // The same lookup as addAddress decides the statement: no stored text means insert, any
		 // stored text means update.
		 String sql_up = DBAdapter.doQuery_String("select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_ADDRESS' and MEMBER_AUTO_ID = '" +Constant.login_MemberId + "'", getApplicationContext());
		 // 转义单引号，避免破坏SQL语句
		 String safe_str = str.replace("'", "''");
			
	    	if("".endsWith(sql_up)&&sql_up.length()<1){
	    		str_sql ="insert into TAKEIMAGE_PIC(COMMON_CATEGORY,COMMON_TEXT,MEMBER_AUTO_ID,DELETE_FLAG,VERSION,REMARK,CREATOR,CREATE_DATE,UPDATOR,UPDATE_DATE)"
					+ " values('TAKE_PIC_ADDRESS','"+safe_str+"','"+Constant.login_MemberId+"','0','1','0','xpli','0','0','0')";
	    	}else{
	    		str_sql ="update TAKEIMAGE_PIC set COMMON_TEXT='"+safe_str+"' where COMMON_CATEGORY='TAKE_PIC_ADDRESS' and MEMBER_AUTO_ID = '"+Constant.login_MemberId+"'";	
			} 
	    	// Runs on the caller's thread; A_Next always calls this from a new Thread, so the
	    	// activity may already have moved on when the write happens.
	    	DBAdapter.doUpdate(str_sql, getApplicationContext());	
			}
	//判断联系人，联系方式，联系地址 是否为空
	private int checkString(String  str1, String str2, String str3) {
		if(str1.length()<1){
			return 1;
		}else{
			if(str2.length()<1){
				return 2;
			}else{
				if(str3.length()<1){
					return 3;
				}else{
					return 4;
					}
				}
			}
		}
	
	//弹出都有哪些信息不完整
	protected boolean showToast(int str_count) {
		String str = "";
		boolean bel=false;
		if(str_count==4){
			bel=true;
		}else{
			switch(str_count){
			case 1:
				str = "联系人不能为空！";
				break;
			case 2:
				str = "电话号码不能为空！";
				break;
			case 3:
				str = "地址不能为空！";	
				break;
				}
			Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
		}
		return bel;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The shopping-cart badge is refreshed on every resume from the ORDER_DET table, so it
		// reflects changes made on other screens.
		String tableName = "ORDER_DET";
		// 购物车页面的图标的徽章效果
		QueryBadgeCount.setBadgeCount(this, badge, tableName);
	}
	
	
	
	// 返回按钮的事件监听
	final class A_Black implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The activity is removed from the shared list before finish so the list no longer
			// holds it.
			MainService.allActivity.remove(OrderContactAddress.this);
			OrderContactAddress.this.finish();
		}
	}
	
	//删除输入中的 , ; ， ' " \ 特殊字符
	final class TextViewChangeListener implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
				// Each matching character is deleted in place, and i is stepped back so the
				// character that slides into position i is checked too. For example, "a;;b"
				// becomes "ab". Editing s inside afterTextChanged triggers the watcher again, but
				// that pass finds nothing left to remove.
				int size=s.length();
				for(int i=0;i<s.length();i++){
					if(s.charAt(i) == ','||s.charAt(i) == ';'||s.charAt(i) == 65292||s.charAt(i) == '\''||s.charAt(i) == '\"'||s.charAt(i) == '\\') {							
						s.delete(i, i + 1);  
						 i--;	
						 size--;
					}

				}
			
		}
		
	}
	/**
	 * Handles Next for whichever radio is checked; with neither checked it does nothing.
	 */
	final class A_Next implements View.OnClickListener {

		@Override
		public void onClick(View v) {			
			if(radioBUtton_last.isChecked()){
				// The saved values are used as shown, without checkString, because they were
				// validated when they were stored or edited.
				DataSheetOrderdetField.setPep(con_add_mname.getText().toString());
				DataSheetOrderdetField.setMobile(con_add_mtel.getText().toString());
				DataSheetOrderdetField.setDet_add(con_add_addr.getText().toString());
				if(con_add_rem.getText().toString().equals("")){
					DataSheetOrderdetField.setDet_rem(" ");
				}else{
					DataSheetOrderdetField.setDet_rem(con_add_rem.getText().toString());	
				}
				// Joins the four fields with ';' and adds a space unless the remark already ends
				// in one. A remark of " " stays "A;B;C; ", and an empty remark also ends in a
				// space, so split keeps four parts.
				final String address=con_add_mname.getText().toString()+";"+con_add_mtel.getText().toString()+";"+con_add_addr.getText().toString()+";"+con_add_rem.getText().toString()+(con_add_rem.getText().toString().endsWith(" ")?"":" ");			
				// The database write runs off the UI thread, and PayForMent starts without waiting
				// for it.
				new Thread(){
					public void run(){
						addTakeHighSQL(address);
					}
					}.start();
				Intent intent = new Intent(OrderContactAddress.this, PayForMent.class);				
				startActivity(intent);
			}else{
				if(radioBUtton_new.isChecked()){
					// Unlike the saved branch, the new-entry branch passes through
					// checkString/showToast, so an empty name, phone or address blocks the next
					// step.
					if(showToast(checkString(editText_linkMan.getText()
							.toString(), editText_photoNum.getText().toString(), editText_address
							.getText().toString()))){
						DataSheetOrderdetField.setPep(editText_linkMan.getText().toString());
						DataSheetOrderdetField.setMobile(editText_photoNum.getText().toString());
						DataSheetOrderdetField.setDet_add(editText_address.getText().toString());
						if(editText_remark.getText().toString().equals("")){
							DataSheetOrderdetField.setDet_rem(" ");
						}else{
							DataSheetOrderdetField.setDet_rem(editText_remark.getText().toString());	
						}
						// A space is always appended here, so the stored remark ends in a space
						// even when it was typed with one.
						final String address=editText_linkMan.getText().toString()+";"+editText_photoNum.getText().toString()+";"+editText_address.getText().toString()+";"+editText_remark.getText().toString()+" ";
						new Thread(){
							public void run(){
								addTakeHighSQL(address);
							}
							}.start();
						Intent intent = new Intent(OrderContactAddress.this, PayForMent.class);
						
						startActivity(intent);
						}	
					}
				
				}
			}
		}
	
	
	
	//单选按钮点击事件
	final class BRadioBut implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			// Choosing the saved address with none stored flips the selection back to the
			// new-entry radio and shows a toast, without changing the panels.
			switch (v.getId()) {
			case R.id.radioBUtton_last:
			if(bel_address){
				radiobutListener();
				
			}else{
				radioBUtton_last.setChecked(false);
				radioBUtton_new.setChecked(true);
				Toast.makeText(OrderContactAddress.this, R.string.sty_nofound_addr, Toast.LENGTH_SHORT).show();
			}
				
				break;
			case R.id.radioBUtton_new:
				radiobutListener();
				break;
			}
		}
	}

	//修改联系方式
	final class BTextView implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ModificationTextVIew();
		}
	}

}
