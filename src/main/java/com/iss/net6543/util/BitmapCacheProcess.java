/*
 * Keeps one process-wide cache of decoded bitmaps keyed by path, holding each through a
 * SoftReference so the garbage collector may reclaim them under memory pressure.
 */
package com.iss.net6543.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

@SuppressLint("NewApi")
public class BitmapCacheProcess {
	private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	static BitmapCacheProcess bitmapCacheProcess;
	
	public static synchronized BitmapCacheProcess getInstance() {
		if (bitmapCacheProcess == null) {
			bitmapCacheProcess = new BitmapCacheProcess();
		}
		return bitmapCacheProcess;
	}
	
	/**
	 * Returns null for a null path, for an unknown path, or for an entry whose bitmap has already
	 * been reclaimed.
	 */
	public Bitmap getCacheByKey(String path) {
		if (path != null) {
			SoftReference<Bitmap> srf = bitmapCache.get(path);
			if (srf != null) {
				return srf.get();
			}
		}
		return null;
	}

	public void putCacheByKey(String key, Bitmap bitmap) {
		bitmapCache.put(key, new SoftReference<Bitmap>(bitmap));
	}
	public void clear() {
        // recycle cached bitmaps, then drop all references
		System.out.println("clear");
		if (bitmapCache != null) {
			// Live bitmaps are recycled before the map is emptied, so a view still showing one of
			// them can no longer draw it.
			for(Object key : bitmapCache.keySet()){
				Bitmap mBitmap=null;
				if(bitmapCache.get(key)!=null){
					mBitmap=bitmapCache.get(key).get();
				
				}
				if(mBitmap!=null){
					mBitmap.recycle();
				}
			}
			bitmapCache.clear();
		}
    }
}
