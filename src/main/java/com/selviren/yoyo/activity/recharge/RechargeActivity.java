/*
 * Lets the user pick or type a recharge amount and choose whether to pay for themselves or for a
 * friend, then hands off to RechargePresenter. The amount comes either from the grid, where
 * selectAmount writes selectedRmb, or from amountInput, which the presenter prefers when it is
 * filled. For a friend, a check-user request is sent first, and onServerData keeps the uid that
 * was sent and shows the returned alias. getTargetUid later accepts the friend only if the typed
 * uid still equals that checked uid, and toUser, switched by the two tabs, decides which branch it
 * takes.
 */
package com.selviren.yoyo.activity.recharge;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.utils.UiHelper;

import app.ui.adapter.AdBannerAdapter;
import app.ui.adapter.RechargeGridAdapter;

public class RechargeActivity extends BaseActivity<RechargePresenter> {

    /**
     * 充值用户的类型枚举
     */
    enum To_User {
        /**
         * ME pays for the logged-in user; FRIEND needs a verified friend uid.
         */
        ME, FRIEND
    }

    /**
     * Rmb of the chosen grid item, kept as its display string. The default "10" matches the first
     * item, so a choice exists before any tap.
     */
    public String selectedRmb = "10";

    private ImageView backButton;
    private TextView titleView, meLabel;
    private Button nextButton, verifyButton;
    public EditText amountInput;

    public TextView rechargeMyselfTab; // 给自己充值
    public TextView rechargeFriendTab; // 给好友充值

    public EditText friendUidInput; // 好友uid

    private GridView amountGrid; // 金额列表

    private RelativeLayout friendLayout; // 给好友充值布局

    private ViewPager viewPager;

    private LinearLayout contentLayout; // 用于点击事件的父布局

    private TextView balanceText; // 显示账户余额

    public TextView friendUidText;

    /**
     * Balance shown in the header. It is "0" until initData replaces it with the "usercoin" intent
     * extra, which may be null.
     */
    private String userCoin = "0";

    private To_User toUser = To_User.ME;

    /**
     * The uid sent in the last check-user request, taken from the request params rather than from
     * the reply.
     */
    private String checkedFriendUid; // 发去验证的好友uid

    /**
     * Resets every child the grid currently holds to the unselected background with a6 text, then
     * highlights the tapped view with the selected background and white text.
     */
    void selectAmount(AdapterView<?> adapterView, View view, int position) {
        for (int i = 0; i < adapterView.getChildCount(); i++) {
            View child = adapterView.getChildAt(i);
            child.setBackgroundResource(R.drawable.iv_shape_recharge_item_bg);
            TextView txtMoney = (TextView) child.findViewById(R.id.recharge_act_gridview_item_rmb);
            TextView txtDes = (TextView) child.findViewById(R.id.recharge_act_gridview_item_coin);
            txtMoney.setTextColor(getResources().getColor(R.color.a6));
            txtDes.setTextColor(getResources().getColor(R.color.a6));
        }

        view.setBackgroundResource(R.drawable.iv_shape_recharge_item_selected_bg);

        TextView selectedMoney = (TextView) view
                .findViewById(R.id.recharge_act_gridview_item_rmb);
        TextView selectedDes = (TextView) view
                .findViewById(R.id.recharge_act_gridview_item_coin);

        selectedMoney.setTextColor(getResources().getColor(
                R.color.white));
        selectedDes.setTextColor(getResources().getColor(
                R.color.white));

        // Clearing the custom amount makes the presenter fall back to the grid choice, since it
        // prefers a non-empty custom amount.
        amountInput.setText("");
        // position indexes the record list in the same order the adapter uses, so position 3 gives
        // "1,000", comma included.
        selectedRmb = getPresenter().record().rechargeGridItemRecords.get(position).getRechargeRmb().toString().trim();
    }

    private void setupHeader() {
        backButton.setVisibility(View.VISIBLE);
        meLabel.setText("我");
        meLabel.setVisibility(View.VISIBLE);
        titleView.setText("充值");

        setupAmountGrid();

        // The banner adapter is set only when the start-up record has ad entries; otherwise the
        // pager keeps no adapter.
        if (null != CommonModel.getInstance().getAppStartServerRecord().adNew
                && CommonModel.getInstance().getAppStartServerRecord().adNew.getIndex().size() > 0) {
            viewPager.setAdapter(new AdBannerAdapter(null, CommonModel.getInstance().getAppStartServerRecord().adNew.getIndex(), this));
        }

        // A null or empty balance is shown as 0.
        if (!TextUtils.isEmpty(userCoin)) {
            balanceText.setText(userCoin + "悠币");
        } else {
            balanceText.setText("0悠币");
        }
    }

    private void setupAmountGrid() {
        RechargeGridAdapter adapter = new RechargeGridAdapter(RechargeActivity.this,
                getPresenter().record().rechargeGridItemRecords);
        amountGrid.setAdapter(adapter);
    }

    private void showFriendAlias() {
        // Reads the stored check-user reply; a reply without an alias shows the prompt text again.
        if (getPresenter().record().userCheckuserServerRecord.alias != null) {
            friendUidText.setText(getPresenter().record().userCheckuserServerRecord.alias);
        } else {
            friendUidText.setText("请输入好友UID");
        }
    }

    /**
     * Hides the keyboard and the friend section. A verified friend stays stored, but getTargetUid
     * ignores it while toUser is ME.
     */
    private void selectMyself() {
        UiHelper.hideKeyboard(contentLayout, this);
        rechargeFriendTab.setTextColor(getResources().getColor(R.color.cp_bg123));
        rechargeMyselfTab.setTextColor(
                getResources().getColor(R.color.a6));
        friendLayout.setVisibility(View.GONE);
        toUser = To_User.ME;
    }

    private void selectFriend() {
        UiHelper.hideKeyboard(contentLayout, this);
        rechargeFriendTab.setTextColor(
                getResources().getColor(R.color.a6));
        rechargeMyselfTab.setTextColor(getResources().getColor(R.color.cp_bg123));
        friendLayout.setVisibility(View.VISIBLE);
        toUser = To_User.FRIEND;
    }

    @Override
    public void handleClick(View v, Object event) {
        String e = (String) event;
        if (e.equals("rechargemyself")) {
            selectMyself();
        } else if (e.equals("rechargefriend")) {
            selectFriend();
        } else if (e.equals("contentlayout")) {
            // Tapping the background only hides the keyboard.
            UiHelper.hideKeyboard(v, this);
        }
    }

    @Override
    public void onServerData(String methodName, ServerBinderData data) {
        if (methodName.equals("call_server_method_post_check_user")) {
            // Keeps the uid that was sent so that getTargetUid can detect an input edited after
            // verification.
            checkedFriendUid = data.params.getValue("uid");
            showFriendAlias();
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        userCoin = intent.getStringExtra("usercoin");
    }

    @Override
    protected void initView() {
        // The layout must be set first, and setupHeader at the end relies on every view found
        // here.
        setContentView(R.layout.activity_recharge);
        backButton = (ImageView) findViewById(R.id.back);
        meLabel = (TextView) findViewById(R.id.me);
        titleView = (TextView) findViewById(R.id.title);
        amountGrid = (GridView) findViewById(R.id.gridview_amount);
        nextButton = (Button) findViewById(R.id.next);
        verifyButton = (Button) findViewById(R.id.bt_rechargeverify);

        rechargeMyselfTab = (TextView) findViewById(R.id.rechargemyself);
        rechargeFriendTab = (TextView) findViewById(R.id.rechargefriend);

        friendUidText = (TextView) findViewById(R.id.tv_friend_alias);

        friendLayout = (RelativeLayout) findViewById(R.id.rl_recharge_friend);

        amountInput = (EditText) findViewById(R.id.et_recharge_amount_custom);

        friendUidInput = (EditText) findViewById(R.id.et_recharge_friend);

        viewPager = (ViewPager) findViewById(R.id.pager);

        contentLayout = (LinearLayout) findViewById(R.id.rl_container);

        balanceText = (TextView) findViewById(R.id.tv_recharge_balance);

        setupHeader();
    }

    @Override
    protected void initListener() {
        bindClickListener(backButton, "back");
        bindClickListener(nextButton, "next");
        bindClickListener(rechargeMyselfTab, "rechargemyself");
        bindClickListener(rechargeFriendTab, "rechargefriend");
        bindClickListener(verifyButton, "verification");
        bindClickListener(contentLayout, "contentlayout");
        // Grid taps go through RechargeItemClickListener to selectAmount.
        amountGrid.setOnItemClickListener(new RechargeItemClickListener(this));
    }

    /**
     * Returns the uid to pay for, or null after a toast when a friend is chosen but not verified;
     * goToRechargeInfo stops on null.
     */
    String getTargetUid() {
        String uid = null;
        if (toUser == To_User.ME) {
            uid = UserModel.getInstance().getUid();
        } else {
            if (getPresenter().record().userCheckuserServerRecord != null
                    && !CommonUtil.isEmptyOrNull(getPresenter().record().userCheckuserServerRecord.alias)
                    && friendUidInput.getText().toString().trim().equals(checkedFriendUid)) {
                // Reads the input as it is now, which must match the uid that was sent for verification.
                uid = friendUidInput.getText().toString().trim();
            } else {
                ToastUtil.showToast(this, "请验证好友!");
            }
        }
        return uid;
    }
}
