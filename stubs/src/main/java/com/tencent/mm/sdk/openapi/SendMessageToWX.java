// Stand-in for the WeChat share SDK (not rebuilt here; see README "Stand-ins in stubs/"): only the
// members the app calls. It behaves as on a phone without WeChat and sends nothing.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

	/** A message for a chat (WXSceneSession) or the timeline (WXSceneTimeline). */
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
