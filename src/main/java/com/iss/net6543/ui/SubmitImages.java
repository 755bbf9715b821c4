/*
 * Uploads the two saved body photos for the current order and shows whether the upload worked.
 * onCreate takes a height@weight string from the "hw" extra into bodyInfo, builds the views and
 * runs commitImage. Its worker thread reads the member's photo paths from the local database,
 * loads both files, sends them with the order id through WebUtil.soapOperate and posts one Message
 * to handler. The handler reads msg.arg1 and swaps the progress panel submit_order for either
 * submit_fail or submitsuccess_Layout. Each instance joins MainService.allActivity, so the buttons
 * can finish the whole registered stack.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.commont.UIHelper;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.MLog;
import com.iss.net6543.util.WebUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SubmitImages extends Activity {
	
	Button submitfail_Back, submitfail_ReTest,lookorder,sumit_go;
	RelativeLayout submit_fail, submit_order;
	LinearLayout submitsuccess_Layout;
	TextView tv_sbimage;
	Handler handler;
	String bodyInfo = "";
	/**
	 * Codes carried in Message.arg1 from the worker thread to handler; they are local to this
	 * screen.
	 */
	private static final int GET_PIC_ERROR = 0x03 ;
	private static final int GET_NETERROR = 0x04 ;
	private static final int GET_REQUESTERROR = 0x05 ;
	private static final int GET_RESULT = 0x06 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_images);
		MainService.allActivity.add(this);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			bodyInfo = bundle.getString("hw") == null ? "" : bundle.getString("hw");
		}
		
		initView();
		
		// initView must run first, since commitImage writes to tv_sbimage and its thread posts to
		// the handler created there.
		commitImage();
	}
	
	private void initView() {
		
		TitleJumpEvent.creatTitleJump(this, R.id.mstyle_mainpage, R.id.mstyle_shoppingcar);
		
		submit_order = (RelativeLayout) SubmitImages.this.findViewById(R.id.submit_order);
		submitsuccess_Layout = (LinearLayout) SubmitImages.this.findViewById(R.id.submitsuccess_Layout);
		submit_fail = (RelativeLayout)SubmitImages.this.findViewById(R.id.submit_fail);
		
		tv_sbimage = (TextView)SubmitImages.this.findViewById(R.id.tv_sbimage);
		submitfail_Back = (Button)SubmitImages.this.findViewById(R.id.submitfail_Back);
		submitfail_ReTest = (Button)SubmitImages.this.findViewById(R.id.submitfail_ReTest);
		lookorder = (Button)SubmitImages.this.findViewById(R.id.lookorder);
		sumit_go = (Button)SubmitImages.this.findViewById(R.id.sumit_go);
		submitfail_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SubmitImages.this.finish();
			}
		});
		// Retry puts the progress panel back, hides the failure panel and starts a fresh upload
		// thread with the same bodyInfo.
		submitfail_ReTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit_order.setVisibility(View.VISIBLE);
				submit_fail.setVisibility(View.GONE);
				commitImage();
			}
		});
		
		// Opens the order list, then finishes every activity registered in
		// MainService.allActivity, this one included.
		lookorder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SubmitImages.this, OrdersManager.class);
				SubmitImages.this.startActivity(intent);
				clearStackOfActivity();
			}
		});
		sumit_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearStackOfActivity();
			}
		});
		
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Messages that arrive once the screen is finishing are dropped, so no panel is
				// touched after finish().
				if (!SubmitImages.this.isFinishing()) {
					switch (msg.arg1) {
					case GET_RESULT:
						String result_submit  = (String) msg.obj;
						// Server codes "-1" to "-4" each show the failure panel with their own
						// toast. "0" shows the success panel and clears the shared order id. Any
						// other string leaves the panels unchanged.
						if (result_submit.equals("-1")) {
							submit_order.setVisibility(View.GONE);
							submit_fail.setVisibility(View.VISIBLE);
							UIHelper.showToast(SubmitImages.this, "订单数据更新失败");
						} else if (result_submit.equals("-2")) {
							submit_order.setVisibility(View.GONE);
							submit_fail.setVisibility(View.VISIBLE);
							UIHelper.showToast(SubmitImages.this, "正面照上传失败");
						} else if (result_submit.equals("-3")) {
							submit_order.setVisibility(View.GONE);
							submit_fail.setVisibility(View.VISIBLE);
							UIHelper.showToast(SubmitImages.this, "侧面照上传失败");
						} else if (result_submit.equals("-4")) {
							submit_order.setVisibility(View.GONE);
							submit_fail.setVisibility(View.VISIBLE);
							UIHelper.showToast(SubmitImages.this, "异常错误");
						} else if (result_submit.equals("0")) {
							submit_order.setVisibility(View.GONE);
							submitsuccess_Layout.setVisibility(View.VISIBLE);
							CustomApplication.orderId="";
						} 
						break;
					// Only a toast is shown here; the panels are left as they are.
					case GET_PIC_ERROR:
						UIHelper.showToast(SubmitImages.this, "图片不存在或已损坏");
						break;
					case GET_REQUESTERROR: 
						submit_order.setVisibility(View.GONE);
						submit_fail.setVisibility(View.VISIBLE);
						UIHelper.showToast(SubmitImages.this, R.string.str_commit_error);
						break;
					case GET_NETERROR: //连接不到服务端 
						submit_order.setVisibility(View.GONE);
						submit_fail.setVisibility(View.VISIBLE);
						UIHelper.showToast(SubmitImages.this, R.string.Notice_Message_06);
						break;
					default:
						break;
					}
				}
			}
		};
	}
	
	/**
	 * 获取图片，提交服务器
	 */
	private void commitImage() {
		
		tv_sbimage.setText("图片提交中...");
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The member id is reloaded from the "loginparam" preferences only when the
				// in-memory value is empty; if the key is absent it stays empty.
				if(Constant.login_MemberId.equals("")){
					SharedPreferences sp = SubmitImages.this.getSharedPreferences("loginparam", MODE_PRIVATE);
					Constant.login_MemberId= sp.getString("meberid", Constant.login_MemberId);
				}
				
				// Looks up the paths stored under category TAKE_PIC_ADD_ZC for this member; an
				// empty result is reported as a request error.
				String pathPic = DBAdapter.doQuery_String("select COMMON_TEXT from TAKEIMAGE_PIC where COMMON_CATEGORY ='TAKE_PIC_ADD_ZC' and MEMBER_AUTO_ID = '"+Constant.login_MemberId+"'", SubmitImages.this.getApplicationContext());
				
				// This single Message is sent exactly once on each path through run().
				Message msg = new Message();
				
				if (pathPic.equals("")) {
					msg.arg1 = GET_REQUESTERROR;
					handler.sendMessage(msg);
				}
				if (!pathPic.equals("")) {
					// The stored text must hold exactly two paths separated by ";"; any other
					// count gives GET_PIC_ERROR. The second file is read only after the first
					// loads.
					String[] urlArray = pathPic.split(";");
					byte[] firpic, secpic;
					if (urlArray.length==2) {
						firpic = getDataImage(urlArray[0]);
						if (firpic == null) {
							msg.arg1 = GET_PIC_ERROR;
							handler.sendMessage(msg);
						} else {
							secpic = getDataImage(urlArray[1]);
							if (secpic == null) {
								msg.arg1 = GET_PIC_ERROR;
								handler.sendMessage(msg);
							} else {
								String filename1 = urlArray[0];
								// Keeps only the name after the last "/": "/sdcard/pic/front.jpg"
								// gives substring "/front.jpg" and then "front.jpg".
								filename1 = filename1.substring(filename1.lastIndexOf("/")).replace("/", "");
								String filename2 = urlArray[1];
								filename2 = filename2.substring(filename2.lastIndexOf("/")).replace("/", "");
								MLog.s(filename1+"---"+filename2);
								
								// bodyInfo is split on "@": the first part is sent as height and
								// the second as weight, e.g. "175@70".
								String array[] = bodyInfo.split("@");
								
								// Both image byte arrays go along with the five named parameters.
								// A "neterror" reply maps to GET_NETERROR and null to
								// GET_REQUESTERROR; anything else is parsed to a string and sent
								// as GET_RESULT.
								Object result = WebUtil.soapOperate(SubmitImages.this.getApplicationContext(), "uploadPicAfterSubmitOrder", new String[]{"orderNum","filename1","filename2","height","weight"}, new String[]{CustomApplication.orderId,filename1,filename2,array[0],array[1]}, firpic, secpic);
								if (result != null) {
									if (result.equals("neterror")) {
										msg.arg1 = GET_NETERROR;
									} else {
										String _result = WebUtil.parseStringResult(result);
										msg.arg1 = GET_RESULT;
										msg.obj = _result;
									}
								} else {
									msg.arg1 = GET_REQUESTERROR;
								}
								handler.sendMessage(msg);
							}
						}
					} else {
						msg.arg1 = GET_PIC_ERROR;
						handler.sendMessage(msg);
					}
				}				
			}
		}).start();
	}

	/**
	 * 读取图片文件内容
	 * @param _imgName 文件名
	 * @return byte[]
	 */
	private byte[] getDataImage(String _imgName) {
		// Returns null when the path is not an existing regular file, or when opening fails before
		// the buffer is allocated. The buffer is sized from available() and filled by one read
		// call.
		byte[] bt = null;
		File file = new File(_imgName) ;
		if (file.exists() && file.isFile()) {
			try {
				InputStream is = new FileInputStream(_imgName);
				bt = new byte[is.available()];
				is.read(bt);
				is.close();
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
		}
		return bt;
	}
		
	private void clearStackOfActivity() {
		// The size is taken once, and each registered activity is finished before the shared list
		// is emptied.
		int length = MainService.allActivity.size();
		for (int i = 0; i < length; i++) {
			MainService.allActivity.get(i).finish();
		}
		MainService.allActivity.clear();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainService.allActivity.remove(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first clears the shared activity stack through UIHelper, then still lets the
		// default key handling run.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			UIHelper.clearStackOfActivity();
		}
		return super.onKeyDown(keyCode, event);
	}
}
