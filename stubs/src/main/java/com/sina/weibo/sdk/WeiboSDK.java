// Stand-in for the Weibo share SDK (not rebuilt here; see README "Stand-ins in stubs/"): only the
// members the app calls. It behaves as on a phone without the Weibo app and sends nothing.
package com.sina.weibo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest;

public class WeiboSDK {

	/** The last request handed to sendRequest by any handle; it goes nowhere. */
	public static SendMultiMessageToWeiboRequest sentRequest;

	public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboAPI() {
			public boolean registerApp() {
				return false;
			}

			public boolean responseListener(Intent intent, IWeiboHandler.Response handler) {
				return false;
			}

			public boolean isWeiboAppSupportAPI() {
				return false;
			}

			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
				sentRequest = request;
				return false;
			}
		};
	}
}
