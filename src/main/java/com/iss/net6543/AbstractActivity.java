/*
 * Adds every activity that extends this class to the shared MainService.allActivity list in
 * onCreate and removes it again in onDestroy.
 */
package com.iss.net6543;

import android.app.Activity;
import android.os.Bundle;

import com.iss.net6543.commont.MainService;

/**
 * description :自定义公共的父类
 * 
 */
public class AbstractActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainService.allActivity.add(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainService.allActivity.remove(this);
	}


}
