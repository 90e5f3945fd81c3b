/*
 * Drives the user's own profile page by dispatching tagged clicks from MeFragment to other
 * screens, issuing server calls and redrawing the fragment when their results arrive. Avatar
 * changes run as a chain: a result with request code 99 fetches an upload token, and the token
 * starts a Qiniu upload of the cropped file. AvatarUploadCallback then passes the returned key to
 * cropAvatar, and the crop result triggers a fresh user-info request. Hide-mode taps are debounced
 * through a Handler, and a Timer repeats the user-info request every 10 seconds from login until
 * logout or destroy.
 */
package com.selviren.yoyo.fragment.main.usr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.FileUtil;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.activity.attention.AttentionActivity;
import com.selviren.yoyo.activity.exchange.ExchangeActivity;
import com.selviren.yoyo.activity.family.detail.FamilyDetailActivity;
import com.selviren.yoyo.activity.family.set.FamilySetActivity;
import com.selviren.yoyo.activity.fans.FansActivity;
import com.selviren.yoyo.activity.prop.PropActivity;
import com.selviren.yoyo.activity.recharge.RechargeActivity;
import com.selviren.yoyo.activity.setting.SettingActivity;
import com.selviren.yoyo.activity.userinfo.UserInfoActivity;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.QLToken;
import com.selviren.yoyo.record.server.LoginServerRecord;
import com.selviren.yoyo.utils.AppPaths;
import com.selviren.yoyo.utils.CityData;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.UiHelper;

import java.util.Timer;

import event.EventBus;
import presenter.BasePresenter2;

public class MeFragPresenter extends BasePresenter2<MeFragment, MeFragRecord> {

    /**
     * Created lazily by getAvatarPicker so that loadDatas and the fragment's onActivityResult
     * share one instance, whichever asks first.
     */
    private AvatarPicker avatarPicker;

    /**
     * MeFragHandlerCallback tests the literal values 95 and 96, so changing these breaks dispatch.
     */
    private static final int MSG_SET_HIDE_MODE = 95;
    private static final int MSG_SCROLL_TO_TOP = 96;
    /**
     * Used when the host activity opens the attention screen, so the result reaches the activity's
     * onActivityResult rather than MeFragment's.
     */
    private int attentionRequestCode = 1841;

    /**
     * Built without an explicit Looper, so it binds to the Looper of the thread that creates the
     * presenter and delivers messages there through MeFragHandlerCallback.
     */
    private final android.os.Handler handler = new android.os.Handler(new MeFragHandlerCallback(this));
    /**
     * Non-null only while the periodic refresh runs; start and stop test it to stay idempotent.
     */
    private Timer timer = null;

    @Override
    public void loadDatas() {
        super.loadDatas();

        CityData.loadCityData(fragment.getActivity());

        avatarPicker = getAvatarPicker();

        // Login starts the periodic refresh and logout stops it, so the timer follows the session
        // rather than the page.
        EventBus.getInstance().register("call_server_method_login_ok", this, new LoginEventListener(this));
        EventBus.getInstance().register("call_server_method_logout_ok", this, new LogoutEventListener(this));
    }

    @Override
    protected void onClick(View v, Object object) {
        // The tag is the string given to bindClickListener in MeFragment.initView; a tag that is
        // not a String would throw ClassCastException here.
        String tag = (String) object;
        if ("userAvatar".equals(tag)) {
            avatarPicker.showPhotoPopup();
        } else if ("userAlias".equals(tag)) {
            openUserInfo();
        } else if ("userAddress".equals(tag)) {
            openUserInfo();
        } else if ("userBean".equals(tag)) {
            // "userBean" is bound to the coin count cell and opens recharge, which carries the
            // coin count, while "userCoin" is bound to the bean cell and opens exchange with the
            // bean count.
            openRecharge();
        } else if ("userCoin".equals(tag)) {
            openExchange();
        } else if ("userAttention".equals(tag)) {
            openAttention();
        } else if ("userFans".equals(tag)) {
            openActivity(FansActivity.class);
        } else if ("setting".equals(tag)) {
            openSetting();
            // One second after opening settings, the handler scrolls the page back to the top;
            // scrollToTop copes with the view being gone by then.
            handler.sendEmptyMessageDelayed(MSG_SCROLL_TO_TOP, 1000);
        } else if ("recharge".equals(tag)) {
            openRecharge();
        } else if ("exchange".equals(tag)) {
            openExchange();
        } else if ("prop".equals(tag)) {
            openActivity(PropActivity.class);
        } else if ("copy".equals(tag)) {
            CommonUtils.copyToClipboard(fragment.getActivity(), fragment.getNiceIdText());
        } else if ("edit".equals(tag)) {
            openUserInfo();
        } else if ("familyMine".equals(tag)) {
            // With no family id, FamilySetActivity opens; otherwise FamilyDetailActivity opens
            // with the id passed as "id".
            if (TextUtils.isEmpty(UserModel.getInstance().getFamilyId())) {
                fragment.startActivity(new Intent(fragment.getActivity(), FamilySetActivity.class));
            } else {
                Intent intent = new Intent(fragment.getActivity(), FamilyDetailActivity.class);
                intent.putExtra("id", UserModel.getInstance().getFamilyId());
                fragment.startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The timer is stopped first so that no RefreshTask issues a server call after the
        // presenter is torn down.
        stopRefreshTimer();
        avatarPicker.release();
        super.onDestroy();
    }

    @Override
    protected void onServerCallback(String key, ServerBinderData binder) {
        // The record is stored in UserModel before the redraw, because refreshUserInfo reads
        // everything from UserModel rather than from this record.
        if (key.equals("call_server_method_refresh_user_info")) {
            LoginServerRecord record = (LoginServerRecord) binder.record;
            UserModel.getInstance().setLoginServerRecord(record);
            fragment.refreshUserInfo();
        } else if ("call_server_method_post_get-token".equals(key)) {
            // Second step of the avatar chain: the token returned by the server authorizes the
            // upload of the cropped image.
            uploadAvatar(((QLToken) binder.record).getToken());
        } else if ("call_server_method_get_crop-avatar".equals(key)) {
            // Crop, profile-save and hide-mode results all re-fetch user info, so the page shows
            // what the server now holds rather than what was sent.
            requestUserInfo();
        } else if ("call_server_method_post_save_user_info".equals(key)) {
            requestUserInfo();
        } else if ("call_server_method_post_set_hide".equals(key)) {
            requestUserInfo();
        }
    }

    @Override
    protected void onServerFailedCallback(String key, ServerBinderData binder) {
        // A failed hide-mode request resets the toggle to the value held in UserModel, undoing the
        // tap on screen.
        if ("call_server_method_post_set_hide".equals(key)) {
            getFragment().updateHideModeToggle();
        }
    }

    private void openActivity(Class<?> className) {
        // Screens that need a loaded profile open only once UserModel holds a user-info record;
        // otherwise a toast is shown.
        if (UserModel.getInstance().getUserInfoServerRecord() != null) {
            Intent intent = new Intent(fragment.getActivity(), className);
            fragment.getActivity().startActivity(intent);
        } else {
            ToastUtil.showToast(fragment.getActivity(), "请检查您的网络");
        }
    }

    private void openAttention() {
        if (UserModel.getInstance().getUserInfoServerRecord() != null) {
            Intent intent = new Intent(fragment.getActivity(), AttentionActivity.class);
            fragment.getActivity().startActivityForResult(intent, attentionRequestCode);
        } else {
            ToastUtil.showToast(fragment.getActivity(), "请检查您的网络");
        }
    }

    private void openSetting() {
        Intent intent = new Intent(fragment.getActivity(), SettingActivity.class);
        // Started from the host activity, so request code 1 is delivered to the activity's
        // onActivityResult, not MeFragment's.
        fragment.getActivity().startActivityForResult(intent, 1);
    }

    private void openUserInfo() {
        Intent intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
        // Started from the fragment, so the result returns to MeFragment.onActivityResult.
        fragment.startActivityForResult(intent, 2);
    }

    private void openRecharge() {
        Intent intent = new Intent(fragment.getActivity(), RechargeActivity.class);
        // The coin count is sent as a string extra, built by concatenation with an empty string.
        intent.putExtra("usercoin", "" + UserModel.getInstance().getCoin());
        fragment.getActivity().startActivity(intent);
    }

    private void openExchange() {
        Intent intent = new Intent(fragment.getActivity(), ExchangeActivity.class);
        intent.putExtra("userbean", "" + UserModel.getInstance().getBean());
        // Request code 3 makes MeFragment.onActivityResult redraw the counts when exchange
        // returns.
        fragment.startActivityForResult(intent, 3);
    }

    /**
     * Called by RefreshTask and after successful crop, save and hide-mode calls; the response
     * returns through the refresh branch of onServerCallback.
     */
    final void requestUserInfo() {
        PostParamHandler handler = new PostParamHandler(new String[]{"server_show_tip", "0"});
        callServer("call_server_method_refresh_user_info", handler);
    }

    /**
     * The first run fires 10 s after the call and then every 10 s; a call while a timer already
     * runs is ignored, so at most one timer exists.
     */
    final void startRefreshTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new RefreshTask(this), 10000, 10000);
        }
    }

    /**
     * The cancelled Timer is dropped because a cancelled java.util.Timer cannot schedule again; a
     * later start builds a new one.
     */
    final void stopRefreshTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * First step of the avatar chain, triggered by MeFragment for request code 99; the token
     * arrives in onServerCallback.
     */
    protected void fetchUploadToken() {
        callServer("call_server_method_post_get-token", new PostParamHandler());
    }

    void cropAvatar(@NonNull String photoTempKey) {
        // The cropped file is decoded only to learn its size, and the crop request then covers the
        // whole image; for example, a 300×200 file gives {"x":"0", "y":"0", "w":"300", "h":"200"}.
        Bitmap bitmap = BitmapFactory.decodeFile(AvatarPicker.CROP_PHOTO_PATH);
        if (bitmap != null) {
            Log.d("TAG", photoTempKey + ">" + bitmap.getWidth() + ">" + bitmap.getHeight());
        }
        // If the file cannot be decoded or has zero size, no crop request is made and the chain
        // stops without notice.
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            String coordinate = "{\"x\":\"0\", \"y\":\"0\", \"w\":\"" + bitmap.getWidth() + "\", \"h\":\"" + bitmap.getHeight() + "\"}";
            PostParamHandler handler = new PostParamHandler(new String[]{"filename", photoTempKey, "coordinate", coordinate});
            callServer("call_server_method_get_crop-avatar", handler);
        }
    }

    protected void saveAlias(@NonNull String alias) {
        // The save call always sends the full field set; only alias has a value here and every
        // other field is sent empty.
        PostParamHandler handler = new PostParamHandler(new String[]{"alias", alias, "gender", "", "province", "", "city", "", "birthday", "", "horos", "", "height", "", "weight", "", "bust", "", "waist", "", "hips", ""});
        callServer("call_server_method_post_save_user_info", handler);
    }

    protected void saveLocation(@NonNull String province, @NonNull String city) {
        // The alias is read from the nickname currently shown, so it is resent along with the new
        // province and city.
        PostParamHandler handler = new PostParamHandler(new String[]{"alias", getFragment().getNickname(), "gender", "", "province", province, "city", city, "birthday", "", "horos", "", "height", "", "weight", "", "bust", "", "waist", "", "hips", ""});
        callServer("call_server_method_post_save_user_info", handler);
    }

    void onHideModeToggled(boolean toggleState) {
        // Only purple VIP users get a request queued; anyone else sees the toggle reset to
        // UserModel's state and a prompt whose confirm button opens the shop.
        if (CommonModel.PURPLE_VIP_TAG.equals(UserModel.getInstance().getVip())) {
            scheduleHideMode(toggleState);
        } else {
            getFragment().updateHideModeToggle();
            UiHelper.showLoginPromptDialog(fragment.getActivity(), "提 示", "只有紫色VIP才可以开启神秘人", "去商城", "取 消", new VipDialogCallback(this));
        }
    }

    // A second toggle within the delay cancels the pending request
    protected void scheduleHideMode(boolean toggleState) {
        // For example, turning the toggle on queues true for 1 s, and turning it off within that
        // second removes the message and queues nothing, so the server is untouched; a third tap
        // queues the latest state afresh.
        if (handler.hasMessages(MSG_SET_HIDE_MODE)) {
            handler.removeMessages(MSG_SET_HIDE_MODE);
        } else {
            android.os.Message msg = handler.obtainMessage(MSG_SET_HIDE_MODE);
            msg.obj = (toggleState);
            handler.sendMessageDelayed(msg, 1000);
        }
    }

    void setHideMode(boolean toggleState) {
        // Sends "1" for on and "0" for off; success triggers a user-info refresh and failure
        // resets the toggle.
        PostParamHandler handler = new PostParamHandler(new String[]{"isHide", toggleState ? "1" : "0"});
        callServer("call_server_method_post_set_hide", handler);
    }

    private void uploadAvatar(String token) {
        byte[] data = FileUtil.readBytes(AvatarPicker.CROP_PHOTO_PATH);
        // Nothing is uploaded if the cropped file cannot be read or the token is empty.
        if (data != null && !TextUtils.isEmpty(token)) {
            // The upload uses the fixed zone zone0, 5 s connect and 12 s response timeouts, and
            // the app's URL converter.
            Configuration uploadOptions = new Configuration.Builder()
                    .zone(FixedZone.zone0)
                    .connectTimeout(5)
                    .responseTimeout(12)
                    .urlConverter(AppPaths.uploadUrlConverter)
                    .build();
            // No key is supplied; the key used for cropping is the one read from the upload
            // response.
            new UploadManager(uploadOptions).put(data, null, token, new AvatarUploadCallback(this), null);
        }
    }

    protected AvatarPicker getAvatarPicker() {
        if (avatarPicker == null) {
            avatarPicker = new AvatarPicker(getActivity(), getFragment());
        }
        return avatarPicker;
    }
}
