/*
 * Lets the user pick a name from a searchable list fetched with the GetSyName web method, and
 * returns the picked name to the caller. The first request sends an empty search text, and the
 * search button repeats it with the typed text. WebHandler reports back through the
 * IWebFeedListener methods; a success replaces nameList and the adapter contents and switches
 * between the list and the not-found view. Tapping a row finishes the activity with RESULT_OK, the
 * row's member name and the memid received in the intent.
 */
package com.iss.net6543.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.iss.net6543.commont.MainService;
import com.iss.net6543.entity.GetSyNameInfo;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.apater.DataStatsAdapter;
import com.iss.net6543.util.Tools;
import com.iss.net6543.util.WebService;
import com.iss.net6543.web.IWebFeedListener;
import com.iss.net6543.web.WebHandler;
import com.iss.net6543.web.WebUtils;

import java.util.ArrayList;

public class LocalRoomAc extends Activity implements IWebFeedListener {
	ArrayList<GetSyNameInfo> nameList = new ArrayList<GetSyNameInfo>();
	DataStatsAdapter adapter;
	RelativeLayout stats_not_found;
	EditText et_name;
	ListView stats_listview;
	Button btn_search;
	/**
	 * Set from the "memid" extra in onCreate and sent with every request; it is also echoed back
	 * in the result.
	 */
	String memid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainService.allActivity.add(this);
		setContentView(R.layout.local_room);
		init();
		// Read before the first getNameList call, since the request sends memid; init only
		// registers listeners that read it later.
		memid=getIntent().getStringExtra("memid");
		getNameList("");
	}

	private void init() {
		stats_not_found = (RelativeLayout) findViewById(R.id.stats_not_found);
		stats_listview = (ListView) findViewById(R.id.stats_listview);
		et_name = (EditText) findViewById(R.id.et_name);
		btn_search = (Button) findViewById(R.id.btn_search);
		adapter = new DataStatsAdapter(getApplicationContext());
		stats_listview.setAdapter(adapter);
		stats_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data=new Intent();
				// nameList and the adapter get the same list in onResultSuccess, so the tapped
				// position indexes the row shown.
				data.putExtra("name", nameList.get(position).getMemberName());
				data.putExtra("memid", memid);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String str=et_name.getText().toString();
				getNameList(str);
			}
		});
	}

	protected void getNameList(String str) {
		// Parameters go as parallel arrays: "memid" pairs with the member id and "syname" with the
		// search text.
		WebHandler.setParams(getApplicationContext(), WebService.serviceURL, "GetSyName", new String[]{"memid","syname"}, new String[]{memid,str}, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainService.allActivity.remove(this);
	}

	@Override
	public void onConnecting(String methodName) {
	}

	@Override
	public void onNetWorkError(String methodName) {
		Tools.showNetWorkError(getApplicationContext());
	}

	@Override
	public void onResultError(String methodName) {
		Tools.showRequestError(getApplicationContext());
	}

	@Override
	public void onResultSuccess(Object result, String methodName) {
		WebUtils.getInstance();
		ArrayList<GetSyNameInfo> tempList;
		// The parsed list replaces nameList outright, so a new search drops the previous rows.
		tempList = (ArrayList) WebUtils.parseResult(result, GetSyNameInfo.class, methodName);
		nameList = tempList;
		int size = nameList.size();
		if (size > 0) {
			stats_not_found.setVisibility(View.GONE);
			stats_listview.setVisibility(View.VISIBLE);
		} else {
			stats_listview.setVisibility(View.GONE);
			stats_not_found.setVisibility(View.VISIBLE);
		}
		adapter.setList(nameList);
	}

}
