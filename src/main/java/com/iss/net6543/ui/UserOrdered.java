/*
 * Shows one ordered item in two modes chosen by the "skip_status" extra: mode 0 takes a cart entry
 * and contact details from the launching Intent, mode 1 takes an order record from
 * Constant.SHOPCAR_GIVE_ORDER. The product picture comes from the memory cache, a local file, a
 * DownPicHandler download reported through imageLoaded, or a worker thread that posts bitmaps to
 * handlerImage. Deleting a cart entry runs the DeleteCart SOAP call on a worker thread.
 * handlerAdapter then reports the outcome and hands the list position back with setResult.
 * isThreadRun is shared with the worker threads and is cleared in onDestroy so late bitmaps are
 * recycled instead of shown.
 */
package com.iss.net6543.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.commont.UIHelper;
import com.iss.net6543.entity.ShoppingWebCarInfo;
import com.iss.net6543.util.BadgeView;
import com.iss.net6543.util.BitmapCacheProcess;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.DownPicHandler;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.MLog;
import com.iss.net6543.util.PicDispose;
import com.iss.net6543.util.QueryBadgeCount;
import com.iss.net6543.util.WebService;
import com.iss.net6543.util.WebUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态说明: LookWhyThing 0从没下单 进入 1从订单状态进入
 */

public class UserOrdered extends Activity implements DownPicHandler.ImageCallback {
	private TextView ordered_ContactPersionName;
	private TextView ordered_ContactTelPhoneNum;
	private TextView ordered_ContactAddress;
	private TextView ordered_ContactRemark;
	private TextView ordered_OrderNum, ordered_OrderNumStr;

	private TextView ordered_xmprice;// 绣名服务
	private TextView ordered_xmstyleValue;
	private TextView ordered_xmnameValue;
	private RelativeLayout ordered_xmtflayout;

	private TextView ordered_mtprice;// 码图服务
	private TextView ordered_mtstyleValue;
	private RelativeLayout ordered_mtfwlayout;

	private BadgeView badge;

	private LinearLayout ordered_main;
	private RelativeLayout ordered_empty;
	private Button order_empty_button;

	/**
	 * 0 means the Intent carries a cart item; 1 means the order comes from Constant; any other
	 * value fills no item fields.
	 */
	private int LookWhyThing = 0; // 根据值判断从哪里跳转
	/**
	 * Read by image worker threads before posting a bitmap; onDestroy sets it false so results
	 * arriving afterwards are recycled.
	 */
	private boolean isThreadRun = true;

	private ImageView appImage;

	private TextView bussPrice;
	private TextView fabricNumber;
	private TextView fabricName;
	private TextView fabricMaterial;
	private TextView fabricStyle;

	/**
	 * Last bitmap delivered through handlerImage, kept so onDestroy can recycle it.
	 */
	private Bitmap news_Bitmap = null;
	/**
	 * Assigned from column 9 only on the mode-0 branch of setInfoData.
	 */
	private int order_det_auto_id;

	private Button ordered_delete;

	private List<DBModel> shopingList;
	/**
	 * Both are created on the UI thread in onStart, so their handleMessage bodies run there and
	 * may touch views.
	 */
	private Handler handlerImage, handlerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordered);

		ordered_ContactPersionName = (TextView) findViewById(R.id.ordered_NameStr);// 收件人
		ordered_ContactTelPhoneNum = (TextView) findViewById(R.id.ordered_TelNumStr);// 手机号码
		ordered_ContactAddress = (TextView) findViewById(R.id.ordered_AddressStr);// 地址
		ordered_ContactRemark = (TextView) findViewById(R.id.ordered_RemarkStr);// 备注
		ordered_OrderNum = (TextView) findViewById(R.id.ordered_OrderNum);
		ordered_OrderNumStr = (TextView) findViewById(R.id.ordered_OrderNumStr);// 订单号码

		ordered_main = (LinearLayout) findViewById(R.id.ordered_main);
		ordered_empty = (RelativeLayout) findViewById(R.id.ordered_empty);
		order_empty_button = (Button) findViewById(R.id.order_empty_button);

		ordered_xmprice = (TextView) findViewById(R.id.ordered_xmprice);
		ordered_xmstyleValue = (TextView) findViewById(R.id.ordered_xmstyleValue);
		ordered_xmnameValue = (TextView) findViewById(R.id.ordered_xmnameValue);
		ordered_xmtflayout = (RelativeLayout) findViewById(R.id.ordered_xmtflayout);

		ordered_mtstyleValue = (TextView) findViewById(R.id.ordered_mtstyleValue);
		ordered_mtprice = (TextView) findViewById(R.id.ordered_mtprice);
		ordered_mtfwlayout = (RelativeLayout) findViewById(R.id.ordered_mtfwlayout);

		appImage = (ImageView) findViewById(R.id.ordered_CommodityPic);

		bussPrice = (TextView) findViewById(R.id.ordered_bussPrice);
		fabricNumber = (TextView) findViewById(R.id.ordered_fabricNumber);
		fabricName = (TextView) findViewById(R.id.ordered_fabricName);
		fabricMaterial = (TextView) findViewById(R.id.ordered_fabricMaterial);
		fabricStyle = (TextView) findViewById(R.id.ordered_fabricStyle);

		ordered_delete = (Button) findViewById(R.id.ordered_Delete);

		TitleJumpEvent.creatTitleJump(this, R.id.mstyle_mainpage,
				R.id.mstyle_shoppingcar, true);
		FrameLayout shoppingLayout = (FrameLayout) findViewById(R.id.layout_shopping);
		badge = new BadgeView(this, shoppingLayout);
	}

	@Override
	protected void onStart() {
		// Order matters: handlerImage must exist before initData can start a worker that posts to
		// it, and buttons are wired last. Because onStart runs every time the activity becomes
		// visible, all three steps repeat then.
		super.onStart();
		setImageData();
		initData();
		buttonOnClickListener();
	}

	private void initData() {
		Intent listviewTodescription = getIntent();
		String skip_status = listviewTodescription.getStringExtra("skip_status"); // 获取跳转之后的值
		// Integer.parseInt throws NumberFormatException when the extra is missing or not numeric.
		LookWhyThing = Integer.parseInt(skip_status);
		MLog.s("UserOrdered:skip_status = " + skip_status);
		if (LookWhyThing == 0) {
			shoppingWebCarInfo = (ShoppingWebCarInfo) listviewTodescription.getSerializableExtra("item");
			ordered_ContactPersionName.setText(listviewTodescription.getStringExtra("name"));
			ordered_ContactTelPhoneNum.setText(listviewTodescription.getStringExtra("phone"));
			ordered_ContactAddress.setText(listviewTodescription.getStringExtra("addr"));
			ordered_ContactRemark.setText(listviewTodescription.getStringExtra("remark"));
			// Stays -1 when the caller passes no "position" extra.
			positionDel = listviewTodescription.getIntExtra("position", -1);
			setData();
		} else if (LookWhyThing == 1) {
			DBModel orderDBModel = Constant.SHOPCAR_GIVE_ORDER;
			setInfoData(orderDBModel, LookWhyThing);
			// The delete button is hidden in mode 1, so deleteByID is reachable only in mode 0,
			// where setData has built handlerAdapter.
			ordered_delete.setVisibility(View.GONE);
		}
		// The order number row is shown only when viewing an existing order.
		if (LookWhyThing == 1) { // 订单号码
			ordered_OrderNum.setVisibility(View.VISIBLE);
			ordered_OrderNumStr.setVisibility(View.VISIBLE);
		} else {
			ordered_OrderNum.setVisibility(View.GONE);
			ordered_OrderNumStr.setVisibility(View.GONE);
		}
	}
	private void setData() {
		// Built before anything else so deleteByID's worker always has a target. It also dismisses
		// the progress dialog that deleteByID showed.
		handlerAdapter = new Handler() {
			@Override
			@SuppressLint("HandlerLeak")	public void handleMessage(Message msg) {
				super.handleMessage(msg);
				progressDialog.dismiss();
				if (msg.obj != null) {
					// Only a reply that WebUtil.parseStringResult turns into "1" counts as
					// success. A "neterror" object, a null object or any other reply shows a
					// failure toast and keeps the screen open.
					if(msg.obj.equals("neterror")){
						UIHelper.showToast(getApplicationContext(), "删除失败");
					}else{
						String outString = WebUtil.parseStringResult(msg.obj);
						if (outString.equals("1")) {
							UIHelper.showToast(getApplicationContext(), "删除成功");
							Intent aintent = new Intent();
							// Returns the list position under "id" so the caller can drop that
							// row.
							aintent.putExtra("id", positionDel);
							setResult(Activity.RESULT_OK, aintent);
							finish();
						} else {
							UIHelper.showToast(getApplicationContext(), "删除失败");
						}
					}
				} else {
					UIHelper.showToast(getApplicationContext(), "删除失败");
				}
			}
		};
		// The same string is the cache key and the file name under the picture directory; an empty
		// string means no picture is loaded.
		String url = shoppingWebCarInfo.getMobilePIC_URL();
		String path = FileTodo.getInstance().getFilePathHouse(
				getApplicationContext())
				+ Constant.FILE_NAME_PICTURE;
		if (!url.equals("")) {
			// Lookup order is memory cache, then local file, then download. Both the decode and
			// the download target one third of the screen width, e.g. 240 on a 720-pixel-wide
			// display.
			Bitmap bitmap = BitmapCacheProcess.getInstance().getCacheByKey(url);
			if (bitmap == null) {
				WindowManager windowManager = getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				if (!FileTodo.getInstance().isFileExists(path + url)) {
					// Asynchronous: the bitmap arrives later through imageLoaded, which caches and
					// shows it.
					DownPicHandler.getIntance().setParams(
							path, url,
							this, "screenWidth:" + display.getWidth() / 3);
				} else {
					bitmap = PicDispose.decodeFile(url, path
							+ url,
							display.getWidth() / 3);
					BitmapCacheProcess.getInstance().putCacheByKey(url, bitmap);
					appImage.setImageBitmap(bitmap);
				}
			} else {
				appImage.setImageBitmap(bitmap);
			}
		}
		bussPrice.setText("￥" + shoppingWebCarInfo.getPRICE()); // 单价
		fabricNumber.setText(shoppingWebCarInfo.getFABRIC_NO()); // 布号
		fabricName.setText(shoppingWebCarInfo.getFABRIC_NAME()); // 面料名称
		fabricMaterial.setText(shoppingWebCarInfo.getFABRIL_MATERIAL());// 布料材质
		fabricStyle.setText(shoppingWebCarInfo.getGOOD_NO()); // 款式
		
		String is_xm_service = shoppingWebCarInfo.getIS_XM_SERVICE();// 绣名服务
		// The embroidery section appears only when the flag equals "是". Category codes "1" and "2"
		// are replaced by display names, and any other value is shown as it is.
		if (is_xm_service != null && !is_xm_service.equals("") && is_xm_service.equals("是")) {
			ordered_xmtflayout.setVisibility(View.VISIBLE);
			ordered_xmprice.setText(shoppingWebCarInfo.getXM_PRICE());
			String xm_ca = shoppingWebCarInfo.getXM_CATEGORY();
			if(xm_ca.equals("1")){
				xm_ca = "十二星座";
			}else if(xm_ca.equals("2")){
				xm_ca = "十二生肖护身符";
			}
			ordered_xmstyleValue.setText(xm_ca);
			ordered_xmnameValue.setText(shoppingWebCarInfo.getXM_DET());
		}
	}
	private boolean getShopingDate() {
		boolean isSuccess = false;
		// Select order fixes the indexes read by the mode-0 branch of setInfoData: 1 price, 2 to 5
		// fabric fields, 6 name, 7 address, 8 phone, 9 ORD_DET_AUTO_ID, 16 remark.
		String sql = "select ITEM_AUTO_ADD,PRICE,FABRIC_NO,FABRIC_NAME,FABRIL_MATERIAL,GOOD_NO,PEP,DET_ADD,MOBILE,ORD_DET_AUTO_ID,XM_PRICE,IS_XM_SERVICE,XM_CATEGORY,XM_DET,IS_MT_SERVICE,MT_PRICE,USER_REMARK from ORDER_DET where member_auto_id = '"
				+ Constant.login_MemberId + "' and DELETE_FLAG=\"0\"";
		shopingList = DBAdapter.doQuery_array(sql, null, getApplicationContext());
		// No rows swaps the main layout for the empty layout and returns false.
		if (shopingList.size() == 0) {
			ordered_main.setVisibility(View.GONE);
			ordered_empty.setVisibility(View.VISIBLE);
			return isSuccess;
		} else {
			isSuccess = true;
		}
		return isSuccess;
	}


	@SuppressWarnings("static-access")
	private void setInfoData(DBModel info, int LookWhyThing) {
		// Mode 0 expects the ORDER_DET column layout above. In mode 1 the columns are shifted by
		// one (price 2, name 7, address 8, phone 9). A null record clears the contact fields and
		// hides delete.
		if (info != null) {
			// Starts the background picture fetch before the text fields are filled.
			getImageUrl(LookWhyThing, info);
			if (LookWhyThing == 0) {
				ordered_ContactPersionName.setText(info.getItem(6));
				ordered_ContactTelPhoneNum.setText(info.getItem(8));
				ordered_ContactAddress.setText(info.getItem(7));
				ordered_ContactRemark.setText(info.getItem(16));
				bussPrice.setText("￥" + info.getItem(1)); // 单价
				fabricNumber.setText(info.getItem(2)); // 布号
				fabricName.setText(info.getItem(3)); // 面料名称
				fabricMaterial.setText(info.getItem(4));// 布料材质
				fabricStyle.setText(info.getItem(5)); // 款式
				// Throws NumberFormatException if column 9 is not an integer.
				order_det_auto_id = Integer.parseInt(info.getItem(9));
				if (info.getItem11() != null && !info.getItem11().equals("")) {
					if (info.getItem12().equals("是")) {
						ordered_xmtflayout.setVisibility(View.VISIBLE);
						ordered_xmprice
								.setText(info.getItem11() + ".00");
						ordered_xmstyleValue.setText(info.getItem13());
						ordered_xmnameValue.setText(info.getItem14());
					}
				}
				if (info.getItem15() != null) {
					if (info.getItem15().equals("是")) {
						ordered_mtfwlayout.setVisibility(View.VISIBLE);
						ordered_mtstyleValue.setText("需要");
						ordered_mtprice.setText(info.getItem16() + ".00");
					}
				}
			} else if (LookWhyThing == 1) {
				ordered_ContactPersionName.setText(info.getItem(7));
				ordered_ContactTelPhoneNum.setText(info.getItem(9));
				ordered_ContactAddress.setText(info.getItem(8));
				ordered_ContactRemark.setText(info.getItem(16));
				bussPrice.setText("￥" + info.getItem(2) + ".00"); // 单价
				fabricNumber.setText(info.getItem(3)); // 布号
				fabricName.setText(info.getItem(4)); // 面料名称
				fabricMaterial.setText(info.getItem(5));// 布料材质
				fabricStyle.setText(info.getItem(6)); // 款式
				// The order number comes from Constant.ORDER_ID, not from the record.
				ordered_OrderNumStr.setText(Constant.ORDER_ID); // 订单号码
				if (info.getItem11() != null && !info.getItem11().equals("")) {
					if (info.getItem11().equals("是")) {
						ordered_xmtflayout.setVisibility(View.VISIBLE);
						ordered_xmprice.setText(info.getItem14());
						ordered_xmstyleValue.setText(info.getItem12());
						ordered_xmnameValue.setText(info.getItem13());
					}
				}
				if (info.getItem15() != null) {
					if (info.getItem15().equals("是")) {
						ordered_mtfwlayout.setVisibility(View.VISIBLE);
						ordered_mtstyleValue.setText("需要");
						ordered_mtprice.setText(info.getItem16());
					}
				}
			}
		} else {
			ordered_ContactPersionName.setText("");
			ordered_ContactTelPhoneNum.setText("");
			ordered_ContactAddress.setText("");
			ordered_ContactRemark.setText("");
			ordered_delete.setVisibility(View.GONE);
		}
	}

	private void getImageUrl(int isWhyOrder, DBModel mDBModel) {
		if (mDBModel != null) {
			// Holds at most one URL, because each branch adds a single entry.
			ArrayList<String> arryStr = new ArrayList<String>();
			String imgUrl;
			if (isWhyOrder == 0) {
				// Column 0 may list several pictures separated by commas; only the first is used,
				// e.g. "a.jpg,b.jpg" gives "a.jpg".
				String[] str = mDBModel.getItem(0).split(",");
				imgUrl = str[0];
				arryStr.add(imgUrl);
				System.out.println(imgUrl);
			} else if (isWhyOrder == 1) {
				// With a dash in column 6, the path is column 0/column 3/the part after the first
				// dash/column 1. For example, column 6 "X-Y" supplies "Y". Without a dash, column
				// 1 alone is used.
				if (mDBModel.getItem(6).contains("-")) {
					String[] str = mDBModel.getItem(6).split("-");
					imgUrl = mDBModel.getItem(0) + "/" + mDBModel.getItem(3)
							+ "/" + str[1] + "/" + mDBModel.getItem(1);
				} else {
					imgUrl = mDBModel.getItem(1);
				}
				arryStr.add(imgUrl);
			}
			// No fetch is started once onDestroy has cleared the flag.
			if (isThreadRun) {
				getImage(arryStr);
			}
		}
	}

	private void getImage(final ArrayList<String> imgUrl) {
		// Each call starts a new thread.
		new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < imgUrl.size(); i++) {
					String imageUrl = imgUrl.get(i);
					// A bare name with no "/" is requested as "FabricPic". A composed path such as
					// the mode-1 one is requested as "FabricTypePic".
					String type = "FabricTypePic";
					if (imageUrl.indexOf("/") == -1) {
						type = "FabricPic";
					}
					byte[] imageByte = WebService.getImage(imageUrl, type);
					if (imageByte != null) {
						Bitmap news_Bitmap = BitmapFactory.decodeByteArray(imageByte,
								0, imageByte.length);
						// Bitmaps reach handlerImage only while the activity is alive; otherwise
						// they are recycled here on the worker thread.
						if (isThreadRun) {
							Message m_Message = new Message();
							m_Message.obj = news_Bitmap;
							handlerImage.sendMessage(m_Message);
						} else {
							news_Bitmap.recycle();
						}
					}
				}
				super.run();
			}
		}.start();
	}

	private void setImageData() {
		handlerImage = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Stored in the field so onDestroy can recycle the bitmap that is on screen.
				news_Bitmap = (Bitmap) msg.obj;
				if (appImage != null) {
					appImage.setImageBitmap(news_Bitmap);
				}
				super.handleMessage(msg);
			}
		};
	}

	// 根据order_det_auto_id 来删除此次订单信息
	@SuppressWarnings("unused")
	private void delectData(int auto_id) {
		// Deletes the local ORDER_DET row with the given id and toasts the outcome. On success it
		// finishes with RESULT_OK and no extras, unlike the server delete, which returns the list
		// position.
		boolean isSuccess;
		String sql = "delete from ORDER_DET where ORD_DET_AUTO_ID=" + auto_id;
		isSuccess = DBAdapter.doUpdate(sql, getApplicationContext());
		if (!isSuccess) {
			Toast.makeText(this, getString(R.string.User_Ordered_delfail), Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(this, getString(R.string.User_Ordered_delsucc), Toast.LENGTH_SHORT)
					.show();
			Intent aintent = new Intent();
			setResult(Activity.RESULT_OK, aintent);
			finish();
		}
	}

	private void buttonOnClickListener() {
		ordered_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion is never started directly; showDialog asks for confirmation first.
				showDialog();
			}
		});
		order_empty_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keeps the activity stack only up to and including the "Fabric_choices1" screen.
				// Example: [A, Fabric_choices1, B, C] gives index 2, so B and C are finished and
				// the list becomes [A, Fabric_choices1]. A lookup result of -1 would make the
				// index 0, finishing every listed activity and leaving the list empty.
				int mfound_index=MainService.getActivityByName("Fabric_choices1")+1;
				int length=MainService.allActivity.size();
				//销毁相应的activity
				for(int i=mfound_index;i<length;i++){
					MainService.allActivity.get(i).finish();
				}
				//创建个临时的activity链表，其实就是保存数据
				ArrayList<Activity> motherAcitity=new ArrayList<Activity>();
				for(int i=0;i<length;i++){
					motherAcitity.add(MainService.allActivity.get(i));
				}
				//清空mainservice
				MainService.allActivity.removeAll(MainService.allActivity);
				//重新把Acitity保存起来
				for(int i=0;i<mfound_index;i++){
					MainService.allActivity.add(motherAcitity.get(i));
				}
				//清空缓存
				motherAcitity.removeAll(motherAcitity);
				UserOrdered.this.finish();
			}
		});
	}

	/**
	 * 显示对话框，是否删除
	 */
	protected void showDialog() {
		// Only the positive button starts deleteByID; the negative one just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.User_Ordered_prompt));
		builder.setMessage(getString(R.string.User_Ordered_delinfo));
		builder.setPositiveButton(getString(R.string.User_Ordered_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteByID();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(getString(R.string.User_Ordered_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Created lazily and reused by deleteByID; dismissed by handlerAdapter and by onDestroy.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set only in mode 0; setData and deleteByID read it.
	 */
	ShoppingWebCarInfo shoppingWebCarInfo;
	int positionDel = -1;
	protected void deleteByID() {
		// Not cancelable, so the user waits until handlerAdapter dismisses the dialog.
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("正在删除，请等待...");
		}
		progressDialog.show();
		SharedPreferences sp = getSharedPreferences("loginparam", MODE_PRIVATE);
		// The member id is read from the "loginparam" preferences under the key "meberid", falling
		// back to Constant.login_MemberId when that key is absent.
		final String memberid = sp.getString("meberid", Constant.login_MemberId);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				// The network call runs off the UI thread. Its result object, including any
				// "neterror" value, is passed unchanged to handlerAdapter.
				msg.obj = WebUtil.soapOperate(getApplicationContext(),
						"DeleteCart", new String[] { "memberID", "cartID" },
						new String[] { memberid, shoppingWebCarInfo.getID() });
				handlerAdapter.sendMessage(msg);
			}
		}).start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishes on back and still passes the key to the default handling.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag makes pending image workers recycle their results instead of posting
		// them.
		isThreadRun = false;
		// Dismissing a dialog that is still showing keeps it from outliving its window.
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		if (news_Bitmap != null) {
			news_Bitmap.recycle();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cart badge is recounted from ORDER_DET on every resume, so it reflects changes made
		// on other screens.
		String tableName = "ORDER_DET";
		QueryBadgeCount.setBadgeCount(this, badge, tableName);
	}

	@Override
	public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
		// A null bitmap from a failed download is ignored; a real one is cached under its URL so
		// setData finds it next time.
		if(imageBitmap!=null){
			BitmapCacheProcess.getInstance().putCacheByKey(imageUrl, imageBitmap);
			appImage.setImageBitmap(imageBitmap);
		}
	}
}
