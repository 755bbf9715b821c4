// Stand-in for the WeChat share SDK (not rebuilt here; see README "Stand-ins in stubs/"): only the
// members the app calls. It behaves as on a phone without WeChat and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/** Handle on the WeChat app, made by WXAPIFactory. */
public interface IWXAPI {

	boolean registerApp(String appId);

	/** Hands a WeChat result carried by the intent to the handler; false when it carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	/** API level of the installed WeChat app; 0 when none is installed. */
	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);
}
