/*
 * Shows a virtual fitting room: it loads a member's shirt try-on entries from a web service,
 * builds a horizontal strip of thumbnails, and layers the selected entry's head and body images
 * over a square model area. Web calls go out through WebHandler and come back in onResultSuccess,
 * which fills picList, bgList and musicList by method name. Image downloads return through
 * imageLoaded, which matches each URL against headUrl, bodyUrl, bgUrl or a thumbnail's tag. The
 * selection, background and music indexes are shared state read by the ordering flow, the share
 * flow and the pickers. Looped background music follows the sound toggle and the pause/resume
 * lifecycle, and sharing sends a web page link with a thumbnail through the WeChat SDK.
 */
package com.iss.net6543.ui.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.MainService;
import com.iss.net6543.commont.UIHelper;
import com.iss.net6543.entity.DataSheetOrderdetField;
import com.iss.net6543.entity.GetBgListInfo;
import com.iss.net6543.entity.GetSyjPicInfo;
import com.iss.net6543.entity.MusicListInfo;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.UserLogin;
import com.iss.net6543.ui.products.EmbroiderName;
import com.iss.net6543.util.BaseModel;
import com.iss.net6543.util.BitmapCacheProcess;
import com.iss.net6543.util.DownPicHandler;
import com.iss.net6543.util.DownPicHandler.ImageCallback;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.PicDispose;
import com.iss.net6543.util.SaveLoginParam;
import com.iss.net6543.util.Tools;
import com.iss.net6543.util.WebService;
import com.iss.net6543.web.IWebFeedListener;
import com.iss.net6543.web.WebHandler;
import com.iss.net6543.web.WebUtils;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.util.ArrayList;

public class RoomActivity extends Activity implements IWXAPIEventHandler,IWebFeedListener,OnClickListener,ImageCallback,OnPreparedListener{
	FrameLayout fl_model;
	TextView tv_realname,tv_des1,tv_des2,tv_ys;
	Button btn_bg_list;
	Button btn_music_list;
	ImageView iv_model_bg,iv_model_pre_bg,iv_model_head,iv_model_body;
	ImageView iv_try_room,iv_local_room,iv_back_local_room;
	Button btn_sound,btn_room_share;
	LinearLayout ll_model_clothingViews;
	MediaPlayer mediaPlayer;
	ArrayList<GetSyjPicInfo> picList =new ArrayList<GetSyjPicInfo>();
	ArrayList<GetBgListInfo> bgList =new ArrayList<GetBgListInfo>();
	ArrayList<MusicListInfo> musicList =new ArrayList<MusicListInfo>();
	String[] bgArray;
	String[] musicArray;
	/**
	 * A value of -1 means nothing chosen yet; the share code then leaves the scene and music parts
	 * of the link empty.
	 */
	int bgIndex=-1,musicIndex=-1;
	/**
	 * These hold the last requested URLs with the admin host prefix stripped, and imageLoaded
	 * compares incoming URLs against them, so a late download for an earlier selection is not
	 * applied to the head or body layer.
	 */
	String bgUrl="",headUrl="",bodyUrl="";
	/**
	 * Width in pixels, used for both sides of the square model area and as the base for thumbnail
	 * sizes.
	 */
	int screenWidth=0;
	/**
	 * Local picture directory, handed to the downloader and checked for background files already
	 * saved on disk.
	 */
	String path="";
	/**
	 * The model layers are revealed only when both flags are true, so a half-loaded model is never
	 * shown.
	 */
	boolean isHeadFinish=false;
	boolean isBodyFinish=false;
	/**
	 * Side length in pixels of the square thumbnail attached to shares.
	 */
	int THUMB_SIZE=150;
	/**
	 * Member whose entries are listed; it is also written into the shared link.
	 */
	String memid="";
	String memName="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed in onDestroy.
		MainService.allActivity.add(this);
		setContentView(R.layout.room_activity);
		wxInint(); 
		path=FileTodo.getInstance().getFilePathHouse(getApplicationContext())+Constant.FILE_NAME_PICTURE;
		init();
		// The screen starts on a fixed demo member; the back-to-demo handler restores the same id
		// and name.
		memid="7363";
		memName="试衣间演示";
		getSyjPic(memid, memName);
		WebHandler.setParams(getApplicationContext(),WebService.serviceURL, "GetBgList", null, null, this);
		WebHandler.setParams(getApplicationContext(),WebService.serviceURL, "GetMusicList", null, null, this);
	}
	/**
	 * Builds the API only while iwxapi is null, so repeated calls from the share buttons reuse the
	 * existing object. It passes the launching intent to this handler, registers the app id, then
	 * replaces the field with a new API object for the same id.
	 */
	private void wxInint() {
		if(iwxapi==null){
			iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",true);
			iwxapi.handleIntent(getIntent(), this);
			boolean iswx=iwxapi.registerApp("YOUR_WX_APP_ID");
			System.out.println(iswx+"===register to wxapp");
			iwxapi=WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		}
	}
	/**
	 * Clearing the selection before the request makes share and order refuse to act until the new
	 * list arrives and setClothViews selects its first entry.
	 */
	void getSyjPic(String memid,String name){
		selectedIndex=-1;
		WebHandler.setParams(getApplicationContext(),WebService.serviceURL, "GetSyjPic", new String[]{"memid","name"}, new String[]{memid,name}, this);
	}
	/**
	 * Binds views and sizes the model frame and both background images to a screenWidth square, so
	 * a 720 px wide screen gives a 720 by 720 area. Head and body stay invisible until both images
	 * have loaded.
	 */
	private void init() {
		tv_realname=(TextView) findViewById(R.id.tv_realname);
		tv_des1=(TextView) findViewById(R.id.tv_des1);
		tv_des2=(TextView) findViewById(R.id.tv_des2);
		tv_ys=(TextView) findViewById(R.id.tv_ys);
		btn_bg_list=(Button) findViewById(R.id.btn_bg_list);
		btn_music_list=(Button) findViewById(R.id.btn_music_list);
		btn_bg_list.setOnClickListener(this);
		btn_music_list.setOnClickListener(this);
		iv_model_bg=(ImageView) findViewById(R.id.iv_model_bg);
		iv_model_pre_bg=(ImageView) findViewById(R.id.iv_model_pre_bg);
		fl_model=(FrameLayout) findViewById(R.id.fl_model);
		WindowManager windowManager = getWindowManager();
	    Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		fl_model.setLayoutParams(new LayoutParams(screenWidth, screenWidth));
		iv_model_bg.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth));
		// This fixed top image is the base layer; tapping it requests the head and body for the
		// current selection again.
		iv_model_bg.setBackgroundDrawable(new BitmapDrawable(PicDispose.cover2ImageBitmap(this, "ui_syj_top", R.drawable.ui_syj_top, screenWidth)));
		iv_model_pre_bg.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth));
		// The chosen-background layer starts hidden and is revealed by showHeadBodyView together
		// with head and body; tapping it starts ordering.
		iv_model_pre_bg.setVisibility(View.GONE);
		iv_model_pre_bg.setBackgroundDrawable(new BitmapDrawable(PicDispose.cover2ImageBitmap(this, "ui_topbg", R.drawable.ui_topbg, screenWidth)));
		iv_model_head=(ImageView) findViewById(R.id.iv_model_head);
		iv_model_body=(ImageView) findViewById(R.id.iv_model_body);
		iv_model_head.setVisibility(View.INVISIBLE);
		iv_model_body.setVisibility(View.INVISIBLE);
		iv_model_head.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth));
		iv_model_body.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth));
		iv_try_room=(ImageView) findViewById(R.id.iv_try_room);
		iv_local_room=(ImageView) findViewById(R.id.iv_local_room);
		iv_back_local_room=(ImageView) findViewById(R.id.iv_back_local_room);
		btn_sound=(Button) findViewById(R.id.btn_sound);
		btn_room_share=(Button) findViewById(R.id.btn_room_share);
		ll_model_clothingViews=(LinearLayout) findViewById(R.id.ll_model_clothingViews);
		// The toggle starts selected so music plays as soon as it is prepared; tapping it pauses
		// or resumes the current player.
		btn_sound.setSelected(true);
		btn_sound.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(btn_sound.isSelected()){
					btn_sound.setSelected(false);
					pauseMusic();
				}else{
					btn_sound.setSelected(true);
					resumeMusic();
				}
			}
		});
		btn_room_share.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Sharing reads picList at selectedIndex, so it is refused while no entry is
				// selected.
				if(selectedIndex==-1){
					Tools.showToast(getApplicationContext(), "请先选择要订购的款式");
					return ;
				}
				showDialogShare(btn_room_share, RoomActivity.this);
			}
			
		});
		
		iv_model_bg.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				getModelHeadBody();
			}
		});
		iv_model_pre_bg.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				gotoVersionSelect();
			}
		});
		
		iv_try_room.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (Constant.IF_ENTER == 0) {// 免费注册入口，首先判断登记状态
					Intent intent = new Intent();
					intent.setClass(RoomActivity.this, UserLogin.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(RoomActivity.this,PhotoRoomAc.class);
					startActivity(intent);
				}
			}
			
		});
		iv_local_room.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (Constant.IF_ENTER == 0) {// 免费注册入口，首先判断登记状态
					Intent intent = new Intent();
					intent.setClass(RoomActivity.this, UserLogin.class);
					startActivity(intent);
				} else {
					// Request code 0 is the only one onActivityResult handles.
					Intent intent = new Intent(RoomActivity.this, LocalRoomAc.class);
					intent.putExtra("memid", Constant.login_MemberId);
					startActivityForResult(intent,0);
				}
				
			}
		});
		// Returns to the demo member: it restores the header texts, clears the strip and
		// selection, and reloads the demo entries.
		iv_back_local_room.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				iv_back_local_room.setVisibility(View.GONE);
				iv_local_room.setVisibility(View.VISIBLE);
				iv_try_room.setVisibility(View.VISIBLE);
				tv_realname.setText("真人在线试穿");
				tv_des1.setText("想试穿每件衬衫，一点就订购，每件都定制？");
				tv_des2.setText("看看下面演示，快去试衣、订购吧！");
				tv_ys.setVisibility(View.VISIBLE);
				// setClothViews only appends thumbnails, so the old ones must be removed before
				// reloading.
				ll_model_clothingViews.removeAllViews();
				selectedIndex=-1;
				ivBgs=null;
				memid="7363";
				memName="试衣间演示";
				getSyjPic(memid, memName);
			}
		});
	}
	
	/**
	 * Opens a full-screen focusable popup with session and timeline share buttons; each button
	 * closes the popup and makes sure the API exists before sharing.
	 */
	private void showDialogShare(View mView, Activity mActivity){
		View mPopupview = LayoutInflater.from(mActivity).inflate(R.layout.share_style, null);
		final PopupWindow mPopupWindow = new PopupWindow(mPopupview, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.AnimationPopupWindow);
		
		Button linearLayout = (Button) mPopupview.findViewById(R.id.linear_layout1);
		// The first button of the layout is hidden, leaving only the two share targets.
		linearLayout.setVisibility(View.GONE);
		Button btn_wx = (Button) mPopupview.findViewById(R.id.btn_wx);
		Button btn_pyq_wx = (Button) mPopupview.findViewById(R.id.btn_pyq_wx);
		
		//显示PopupWindow
		mPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
		
		btn_wx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mPopupWindow.dismiss();
				wxInint();
				getShareImg(false);
			}
		});
		
		btn_pyq_wx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				wxInint();
				if(iwxapi!=null){
					int api=iwxapi.getWXAppSupportAPI();
					// Timeline sharing needs the installed app to report at least the API level
					// marked as supporting it; older versions only get a toast.
					if(api>=0x21020001){//Support timeline
						getShareImg(true);
					}else{
						UIHelper.showToast(getApplicationContext(), "微信版本不支持发送到朋友圈");
					}
				}
			}
		});
	}
	/**
	 * Chooses the thumbnail source: the default top image (falling back to the app icon) when no
	 * background is chosen, otherwise the background image looked up by its cache key. Note that
	 * it rewrites the shared bgUrl field, with the admin host and scheme removed.
	 */
	protected void getShareImg(final boolean bToPyq) {
		if(bgIndex==-1){
			bgUrl="";
		}else{
			bgUrl=bgList.get(bgIndex).getITEM_PIC();
		}
			
		if(bgUrl.length()==0){
			Bitmap bmp=PicDispose.cover2ImageBitmap(this, "ui_topbg", R.drawable.ui_topbg, screenWidth);
			if(bmp==null)
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
			shareImage2Wx(bToPyq,bmp);
		}else{
			bgUrl=bgUrl.replace("admin.shirtshop.example/","").replace("http://","");
			Bitmap bitmap =BitmapCacheProcess.getInstance().getCacheByKey(bgUrl);
			if(bitmap==null){
				// On a cache miss the background is downloaded on a new thread and shared from
				// that thread; a null download is replaced with the default image inside
				// shareImage2Wx.
				new Thread(new Runnable(){
					@Override
					public void run() {
						Bitmap bmp=WebService.downLoadPic(bgUrl,screenWidth);
						shareImage2Wx(bToPyq,bmp);
					}
				}).start();
			}else{
				shareImage2Wx(bToPyq,bitmap);
			}
		}
	}
	/**
	 * Builds a dressing-room page URL carrying member id, member name, product number, scene and
	 * music, and uses the same string as both link and description. A valid selectedIndex is
	 * required. The scene gets a scheme prefix if it lacks one.
	 */
	void shareImage2Wx(boolean bToPyq,Bitmap bmp){
		StringBuilder desc=new StringBuilder();
		String id=memid;
		String name=memName;
		desc.append("http://m.shirtshop.example/DressingRoomDet.aspx?memberid="+id+"&MemberName=");
		GetSyjPicInfo info=picList.get(selectedIndex);
		String pno=info.getFABRIC_TYPE_NO();
		String scene="";
		String music="";
		if(bgIndex!=-1){
			scene=bgList.get(bgIndex).getITEM_PIC();
			if(!scene.contains("http://"))
				scene="http://"+scene;
		}
		if(musicIndex!=-1){
			music=musicList.get(musicIndex).getITEM_VALUE();
			// For "h/m/a.mp3" the last slash precedes "a.mp3", and dropping ".mp3" leaves "a";
			// with no slash lastIndex is -1 and the whole value is kept.
			int lastIndex=music.lastIndexOf("/");
			if(lastIndex<music.length()){
				music=music.substring(lastIndex+1).replace(".mp3","");
			}
		}
		desc.append(name+"&pno="+pno+"&scene="+scene+"&music="+music);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl=desc.toString();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "真人在线试穿";
		msg.description=desc.toString();
		if(bmp==null){
			bmp = PicDispose.cover2ImageBitmap(this, "ui_topbg", R.drawable.ui_topbg, screenWidth);
			if(bmp==null)
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		}
		// The thumbnail is scaled to THUMB_SIZE square, 150 by 150, before being converted to
		// bytes for the message.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE,true);
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The "webpage" prefix plus the current time in milliseconds gives each request its own
		// transaction tag.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = bToPyq ?SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		iwxapi.sendReq(req);
	}
	/**
	 * With a null type the tag is just the millisecond timestamp.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()): (type + System.currentTimeMillis());
	}
	IWXAPI iwxapi;//微信api
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 0) {
			Bundle bundle=data.getExtras();
			String name=bundle.getString("name");
			memid = bundle.getString("memid");
			iv_back_local_room.setVisibility(View.VISIBLE);
			iv_local_room.setVisibility(View.GONE);
			iv_model_pre_bg.setVisibility(View.GONE);
			iv_model_head.setVisibility(View.GONE);
			iv_model_body.setVisibility(View.GONE);
			tv_realname.setText("试穿者姓名："+name);
			tv_des1.setText("也想试穿每件衬衫，一点就订购，每件都定制？");
			tv_des2.setText("快去试衣订购吧！");
			tv_ys.setVisibility(View.INVISIBLE);
			ll_model_clothingViews.removeAllViews();
			selectedIndex=-1;
			ivBgs=null;
			memName=name;
			getSyjPic(memid, memName);
		}
	}
	/**
	 * Copies the selected entry into the static order fields read by the next screen, then opens
	 * EmbroiderName; without a selection it only shows a toast, and without login it opens the
	 * login screen.
	 */
	protected void gotoVersionSelect() {

		if(selectedIndex==-1){
			Tools.showToast(getApplicationContext(), "请先选择要订购的款式");
		}else{
			if (Constant.IF_ENTER == 0) {// 免费注册入口，首先判断登记状态
				Intent intent = new Intent();
				intent.setClass(RoomActivity.this, UserLogin.class);
				startActivity(intent);
			} else {
				GetSyjPicInfo info=picList.get(selectedIndex);
				DataSheetOrderdetField.setFabril_type_auto_id(info.getStyleID());
				DataSheetOrderdetField.setPrice(info.getPRICE());
				DataSheetOrderdetField.setGood_no(info.getFABRIC_TYPE_NO());
				// The fabric number is the part before the first dash, so "A12-3" gives "A12".
				DataSheetOrderdetField.setFabric_no(info.getFABRIC_TYPE_NO().split("-")[0]);
				DataSheetOrderdetField.setFabril_material(info.getFABRIL_MATERIAL());
				DataSheetOrderdetField.setPro_type(info.getCateID());
				DataSheetOrderdetField.setItem_auto_add(info.getFabric_picurl());
				// The item path is first the full picture URL and is then replaced by the part
				// after "FabricTypePic/" when that marker exists, so "p/FabricTypePic/s/t.jpg"
				// gives "s/t.jpg".
				String[] addr=info.getFabric_picurl().split("FabricTypePic/");
				if(addr.length>1){
					DataSheetOrderdetField.setItem_auto_add(addr[1]);
				}
				String fabricUrl = info.getFabric_picurl();
				// NetName is the first folder after "FabricTypePic/", so
				// "Upload/FabricTypePic/x/y.jpg" gives "x". Without a folder it is empty.
				int prefixEnd = fabricUrl.indexOf("FabricTypePic/");
				String relativePath = prefixEnd<0 ? fabricUrl : fabricUrl.substring(prefixEnd+"FabricTypePic/".length());
				int slash = relativePath.indexOf("/");
				CustomApplication.NetName = slash<0 ? "" : relativePath.substring(0, slash);
				// A try-on name is stored only when the header carries the trier-name prefix set
				// in onActivityResult; in demo mode an empty name is saved.
				String syrxm=tv_realname.getText().toString().trim();
				if(syrxm.contains("试穿者姓名：")){
					syrxm=syrxm.replace("试穿者姓名：","").trim();
				}else{
					syrxm="";
				}
				SaveLoginParam.setValueByKey(getApplicationContext(), Constant.SYRXM, syrxm);
				Intent intent = new Intent();
				intent.setClass(RoomActivity.this, EmbroiderName.class);
				startActivity(intent);
			}
		}
	}
	/**
	 * Called after each layer finishes; both flags must be set before any layer is shown.
	 */
	void showHeadBodyView(){
		if(isHeadFinish&&isBodyFinish){
			iv_model_pre_bg.setVisibility(View.VISIBLE);
			iv_model_head.setVisibility(View.VISIBLE);
			iv_model_body.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mediaPlayer!=null){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			mediaPlayer.release();
		}
		MainService.allActivity.remove(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		resumeMusic();
	}
	@Override
	public void onConnecting(String methodName) {
	}
	/**
	 * Only a failed entry list is reported; failed background or music lists stay silent and their
	 * pickers remain inactive while their arrays are null.
	 */
	@Override
	public void onNetWorkError(String methodName) {
		if(methodName.equals("GetSyjPic")){
			Toast.makeText(getApplicationContext(), R.string.result_net_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onResultError(String methodName) {
		if(methodName.equals("GetSyjPic")){
			Toast.makeText(getApplicationContext(), R.string.result_submit_server_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onResultSuccess(Object result, String methodName) {
		if(methodName.equals("GetSyjPic")){
			WebUtils webUtils=WebUtils.getInstance();
			ArrayList<? extends BaseModel> list=webUtils.parseResult(result, GetSyjPicInfo.class, methodName);
			picList=(ArrayList<GetSyjPicInfo>) list;
			setClothViews();
		}else if(methodName.equals("GetBgList")){
			WebUtils webUtils=WebUtils.getInstance();
			ArrayList<? extends BaseModel> list=webUtils.parseResult(result, GetBgListInfo.class, methodName);
			bgList=(ArrayList<GetBgListInfo>) list;
			// Name arrays are built only for non-empty lists; otherwise the array keeps its
			// earlier value, and the picker ignores taps while it is null.
			int size=bgList.size();
			if(size>0){
				bgArray=new String[size];
				for(int i=0;i<size;i++){
					bgArray[i]=bgList.get(i).getITEM_TEXT();
				}
			}
		}else if(methodName.equals("GetMusicList")){
			WebUtils webUtils=WebUtils.getInstance();
			ArrayList<? extends BaseModel> list=webUtils.parseResult(result, MusicListInfo.class, methodName);
			musicList=(ArrayList<MusicListInfo>) list;
			int size=musicList.size();
			if(size>0){
				musicArray=new String[size];
				for(int i=0;i<size;i++){
					musicArray[i]=musicList.get(i).getITEM_TEXT();
				}
			}
		}
	}
	LinearLayout[] ivBgs;
	/**
	 * Each thumbnail is a sixth of the screen wide, and its image is width*31/20 tall. For
	 * example, a 720 px screen gives 120 by 186 images and a strip 480 tall. With a non-empty
	 * list, the first entry is selected, its model is loaded and it is highlighted.
	 */
	private void setClothViews() {
		int width=screenWidth/6;
		selectedIndex=-1;
		ivBgs=null;
		ViewGroup.LayoutParams lp=ll_model_clothingViews.getLayoutParams();
		lp.height=width*4;
		LayoutParams lineParam=new LayoutParams(width, LayoutParams.FILL_PARENT);
		lineParam.setMargins(5, 5, 5, 5);
		lineParam.gravity=Gravity.TOP;
		LayoutParams lineIvParam=new LayoutParams(width, width*31/20);
		LayoutParams imgParam=new LayoutParams(width, width*31/20);
		LayoutParams txtParam=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// One loading drawable is shared as the placeholder background for every thumbnail.
		Drawable dr=new BitmapDrawable(PicDispose.cover2ImageBitmap(this, "yyasp_bg_clothing_loading", R.drawable.yyasp_bg_clothing_loading, width-2));
		
		int size=picList.size();
		if(size>0){
			selectedIndex=0;
			getModelHeadBody();
			ivBgs=new LinearLayout[size];
		}
		for(int i=0;i<size;i++){
			GetSyjPicInfo info=picList.get(i);
			LinearLayout plus=new LinearLayout(this);
			plus.setLayoutParams(lineParam);
			plus.setOrientation(LinearLayout.VERTICAL);
			ll_model_clothingViews.addView(plus);
			
			LinearLayout lliv=new LinearLayout(this);
			lliv.setLayoutParams(lineIvParam);
			lliv.setOrientation(LinearLayout.VERTICAL);
			lliv.setPadding(1, 1, 1, 1);
			ImageView iv=new ImageView(this);
			iv.setLayoutParams(imgParam);
			iv.setBackgroundDrawable(dr);
			iv.setPadding(1, 1, 1, 1);
			lliv.addView(iv);
			ivBgs[i]=lliv;
			plus.addView(lliv);
			iv.setOnClickListener(new OpenClothing(i));
			
			String picUrl=info.getFabric_picurl();
			// Removing the admin host and spaces gives a single key, used for the cache, the view
			// tag and the download, so imageLoaded can find this view with findViewWithTag.
			picUrl=picUrl.replace("admin.shirtshop.example/","").replace(" ", "");
			Bitmap bitmap=BitmapCacheProcess.getInstance().getCacheByKey(picUrl);
			if(bitmap==null){
				iv.setTag(picUrl);
				getImageView(picUrl,width-2);
			}else{
				iv.setImageBitmap(bitmap);
			}
			
			TextView txt=new TextView(this);
			txt.setLayoutParams(txtParam);
			txt.setTextColor(Color.WHITE);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
			txt.setText("产品代码:"+info.getFABRIC_TYPE_NO()+"面料信息:"+info.getFABRIL_MATERIAL()+"  "+info.getPRICE());
			plus.addView(txt);
		}
		// ivBgs is created only when the list is non-empty, so selectedIndex is 0 here.
		if(ivBgs!=null){
			ivBgs[selectedIndex].setBackgroundColor(getResources().getColor(R.color.bg_syj_selected));
		}
	}
	/**
	 * Holds the thumbnail's position; a tap moves the highlight from the previous selection to
	 * this one and reloads the model layers.
	 */
	class OpenClothing implements OnClickListener{
		int index;
		public OpenClothing(int _index) {
			index=_index;
		}
		@Override
		public void onClick(View v) {
			ivBgs[selectedIndex].setBackgroundColor(getResources().getColor(R.color.transparent));
			ivBgs[index].setBackgroundColor(getResources().getColor(R.color.bg_syj_selected));
			selectedIndex=index;
			getModelHeadBody();
		}
	}
	int selectedIndex=-1;
	/**
	 * Resets both flags and hides the layers, then takes each image from the memory cache or
	 * requests it. Cached images set their flag at once, so with both cached the layers appear at
	 * the end of this call.
	 */
	public void getModelHeadBody() {
		if(selectedIndex==-1){
			return;
		}
		isHeadFinish=false;
		isBodyFinish=false;
		iv_model_pre_bg.setVisibility(View.GONE);
		iv_model_head.setVisibility(View.GONE);
		iv_model_body.setVisibility(View.GONE);
		GetSyjPicInfo info=picList.get(selectedIndex);
		headUrl=info.getHeadPic();
		headUrl=headUrl.replace("admin.shirtshop.example/","");
		bodyUrl=info.getBodyPic();
		bodyUrl=bodyUrl.replace("admin.shirtshop.example/","");
		Bitmap bitmap =BitmapCacheProcess.getInstance().getCacheByKey(headUrl);
		if(bitmap==null){
			getImageView(headUrl,screenWidth);
		}else{
			iv_model_head.setBackgroundDrawable(new BitmapDrawable(bitmap));
			isHeadFinish=true;
		}
		Bitmap bitmap1 =BitmapCacheProcess.getInstance().getCacheByKey(bodyUrl);
		if(bitmap1==null){
			getImageView(bodyUrl,screenWidth);
		}else{
			iv_model_body.setBackgroundDrawable(new BitmapDrawable(bitmap1));
			isBodyFinish=true;
		}
		showHeadBodyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bg_list:
			if(bgArray!=null){
				if(bgIndex==-1){
					bgIndex=0;
				}
		        AlertDialog dialog = new AlertDialog.Builder(this)
		        	 	.setTitle("选择背景")
	                .setSingleChoiceItems(bgArray, bgIndex, new DialogInterface.OnClickListener()
	                {
	                    @Override
	                    public void onClick(DialogInterface dialog, int whichButton)
	                    {
	                    	btn_bg_list.setText(bgArray[whichButton]);
	                    	bgIndex=whichButton;
	                    	dialog.dismiss();
	                    	// The chosen background is looked up in the memory cache, then as a
	                    	// file under path, and is downloaded only if both miss; a decoded file
	                    	// is added to the memory cache.
	                    	bgUrl=bgList.get(bgIndex).getITEM_PIC();
	                    	bgUrl=bgUrl.replace("admin.shirtshop.example/","");
	                    	Bitmap bitmap=BitmapCacheProcess.getInstance().getCacheByKey(bgUrl);//缓存中是否存在
	                		if (bitmap==null) {
	                			boolean bExisFile=FileTodo.getInstance().isFileExists(path+bgUrl);//File Cache文件中是否存在
	                			if(!bExisFile){
	                				getImageView(bgUrl,screenWidth);
	                			}else{
		                			bitmap=PicDispose.decodeFile(bgUrl, path+bgUrl, screenWidth);
		                			BitmapCacheProcess.getInstance().putCacheByKey(bgUrl, bitmap);
		                			iv_model_pre_bg.setBackgroundDrawable(new BitmapDrawable(bitmap));
	                			}
	                		}else{
	                			iv_model_pre_bg.setBackgroundDrawable(new BitmapDrawable(bitmap));
	                		}
	                    }
	                }).create();
		        	dialog.show();
			}
			break;
		case R.id.btn_music_list:
			if(musicArray!=null){
				if(musicIndex==-1){
					musicIndex=0;
				}
		        AlertDialog dialog = new AlertDialog.Builder(this)
		        	 	.setTitle("选择音乐")
                .setSingleChoiceItems(musicArray, musicIndex, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                    	btn_music_list.setText(musicArray[whichButton]);
                    	musicIndex=whichButton;
                    	dialog.dismiss();
                    	// Playback of the chosen track is started 100 ms after the dialog closes.
                    	new Handler().postDelayed(new Runnable(){
							@Override
							public void run() {
								playPreMusic();
							}
                    	},100);
                    }
                }).create();
		        dialog.show();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Releases any current player, then creates a looping player for the chosen URL and prepares
	 * it asynchronously; onPrepared starts it. Exceptions are printed and dropped.
	 */
	protected void playPreMusic() {
		try {
			if(mediaPlayer!=null){
				if(mediaPlayer.isPlaying())
					mediaPlayer.stop();
				mediaPlayer.release();
			}
			String addr=musicList.get(musicIndex).getITEM_VALUE();
			Uri uri = Uri.parse(addr);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(getApplicationContext(), uri);
			mediaPlayer.setLooping(true);
			mediaPlayer.setOnPreparedListener(this); // 准备监听器
			mediaPlayer.prepareAsync();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	protected void resumeMusic() {
		if(btn_sound!=null && mediaPlayer!=null){
			if(btn_sound.isSelected())
				palyMusic();
		}
	}
	/**
	 * Any exception from start is printed and dropped.
	 */
	protected void palyMusic() {
		try {
			mediaPlayer.start();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	void pauseMusic(){
		if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
			mediaPlayer.pause();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		pauseMusic();
	}
	/**
	 * The downloader gets the local directory, the URL, this callback and a width tag; results
	 * arrive in imageLoaded.
	 */
	void getImageView(String url,int width) {
		DownPicHandler.getIntance().setParams(path, url, this,"screenWidth:"+width);
	}
	@Override
	public void imageLoaded(Bitmap imageBitmap,String imageUrl) {
		if(imageBitmap!=null){
			BitmapCacheProcess.getInstance().putCacheByKey(imageUrl, imageBitmap);
			if(imageUrl.equals(headUrl)){
				isHeadFinish=true;
				iv_model_head.setBackgroundDrawable(new BitmapDrawable(imageBitmap));
				showHeadBodyView();
			}else if(imageUrl.equals(bodyUrl)){
				isBodyFinish=true;
				iv_model_body.setBackgroundDrawable(new BitmapDrawable(imageBitmap));
				showHeadBodyView();
			}
			if(imageUrl.equals(bgUrl)){
				iv_model_pre_bg.setBackgroundDrawable(new BitmapDrawable(imageBitmap));
			}else{
				ImageView iv=(ImageView) ll_model_clothingViews.findViewWithTag(imageUrl);
				if(iv!=null){
					iv.setBackgroundDrawable(new BitmapDrawable(imageBitmap));
				}
			}
		}
	}
	@Override
	public void onReq(BaseReq req) {
		
	}
	@Override
	public void onResp(BaseResp resp) {
		System.out.println(resp.errCode+"==error is = "+resp.errStr);
		int result = 0;

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		UIHelper.showToast(getApplicationContext(), result);
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		if(mediaPlayer!=null&&btn_sound.isSelected())
			palyMusic();
	}
}
