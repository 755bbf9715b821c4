/*
 * Turns a list of shopping cart entries into list rows, each showing an image, item number, extra
 * price, discount, subtotal, a discount-method button and, for one style, a delete button. getView
 * fills each row and calls setPrice, which works out the discount and subtotal from the entry's
 * pay code and stores them back on the entry. payforment repeats that pricing when a chosen
 * payment method comes back from another activity. Deletion runs checkDelete, then deleteData,
 * which calls the "DeleteCart" SOAP operation on a worker thread and posts the reply to
 * handlerAdapter, which removes the entry on the main thread. The context is cast to Activity and,
 * on a successful delete, to ShoppingCar, so it must be one.
 */
package com.iss.net6543.ui.apater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.commont.UIHelper;
import com.iss.net6543.entity.ShoppingWebCarInfo;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.ShoppingCar;
import com.iss.net6543.ui.custom.ScrollerListView;
import com.iss.net6543.ui.pay.PayYouHuiQuan;
import com.iss.net6543.ui.products.PaymentMethod;
import com.iss.net6543.util.BitmapCacheProcess;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DownPicHandler;
import com.iss.net6543.util.FileTodo;
import com.iss.net6543.util.PicDispose;
import com.iss.net6543.util.WebUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the download callback so that image downloads started in getView report back through
 * imageLoaded.
 */
public class ShoppingWebCarAdapter extends BaseAdapter implements DownPicHandler.ImageCallback,Serializable{
	private static final long serialVersionUID = 1L;
	private Resources res;
	private Context context;
	private LayoutInflater mInflater;
	private String carStyle;//1时显示删除按钮
	private List<ShoppingWebCarInfo> list = new ArrayList<ShoppingWebCarInfo>();
	/**
	 * One third of the display width, set in the constructor; used as the decode size and passed
	 * as a download parameter.
	 */
	private int screenWidth = 1;
	/**
	 * Local picture directory; an image for url is looked up and decoded at path + url.
	 */
	private String path = "";
	/**
	 * The list view searched by image tag in imageLoaded; a null value turns that callback into a
	 * no-op.
	 */
	ScrollerListView view;
	/**
	 * Created lazily on the first delete, reused afterwards, and dismissed by handlerAdapter.
	 */
	ProgressDialog progressDialog;
	Handler handlerAdapter;
	/**
	 * Stays 0 until the guide overlay has been attached to row 0, then becomes 1 so the overlay is
	 * added only once per adapter.
	 */
	int isFirstCount = 0;

	/**
	 * mInflater is not set here, so setList must run before the list asks for any view.
	 */
	public ShoppingWebCarAdapter(Context mContext, String style,ScrollerListView listView) {
		context = mContext;
		this.carStyle = style;
		res = this.context.getResources();
		isFirstCount = 0;
		this.view = listView;
		path = FileTodo.getInstance().getFilePathHouse(context)+Constant.FILE_NAME_PICTURE;

		WindowManager windowManager = ((Activity)mContext).getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth()/3;  // 屏幕宽度的三分之一
		// Receives delete results: arg1 is the list position and obj is either the SOAP reply or
		// the string "neterror".
		handlerAdapter = new Handler()
		{	
			@Override
			@SuppressLint("HandlerLeak") 
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Dismissed first so the progress dialog closes on every outcome, success or
				// failure.
				progressDialog.dismiss();
				if(msg.obj!=null){
					if(msg.obj.equals("neterror")){
						UIHelper.showToast(context, "删除失败");
					}else{
						// Only a parsed result of "1" counts as a successful server delete;
						// anything else shows the failure toast.
						if(WebUtil.parseStringResult(msg.obj).equals("1")){
							SharedPreferences sp = context.getSharedPreferences("loginparam", Activity.MODE_PRIVATE);
							String memberid = sp.getString("meberid", Constant.login_MemberId);
							ShoppingWebCarInfo info = list.get(msg.arg1);
							String payCode = info.getPayCode();
							// For voucher (F) and coupon (Q) entries, also deletes the local
							// carnum row for this member and card id; sqlEscapeString quotes both
							// values.
							if(payCode.equals("F")||payCode.equals("Q")){
								String mid = info.getPayCardId();
								String sql="delete from carnum where MEMBER_AUTO_ID = "+DatabaseUtils.sqlEscapeString(String.valueOf(memberid))+" and CARDNUM = "+DatabaseUtils.sqlEscapeString(String.valueOf(mid));
								DBAdapter.doUpdate(sql, context);
							}
							
							UIHelper.showToast(context, "删除成功");
							// The entry at the posted index is removed only after the server
							// confirms, then ShoppingCar.setSize runs before the list is redrawn.
							list.remove(msg.arg1);
							((ShoppingCar)context).setSize();
							ShoppingWebCarAdapter.this.notifyDataSetChanged();
						}else{
							UIHelper.showToast(context, "删除失败");
						}
					}
				}else{
					UIHelper.showToast(context, "删除失败");
				}	
			}
		};
		
	}
	
	/**
	 * Keeps the given list reference rather than copying it, and creates the inflater that getView
	 * needs.
	 */
	public void setList(List<ShoppingWebCarInfo> list,int screenWidth){
		this.list = list;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ShoppingWebCarAdapter.this.notifyDataSetChanged();
	}
	
	public List<ShoppingWebCarInfo> getList(){
		return list;
	}
	/**
	 * Indices at or past the size are ignored, and any exception thrown by the removal is
	 * swallowed.
	 */
	public void removeItem(int id){
		try {
			if(id<list.size()){
				list.remove(id);
				ShoppingWebCarAdapter.this.notifyDataSetChanged();
			}
		} catch (Exception e) {
			
		}
	}
	public int getCount() {
		return list.size();
	}

	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	/**
	 * The row id is simply the position.
	 */
	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final GridHolder holder;
		// The holder caches the row's child views in the view tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.shoppingcar_web_listitem, null);
			holder = new GridHolder();
			holder.mimageview = (ImageView) convertView.findViewById(R.id.mlist_imageview);
			holder.mlist_seller = (TextView) convertView.findViewById(R.id.mlist_seller);
			holder.mlist_mprice_detail = (TextView) convertView.findViewById(R.id.mlist_mprice_detail);
			
			holder.mlist_xmlayout = (LinearLayout) convertView.findViewById(R.id.mlist_xmlayout);
			holder.mlist_xmprice = (TextView) convertView.findViewById(R.id.mlist_xmprice);
			holder.mlist_youhui = (TextView) convertView.findViewById(R.id.mlist_youhui);
			holder.mfabric_listviewitem_linear=(LinearLayout)convertView.findViewById(R.id.mfabric_listviewitem_linear);
			holder.mlist_delete=(Button)convertView.findViewById(R.id.mlist_delete);
			holder.shoppingcar_rl_guide=(RelativeLayout)convertView.findViewById(R.id.shoppingcar_rl_guide);
			holder.btn_paytype = (Button)convertView.findViewById(R.id.btn_paytype);
			convertView.setTag(holder);
		}else{
			holder = (GridHolder)convertView.getTag();
		}
		// The guide overlay goes on the first row the first time it is bound, and a background
		// thread removes it 15 seconds later.
		if(position==0 && isFirstCount==0){
			isFirstCount =1;
			final View view = mInflater.inflate(R.layout.shoppingcar_guide, null);
			holder.shoppingcar_rl_guide.addView(view);
			GridHolder guideHolder = holder;
			final GridHolder guideHolder2 = guideHolder;
			// 引导图显示15秒后移除
			new Thread(new Runnable(){

				@Override
				public void run() {
					try {
						Thread.sleep(15000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}finally{
						((Activity)context).runOnUiThread(new Runnable(){

							@Override
							public void run() {
								removeView(guideHolder2.shoppingcar_rl_guide,view);
							}});
					}
					
				}}).start();
		}
		// Even and odd rows alternate text and background colours; setPrice picks its font colours
		// with the same parity.
		if (position % 2 == 0) {
			holder.mlist_seller.setTextColor(res.getColor(R.color.fabric_item_text_f));
			holder.mfabric_listviewitem_linear.setBackgroundColor(res.getColor(R.color.fabric_item_color_f));
		} else {
			holder.mlist_seller.setTextColor(res.getColor(R.color.fabric_item_text_s));
			holder.mfabric_listviewitem_linear.setBackgroundColor(res.getColor(R.color.fabric_item_color_s));
		}
		
		// A new listener is set on each bind so the delete button always carries the row's current
		// position.
		if(carStyle.equals("1")){
			holder.mlist_delete.setVisibility(View.VISIBLE);
			holder.mlist_delete.setOnClickListener(new OnCustomClickListener(position)); 
			
		}
		
		
		ShoppingWebCarInfo info = list.get(position);
		if (info != null) {
			holder.mlist_seller.setText(info.getGOOD_NO());
			holder.mlist_xmlayout.setVisibility(View.VISIBLE);
			holder.mlist_xmprice.setText(info.getXM_PRICE()+"元");
			// Clearing the tag keeps a recycled ImageView from matching an older url in
			// imageLoaded; it is tagged with url only while a download is pending.
			holder.mimageview.setTag(null);
			String url = info.getMobilePIC_URL();
			// The image comes from the memory cache, else from the local file (decoded to
			// screenWidth and cached), else from a download that ends in imageLoaded.
			if (!url.equals("")) {
				Bitmap bitmap = BitmapCacheProcess.getInstance().getCacheByKey(url);
				if (bitmap == null) {
					if(!FileTodo.getInstance().isFileExists(path + url)){
						holder.mimageview.setTag(url);
						DownPicHandler.getIntance().setParams(path,url, this, "screenWidth:"+screenWidth);
					}else{
						bitmap = PicDispose.decodeFile(url,path + url, screenWidth);
						BitmapCacheProcess.getInstance().putCacheByKey(url, bitmap);
						holder.mimageview.setImageBitmap(bitmap);
					}
				} else {
					
					holder.mimageview.setImageBitmap(bitmap);
				}
			}
			// A fresh listener per bind carries this row's position, card id and product type into
			// the payment dialog.
			holder.btn_paytype.setOnClickListener(new payTypeListener(holder.shoppingcar_rl_guide,position,info.getPayCardId(),info.getPRO_TYPE()));
			
		
			setPrice(holder,info,position);
		}
			
		return convertView;
	}
	/**
	 * Removes the overlay only when the container holds exactly two children, so a second call
	 * after the overlay is gone does nothing.
	 */
	void removeView(RelativeLayout rl_guide,View view){
		if(rl_guide.getChildCount()==2){
			rl_guide.removeView(view);
		} 
	}
	/**
	 * 设置支付价格
	 * @param holder
	 * @param info
	 * @param position
	 */
	void setPrice(GridHolder holder,ShoppingWebCarInfo info,int position){
		// An empty pay code leaves the price views as they are; each known code fixes the discount
		// text, the subtotal and the button label.
		String code = info.getPayCode();
		if(!code.equals("")){
			
			String youhui = info.getPayDiscount();
			String danjia = info.getPRICE();
			String xiaoji = "";
			String payType = "";
			DecimalFormat df = new DecimalFormat("0.00");//设置保留位数
			
			if(code.equals("无")){
				youhui = "0";
				xiaoji = danjia;
				payType = "请选择优惠方式▼";
			}else if(code.equals("F")){
				payType = "订购券▼";
				Double real_price = Double.parseDouble(danjia);
				Double youhui_price = Double.parseDouble(youhui);
				Double result = real_price - youhui_price;
				if(result>0){
					xiaoji = df.format(result);
				}else{
					xiaoji = "0.00";
				}
			}else if(code.equals("D")){
				payType = "VIP卡▼";
				Double real_price = Double.parseDouble(danjia);
				// A VIP card charges its rate of the unit price: a price of 200 with rate 85 (8.5折)
				// gives a discount of 30.00 and a subtotal of 170.00.
				Double youhui_price = real_price*(100-Double.parseDouble(youhui))*0.01;
				Double result = real_price - youhui_price;
				youhui = df.format(youhui_price);
				xiaoji = df.format(result);
			}else if(code.equals("Z")){
				// Account balance gives no discount, so the discount and price-detail views are
				// hidden and the subtotal is the unit price.
				payType = "帐户余额▼";
				holder.mlist_youhui.setVisibility(View.GONE);
				holder.mlist_mprice_detail.setVisibility(View.GONE);
				youhui = "0";
				xiaoji = danjia;
			}else if(code.equals("Q")){
				// For coupons the label is the stored payType, which payforment has already ended
				// with the arrow mark.
				payType = info.getPayType();
				Double real_price = Double.parseDouble(danjia);
				Double youhui_price = Double.parseDouble(youhui);
				Double result = real_price - youhui_price;
				if(result>0){
					xiaoji = df.format(result);
				}else{
					xiaoji = "0.00";
				}
			}
			
	
			//设置显示为：加上价格配的钱
			String price = info.getXM_PRICE();
			// An empty extra price counts as 0 so the addition below still parses.
			if(price.equals("")){
				price="0.0";
			}
			
			// The extra price is added to the discounted subtotal, e.g. 170.00 plus 30 gives
			// 200.00; the result and discount are written back onto the entry.
			xiaoji = df.format(Double.parseDouble(xiaoji)+Double.parseDouble(price));
			info.setPayRealPrice(xiaoji);
			info.setPayRealYouhui(youhui);
			holder.btn_paytype.setText(payType);
			// White figures on even rows and black on odd rows match the alternating backgrounds.
			if (position % 2 == 0) {
				holder.mlist_youhui.setText(Html.fromHtml("可优惠  <font color= #ffffff>"+youhui+"</font>  元"));
				holder.mlist_mprice_detail.setText(Html.fromHtml("单价: <font color= #ffffff>"+danjia+"</font>  小计:<font color= #ffffff>  "+xiaoji+" </font>"));
			} else {
				holder.mlist_youhui.setText(Html.fromHtml("可优惠  <font color= #000000>"+youhui+"</font>  元"));
				holder.mlist_mprice_detail.setText(Html.fromHtml("单价: <font color= #000000>"+danjia+"</font>  小计:<font color= #000000>  "+xiaoji+" </font>"));
			}
		}	
		
	}
	/**
	 * 自定义对话框显示
	 */
	public void showCustomDialog(int title,String[] items,int checkedItem,int pos,String cardId,String PRO_TYPE) {
		
		// The title, items and checkedItem arguments are not read; only pos, cardId and PRO_TYPE
		// reach the started activities.
		LayoutInflater factory = LayoutInflater.from(context);
		final View view = factory.inflate(R.layout.paytype_select, null);
		
	    //建立自定义对话框
		final Dialog dlg = new Dialog(context, R.style.Dialog);  
		// The dialog is shown before its content view and transparent background are set.
		dlg.show();
		((Dialog) dlg).getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dlg.setContentView(view); 
		// The voucher and VIP buttons share this intent and bundle, adding payType and their own
		// payCode, and start PaymentMethod with request code 1.
		final Intent intent = new Intent(context,PaymentMethod.class);
		final Bundle bundle = new Bundle();
		bundle.putInt("position", pos);
		bundle.putString("payCardId", cardId);
		bundle.putString("pro_type", PRO_TYPE);
		
		//处理按钮点击事件  
		Button dgq = (Button)view.findViewById(R.id.pay_item_dgq);
	    dgq.setOnClickListener(new android.view.View.OnClickListener() {  
		    @Override  
		    public void onClick(View v) {  
		    	dlg.dismiss();
		    	bundle.putString("payType",((Button)v).getText().toString());
				bundle.putString("payCode", "F");
				intent.putExtras(bundle);
				((Activity)context).startActivityForResult(intent, 1);
		    }  
		});
	    
	    
	    Button vip = (Button)view.findViewById(R.id.pay_item_vip);
	    vip.setOnClickListener(new android.view.View.OnClickListener() {  
		    @Override  
		    public void onClick(View v) {  
		    	dlg.dismiss();
		    	bundle.putString("payCode", "D");
		    	bundle.putString("payType",((Button)v).getText().toString());
	    		intent.putExtras(bundle);
				((Activity)context).startActivityForResult(intent, 1);
		    }  
		});
	    
	    
	    // The coupon button builds its own intent to PayYouHuiQuan, with a new bundle that carries
	    // position, card id, code "Q" and the button text but no product type.
	    Button youhui = (Button)view.findViewById(R.id.pay_item_youhuiquan);
	    youhui.setOnClickListener(new android.view.View.OnClickListener() {  
		    @Override  
		    public void onClick(View v) {  
		    	dlg.dismiss();
		    	Intent intent = new Intent(context,PayYouHuiQuan.class);
				Bundle bundle = new Bundle();
				bundle.putInt("position", pos);
		    	bundle.putString("payCardId", cardId);
		    	bundle.putString("payCode", "Q");
		    	bundle.putString("payType",((Button)v).getText().toString());
		    	intent.putExtras(bundle);
		    	((Activity)context).startActivityForResult(intent, 1);
		   }  
		});  
	    
	}

	/**
	 * Holds one row's child views, found once at inflation and reused through the view tag.
	 */
	private class GridHolder {
		ImageView mimageview;
		TextView mlist_seller,mlist_mprice_detail,mlist_xmprice,mlist_youhui;
		Button mlist_delete,btn_paytype;
		LinearLayout mlist_xmlayout,mfabric_listviewitem_linear;
		RelativeLayout shoppingcar_rl_guide;
	}
	/**
	 * 删除点击事件
	 */
	class OnCustomClickListener implements View.OnClickListener {
	    int position;
	    public OnCustomClickListener(int pos) {
	    	position = pos;
	    }
	    public void onClick(View v) {
	    	checkDelete(position);
	    }
	    
	}
	/**
	 * 选择支付方式点击事件
	 */
	class payTypeListener implements View.OnClickListener {
	    int position;
	    String cardId,PRO_TYPE;
	    RelativeLayout _rl_guide = null;
	    public payTypeListener(RelativeLayout shoppingcar_rl_guide,int pos,String id,String pro_type) {
	    	position = pos;
	    	cardId = id;
	    	_rl_guide = shoppingcar_rl_guide;
	    	PRO_TYPE = pro_type;
	    }
	    public void onClick(View v) {
	    	// On the first row, tapping the button removes the guide overlay (the second child) at
	    	// once instead of waiting for the timer.
	    	if(position==0){
	    		if(_rl_guide.getChildCount()==2){
	    			_rl_guide.removeViewAt(1);
				} 
	    	}
	    	showCustomDialog(0, null,0,position,cardId,PRO_TYPE);
	    }
	    
	}
	
	
	
	/**
	 * 是否要删除
	 * @param position 删除索引
	 */
	protected void checkDelete(final int position) {
		// The negative button only closes the dialog; the positive button closes it and starts the
		// server delete.
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setTitle("提示");
		dialog.setMessage("您确认要从购物车中删除该商品么？");
		dialog.setButton2("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					deleteData(position);
			}
		});
		dialog.show();
	}
	
	/**
	 * The progress dialog cannot be cancelled, so it stays up until handlerAdapter dismisses it.
	 */
	protected void deleteData(final int pos) {
		if(progressDialog == null){
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("正在删除，请等待...");
		}
		progressDialog.show();
		
		SharedPreferences sp = context.getSharedPreferences("loginparam", Activity.MODE_PRIVATE);
		// The member id comes from the "loginparam" preferences, falling back to
		// Constant.login_MemberId when the key is absent.
		final String memberid = sp.getString("meberid",Constant.login_MemberId);
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				// The cart ID is read from the list on the worker thread at the moment it runs,
				// using the position captured at click time.
				msg.obj = WebUtil.soapOperate(context, "DeleteCart", new String[]{"memberID", "cartID"}, new String[]{memberid,list.get(pos).getID()});
				msg.arg1 = pos;
				handlerAdapter.sendMessage(msg);
				
			}
		}).start();
		
		
	}
	
	/**
	 * Download callback: the bitmap is cached first, then drawn only if a row tagged with this url
	 * is still in the list view.
	 */
	@Override
	public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
		if(imageBitmap!=null){
			if(view != null){
				try {
					ImageView iv = (ImageView) view.findViewWithTag(imageUrl);
					BitmapCacheProcess.getInstance().putCacheByKey(imageUrl, imageBitmap);
					// If the row has been recycled or scrolled away, only the cache is updated,
					// and the next getView for that entry draws it from there.
					if(iv != null){
						iv.setImageBitmap(imageBitmap);
						ShoppingWebCarAdapter.this.notifyDataSetChanged();
					}
				} catch (Exception e) {
					
				}
				
			}	
			
		}
		
	}
	
	/**
	 * 处理支付方式选择的返回结果
	 * @param data
	 */
	public void payforment(Intent data){
		Bundle bundle = data.getExtras();
		String payType = bundle.getString("payType");
		int pos = bundle.getInt("position");
		// A position that no longer fits the list, for example after a delete, makes the result be
		// ignored.
		if(pos<list.size()){
			ShoppingWebCarInfo info = list.get(pos);
			info.setPayType(payType);
			info.setPayCardId(bundle.getString("payCardId"));
			info.setPayCardPass(bundle.getString("payCardPass"));
			info.setPayDiscount(bundle.getString("payDiscount"));
			info.setPayCode(bundle.getString("payCode"));
			
			String youhui = info.getPayDiscount();
			String danjia = info.getPRICE();
			String xiaoji = "";
			DecimalFormat df = new DecimalFormat("0.00");//设置保留位数
			
			String code = info.getPayCode();
			if(code.equals("无")){
				youhui = "0";
				xiaoji = danjia;
				payType = "请选择优惠方式▼";
			}else if(code.equals("F")){
				payType = "订购券▼";
				Double real_price = Double.parseDouble(danjia);
				Double youhui_price = Double.parseDouble(youhui);
				Double result = real_price - youhui_price;
				if(result>0){
					xiaoji = df.format(result);
				}else{
					xiaoji = "0.00";
				}
			}else if(code.equals("D")){
				payType = "VIP卡▼";
				Double real_price = Double.parseDouble(danjia);
				Double youhui_price = real_price*(100-Double.parseDouble(youhui))*0.01;
				Double result = real_price - youhui_price;
				youhui = df.format(youhui_price);
				xiaoji = df.format(result);
			}else if(code.equals("Z")){
				payType = "帐户余额▼";
				youhui = "0";
				xiaoji = danjia;
			}else if(code.equals("Q")){
				// The coupon label returned by the payment screen gets the arrow mark here, which
				// is why setPrice shows the stored payType as it is.
				payType = payType+"▼";
				Double real_price = Double.parseDouble(danjia);
				Double youhui_price = Double.parseDouble(youhui);
				Double result = real_price - youhui_price;
				if(result>0){
					xiaoji = df.format(result);
				}else{
					xiaoji = "0.00";
				}
			}
			// As in setPrice, an empty extra price counts as 0 before it is added to the subtotal.
			xiaoji = df.format(Double.parseDouble(xiaoji)+Double.parseDouble(info.getXM_PRICE().equals("")?"0.0":info.getXM_PRICE()));
			info.setPayRealPrice(xiaoji);
			info.setPayRealYouhui(youhui);
			// The final label is stored on the entry, and notifyDataSetChanged makes getView and
			// setPrice redraw the row from the new values.
			info.setPayType(payType);
			notifyDataSetChanged();
		}
		
	}
	
}
