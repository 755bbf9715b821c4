/*
 * Runs account web-service requests off the UI thread and reports them to the listener held by
 * MainAbstract. Each set method stores its arguments in fields, sets threadRunStart to a request
 * code and starts a new thread on this object; run then dispatches on that code to one query
 * method. Each query ends in sendOnResult, tagged with the same request code, or in sendOnError or
 * sendOnNetwork. Recharge takes two steps: the card is checked first, then a confirmation dialog
 * on the UI thread starts a second background call that performs the recharge.
 */
package com.iss.net6543.ui.runnable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.iss.net6543.commont.Constant;
import com.iss.net6543.ui.listener.MainAbstract;
import com.iss.net6543.ui.listener.OperateAtionListener;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.WebService;

import java.util.List;

/**
 * 账户控制异步类
 */
public class AccountControlRunnable extends MainAbstract {
	private Context mContext;
	private Activity mActivity;

	public AccountControlRunnable(OperateAtionListener mListener,
			Activity mContext) {
		super(mListener, mContext);
		this.mContext = mContext;
		// Both fields hold the same Activity; mActivity keeps the Activity type so runOnUiThread
		// and AlertDialog.Builder can use it.
		mActivity = mContext;
	}

	/**
	 * Selects the branch run takes; every set method overwrites it just before starting its
	 * thread.
	 */
	private int threadRunStart = 1;
	private final int AC_CENTER = 1; // 历史
	private final int AC_RECHARGE = 2; // 充值
	private final int ARP_RECHARGE = 3; // 账户预览
	private final int ARP_CONSUME = 4; // 账户历史资料

	/**
	 * 历史输入信息,充值<br/>
	 *  1.return:int 1=获取成功;2=充值成功 <br/>
	 *  2.flag:int 0;
	 *  3.Notification:Object集合 <br/>
	 *	4.Exception：异常 <br/>
	 *  5.警告：提示 <br/>
	 */
	public void run() {
		// Any other value of threadRunStart makes run return without calling the listener.
		if (threadRunStart == AC_CENTER) {
			getHistoryData(userID);
		} else if (threadRunStart == AC_RECHARGE) {
			getRechargeData(cardnum, cardpass);
		} else if (threadRunStart == ARP_RECHARGE) {
			getPreviewData(userID, startMonth);
		} else if (threadRunStart == ARP_CONSUME) {
			getConsumerData(userID, startMonth);
		}
	}

	private String userID;
	private int startMonth;

	private void getConsumerData(String userID, int startMonth2) {
		List<DBModel> accountData = WebService.queryExpense(userID, startMonth2);
		if (accountData != null) {
			sendOnResult(ARP_CONSUME, 0, accountData);
		} else {
			sendOnError(new Exception(), "查询数据失败");
		}

	}

	/** 获取充值记录信息规则 */
	private void getPreviewData(String userID, int startMonth2) {
		List<DBModel> accountData = WebService.queryRecharge(userID, startMonth2);
		if (accountData != null) {
			sendOnResult(ARP_RECHARGE, 0, accountData);
		} else {
			sendOnError(new Exception(), "查询数据失败");
		}
	}

	/** 获取历史信息规则 */
	private void getHistoryData(String userID) {
		// With a null userID no callback of any kind is sent.
		if (userID != null) {
			List<DBModel> listData = WebService.getLastLoginTime(userID);
			if (listData != null) {
				sendOnResult(AC_CENTER, 0, listData);
			} else {
				sendOnError(new Exception(), "没有充值记录");
			}
		}
	}

	private String cardnum;
	private String cardpass;

	/** 获取充值信息规则 */
	private void getRechargeData(final String cardnum, final String cardpass) {
		if (cardnum != null && cardpass != null) {

			// The card check returns a status string: null is reported as a network failure, "-1"
			// as a failed recharge, and "a", "b" and "c" as wrong card number, wrong password and
			// already-used card. Any other value counts as a valid card and leads to the
			// confirmation dialog.
			String rechargeResult = WebService.getCardAmount(cardnum, cardpass);
			if (rechargeResult == null) {
				sendOnNetwork(new Exception(), "网络连接失败!");
			} else if (rechargeResult.equals("-1")) {
				sendOnNetwork(new Exception(), "充值失败!");
			} else if (rechargeResult.equals("a")) {
				sendOnError(new Exception(), "充值卡号错误!");
			} else if (rechargeResult.equals("b")) {
				sendOnError(new Exception(), "密码错误!");
			} else if (rechargeResult.equals("c")) {
				sendOnError(new Exception(), "该充值卡已被充值过!");
			} else {
				// This code runs on the worker thread, but an AlertDialog must be built and shown
				// on the UI thread.
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								mActivity);
						dialog.setTitle("提示");
						dialog.setMessage("是否确定充值");
						dialog.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// onClick runs on the UI thread, so the recharge web call
										// moves to another thread; Android rejects network access
										// on the main thread.
										new Thread(new Runnable() { public void run() {
										// Uses the same status-string mapping as the card check;
										// only an unmatched value reports success under
										// AC_RECHARGE.
										String accountRechargeResult = WebService
												.setAccountRecharge(
														Constant.showName,
														cardnum, cardpass);
										if (accountRechargeResult == null) {
											sendOnNetwork(new Exception(),
													"网络连接失败!");
										} else if (accountRechargeResult
												.equals("-1")) {
											sendOnNetwork(new Exception(),
													"充值失败!");
										} else if (accountRechargeResult
												.equals("a")) {
											sendOnError(new Exception(),
													"充值卡号错误!");
										} else if (accountRechargeResult
												.equals("b")) {
											sendOnError(new Exception(),
													"密码错误!");
										} else if (accountRechargeResult
												.equals("c")) {
											sendOnError(new Exception(),
													"该充值卡已被充值过!");
										} else {
											sendOnResult(AC_RECHARGE, 0, "充值成功!");
										}
										}}).start();
									}
								});
						// With a null listener, cancelling just closes the dialog and sends no
						// callback.
						dialog.setNegativeButton("取消", null);
						dialog.create();
						dialog.show();
					}
				});
			}
		} else {
			sendOnError(new Exception(), "参数错误！");
		}
	}

	public void setHistoryData(String userID) {
		this.userID = userID;
		threadRunStart = AC_CENTER;
		new Thread(this).start();
	}

	public void setRechargeData(String cardnum, String cardpass) {
		this.cardnum = cardnum;
		this.cardpass = cardpass;
		threadRunStart = AC_RECHARGE;
		new Thread(this).start();
	}

	/**
	 * startMonth goes unchanged to queryRecharge; the consumer variant below passes it to
	 * queryExpense instead.
	 */
	public void setPreviewData(String userID, int startMonth) {
		this.startMonth = startMonth;
		this.userID = userID;
		threadRunStart = ARP_RECHARGE;
		new Thread(this).start();
	}

	public void setConsumerData(String userID, int startMonth) {
		this.startMonth = startMonth;
		this.userID = userID;
		threadRunStart = ARP_CONSUME;
		new Thread(this).start();
	}

}
