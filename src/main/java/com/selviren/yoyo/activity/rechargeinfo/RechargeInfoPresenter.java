/*
 * Runs the recharge flow for RechargeInfoActivity. submitRecharge disables the pay controls and
 * posts the order. onServerCallback turns the reply into JSON, and payOrder starts Alipay or
 * WeChat with it while storing the order id. A PAY_ACTION local broadcast makes PayResultReceiver
 * queue a PayCheckTask on the single-thread executor, which calls checkRecharge and then
 * closeActivity. PAY_FAILED_ACTION re-enables the controls. The receiver is registered in
 * loadDatas and unregistered in onDestroy.
 */
package com.selviren.yoyo.activity.rechargeinfo;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.forgetpassword.ForgetPassWordActivity;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.utils.AliPay;
import com.selviren.yoyo.utils.WeChatPay;
import presenter.BasePresenter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 充值
 */
public class RechargeInfoPresenter extends BasePresenter<RechargeInfoActivity, RechargeInfoActRecord> {

	/**
	 * The receiver is registered only through LocalBroadcastManager, so senders must use it
	 * together with these exact action strings.
	 */
	public static final String PAY_ACTION = "com.selviren.yoyo.activity.action.rechargeinfo.pay";

	public static final String PAY_FAILED_ACTION = "com.selviren.yoyo.activity.action.rechargeinfo.pay.failed";

	/**
	 * Stays empty until payOrder reads "id" from a submit reply; PayCheckTask passes this value to
	 * checkRecharge.
	 */
	String orderId = "";

	private BroadcastReceiver payReceiver = new PayResultReceiver(this);

	/**
	 * A single worker, so polling tasks queued by repeated pay broadcasts run one after another.
	 * After closeActivity shuts it down, it rejects new tasks.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Called from the polling thread after its last check and from the check reply; shutdown lets
	 * a running task finish but takes no new ones.
	 */
	final void closeActivity() {
		executor.shutdown();
		mActivity.finish();
	}

	/**
	 * Reverses disableButtons. It runs when the server call fails, the submit response cannot be
	 * used or a pay-failed broadcast arrives.
	 */
	final void enableButtons() {
		mActivity.findViewById(R.id.btn_confirmpay).setClickable(true);
		mActivity.findViewById(R.id.btn_confirmpay).setEnabled(true);
		mActivity.findViewById(R.id.rl_alipay).setClickable(true);
		mActivity.findViewById(R.id.rl_alipay).setEnabled(true);
		mActivity.findViewById(R.id.rl_wechat).setClickable(true);
		mActivity.findViewById(R.id.rl_wechat).setEnabled(true);
	}

	/**
	 * Expects "type", "id" and the fields of the chosen channel. A missing key throws, so no payment
	 * starts, a message is shown and the buttons are enabled again. Unknown types are ignored.
	 */
	private void payOrder(String json) {
		try {
			JSONObject data = new JSONObject(json);
			String channelType = data.getString("type");
			// The id is stored before the channel test, so it is kept even when the type matches
			// neither branch.
			orderId = data.getString("id");

			if ("2".equals(channelType)) {// 支付宝
				String sign = data.getString("sign");
				new AliPay().setSign(sign).setActivity(mActivity, true).pay(mActivity);
			} else if ("3".equals(channelType)) {// 微信
				// Each getString runs before pay(), so a missing WeChat key throws into the catch
				// and no payment is started.
				new WeChatPay().setAppId(data.getString("appid"))
						.setOrderId(data.getString("id"))
						.setPrepayId(data.getString("prepay_id"))
						.setPackageValue("Sign=WXPay")
						.setNonceStr(data.getString("nonce_str"))
						.setTimeStamp(data.getString("createTime"))
						.setSign(data.getString("sign"))
						.setActivity(mActivity).pay();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.showToast(mActivity, "提交订单失败");
			enableButtons();
		}
	}

	/**
	 * Blocks a second submit and any channel change while an order is in flight; enableButtons
	 * undoes each of these six calls.
	 */
	private void disableButtons() {
		mActivity.findViewById(R.id.btn_confirmpay).setClickable(false);
		mActivity.findViewById(R.id.btn_confirmpay).setEnabled(false);
		mActivity.findViewById(R.id.rl_alipay).setClickable(false);
		mActivity.findViewById(R.id.rl_alipay).setEnabled(false);
		mActivity.findViewById(R.id.rl_wechat).setClickable(false);
		mActivity.findViewById(R.id.rl_wechat).setEnabled(false);
	}

	/**
	 * Returns a new task on every call, each one holding this presenter.
	 */
	final Runnable createCountdownTask() {
		return new PayCheckTask(this);
	}

	@Override
	protected void onServerCallback(String method, ServerBinderData serverBinderData) {

		if ("call_server_mothod_get_recharge_submit".equals(method)) {

			String json = null;

			// With no parsed record, the raw response is used and its "data" object is
			// re-serialised. If that parse fails, json keeps the whole raw response, and payOrder
			// then tries to read it.
			if (serverBinderData.record == null) {
				json = serverBinderData.responseData;
				try {
					json = new JSONObject(json).getJSONObject("data").toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// A record's toString gives its data string, and a null data becomes "", which
				// fails to parse in payOrder.
				json = ((RechargeInfoActRecord) serverBinderData.record).toString();
			}

			// Without any response text the order is not paid and only the failure toast is shown.
			if (json != null) {
				payOrder(json);
			} else {
				ToastUtil.showToast(mActivity, "提交订单失败");
			}

		} else if ("call_server_method_get_recharge_check".equals(method)) {
			// Any check reply, whatever its content, sets the user's coin to an empty string and
			// closes the screen.
			UserModel.getInstance().setCoin("");
			closeActivity();
		}
	}

	@Override
	protected void onServerFailedCallback(String method, ServerBinderData serverBinderData) {
		// A failed submit or check call both re-enable the pay controls.
		enableButtons();
	}

	protected void checkRecharge(String id) {
		callServer("call_server_method_get_recharge_check", new PostParamHandler("id", id));
	}

	/**
	 * Disables the buttons before the call. Only a server failure, an unusable submit response or a
	 * pay-failed broadcast enables them again.
	 */
	protected void submitRecharge(String rechargeType, String rechargeMoney, String rechargePay, String friendNumber) {
		disableButtons();
		// Commas are stripped before posting, so "1,000" is sent as "1000".
		String money = rechargeMoney.replace(",", "");
		// This method string must stay identical to the one onServerCallback compares against, or
		// the reply is never turned into a payment.
		callServer("call_server_mothod_get_recharge_submit", new PostParamHandler(
				"rechargeType", rechargeType,
				"rechargeMoney", money,
				"rechargePay", rechargePay,
				"bankId", "1006044",
				"friendNumber", friendNumber));
	}

	@Override
	public void loadDatas() {
		super.loadDatas();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.setPriority(999);
		intentFilter.addAction(PAY_ACTION);
		intentFilter.addAction(PAY_FAILED_ACTION);
		// Only in-process broadcasts sent through LocalBroadcastManager reach this receiver;
		// onDestroy unregisters the same instance.
		LocalBroadcastManager.getInstance(mActivity).registerReceiver(payReceiver, intentFilter);
	}

	@Override
	protected void onClick(View v, Object obj) {

		String tag = (String) obj;
		if (tag.equals("back")) {
			mActivity.finish();
		} else if (tag.equals("rechargesuccess")) {
			mActivity.finish();
		} else if (tag.equals("rechargefail")) {
			Intent intent = new Intent(mActivity,ForgetPassWordActivity.class);
            intent.putExtra("type","recharge");
            mActivity.startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(payReceiver);
	}
}
