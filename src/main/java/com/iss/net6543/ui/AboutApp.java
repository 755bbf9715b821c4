/*
 * Shows an about screen, a company screen or a service-commitment screen, chosen by the "key"
 * extra. The company case shows a bundled drawable and stops there. The other two cases load a
 * cached image file from the app's files directory and scale it to the screen width. They also
 * query common_data for the current version and picture URL. When that version differs from the
 * one stored under the same key in the "loginparam" preferences, a background thread downloads the
 * picture and passes it to the handler for display on the UI thread. It then saves the picture and
 * records the new version.
 */
package com.iss.net6543.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.Regulation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class AboutApp extends Activity {
	 private TextView textView_userLoin_titleText;
		private Bitmap bitmap_news;
	     private ImageView show_pic;
	     private ArrayList<DBModel> info = new ArrayList<DBModel>();
	     /**
	      * Default query for the about screen. onCreate swaps it for the SERVICE category before
	      * reget runs, and reget reads this field.
	      */
	     private String SQL ="select VERSION,COOMON_PIC from common_data WHERE COMMON_CATEGORY = 'ABOUT'";

	     SharedPreferences sharedPreferences ;
	     String PATH_URL ;
		 @Override
		public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    
	    	sharedPreferences = this.getSharedPreferences("loginparam", Context.MODE_PRIVATE);
	    	PATH_URL = getFilesDir().getPath()+ "/image/";
	    	// The launching intent must carry extras with a "key" string, because both are
	    	// dereferenced without a check.
	    	String mfrom=this.getIntent().getExtras().getString("key");
	        setContentView(R.layout.aboutjim);
			textView_userLoin_titleText=(TextView)findViewById(R.id.textView_userLoin_titleText);
			show_pic=(ImageView)findViewById(R.id.image_show);
			if(mfrom.equals("about")){
				textView_userLoin_titleText.setText(R.string.More_About);
			}else if(mfrom.equals("company")){
				textView_userLoin_titleText.setText("公司介绍");
				show_pic.setImageResource(R.drawable.company_info);
				return;
			}else{
				SQL ="select VERSION,COOMON_PIC from common_data WHERE COMMON_CATEGORY = 'SERVICE'";
				textView_userLoin_titleText.setText(R.string.Service_Commitment);
			}
			
           
			// Each key gets its own subfolder, and the cached file inside it is named after the
			// key too. For example, "about" reads <files dir>/image/about/about.
			PATH_URL = PATH_URL+mfrom+"/";
            bitmap_news = getDataImage(PATH_URL+mfrom);
	    	// When the bitmap is null, setBitmap itself calls reget. So for these two keys reget
	    	// runs exactly once per onCreate.
	    	setBitmap(bitmap_news,mfrom);
	    	if(bitmap_news != null) reget(mfrom);// 已缓存的图片在版本更新后重新获取


	    }
		 private void setBitmap(Bitmap bitmap,String mfrom){
			 
			 if(bitmap != null){
			 //	计算后的显示宽度
				WindowManager wm = this.getWindowManager();
				Display mdisplay = wm.getDefaultDisplay();
				int mwidtg = mdisplay.getWidth();
               //获取图片对比
               int h =bitmap.getHeight();
               float w = bitmap.getWidth();
              // w is a float, so h / w is float division. A 400x800 image on a display 480 pixels
              // wide gives mhw 2.0 and a 480x960 view.
              double mhw = h / w;
              int width = mwidtg;
              int height = (int) (mwidtg*mhw);
              RelativeLayout.LayoutParams mlaParams = new RelativeLayout.LayoutParams(width, height);
              show_pic.setLayoutParams(mlaParams);

	 	 	   show_pic.setImageBitmap(bitmap);
			 }else{
				 // No cached image, so a bundled placeholder is shown and a download check is
				 // made.
				 show_pic.setImageResource(R.drawable.about);
				 reget(mfrom); 
			 }

			 
		 }
		 /**
		  * Returns null when the file is absent, cannot be opened or cannot be decoded; read
		  * errors are only printed.
		  */
		 private Bitmap getDataImage(String imageURL) {
			 Bitmap bitmap = null;
			 File file = new File(imageURL);
				if (file.exists()) {
					FileInputStream fis;
					try {
						fis = new FileInputStream(file);
						bitmap = BitmapFactory.decodeStream(fis);
						fis.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			 return bitmap;
	     }
		 @Override
		protected void onDestroy() {
			super.onDestroy();
			// Only the bitmap read from the cache file is recycled here.
			if(bitmap_news != null){
				bitmap_news.recycle();
			}

		}
		 private void reget(final String key){
			   info = DBAdapter.doQuery_array(SQL, null, getApplicationContext()); 
			   // With no stored version the default is "", so any non-empty version from the table
			   // triggers a download.
			   String oldVer =sharedPreferences.getString(key, "");
			   // An empty query result leaves the screen unchanged.
			   if (null != info && info.size() > 0){
				   String newVer =info.get(0).getItem1();
				   String url= info.get(0).getItem2();
				   if(!newVer.equals(oldVer)){
					   getImage(key, url,newVer);
				   }
			   }
	 }
       void getImage(final String key,final  String url,final String newVer ){
    	   
    	   new Thread(new Runnable() {
               public void run() {     
                       Bitmap bitmap = com.iss.net6543.util.Regulation.testDownload(url);
                       if (null != bitmap) {
                       	try {
							// The bitmap is posted for display before it is saved, so it appears
							// even if saving then fails.
							handler.obtainMessage(1, bitmap).sendToTarget();
							Regulation.saveFile(bitmap,key,PATH_URL); 
	                        SharedPreferences.Editor editor =sharedPreferences.edit(); 
	                        editor.putString(key, newVer); 
							editor.commit();            
						} catch (IOException e) {
							e.printStackTrace();
							 // A failed save clears the stored version, so the next reget sees a
							 // mismatch and downloads again.
							 SharedPreferences.Editor editor =sharedPreferences.edit(); 
		                     editor.putString(key, ""); 
							 editor.commit(); 
						}
                        
                                 
                       }
               }
   }).start();
       }
	  
	    /**
	     * Created with the activity on the UI thread, so handleMessage runs there. The message
	     * code is not checked, and obj must be a Bitmap.
	     */
	    Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The empty key only matters in the null branch of setBitmap, and getImage posts
				// only non-null bitmaps.
				setBitmap((Bitmap)msg.obj,"");
			  
			}
		};
}
