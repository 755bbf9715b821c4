/*
 * Shows the two body photos and the height and weight figures stored for the logged-in member, and
 * lets the user enlarge a photo, edit the figures, retake photos or go on to submission. onCreate
 * builds the screen through initData, which also wires the click handlers in setEventPro. Each
 * time the window gains focus, setUIData reloads the photo paths and the "height@weight" text from
 * TAKEIMAGE_PIC and copies them into DataSheetOrderdetField. Edits in the popup are written back
 * by saveModiffData before the popup closes, so the next reload reads them.
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.camera.TakePictureActivity;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.SubmitImages;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.util.ActivitySwitchUtil;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.PicDispose;
import com.iss.net6543.util.QueryBadgeCount;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LookPhotos extends Activity {
	private Button PSPSMainUp,PSPhotos,PSMainDown;
	private ImageView PSPhotosPic01,PSPhotosPic02;
	private TextView PSPhotosUserHigh,PSPhotosUserTizh;
	private TextView PSPhotosModifInfo,PSMainTitle;
	private LinearLayout PSMain_InfoBody,PSMain_NameBody;
	private Context mContext;
	/**
	 * Value of the "PhotoTypeSelect" extra: 1 loads the TAKE_PIC_ADD_ZC paths, 2 loads
	 * TAKE_PIC_ADD_GG and hides the info rows and the second image; any other value loads no
	 * paths.
	 */
	private int showStart=0;
	private BadgeView badge;
	/**
	 * Screen width in pixels, passed to PicDispose when scaling the placeholder images; it has to
	 * be read before initData runs.
	 */
	int screenWidth = 1;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.products_photos);
		CustomApplication.addProcessOrder(LookPhotos.class.getSimpleName()+ "@");
		FileTodo.getInstance().appendError(getApplicationContext(), "looking \n");
		MainService.allActivity.add(this);
		mContext=this;
		WindowManager wm = this.getWindowManager();
        Display display= wm.getDefaultDisplay();
        // Set before initData so the placeholder bitmaps are scaled to the real width instead of
        // the starting value of 1.
        screenWidth = display.getWidth();
		initData();
		FrameLayout shoppingLayout = (FrameLayout)findViewById(R.id.layout_shopping);
		// Created after the layout is set so the view can be found; onResume runs after onCreate,
		// so the badge exists when it is updated.
		badge = new BadgeView(this,shoppingLayout);
	}

	private void initData() {
		TitleJumpEvent.creatTitleJump(LookPhotos.this,R.id.mstyle_mainpage,R.id.mstyle_shoppingcar);
		
		PSPhotosPic01 = (ImageView) findViewById(R.id.PSPhotosPic01);
		PSPhotosPic02 = (ImageView) findViewById(R.id.PSPhotosPic02);
		PSPhotosUserHigh = (TextView) findViewById(R.id.PSPhotosUserHigh);
		PSPhotosUserTizh = (TextView) findViewById(R.id.PSPhotosUserTizh);
		PSMainTitle = (TextView) findViewById(R.id.PSMainTitle);
		PSPhotosModifInfo = (TextView) findViewById(R.id.PSPhotosModifInfo);
		PSMain_InfoBody = (LinearLayout) findViewById(R.id.PSMain_InfoBody);
		PSMain_NameBody = (LinearLayout) findViewById(R.id.PSMain_NameBody);
		PSPhotosPic01.setImageBitmap(PicDispose.cover2ImageBitmap(getApplicationContext(), "ui_photo_font", R.drawable.ui_photo_font,screenWidth));
		PSPhotosPic02.setImageBitmap(PicDispose.cover2ImageBitmap(getApplicationContext(), "ui_photo_slide", R.drawable.ui_photo_slide,screenWidth));
		PSPSMainUp = (Button) findViewById(R.id.PSMainUp);
		PSPhotos = (Button) findViewById(R.id.PSPhotos);
		PSMainDown = (Button) findViewById(R.id.PSMainDown);	
		// Read before setEventPro so both the layout choice below and the retake handler see the
		// same mode.
		showStart=this.getIntent().getExtras().getInt("PhotoTypeSelect");
		if (showStart == 2) {
			PSMainTitle.setText("尺寸调节表查看");
			PSMain_InfoBody.setVisibility(View.GONE);
			PSMain_NameBody.setVisibility(View.GONE);
			PSPhotosPic02.setVisibility(View.GONE);
		}
		setEventPro();
		// 值保存在了订单信息中
		if(this.getIntent().getStringExtra("errorPre")!=null){
		// When an "errorPre" extra is present, the stored order height is shown at once. For
		// example "170@65" fills both fields, while "170@" splits to ["170"] (split drops trailing
		// empties) and fills only the height. A value without "@" is not shown here. setUIData
		// later overwrites these fields from the database when the window gains focus.
		String str=CustomApplication.orderField.getHeight();
		if(str.contains("@")){
			String[] array=str.split("@");
			int length=array.length;
			if(length==2){
            PSPhotosUserHigh.setText(array[0]);
		    PSPhotosUserTizh.setText(array[1]);
			}else if(length==1){
				 PSPhotosUserHigh.setText(array[0]);
			}
		}
     }		
	}

	/**
	 * Called on every focus gain, not just once, so it always reloads from the database and
	 * overwrites whatever the fields showed before.
	 */
	private void setUIData() {
		// An empty member id is restored from the "loginparam" preferences under the "meberid"
		// key. If that key is missing, the empty id is kept.
		if(Constant.login_MemberId.equals("")){// 第一次进入时，如果被回收，需重新取
			SharedPreferences sp=getSharedPreferences("loginparam", LookPhotos.this.MODE_PRIVATE);
			Constant.login_MemberId=sp.getString("meberid", Constant.login_MemberId);
		}
		String PicURLStr= "";
		if (showStart == 1) {
			/** 设置上来的图片路径xxx.jpg;xxx.jpg; **/
			PicURLStr = DBAdapter
					.doQuery_String(
							"select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_ADD_ZC' and MEMBER_AUTO_ID = '"
									+ Constant.login_MemberId + "'", getApplicationContext());
		} else if (showStart == 2) {
			PicURLStr = DBAdapter
					.doQuery_String(
							"select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_ADD_GG' and MEMBER_AUTO_ID = '"
									+ Constant.login_MemberId + "'", getApplicationContext());
		}
		
		/*订单信息中有数据后，将按钮隐藏*/
		int count= DBAdapter.getTableCount("SELECT count(*) FROM ORDER_DET WHERE DELETE_FLAG='0' AND MEMBER_AUTO_ID='"
				+ Constant.login_MemberId + "'", 	getApplicationContext());
		// Any undeleted ORDER_DET row for this member hides the retake button.
		if(count>0){
			PSPhotos.setVisibility(View.GONE);
		}
		/** 设置身高体重, 所有图片值(信息)存放在订单信息对象中 */
		String sql_high = DBAdapter.doQuery_String("select COMMON_TEXT from "
				+ "TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_HIGH' and MEMBER_AUTO_ID = "
				+ "'" + Constant.login_MemberId + "'", getApplicationContext());
		DataSheetOrderdetField.setPic_add(PicURLStr);
		DataSheetOrderdetField.setHeight(sql_high);
		// For example "170@65" gives ["170","65"] and fills both fields. An empty string gives
		// [""] (length 1), so both fields fall back to "0".
		String[] sql_highs = sql_high.split("@");
		if (sql_highs.length > 1) {
			PSPhotosUserHigh.setText(sql_highs[0]);
			PSPhotosUserTizh.setText(sql_highs[1]);
		} else {
			PSPhotosUserHigh.setText("0");
			PSPhotosUserTizh.setText("0");
		}

		/** 设置图片 */
		String[] image_add = PicURLStr.split(";");
		if (image_add != null) {
			// An empty stored string splits to [""], so this length check keeps the placeholder
			// bitmap.
			if (image_add[0].length() > 0) {
				Bitmap mBitmap = getDataImage(image_add[0]);
				if (mBitmap != null) {
					PSPhotosPic01.setImageBitmap(mBitmap);
				}
			}
			// A single path such as "a.jpg;" splits to one element, so the second image keeps its
			// placeholder.
			if (image_add.length >= 2) {
				if (image_add[1].length() > 0) {
					Bitmap mBitmap = getDataImage(image_add[1]);
					if (mBitmap != null) {
						PSPhotosPic02.setImageBitmap(mBitmap);
					}
				}
			}
		}
	}
	/**
	 * Losing focus to a popup and getting it back also lands here, so the screen is refreshed
	 * after the height popup closes.
	 */
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			setUIData();
		}
	}
	private void setEventPro() {
		PSPhotosPic01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialogTakePic(mContext, arg0);
			}
		});
		PSPhotosPic02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialogTakePic(mContext, arg0);
			}
		});
		PSPhotosModifInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				modifDialoSetHigh(arg0, mContext);
			}
		});
		PSPSMainUp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CustomApplication.removeProcessOrder(LookPhotos.class.getSimpleName()+ "@");
				// With "errorPre" set, ActivitySwitchUtil is called before finishing. The back key
				// does the same through onKeyDown.
				if(getIntent().getStringExtra("errorPre")!=null){
					ActivitySwitchUtil.switchActivity(LookPhotos.this);
				}
				LookPhotos.this.finish();
			}
		});
		// 发现错误重拍照事件
		PSPhotos.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// getIntent() returns this activity's own intent object, so the extras added in
				// both branches stay on it afterwards.
				Intent intent = LookPhotos.this.getIntent();
				// Mode 1 retargets the intent to TakePictureActivity with PhotoTypeSelect 1.
				if (showStart == 1) { // 裤子和上衣
					Intent mintent = getIntent();
					mintent.setClass(LookPhotos.this, TakePictureActivity.class);
					mintent.putExtra("PhotoTypeSelect", 1);
					startActivity(mintent);
				} else {
					// Only mode 2 changes the target class. Any other mode restarts with whatever
					// target the intent arrived with, plus the RetakePhone flag.
					if (showStart == 2) {// 本标准产品下的尺寸调节表
						intent.putExtra("GET_TAKEPIC_SHOW", true);
						intent.setClass(mContext, TakePictureActivity.class);
					}
					intent.putExtra("RetakePhone", true);
					startActivity(intent);
				}
			}
		});
		PSMainDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String h = PSPhotosUserHigh.getText().toString();
				String w = PSPhotosUserTizh.getText().toString();
				// Both fields must be non-empty, and then the values must be in range. Height must
				// be 100 to 300 inclusive and weight 1 to 700 inclusive. Each failure shows a
				// toast and stops.
				if (h.equals("") || h.length() < 1) {
					Toast.makeText(mContext, "请输入身高", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (w.equals("") || w.length() < 1) {
					Toast.makeText(mContext, "请输入体重", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (Integer.parseInt(h) <= 300 && Integer.parseInt(h) >= 100) {
					if (Integer.parseInt(w) >= 1 && Integer.parseInt(w) <= 700) {
						Intent mintent = getIntent();
						mintent.setClass(mContext, SubmitImages.class);
						// Valid figures travel to SubmitImages as "hw", for example "170@65", in
						// the same format as the TAKE_PIC_HIGH row.
						mintent.putExtra("hw", h + "@" + w);
						startActivity(mintent);

					} else {
						Toast.makeText(mContext, "请规范输入体重,输入范围1-700",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} else {
					Toast.makeText(mContext, "请规范输入身高,输入范围100-300",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		});
	}

	/**
	 * Opens a full-screen focusable popup with two input fields, placed at the centre of the
	 * window that holds mView.
	 */
	private void modifDialoSetHigh(View mView,Context mContext) {
		View mPopupview = LayoutInflater.from(mContext).inflate(R.layout.products_photos_item, null);
		PopupWindow mPopupWindow = new PopupWindow(mPopupview,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimationPopupWindow);
		setPopupWindowUIData(mPopupWindow, mPopupview, mContext);
		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
	}

	private void setPopupWindowUIData(final PopupWindow mPopupWindow,
			 View mPopupview, final Context mContext) {
		final EditText PSLookPhotoEdit01 = (EditText) mPopupview.findViewById(R.id.PSLookPhotoEdit01);
		final EditText PSLookPhotoEdit02 = (EditText) mPopupview.findViewById(R.id.PSLookPhotoEdit02);
		Button PSLookPhotoButtonOK = (Button) mPopupview.findViewById(R.id.PSLookPhotoButtonOK);
		Button PSLookPhotoButtonCal = (Button) mPopupview.findViewById(R.id.PSLookPhotoButtonCal);

		// The popup stays open on every validation failure. It closes only after a valid pair has
		// been saved. The ranges are the same ones the PSMainDown handler checks.
		PSLookPhotoButtonOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String UserHigh = PSLookPhotoEdit01.getText().toString();
				String userTizhong = PSLookPhotoEdit02.getText().toString();
				if (UserHigh.equals("") || UserHigh.length() < 1) {
					Toast.makeText(mContext, "请输入身高", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (userTizhong.equals("") || userTizhong.length() < 1) {
						Toast.makeText(mContext, "请输入体重", Toast.LENGTH_SHORT)
								.show();
					} else {
						if (Integer.parseInt(UserHigh) <= 300 && Integer.parseInt(UserHigh) >= 100) {
							if (Integer.parseInt(userTizhong) >= 1 && Integer.parseInt(userTizhong) <= 700) {
								saveModiffData(UserHigh, userTizhong);
								mPopupWindow.dismiss();
							} else {
								Toast.makeText(mContext, "请规范输入体重,输入范围1-700",Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(mContext, "请规范输入身高,输入范围100-300",Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		PSLookPhotoButtonCal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
	}

	/**
	 * Shows the tapped image enlarged in a full-screen popup. A tap on the enlarged image closes
	 * it.
	 */
	private void showDialogTakePic(final Context mContext, View mView) {
		View mPopupview = LayoutInflater.from(mContext).inflate(R.layout.lookphotos_image, null);
		final PopupWindow mPopupWindow = new PopupWindow(mPopupview,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimationPopupWindow);
		ImageView mPopupImageView = (ImageView) mPopupview
				.findViewById(R.id.imageView_flexible);
		// The popup reuses the tapped view's current drawable, so it shows either the member photo
		// or the placeholder, whichever is displayed.
		Drawable mBitmap = ((ImageView) mView).getDrawable();
		if (null != mBitmap) {
			mPopupImageView.setImageDrawable(mBitmap);
		} else {
			mPopupImageView.setBackgroundResource(R.drawable.android);
		}

		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
		mPopupImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
	}

	/**
	 * The labels change at once, and then the database and the shared order record are updated
	 * with the same "height@weight" string.
	 */
	private void saveModiffData(String UserHigh, String userTizhong) {
		PSPhotosUserHigh.setText(UserHigh);
		PSPhotosUserTizh.setText(userTizhong);
		String data = UserHigh + "@" + userTizhong;
		// The row is written before the popup closes, so the reload when this window regains focus
		// reads the new value.
		addTakeHighSQL(data);
		DataSheetOrderdetField.setHeight(data);
	}

	/**
	 * Upserts the member's TAKE_PIC_HIGH row. It looks the row up first, inserts when the lookup
	 * yields an empty string, and otherwise updates COMMON_TEXT in place.
	 */
	private void addTakeHighSQL(String data) {
		String str_sql = "";
		String sql_up = DBAdapter
				.doQuery_String(
						"select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_HIGH' and MEMBER_AUTO_ID = '"
								+ Constant.login_MemberId + "'",getApplicationContext());
		// This holds only when sql_up is the empty string, so any stored text, even a bare "@",
		// leads to the update branch.
		if ("".endsWith(sql_up) && sql_up.length() < 1) {
			str_sql = "insert into TAKEIMAGE_PIC(COMMON_CATEGORY,COMMON_TEXT,MEMBER_AUTO_ID,DELETE_FLAG,VERSION,REMARK,CREATOR,CREATE_DATE,UPDATOR,UPDATE_DATE) "
					+ "values('TAKE_PIC_HIGH','"
					+ data
					+ "','"
					+ Constant.login_MemberId
					+ "','0','1','0','jdoe','0','0','0')";
		} else {
			str_sql = " update TAKEIMAGE_PIC set COMMON_TEXT='" + data
					+ "' where COMMON_CATEGORY='TAKE_PIC_HIGH' and MEMBER_AUTO_ID = '"
					+ Constant.login_MemberId + "'";
		}
		DBAdapter.doUpdate(str_sql, getApplicationContext());
	}

	/**
	 * Decodes the file at the given path. A missing path, a directory, an I/O exception or any
	 * Error leaves the result null, and callers then keep the current image.
	 */
	private Bitmap getDataImage(String _imgName) {
		Bitmap bitmap = null;
		File file = new File(_imgName); 
		if (file.exists() && file.isFile()) {
			try {
				FileInputStream bos = new FileInputStream(file);
				bitmap = BitmapFactory.decodeStream(bos);
				bos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// Errors thrown during decoding are swallowed, so the method returns null instead
				// of crashing.
				e.printStackTrace();
			}catch(java.lang.Error e){
				
			}
		}else{
			bitmap=null;
		}
		return bitmap;
	}
	 /**
	  * Refreshes the badge from the ORDER_DET table each time the screen comes to the front, so it
	  * reflects rows added by other screens.
	  */
	 @Override
	    protected void onResume() {
		 	super.onResume();
		 	String tableName="ORDER_DET";
			QueryBadgeCount.setBadgeCount(LookPhotos.this,badge,tableName);
	    }
	 @Override
		protected void onStop() {
		 super.onStop();
		}
	/**
	 * The back key runs the same bookkeeping as the up button. Returning super's result lets the
	 * default back handling finish the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			CustomApplication.removeProcessOrder(LookPhotos.class.getSimpleName()+ "@");
			if(getIntent().getStringExtra("errorPre")!=null){
				ActivitySwitchUtil.switchActivity(LookPhotos.this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Removes this activity from MainService.allActivity, matching the add in onCreate.
	 */
	@Override
	protected void onDestroy() {
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
}
