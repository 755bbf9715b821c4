// Stand-in for the WeChat share SDK (not rebuilt here; see README "Stand-ins in stubs/"): only the
// members the app calls. It behaves as on a phone without WeChat and sends nothing.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	public String transaction;
}
