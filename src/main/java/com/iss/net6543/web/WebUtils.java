/*
 * Performs the blocking network work for the web package: a SOAP call, HTTP GET and POST requests
 * and a scaled image download. soapGetInfo, httpGetInfo and httpPostInfo each take an OpreateInfo,
 * fill its result field on success and return the same object. On failure they log and leave
 * result as it was instead of throwing. WebHandler's pool threads call soapGetInfo and pass the
 * returned object to its handler. The static parse methods turn a SOAP response into a string, one
 * BaseModel or a list of them. isNetworkConnected serves WebHandler's connectivity check, and
 * AlertError offers to open the matching system settings screen.
 */
package com.iss.net6543.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.iss.net6543.util.BaseModel;
import com.iss.net6543.util.MLog;
import com.iss.net6543.web.WebHandler.OpreateInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * WebService工具類
 * 
 */
public class WebUtils {

	private static final String TAG = WebUtils.class.getSimpleName();
	/**
	 * Created eagerly, so getInstance never returns null; the instance has no fields, so calls
	 * share no state.
	 */
	private static WebUtils webUtils = new WebUtils();

	/**
	 * Namespace of every SOAP request element; soapGetInfo also appends the method name to it to
	 * form the SOAPAction.
	 */
	private static String serviceNameSpace = "http://tempuri.org/";
	/**
	 * Values for AlertError's tpye argument: 0 opens the wireless settings screen and 1 the
	 * location settings screen.
	 */
	private static final int TYPE_NET_ERROR = 0;
	private static final int TYPE_LOCATION_ERROR = 1;

	public synchronized static WebUtils getInstance() {
		return webUtils;
	}

	/**
	 * 下載圖入圖片
	 * 
	 * @param urlPath
	 *            連接
	 * @param image_width
	 *            圖片寬度
	 */
	public Bitmap downLoadPic(String urlPath, int image_width) {
		Bitmap bitmap = null;
		MLog.e(TAG, "downLoadPic:" + urlPath);
		System.gc();
		HttpGet request = new HttpGet(urlPath);
		HttpClient client = new DefaultHttpClient();

		try {
			try {
				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				// Any status other than 200 logs and returns null without decoding.
				if (response.getStatusLine().getStatusCode() == 200) {
					BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(
							entity);
					InputStream is = bufferedEntity.getContent();
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The first pass reads only the dimensions and leaves bitmap null;
					// BufferedHttpEntity holds the whole body, so getContent can be read again for
					// the real decode.
					options.inJustDecodeBounds = true;
					bitmap = BitmapFactory.decodeStream(is, null, options);

					// Integer ratio of real width to wanted width: an 800-pixel image asked for at
					// 200 gives inSampleSize 4, about 200 pixels wide. A narrower image gives 0,
					// raised to 1, so it decodes at full size. An image_width of zero throws
					// ArithmeticException, which the outer catch swallows, so null is returned.
					int be = options.outWidth / image_width;
					if (be <= 0) {
						be = 1;
					}
					options.inJustDecodeBounds = false;
					options.inSampleSize = be;
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options.inPurgeable = true;
					options.inInputShareable = true;
					bitmap = BitmapFactory.decodeStream(
							bufferedEntity.getContent(), null, options);
					is.close();
				} else {
					MLog.e(TAG, "downLoadPic:error");
				}
			} catch (ClientProtocolException e) {
				MLog.e(TAG, "ClientProtocolException.url is " + urlPath);
				e.printStackTrace();
			} catch (IOException e) {
				MLog.e(TAG, "IOException.url is " + urlPath);
				e.printStackTrace();
			}
		} catch (Throwable e) {
			// 忽略其他错误（如内存不足）
		} finally {
			// Runs on every path, so the client's connections are released even after an error.
			client.getConnectionManager().shutdown();
		}
		return bitmap;
	}

	/**
	 * 加載WebService信息
	 */
	public OpreateInfo soapGetInfo(OpreateInfo info) {
		MLog.s(info.requestUrl);
		// The 20000 ms timeout bounds the whole call made by ht.call below.
		HttpTransportSE ht = new HttpTransportSE(info.requestUrl, 20000);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject request = new SoapObject(serviceNameSpace, info.method);
		// Keys and values are paired by index, so value needs at least as many entries as key; a
		// null or empty key array sends no parameters.
		if (info.key != null && info.value != null && info.key.length != 0) {
			for (int i = 0, length = info.key.length; i < length; i++) {
				MLog.s(TAG + "--soapGetInfo:" + info.method + ":"
						+ info.key[i] + "=" + info.value[i]);
				request.addProperty(info.key[i], info.value[i]);
			}
		}
		if (info.image != null) {
			// Raw bytes go under the property name file; the MarshalBase64 registered below writes
			// them as base64 text.
			request.addProperty("file", info.image);
		}

		// dotNet mode makes ksoap2 follow the .NET SOAP conventions for the request.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		MarshalBase64 marshal = new MarshalBase64();
		marshal.register(envelope);

		// SOAPAction is the namespace followed by the method name.
		String url = serviceNameSpace + info.method;

		try {
			ht.call(url, envelope);

			Object result = envelope.getResponse();
			info.result = result;
			MLog.s("info.result = " + info.result);
		} catch (Exception e) {
			// Any failure, including a timeout, leaves info.result unchanged, so a fresh request
			// from WebHandler arrives with null and is reported as an error.
			MLog.e(TAG, "Exception");
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * 加載http信息
	 */
	public OpreateInfo httpGetInfo(OpreateInfo info) {
		// Here the method field carries the full URL, and parameters are appended to it with no
		// separator added. For example, keys uname and msg with values "a b" and hi append
		// uname=a+b&msg=hi.
		String url = info.method;
		try {
			try {
				HttpParams httpParameters = new BasicHttpParams();
				// 20 s limits for connecting and for waiting on data.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
				HttpConnectionParams.setSoTimeout(httpParameters, 20000);
				HttpResponse httpResponse = null;

				if (info.key != null && info.value != null && info.key.length != 0
						&& info.value.length != 0) {
					String tmp = "";
					for (int i = 0; i < info.key.length; i++) {
						tmp += info.key[i] + "="
								+ URLEncoder.encode(info.value[i]);
						if (i < info.key.length - 1) {
							tmp += "&";
						}
					}
					url += tmp;
					MLog.d(TAG, "httpGetInfo:url =  " + url);
				}
				HttpGet httpPost = new HttpGet(url);

				DefaultHttpClient client = new DefaultHttpClient(httpParameters);
				httpResponse = client.execute(httpPost);
				
			
				final int serverStatus = httpResponse.getStatusLine().getStatusCode();

				if (serverStatus == 200) {
					HttpEntity httpEntity = httpResponse.getEntity();
					// The body is read as a string in the charset the response declares,
					// ISO-8859-1 if it declares none.
					info.result = EntityUtils.toString(httpEntity);
					
					MLog.e(TAG,"httpGetInfo: method is ["+info.method+"] and result = "+info.result.toString());
				} else {
					// A non-200 status leaves result unchanged, so the caller sees no result.
					MLog.e(TAG, "httpGetInfo:method is ["+info.method+"];error code is "
							+ serverStatus);
				}
			} catch (ClientProtocolException e) {
				MLog.e(TAG, "httpGetInfo:method is ["+info.method+"];ClientProtocolException");
				e.printStackTrace();
			} catch (IOException e) {
				MLog.e(TAG, "httpGetInfo:method is ["+info.method+"];IOException");
				e.printStackTrace();
			}
		} catch (Throwable e) {
			// 忽略其他错误
		}

		return info;
	}

	/**
	 * 獲取http信息
	 */
	public OpreateInfo httpPostInfo(OpreateInfo info) {
		try {
			try {
				HttpParams httpParameters = new BasicHttpParams();
				// 15 s limits, shorter than the 20 s used by the GET path.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
				HttpConnectionParams.setSoTimeout(httpParameters, 15000);

				HttpResponse httpResponse = null;

				// As in httpGetInfo, method holds the full URL.
				String url = info.method;

				HttpPost httpPost = new HttpPost(url);

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				if (info.key != null && info.value != null && info.key.length != 0
						&& info.value.length != 0) {
					int parameterSzie = info.key.length;
					for (int i = 0; i < parameterSzie; i++) {
						params.add(new BasicNameValuePair(info.key[i], info.value[i]));
					}
				}

				// Parameters are sent as a UTF-8 form body; with no parameters the body is empty.
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

				DefaultHttpClient client = new DefaultHttpClient(httpParameters);
				httpResponse = client.execute(httpPost);

				final int serverStatus = httpResponse.getStatusLine()
						.getStatusCode();

				if (serverStatus == 200) {
					HttpEntity httpEntity = httpResponse.getEntity();
					info.result = EntityUtils.toString(httpEntity);
				} else {
					MLog.e(TAG, "httpPostInfo:error code is " + serverStatus);
				}
			} catch (UnsupportedEncodingException e) {
				MLog.e(TAG, "httpPostInfo:UnsupportedEncodingException");
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				MLog.e(TAG, "httpPostInfo:ClientProtocolException");
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				MLog.e(TAG, "httpPostInfo:SocketTimeoutException");
				e.printStackTrace();
			} catch (Exception e) {
				MLog.e(TAG, "httpPostInfo:IOException");
				e.printStackTrace();
			}
		} catch (Throwable e) {
			// 忽略其他错误
		}

		return info;
	}

	/**
	 * 判斷是否有網路連接
	 */
	public boolean isNetworkConnected(Context context) {
		// A null context and the absence of an active network both give false.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 當GPS或網路錯誤時跳出提示對話框，設置並提示用戶打開網路等等
	 */
	public void AlertError(final Context con, int R_String_title,
			int R_String_message, int R_String_cancle, int R_String_set,
			final int tpye) {
		// The int arguments are string resource ids; because the dialog is not cancelable, it
		// closes only through its two buttons.
		AlertDialog.Builder ab = new AlertDialog.Builder(con);
		ab.setCancelable(false);
		ab.setTitle(R_String_title);
		ab.setMessage(R_String_message);
		ab.setNegativeButton(R_String_cancle, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		ab.setPositiveButton(R_String_set, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();

				// Any tpye other than the two constants just closes the dialog.
				switch (tpye) {
				case TYPE_NET_ERROR:
					con.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					break;
				case TYPE_LOCATION_ERROR:
					Intent intent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					con.startActivity(intent);
					break;
				}
			}
		});

		ab.show();
	}

	/**
	 * 獲取返回值是String类型
	 */
	public static String parseStringResult(Object result) {
		String content = "";
		if (result == null) {
			content = "";
		} else {
			SoapObject results = (SoapObject) result;
			// Takes the first child of the response; an empty element prints as anyType{} and is
			// turned into an empty string.
			content = results.getProperty(0).toString();
			if (content.equals("anyType{}")) {
				content = "";
			}

			MLog.s("parseStringResult : " + content);
		}
		return content;
	}

	/**
	 * 獲取返回值是bean对象类型
	 */
	public static BaseModel parseBeanResult(Object result,
			Class<? extends BaseModel> model, String methodname) {
		BaseModel info = null;
		SoapObject so = (SoapObject) result;
		try {
			// Needs a public no-argument constructor; if reflection fails, null is returned, and a
			// result that is not a SoapObject throws ClassCastException to the caller.
			info = model.newInstance();
			info.addValues(so, info);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 分析result
	 */
	public synchronized static ArrayList<BaseModel> parseResult(Object result,
			Class<? extends BaseModel> model, String methodname) {
		// Always returns a list, never null; on any exception inside, the models added so far are
		// returned.
		ArrayList<BaseModel> array = new ArrayList<BaseModel>();
		SoapObject so = (SoapObject) result;
		BaseModel info;
		if (so != null) {
			try {
				int count = so.getPropertyCount();
				MLog.s("parseResult_" + count);
				// For these four method names the response is unwrapped twice: first its second
				// child, then that child's first child, whose children each become one model.
				// Fewer than two children or an empty second child gives an empty list.
				if (methodname.equals("GetSyjPic")
						|| methodname.equals("GetBgList")
						|| methodname.equals("GetMusicList")
						|| methodname.equals("GetSyName")) {
					if (count < 2) {
						return array;
					}
					so = (SoapObject) so.getProperty(1);
					count = so.getPropertyCount();
					MLog.s(count + "====so is dataset");
					if (count == 0) {
						return array;
					}
					so = (SoapObject) so.getProperty(0);
				} else if (methodname.equals("2")) {
					MLog.s("parseResult_特殊处理");
					// Each top-level child becomes one model, without unwrapping.
					for (int i = 0; i < count; i++) {
						SoapObject ob = (SoapObject) so.getProperty(i);
						info = model.newInstance();
						info.addValues(ob, info);
						array.add(info);
					}
					return array;
				} else if (methodname.equals("3")) {
					// Unwraps the same way as the four named methods, but only the first child of
					// the unwrapped node becomes a single model.
					if (count < 2) {
						return array;
					}
					so = (SoapObject) so.getProperty(1);
					count = so.getPropertyCount();
					MLog.s(count + "");
					if (count == 0) {
						return array;
					}
					so = (SoapObject) so.getProperty(0);
					SoapObject detail = (SoapObject) so.getProperty(0);
					info = model.newInstance();
					info.addValues(detail, info);
					array.add(info);
					return array;
				}
				// Reached by the four named methods after unwrapping and by any other name as is,
				// where each top-level child becomes a model.
				if (so != null) {
					count = so.getPropertyCount();
					MLog.s(count + "");
					MLog.s(so + "");
					for (int i = 0; i < count; i++) {
						SoapObject detail = (SoapObject) so.getProperty(i);
						info = model.newInstance();
						info.addValues(detail, info);
						array.add(info);
					}
				}
			} catch (Exception e) {
				MLog.e(TAG, "parseResult:Exception");
				e.printStackTrace();
			}
		}
		return array;
	}

}
