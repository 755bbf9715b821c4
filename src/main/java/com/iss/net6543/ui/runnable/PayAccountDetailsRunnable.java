/*
 * Fetches a member's account balance from the web service on a background thread and pairs it with
 * the amount still owed on locally stored orders. setHostComeInfo stores the member ID and starts
 * a thread on this object. run checks the network, then getHostComeInfo queries the balance and
 * passes a two-element double array to the listener under ACCOUNT_YUEE.
 */
package com.iss.net6543.ui.runnable;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;

import com.iss.net6543.ui.listener.MainAbstract;
import com.iss.net6543.ui.listener.OperateAtionListener;
import com.iss.net6543.util.DBAdapter;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.NetUtil;
import com.iss.net6543.util.WebService;

import java.util.ArrayList;

public class PayAccountDetailsRunnable extends MainAbstract {
	private Context mContext;
	private int threadRunStart = 1;
	private final int ACCOUNT_YUEE = 1; // 账户余额
	private String memberAutoId;

	public PayAccountDetailsRunnable(OperateAtionListener listener,
			Activity mContext) {
		super(listener, mContext);
		this.mContext = mContext;
	}

	@Override
	public void run() {
		if (!NetUtil.checkNet(mContext)) {
			sendOnNetwork(null, "网络连接异常，请检查网络！");
		} else if (threadRunStart == ACCOUNT_YUEE) {
			getHostComeInfo(memberAutoId);
		}
	}

	private void getHostComeInfo(String memberAutoId) {
		String mquery_return = WebService.queryAccount(memberAutoId);
		if (mquery_return != null) {
			double[] priceCalculate = null;
			// 显示帐户余额
			if (mquery_return.equals("1")) {
				priceCalculate = priceCalculate(memberAutoId, "0");
				sendOnResult(ACCOUNT_YUEE, 0, priceCalculate);
			} else if (mquery_return.equals("-1")) {
				sendOnError(new Exception(), "查询失败，请重试！");
			} else {
				priceCalculate = priceCalculate(memberAutoId, mquery_return);
				sendOnResult(ACCOUNT_YUEE, 0, priceCalculate);
			}
		} else {
			sendOnError(new Exception(), "查询失败，请重试！");
		}
	}

	/** 查询未支付帐款 */
	private double[] priceCalculate(String getMember_auto_id,
			String accountPrice) {
		// Index 0 holds the balance. Index 1 holds PRICE plus XM_PRICE minus BALANCE, summed over
		// the member's undeleted orders of type Z; for example PRICE 100, XM_PRICE 20 and BALANCE
		// 50 add 70. A null query result leaves the owed amount at 0.
		double[] priceData = new double[2];
		double shoppingPrice = 0;
		double accountPriceYuE;
		accountPriceYuE = Double.parseDouble(accountPrice);
		String sql = "SELECT PRICE,BALANCE,XM_PRICE FROM ORDER_DET WHERE YOUHUI_TYPE='Z' AND DELETE_FLAG='0' AND MEMBER_AUTO_ID="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(getMember_auto_id));
		ArrayList<DBModel> list = DBAdapter.doQuery_array(sql, null, mContext);
		if (list != null) {
			DBModel mDBModel;
			double price;
			double payPrice;
			for (int i = 0; i < list.size(); i++) {
				mDBModel = list.get(i);
				price = Double.parseDouble(mDBModel.getItem1())
						+ Double.parseDouble(mDBModel.getItem3());
				payPrice = Double.parseDouble(mDBModel.getItem2());
				shoppingPrice += price - payPrice;
			}
		}
		priceData[0] = accountPriceYuE;
		priceData[1] = shoppingPrice;
		return priceData;
	}

	public void setHostComeInfo(String memberAutoId) {
		threadRunStart = ACCOUNT_YUEE;
		this.memberAutoId = memberAutoId;
		new Thread(this).start();
	}

}
