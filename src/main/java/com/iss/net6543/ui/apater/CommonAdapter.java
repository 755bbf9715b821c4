/*
 * Abstract base adapter that gives subclasses one shared public DBModel list, empty at start.
 */
package com.iss.net6543.ui.apater;

import android.widget.BaseAdapter;

import com.iss.net6543.util.DBModel;

import java.util.ArrayList;

public abstract class CommonAdapter extends BaseAdapter {
	public ArrayList<DBModel> alldata = new ArrayList<DBModel>();//用来存数据
	
}
