/*
 * Collects a try-on person's name and three room photos, shows them, and uploads them to the
 * server. Three buttons start TakeRoomPictureAct with type "1", "2" or "3". onResume reloads the
 * files path + "fontphoto", "slidephoto" and "prephoto" into the three image slots, so photos
 * taken there appear on return. Submitting checks the name and the login state, shows the progress
 * dialog, then has commitPhoto read the same three files on a worker thread and post a Message.
 * The handler turns that Message into a toast and returns to the main page on success. Tapping a
 * slot enlarges its current image in a popup.
 */
package com.iss.net6543.ui.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.iss.net6543.AbstractActivity;
import com.iss.net6543.camera.TakeRoomPictureAct;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.ui.UserLogin;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.PicDispose;
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.Tools;
import com.iss.net6543.util.WebUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 看房后上传照片，并提交后自动回至主界面
 * 
 */
public class LookRoomPhoto extends AbstractActivity implements View.OnClickListener {

// 人员姓名
	EditText et_try_name;
// 提交
	Button PSMainDown;
	Button btn_photo1, btn_photo2, btn_photo3;
	ImageView PSPhotosPic01, PSPhotosPic02, PSPhotosPic03;
	
	ProgressDialog dialog;
	Handler handler;
	/**
	 * Base path of the picture files; the names "fontphoto", "slidephoto" and "prephoto" are
	 * appended to it both when loading the slots and when uploading.
	 */
	String path = "";
	/**
	 * Stays 0 until measured in init; onResume measures again if it is still 0 before decoding
	 * photos against this width.
	 */
	int screenWidth = 0;
	
// 购物车标志
	BadgeView badge;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_look_photos);
		
		
		TitleJumpEvent.creatTitleJump(this, R.id.mstyle_mainpage, R.id.mstyle_shoppingcar);
		
		FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		badge=new BadgeView(this, shoppingLayout);
		
		path = FileTodo.getInstance().getFilePathHouse(getApplicationContext()) + Constant.FILE_NAME_PICTURE;
		
		init();
		
		// Created on the UI thread, so messages posted by the upload thread are handled there and
		// may touch views. Every message first dismisses the dialog, which the submit branch has
		// always shown before commitPhoto starts the thread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				dialog.dismiss();
				switch (msg.arg1) {
				case -1:
					Tools.showToast(getApplicationContext(), R.string.result_net_error);
					break;
				case 0:
					// Only the reply "0" counts as success and leaves this screen; any other
					// string shows the failure toast and keeps the screen open for another try.
					if (((String) msg.obj).equals("0")) {
						Tools.showToast(getApplicationContext(), "提交照片成功");
						TitleJumpEvent.backToMainPage(LookRoomPhoto.this);
					} else {
						Tools.showToast(getApplicationContext(), "提交照片失败");
					}
					break;
				case 1:
					Tools.showToast(getApplicationContext(), R.string.result_submit_server_error);
					break;
				}
			}
		};
	}
	
	private void init() {
		et_try_name = (EditText) findViewById(R.id.et_try_name);
		PSMainDown = (Button) findViewById(R.id.PSMainDown);

		btn_photo1 = (Button) findViewById(R.id.btn_photo1);
		btn_photo2 = (Button) findViewById(R.id.btn_photo2);
		btn_photo3 = (Button) findViewById(R.id.btn_photo3);
		
		PSPhotosPic01 = (ImageView) findViewById(R.id.PSPhotosPic01);
		PSPhotosPic02 = (ImageView) findViewById(R.id.PSPhotosPic02);
		PSPhotosPic03 = (ImageView) findViewById(R.id.PSPhotosPic03);

		PSMainDown.setOnClickListener(this);
		btn_photo1.setOnClickListener(this);
		btn_photo2.setOnClickListener(this);
		btn_photo3.setOnClickListener(this);
		
		PSPhotosPic01.setOnClickListener(this);
		PSPhotosPic02.setOnClickListener(this);
		PSPhotosPic03.setOnClickListener(this);
		
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		
		// Each slot starts with a bundled placeholder image sized against the screen width;
		// onResume replaces it once the matching photo file decodes.
		PSPhotosPic01.setImageBitmap(PicDispose.cover2ImageBitmap(getApplicationContext(), "ui_photo_font", R.drawable.ui_photo_font, screenWidth));
		PSPhotosPic02.setImageBitmap(PicDispose.cover2ImageBitmap(getApplicationContext(), "ui_photo_slide", R.drawable.ui_photo_slide, screenWidth));
		PSPhotosPic03.setImageBitmap(PicDispose.cover2ImageBitmap(getApplicationContext(), "ui_photo_pre", R.drawable.ui_photo_pre, screenWidth));
	}

	/**
	 * 将已拍摄的照片显示在对应的imageView中
	 */
	protected void onResume() {
		super.onResume();
		String tableName="ORDER_DET";
		// The cart badge count is set again from the "ORDER_DET" table on every resume, not only
		// on first start.
		QueryBadgeCount.setBadgeCount(this,badge,tableName);
		
		if(screenWidth == 0) {
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			screenWidth = display.getWidth();
		}
		// When decodeFile returns null the slot keeps its placeholder or the image it already
		// showed.
		Bitmap bm = PicDispose.decodeFile("", path + "fontphoto", screenWidth);
		if(bm != null)	PSPhotosPic01.setImageBitmap(bm);
		
		bm = PicDispose.decodeFile("", path + "slidephoto", screenWidth);
		if(bm != null) PSPhotosPic02.setImageBitmap(bm);
		
		bm = PicDispose.decodeFile("", path + "prephoto", screenWidth);
		if(bm != null) PSPhotosPic03.setImageBitmap(bm);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.PSMainDown:// 上传照片
			String name = et_try_name.getText().toString().trim();
			// The name is trimmed first, so a name of only spaces is refused as empty.
			if (name.length() == 0) {
				Tools.showToast(
						getApplicationContext(),
						 "请输入试穿者姓名");
				
				
			} else {
				// With IF_ENTER at 0 the login screen opens instead of uploading; nothing here
				// resumes the upload afterwards, so the user taps submit again after logging in.
				if(Constant.IF_ENTER == 0){

					Intent intent1 = new Intent();
					intent1.setClass(LookRoomPhoto.this, UserLogin.class);
					
					startActivity(intent1);
					
					
				}else{
					// The dialog must exist and be showing before the thread starts, because the
					// handler dismisses it when the result arrives.
					CreateTimePickerDialog("正在提交...");
					commitPhoto();
				}
				
			}
			break;
		
		case R.id.PSPhotosPic01:
			showDialogTakePic(this, PSPhotosPic01);
			break;
		case R.id.PSPhotosPic02:
			showDialogTakePic(this, PSPhotosPic02);
			break;
		case R.id.PSPhotosPic03:
			showDialogTakePic(this, PSPhotosPic03);
			break;
		// Each button passes its own type string, "1" to "3", to TakeRoomPictureAct; onResume then
		// reads the three photo files back into the slots.
		case R.id.btn_photo1:
			Intent intent = new Intent(this, TakeRoomPictureAct.class);
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
		case R.id.btn_photo2:
			intent = new Intent(this, TakeRoomPictureAct.class);
			intent.putExtra("type", "2");
			startActivity(intent);
			break;
		case R.id.btn_photo3:
			intent = new Intent(this, TakeRoomPictureAct.class);
			intent.putExtra("type", "3");
			startActivity(intent);
			break;
		}

	}

	private void commitPhoto() {
		// The member id comes from the "loginparam" preferences under the key "meberid", falling
		// back to Constant.login_MemberId when that key is absent.
		SharedPreferences sp = getSharedPreferences("loginparam", MODE_PRIVATE);
		final String memberid = sp.getString("meberid", Constant.login_MemberId);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Files are read here on the worker thread, off the UI thread; getDataImage yields
				// null for a path that is not an existing file.
				byte[] fontPic = getDataImage(path + "fontphoto");
				byte[] slidePic = getDataImage(path + "slidephoto");
				byte[] prePic = getDataImage(path + "prephoto");
				Object result = WebUtil.soapOperate(getApplicationContext(), "uploadPicSyj",
						new String[] { "MemID", "SyName" },
						new String[] { memberid, et_try_name.getText().toString().trim() },
						fontPic, slidePic, prePic);
				// arg1 codes for the handler: -1 when soapOperate returned "neterror", 0 with the
				// parsed reply string in obj, 1 when it returned null.
				Message msg = new Message();
				if (result != null) { // 返回有效字符串
					if (result.equals("neterror")) { // 网络故障
						msg.arg1 = -1;
					} else {
						String resultString = WebUtil.parseStringResult(result);
						msg.arg1 = 0;
						msg.obj = resultString;
					}
				} else {
					msg.arg1 = 1;
				}

				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 获得图片的二进制数据
	 * @param imgName 图片的路径
	 * @return 图片的二进制数据
	 */
	private byte[] getDataImage(String imgName) {
		// Stays null unless imgName names an existing regular file and opening and reading it
		// succeed; the array is sized from available() and filled by one read call.
		byte[] data = (byte[]) null;
		File fi = new File(imgName);
		if(fi.exists() && fi.isFile()) {
			InputStream is;
			try {
				is = new FileInputStream(imgName);
				data = new byte[is.available()];
				is.read(data);
				is.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * 弹出式的等待进度框
	 */
	private void CreateTimePickerDialog(String prompt){
		// One dialog is created lazily and reused on later submissions; it is not cancelable, so
		// only the handler's dismiss closes it.
		if (dialog == null) {
			dialog = new ProgressDialog(this);
			dialog.setCancelable(false);
		}
		dialog.setMessage(prompt);
		dialog.show();
	}

	//放大图片
	private void showDialogTakePic(Context mContext, final View mView) {
		// 获取mPopupView
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Builds a full-screen popup from the lookphotos_image layout and shows in it the same
		// Drawable object that the tapped slot displays.
		View mPopupview = inflater.inflate(R.layout.lookphotos_image, null);

		// 从mPopupView获取PopupWindow
		final PopupWindow mPopupWindow = new PopupWindow(mPopupview, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// A background drawable together with focusability lets the popup receive the back key and
		// outside touches so it can be closed.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimationPopupWindow);// 设置动画

		// 从mPopupView里获取控件
		ImageView mPopupImageView = (ImageView) mPopupview.findViewById(R.id.imageView_flexible);

		// The cast holds because every caller passes one of the three slot ImageViews.
		Drawable mBitmap = ((ImageView)mView).getDrawable();

		if (mBitmap != null) {
			// 显示图片
			mPopupImageView.setImageDrawable(mBitmap);
		} else {
			// 显示默认的图片
			mPopupImageView.setImageResource(R.drawable.android);
		}
		
		// 以mView所在窗口为准，居中显示PopupWindow
		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

		// Tapping the enlarged image closes the popup and returns to the page.
		mPopupImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 隐藏dialog
				mPopupWindow.dismiss();
			}
		});
	}
	
}
