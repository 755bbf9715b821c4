/*
 * Installs a process-wide handler for uncaught exceptions. On a crash it saves the order in
 * progress into the local temple table, gathers the app version and Build fields, and writes them
 * with the stack trace to a log file on external storage. init must run first: it sets the context
 * every later step uses and remembers the previous default handler, which then receives the crash
 * after the saving work. The singleton's infos map is shared across crashes and overwritten key by
 * key.
 */
package com.iss.net6543.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.iss.net6543.CustomApplication;
import com.iss.net6543.commont.Constant;
import com.iss.net6543.entity.DataSheetOrderdetField;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	/** Debug Log tag*/
  	public static final String 	  TAG = ExceptionHandler.class.getSimpleName();
  	
    /** system default uncaught exception handler*/
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    
    /** singleton instance*/
    private static ExceptionHandler INSTANCE = new ExceptionHandler();
    
    /** program Context Object*/
    private Context mContext;
    
    /** use to save device and error message*/
    private Map<String, String> infos = new HashMap<String, String>();
   
    private ExceptionHandler(){}   
    
 
    public static ExceptionHandler getInstance() {
    	return INSTANCE;
    }
    
    /**
     * registers this handler as the default uncaught exception handler
     */
    public void init(Context context) {
        mContext = context;
        // The previous default is captured before replacing it so the crash can still be passed
        // on; a second init keeps it, so that a crash is never passed back to this handler.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);  
    }
    
    /**
     * called for every uncaught exception
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    	System.out.println("uncaughtException error");
		// handleException returns false for every input, so the crash always goes to the saved
		// previous handler when one exists. The 3-second sleep runs only when there was none,
		// holding the thread before it ends.
		if (!handleException(ex) && mDefaultHandler != null) {
			//if user not deal use default
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
                MLog.e(TAG, "error : ");
			}
		}
    }
    
    /**
     * saves pending order data, device info and the crash log
     */
    private boolean handleException(final Throwable ex) {
		// A null throwable returns at once and skips all saving.
		if (ex == null) {
			return false;
		}
		// Starts a separate thread that prepares its own Looper and stays in its message loop. The
		// saving below still runs on the crashing thread.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Looper.loop();// 进入loop中的循环，查看消息队列
			}
		}.start();
		// The order row is saved first. Device info then fills infos, which saveCrashInfo2File
		// reads, so collecting must come before writing.
		saveTempleData();
		//get device info
		collectDeviceInfo(mContext);
	    saveCrashInfo2File(ex);
        return false;
	}
    
    private void saveTempleData() {
    	String processStr = CustomApplication.processOrder;
    	// An empty processOrder means no order is in progress, and nothing is saved.
    	if (!processStr.equals("")) {
    		savaOrderData(mContext, processStr);
		}
		
	}

	/**
	 * Copies the current order detail from the static DataSheetOrderdetField getters, plus the
	 * logged-in member id, into one positional row of temple, with process as the last column. The
	 * value order must match the column order of that table.
	 */
	private void savaOrderData(Context mActivity, String process) {
    	String getOrd_det_auto_id = DataSheetOrderdetField.getOrd_det_auto_id();
		String getMember_auto_id = Constant.login_MemberId;
		String getFabril_type_auto_id = DataSheetOrderdetField
				.getFabril_type_auto_id(); 
		String getFabric_name = DataSheetOrderdetField.getFabric_name();
		String getFabril_material = DataSheetOrderdetField
				.getFabril_material();

		String getItem_auto_add = DataSheetOrderdetField.getItem_auto_add();

		// 产品类型
		String getPro_type = DataSheetOrderdetField.getPro_type();
		String getGood_no = DataSheetOrderdetField.getGood_no();
		String getFabric_no = DataSheetOrderdetField.getFabric_no();
		String getCommit_count = DataSheetOrderdetField.getCommit_count();
		String getprice = DataSheetOrderdetField.getPrice();
		String getPep = DataSheetOrderdetField.getPep();
		String getDet_add = DataSheetOrderdetField.getDet_add();
		String getMobile = DataSheetOrderdetField.getMobile();
		String getDet_Rem = DataSheetOrderdetField.getDet_rem();
		String getPic_add = DataSheetOrderdetField.getPic_add();
		String getBx = DataSheetOrderdetField.getBx();
		String getXk_char = DataSheetOrderdetField.getXk_char();
		String getXk_font = DataSheetOrderdetField.getXk_font();
		String getLk_char = DataSheetOrderdetField.getLk_char();
		String getLk_font = DataSheetOrderdetField.getLk_font();
		String getHeight = DataSheetOrderdetField.getHeight();

		String getIs_high_get = DataSheetOrderdetField.getIs_high_get();

		String getHg_lk = DataSheetOrderdetField.getHg_lk();
		String getHg_xk = DataSheetOrderdetField.getHg_xk();
		String getDelete_flag = DataSheetOrderdetField.getDelete_flag();
		String getOrder_by = DataSheetOrderdetField.getOrder_by();

		String getVersion = DataSheetOrderdetField.getVersion();

		String getRemark = DataSheetOrderdetField.getRemark();
		// 创建人id
		String getCreator = DataSheetOrderdetField.getCreator();

		String getCreate_date = DataSheetOrderdetField.getCreate_date();
		String getUpdator = DataSheetOrderdetField.getUpdator();
		String getUpdate_date = DataSheetOrderdetField.getUpdate_date();
		String getyouhui_type = DataSheetOrderdetField.getYouhui_type();
		String getyouhui_cardnum = DataSheetOrderdetField.getYouhui_cardnum();
		String getBalance = DataSheetOrderdetField.getBalance();
		String getPro_no = DataSheetOrderdetField.getPro_no();
		String getXMIsServer = DataSheetOrderdetField.getXMIsServer();
		String getXMCategory = DataSheetOrderdetField.getXMCategory();
		String getXMDet = DataSheetOrderdetField.getXMDet();
		String getXMPrice = DataSheetOrderdetField.getXMPrice();
		String getMTIsServer = DataSheetOrderdetField.getMTIsServer();
		String getMTPrice = DataSheetOrderdetField.getMTPrice();
		String getIsOldCustomer = DataSheetOrderdetField.getIs_oldcustomer(); 

		// 高级定制类型
		if (getHg_lk.equals("-1") && getHg_xk.equals("-1")) {
			getPro_no = "0";
			getIs_high_get = "否";
		} else if (!getHg_lk.equals("-1") && !getHg_xk.equals("-1")) {
			getIs_high_get = "是";
			getPro_no = getLXK(getHg_lk, mActivity) + "/"
					+ getLXK(getHg_xk, mActivity);
		} else if (!getHg_lk.equals("-1") && getHg_xk.equals("-1")) {
			getIs_high_get = "是";
			getPro_no = getLXK(getHg_lk, mActivity) + "/";
		} else if (getHg_lk.equals("-1") && !getHg_xk.equals("-1")) {
			getIs_high_get = "是";
			getPro_no = "/" + getLXK(getHg_xk, mActivity);
		} else {
			System.out.println("错误：高级定制错误");
		}
		// Ord_det_auto_id, pro_type, commit_count and version are inserted bare, so they must
		// already be valid SQL literals. Every other value goes through sqlString.
		String tempInsertData = "INSERT INTO temple VALUES (" + getOrd_det_auto_id
				+ "," + sqlString(getMember_auto_id) + "," + sqlString(getFabril_type_auto_id)
				+ "," + sqlString(getFabric_name) + "," + sqlString(getFabril_material)
				+ ", " + sqlString(getItem_auto_add) + ", " + getPro_type + ", "
				+ sqlString(getPro_no) + ", " + sqlString(getGood_no) + ", " + sqlString(getFabric_no)
				+ ", " + sqlString(getBx) + "," + getCommit_count + "," + sqlString(getprice)
				+ "," + sqlString(getXk_char) + "," + sqlString(getXk_font) + "," + sqlString(getLk_char)
				+ "," + sqlString(getLk_font) + "," + sqlString(getPep) + "," + sqlString(getDet_add)
				+ "," + sqlString(getMobile) + "," + sqlString(getPic_add) + "," + sqlString(getHeight)
				+ "," + sqlString(getIs_high_get) + "," + sqlString(getHg_lk) + "," + sqlString(getHg_xk)
				+ "," + sqlString(getDelete_flag) + "," + sqlString(getOrder_by) + ","
				+ getVersion + "," + sqlString(getRemark) + "," + sqlString(getCreator) + ","
				+ sqlString(getCreate_date) + "," + sqlString(getUpdator) + "," + sqlString(getUpdate_date)
				+ "," + sqlString(getyouhui_type) + "," + sqlString(getyouhui_cardnum) + ","
				+ sqlString(getBalance) + "," + sqlString(getXMIsServer) + "," + sqlString(getXMCategory)
				+ "," + sqlString(getXMDet) + "," + sqlString(getXMPrice) + "," + sqlString(getMTIsServer)
				+ "," + sqlString(getMTPrice) + "," + sqlString(getDet_Rem) + ","
				+ sqlString(getIsOldCustomer) + "," + sqlString(process) + ")";
		System.out.println(tempInsertData);
		DBAdapter.doUpdate(tempInsertData, mActivity);
	}

	/**
	 * sqlEscapeString wraps the text in single quotes and doubles any quote inside it.
	 * String.valueOf turns a null into the text 'null'.
	 */
	private static String sqlString(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
    
    /**
     * Looks up ITEM_VALUE for the given ITEM_AUTO_ID, which is appended unquoted. Returns
     * getItem1() of the first row, or "" when no row matches.
     */
    private String getLXK(String getlxk, Context mActivity) {
		// 通过ID，查找信息
		String getitemvalue = "select ITEM_VALUE from DATE_ITEM_MAIN where ITEM_AUTO_ID = "
				+ getlxk;
		String mresult = "";
		ArrayList<DBModel> listitemvalue = new ArrayList<DBModel>();
		listitemvalue = DBAdapter.doQuery_array(getitemvalue, null, mActivity);
		if (listitemvalue.size() > 0) {
			DBModel dbs = listitemvalue.get(0);
			mresult = dbs.getItem1();
		}
		return mresult;
	}
    
    
    /**
     * collect device info
     */
    public void collectDeviceInfo(Context ctx) {
        // The version name and code come from the package info, with a null name stored as the
        // text "null". A missing package is only logged.
        try {
        	PackageManager pm = ctx.getPackageManager();
        	PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
        	if (pi != null) {
        		String versionName = pi.versionName == null ? "null" : pi.versionName;
        		String versionCode = pi.versionCode + "";
        		infos.put("versionName", versionName);
        		infos.put("versionCode", versionCode);
        	}
        } catch (PackageManager.NameNotFoundException e) {
        	MLog.e(TAG, "an error occured when collect package info", e);
        }
    	// Every declared field of Build is read statically by reflection and stored under its own
    	// name. A field whose value is null throws on toString and is logged and skipped.
    	Field[] fields = Build.class.getDeclaredFields();
    	for (Field field : fields) {
    		try {
  	        field.setAccessible(true);
  	        infos.put(field.getName(), field.get(null).toString());
  	        MLog.d(TAG, field.getName() + " : " + field.get(null));
  	      } catch (Exception e) {
  	          MLog.e(TAG, "an error occured when collect crash info", e);
  	        }
    	}
    }
    /**
     * save device info and error messange to File
     */
    private void saveCrashInfo2File(Throwable ex) {
    	StringBuffer sb = new StringBuffer();
    	for (Map.Entry<String, String> entry : infos.entrySet()) {
    		String key = entry.getKey();
    		String value = entry.getValue();
    		sb.append(key + "=" + value + "\n");
    	}
    	// The stack trace of ex, and then that of each cause in turn, is written into an in-memory
    	// StringWriter before storage is touched.
    	Writer writer = new StringWriter();
    	PrintWriter pWriter = new PrintWriter(writer);
    	ex.printStackTrace(pWriter);
    	Throwable cause = ex.getCause();
        
        //循环遍历，导入错误日志
        while(cause != null){
            cause.printStackTrace(pWriter);
            cause = cause.getCause();
        }    	
    	pWriter.close();
    	String result = writer.toString();
    	sb.append(result);
    	MLog.e(TAG, result);
    	FileOutputStream fos = null;
    	// The file name is "Log_" plus the current time formatted with Constant.TIME_FORMAT_Z, so
    	// each crash gets its own file unless two fall in the same formatted time.
    	String time = "Log_" + TimeRender.getDateFormat(Constant.TIME_FORMAT_Z, new Date());
    	// Nothing is written when external storage is not mounted; the trace has then only reached
    	// MLog.
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
    		// The log directory is created on demand under FileTodo's base path for mContext.
    		String path = FileTodo.getInstance().getFilePathHouse(mContext) + Constant.FILE_NAME_LOG;
    		File dir = new File(path);
    		if (!dir.exists()) {
    			dir.mkdirs();
    		}
    		// I/O failures here are only printed and do not propagate.
    		try {
    			fos = new FileOutputStream(path + time + ".txt");
    			fos.write(sb.toString().getBytes());
    			fos.close();

    		} catch (FileNotFoundException e) {

    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		} finally {
    			if (fos != null) {
    				try {
    					fos.flush();
    					fos.close();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
    		}
    	}
    }
}
