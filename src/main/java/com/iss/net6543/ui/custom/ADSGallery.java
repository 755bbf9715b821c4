package com.iss.net6543.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Gallery of the ad strip and the picture preview. As in FabricGallery, a fling moves exactly one picture.
 */
public class ADSGallery extends FabricGallery {

	public ADSGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
