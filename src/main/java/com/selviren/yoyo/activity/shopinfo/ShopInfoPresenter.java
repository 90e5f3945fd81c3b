/*
 * Carries out the shop screen's purchases against the server and reacts to their results. onClick
 * dispatches on the tag bound to each view. Buying for oneself goes through a confirm dialog whose
 * GiveConfirmCallback calls buyCar, buyNiceId, buyTool or the VIP post. Giving first needs
 * verifyUid to succeed, after which submitPurchase sends the friend's UID. A successful check
 * stores the friend record and the checked UID, and each successful purchase updates the coin
 * balance in UserModel and finishes the activity one second later. A failed VIP purchase may offer
 * a recharge dialog.
 */
package com.selviren.yoyo.activity.shopinfo;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.PopupWindowUtil;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.recharge.RechargeActivity;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.UserInfoServerRecord;
import com.selviren.yoyo.utils.UiHelper;

import presenter.BasePresenter;

public class ShopInfoPresenter extends
        BasePresenter<ShopInfoActivity, ShopInfoActRecord> {

    /**
     * Request code used when the recharge screen is opened for a result.
     */
    private int requestCode = 1;
    /**
     * Set true only by a successful UID check, and cleared by failed checks and by failed VIP or
     * car purchases. submitPurchase sends nothing unless this is true.
     */
    private boolean userChecked = false;
    /**
     * The UID the server confirmed, taken from the request's parameters. The edit text must still
     * equal it when the gift is submitted.
     */
    private String checkedUid;

    /**
     * Posts a FinishActivityRunnable to run one second later. The no-argument Handler uses the
     * calling thread's looper.
     */
    private void postFinishDelayed() {
        new Handler().postDelayed(new FinishActivityRunnable(this),
                1000);
    }

    /**
     * Posts a car purchase. A turnType of 1 adds the recipient fields for a gift, and any other
     * value buys for oneself. An empty timeCount omits "time" entirely. For example, buyCar(0,
     * "9", "1", "3", null, null) sends tag 9, type 1 and time 3.
     */
    final void buyCar(int turnType, String carId, String carType, String timeCount, String personaluid, String touid) {
        if (turnType == 1) {
            // matches("") is true only for an empty string, and timeCount must not be null.
            if (!timeCount.matches("")) {
                callServer("call_server_method_post_buy_car", new PostParamHandler(
                        "tag", carId, "type", carType, "time", timeCount, "toUidType", personaluid, "toUid", touid));
            } else {
                callServer("call_server_method_post_buy_car", new PostParamHandler(
                        "tag", carId, "type", carType, "toUidType", personaluid, "toUid", touid));
            }
        } else {
            if (!timeCount.matches("")) {
                callServer("call_server_method_post_buy_car", new PostParamHandler(
                        "tag", carId, "type", carType, "time", timeCount));
            } else {
                callServer("call_server_method_post_buy_car", new PostParamHandler(
                        "tag", carId, "type", carType));
            }
        }
    }

    @Override
    protected void onClick(View v, Object object) {
        // This is the same view the activity keeps as popupLayout, used here to dismiss whichever
        // popup is open.
        RelativeLayout relativeLayout = (RelativeLayout) mActivity.findViewById(R.id.time_popup_layout);
        // Every bound tag must be a String, or this cast fails.
        String tag = (String) object;
        if (tag.equals("back")) {
            mActivity.finish();
        } else if (tag.equals("textaffirm")) {
            PopupWindowUtil.dismiss(relativeLayout);
        } else if (tag.equals("textcancel")) {
            PopupWindowUtil.dismiss(relativeLayout);
        } else if (tag.equals("textgive")) {
            // The gift is sent before the popup closes. submitPurchase shows a toast and sends
            // nothing when the UID has not been checked.
            submitPurchase();
            PopupWindowUtil.dismiss(relativeLayout);
        } else if (tag.equals("textrecharge")) {
            openRecharge(relativeLayout);
        } else if (tag.equals("btnverification")) {
            verifyUid();
        } else if (tag.equals("")) {
            // Reached through the empty tag, which the activity binds to its verify button. After
            // the login check, this asks the user to confirm buying for oneself.
            if (UiHelper.requireLogin(mActivity, "", "")) {
                showGiveConfirm();
            }
        } else if (tag.equals("btngive")) {
            // Giving also needs a login before the give popup opens.
            if (UiHelper.requireLogin(mActivity, "", "")) {
                mActivity.showGivePopup();
            }
        } else if (tag.equals("selecttime")) {
            mActivity.showTimePopup();
        }
    }

    /**
     * Dismisses the popup first, then opens recharge for a result under requestCode.
     */
    private void openRecharge(View v) {
        PopupWindowUtil.dismiss(v);
        Intent intent = new Intent(mActivity, RechargeActivity.class);
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Tool purchases always use type "1" and never carry a recipient.
     */
    final void buyTool(final ShopGoodInfoRecord good) {
        String toolId = good.id;
        callServer("call_server_method_shop_buy_tool", new PostParamHandler(
                "tag", toolId, "type", "1"));
    }

    /**
     * An empty or null toUid buys for oneself with type "1". Otherwise, type "2" adds the
     * recipient, as submitPurchase does with the checked UID.
     */
    final void buyNiceId(final ShopGoodInfoRecord good, String toUid) {
        String niceId = good.id;
        callServer("call_server_method_shop_buy_niceid", TextUtils.isEmpty(toUid) ? new PostParamHandler(
                "niceId", niceId, "type", "1") : new PostParamHandler(
                "niceId", niceId, "type", "2", "toUidType", "uid", "toUid", toUid));
    }

    /**
     * Builds the dialog message from getPriceString and the good's name. getGoodInfo keeps the
     * name lookup from failing when no good was passed. Confirming runs GiveConfirmCallback.
     */
    private void showGiveConfirm() {
        UiHelper.showLoginPromptDialog(mActivity, "", ""
                        + mActivity.getPriceString() + ""
                        + mActivity.getGoodInfo().name, "", null,
                new GiveConfirmCallback(this));
    }

    /**
     * Sends a gift only when a UID check has succeeded and the edit text still equals the checked
     * UID, so changing the UID after a check forces another check. Only VIP, car and nice-id goods
     * are handled here; other types send nothing.
     */
    private void submitPurchase() {
        String timeCount = mActivity.getTimeCount();
        String uid = mActivity.uidEdit.getText().toString().trim();
        if (userChecked && uid.equals(checkedUid)) {
            if (mActivity.good.type == ShopGoodInfoRecord.TYPE_VIP) {
                callServer("call_server_method_post_buy_vip", new PostParamHandler("tag",
                        mActivity.good.id, "time", timeCount, "type", "2", "toUidType", "uid", "toUid", uid));
            } else if (mActivity.good.type == ShopGoodInfoRecord.TYPE_CAR) {
                // Passes an empty car type and an empty toUidType, with turnType 1 so that buyCar
                // includes the recipient.
                buyCar(1, mActivity.good.id + "", "", timeCount, "", uid);
            } else if (mActivity.good.type == ShopGoodInfoRecord.TYPE_LIANG) {
                buyNiceId(mActivity.good, uid);
            }
        } else {
            ToastUtil.showToast(mActivity, "请先验证好友的UID");
        }
    }

    /**
     * An empty UID sends no request and instead shows a prompt in the alias text and a toast.
     */
    private void verifyUid() {
        UiHelper.hideKeyboard(mActivity.uidEdit, mActivity);
        String uid = mActivity.uidEdit.getText().toString().trim();
        if (!uid.equals("")) {
            callServer("call_server_method_post_check_user",
                    new PostParamHandler("uid", uid));
        } else {
            mActivity.aliasText.setText("请输入好友UID后验证");
            ToastUtil.showToast(mActivity, "请输入好友的UID");
        }
    }

    @Override
    protected void onServerCallback(String action, ServerBinderData data) {
        if (action.equals("call_server_method_post_check_user")) {
            // Stores the friend record that the activity's onServerData reads to fill in the
            // alias.
            record().userCheckuserServerRecord = (UserRecord) data.record;
            // The checked UID comes from the request's own parameters, so it is the value that was
            // typed when the check was sent.
            checkedUid = data.params.getValue("uid");
            userChecked = true;
        } else if (action.equals("call_server_method_post_buy_vip")) {
            UserInfoServerRecord ubuy = (UserInfoServerRecord) data.record;
            UserModel.getInstance().setCoin(ubuy.coin);
            // VIP status is set and "buy_vip_suc_ok" is dispatched only while userChecked is
            // false, that is, when no friend UID has been checked on this screen.
            if (!userChecked) {
                UserModel.getInstance().setVip(
                        data.params.getValue("tag"));
                dispatch("buy_vip_suc_ok");
            }
            // Each successful purchase updates the coin balance from the returned record and
            // finishes the activity after one second.
            postFinishDelayed();
        } else if ("call_server_method_post_buy_car".equals(action)) {
            UserInfoServerRecord ubuy = (UserInfoServerRecord) data.record;
            UserModel.getInstance().setCoin(ubuy.coin);
            postFinishDelayed();
        } else if ("call_server_method_shop_buy_niceid".equals(action)) {
            UserInfoServerRecord ubuy = (UserInfoServerRecord) data.record;
            UserModel.getInstance().setCoin(ubuy.coin);
            postFinishDelayed();
        } else if ("call_server_method_shop_buy_tool".equals(action)) {
            UserInfoServerRecord ubuy = (UserInfoServerRecord) data.record;
            UserModel.getInstance().setCoin(ubuy.coin);
            postFinishDelayed();
        }
    }

    @Override
    protected void onServerFailedCallback(String action, ServerBinderData data) {
        if (action.equals("call_server_method_post_check_user")) {
            userChecked = false;
        } else if (action.equals("call_server_method_post_buy_vip")) {
            // A failed VIP purchase offers recharge only for the two known VIP tags and only above
            // the level threshold. Otherwise, no dialog is shown here.
            if (mActivity.good.id.equals(CommonModel.YELLOW_VIP_TAG)) {
                //黄V 用户等级需要大于2
                if (UserModel.getInstance().getUserInfoServerRecord().userLevel.level > 2) {
                    UiHelper.showLoginPromptDialog(mActivity, "", "请充值后再购买", "", null,
                            new InsufficientCoinCallbackYellow(this));
                }
            } else if (mActivity.good.id.equals(CommonModel.PURPLE_VIP_TAG)) {
                //紫V 用户等级需要大于10
                if (UserModel.getInstance().getUserInfoServerRecord().userLevel.level > 10) {
                    UiHelper.showLoginPromptDialog(mActivity, "", "请充值后再购买", "", null,
                            new InsufficientCoinCallbackPurple(this));
                }
            }
            userChecked = false;
        } else if ("call_server_method_post_buy_car".equals(action)) {
            userChecked = false;
        } else if ("call_server_method_post_buy_car".equals(action)) {
            userChecked = false;
        }
        // The base failure handling runs after the screen-specific handling, whatever the action.
        super.onServerFailedCallback(action, data);
    }
}
