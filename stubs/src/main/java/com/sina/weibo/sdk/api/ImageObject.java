// Stand-in for the Weibo share SDK (not rebuilt here; see README "Stand-ins in stubs/"): only the
// members the app calls. It behaves as on a phone without the Weibo app and sends nothing.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

	public Bitmap image;

	public void setImageObject(Bitmap image) {
		this.image = image;
	}
}
