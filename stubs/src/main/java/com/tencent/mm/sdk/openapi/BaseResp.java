// Stand-in for the WeChat share SDK (not rebuilt here; see README "Stand-ins in stubs/"): only the
// members the app calls. It behaves as on a phone without WeChat and sends nothing.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;
}
