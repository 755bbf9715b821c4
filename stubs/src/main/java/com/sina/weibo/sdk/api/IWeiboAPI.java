// Stand-in for the Weibo share SDK (not rebuilt here; see README "Stand-ins in stubs/"): only the
// members the app calls. It behaves as on a phone without the Weibo app and sends nothing.
package com.sina.weibo.sdk.api;

import android.app.Activity;
import android.content.Intent;

/** Handle on the Weibo app, made by WeiboSDK. */
public interface IWeiboAPI {

	boolean registerApp();

	/** Hands a Weibo result carried by the intent to the handler; false when it carries none. */
	boolean responseListener(Intent intent, IWeiboHandler.Response handler);

	/** Whether a Weibo app that takes share requests is installed. */
	boolean isWeiboAppSupportAPI();

	boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
