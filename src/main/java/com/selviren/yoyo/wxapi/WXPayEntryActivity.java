/*
 * Receives WeChat pay results: onCreate and onNewIntent pass intents to IWXAPI, which calls
 * onResp. For type 5 responses the errCode picks a local broadcast: 0 sends the success action,
 * while -1 and -2 share the failure action with different result_pay texts. The activity finishes
 * after every response, pay or not.
 */
package com.selviren.yoyo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.selviren.baselib.utils.LogUtil;

/**
 * 微信支付回调事件
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private static final String APP_ID = "YOUR_WECHAT_PAY_APP_ID";
	private IWXAPI wxApi;
	
	private static final String LOG_TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, null);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the latest delivery.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests are only logged, at error level.
		LogUtil.error(LOG_TAG, req.transaction);
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
		// 5: 微信支付回调
		if(resp.getType() == 5){ 
			String code=String.valueOf(resp.errCode);

			// An errCode outside 0, -1 and -2 leaves this intent without an action, yet it is
			// still broadcast.
			Intent intent = new Intent();
			if ("0".equals(code)) {
				intent.setAction("com.selviren.yoyo.activity.action.rechargeinfo.pay");
				intent.putExtra("result_pay", "支付成功");
			} else if ("-1".equals(code)) {
				intent.setAction("com.selviren.yoyo.activity.action.rechargeinfo.pay.failed");
				intent.putExtra("result_pay", "支付失败");
			} else if ("-2".equals(code)) {
				intent.setAction("com.selviren.yoyo.activity.action.rechargeinfo.pay.failed");
				intent.putExtra("result_pay", "取消支付");
			}

			// Local broadcasts reach only receivers registered with LocalBroadcastManager in this
			// process.
			LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
			broadcastManager.sendBroadcast(intent);
		}
		
		finish();
	}
}
