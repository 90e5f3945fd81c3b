/*
 * Payment detail screen for a recharge. The amount and target uid come from the launching intent,
 * the user picks Alipay or WeChat, and confirm passes the order to the presenter. Views are looked
 * up in initView and bound to string tags in initListener. handleClick covers only channel
 * selection and confirm.
 */
package com.selviren.yoyo.activity.rechargeinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.UserModel;

public class RechargeInfoActivity extends BaseActivity<RechargeInfoPresenter> {

	private ImageView backView;

	private TextView rechargeText, titleView;

	private TextView rechargeTip;

	private TextView rechargeMoneyView;

	private RelativeLayout aliPayLayout;

	private RelativeLayout wechatPayLayout;

	private ImageView aliCheck;

	private ImageView wechatCheck;

	private Button confirmButton;

	private LinearLayout payTypeLayout,resultLayout;
	
	private Button successButton,failButton;

	/**
	 * Alipay is the starting channel; submitPay turns the flag into "2" for Alipay and "3" for
	 * WeChat, the same values payOrder checks in the reply's "type".
	 */
	protected boolean aliSelected = true;

	/**
	 * Replaced in initData by the "userpayrmb" extra, which may be null; initTexts and submitPay
	 * both skip a null or empty amount.
	 */
	private String money = "10";

	/**
	 * Read from the "uid" extra; submitPay sends nothing while it is null or empty.
	 */
	private String targetUid = null;
	
	private void initTexts() {
		backView.setVisibility(View.VISIBLE);
		rechargeText.setText("充值");
		rechargeText.setVisibility(View.VISIBLE);
		titleView.setText("付款详情");

		// With no amount, both amount views keep whatever text the layout gives them.
		if (!TextUtils.isEmpty(money)) {
			rechargeTip.setText("悠悠用户充值" + money + "元");
			rechargeMoneyView.setText(money + "元");
		}

	}

	/**
	 * The first argument is "1" when the target uid equals the signed-in user's uid and "2"
	 * otherwise. For example, paying for yourself with WeChat selected sends ("1", money, "3",
	 * targetUid).
	 */
	private void submitPay() {
		if(!CommonUtil.isEmptyOrNull(money) && !CommonUtil.isEmptyOrNull(targetUid)) {
		
			if (targetUid.equals(UserModel.getInstance().getUid())) {
				getPresenter().submitRecharge("1", money, aliSelected ? "2" : "3", targetUid);
			} else {
				getPresenter().submitRecharge("2", money, aliSelected ? "2" : "3", targetUid);
			}
		}
	}

	/**
	 * Only one check mark shows at a time, and the flag set here decides the channel code at
	 * submit.
	 */
	private void selectWechatPay() {
		aliCheck.setVisibility(View.GONE);
		wechatCheck.setVisibility(View.VISIBLE);
		aliSelected = false;
	}

	private void selectAliPay() {
		aliCheck.setVisibility(View.VISIBLE);
		wechatCheck.setVisibility(View.GONE);
		aliSelected = true;
	}

	@Override
	public void handleClick(View v, Object obj) {

		// The tags come from initListener. "back", "rechargesuccess" and "rechargefail" have no
		// branch here; the presenter's onClick has branches for them.
		String tag = (String) obj;
		if (tag.equals("payali")) {
			selectAliPay();
		} else if (tag.equals("paywechat")) {
			selectWechatPay();
		} else if (tag.equals("affirmpay")) {
			submitPay();
		}
	}

	/**
	 * The recharge server replies are handled in the presenter's onServerCallback.
	 */
	@Override
	public void onServerData(String method, ServerBinderData serverBinderData) {

	}

	@Override
	protected void initData() {
		// getStringExtra returns null for an absent extra, so either field can end up null.
		Intent intent = getIntent();
		money = intent.getStringExtra("userpayrmb");
		targetUid = intent.getStringExtra("uid");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_rechargeinfo);
		backView = (ImageView) findViewById(R.id.backImv);
		rechargeText = (TextView) findViewById(R.id.right_rechargeTextView);
		titleView = (TextView) findViewById(R.id.titleTextView);
		rechargeTip = (TextView) findViewById(R.id.tv_recharge);
		rechargeMoneyView = (TextView) findViewById(R.id.tv_rechargemoney);
		aliPayLayout = (RelativeLayout) findViewById(R.id.rl_alipay);
		wechatPayLayout = (RelativeLayout) findViewById(R.id.rl_wechat);
		aliCheck = (ImageView) findViewById(R.id.imv_ali_check);
		wechatCheck = (ImageView) findViewById(R.id.imv_wechat_pay);
		confirmButton = (Button) findViewById(R.id.btn_confirmpay);
		payTypeLayout = (LinearLayout) findViewById(R.id.ll_paytype);
		// The two result buttons are looked up inside the included result layout rather than the
		// whole window.
		resultLayout = (LinearLayout) findViewById(R.id.include_result);
		successButton = (Button) resultLayout.findViewById(R.id.btn_recharge_success);
		failButton = (Button) resultLayout.findViewById(R.id.btn_recharge_fail);
		// Fills the title bar and the amount texts from the current money value.
		initTexts();

	}

	@Override
	protected void initListener() {
		bindClickListener(backView, "back");
		bindClickListener(aliPayLayout, "payali");
		bindClickListener(wechatPayLayout, "paywechat");
		bindClickListener(confirmButton, "affirmpay");
		bindClickListener(successButton, "rechargesuccess");
		bindClickListener(failButton, "rechargefail");
	}
}
