/*
 * Drives the pre-live preview screen: tagged view clicks become fragment actions, and title,
 * location and start-live requests are posted to the server, with replies handled by action name.
 * A start-live reply with liveUrl stores the session tag, marks the room live and has the fragment
 * start with its title; a title reply moves the fragment to its main UI. loadDatas must run before
 * requestLocation or stopLocation because it creates the location helper.
 */
package com.selviren.yoyo.activity.media.push.action.preview;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.activity.aboutprivacy.AboutPrivacyActivity;
import com.selviren.yoyo.activity.media.push.controller.LiveRoomManager;
import com.selviren.yoyo.activity.media.utils.AlertUtils;
import com.selviren.yoyo.activity.media.utils.LocationHelper;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

import presenter.BasePresenter2;

public class PreViewPresenter extends BasePresenter2<PreViewFragment, PreViewRecord> {

    /**
     * Created in loadDatas and null until then.
     */
    private LocationHelper locationHelper;

    protected void updateTitle(@NonNull String toString) {
        // Success moves the fragment to its main UI; failure only shows a toast.
        callServer("call_server_method_post_singler_setting_title",
                   new PostParamHandler(new String[]{"title", toString}));
    }

    protected void updateLocation(@NonNull String p, @NonNull String c) {
        // Sends the stored alias unchanged along with the place; p is posted as city and c as
        // province, which LocationReceiver fills from f_l and f_p.
        callServer("call_server_method_post_save_user_info",
                   new PostParamHandler(new String[]{"alias",
                           UserModel.getInstance().getUserInfoServerRecord().alias,
                           "province", c, "city", p}));
    }

    protected void requestLocation() {
        // Permission is only checked, never requested here; without it the user gets an alert
        // pointing to the system settings.
        if (PackageManager.PERMISSION_GRANTED
                == ContextCompat.checkSelfPermission(fragment.getActivity(),
                                                      Manifest.permission.ACCESS_COARSE_LOCATION)) {
            fragment.setLocationLabel("定位中");
            locationHelper.startLocating();
        } else {
            AlertUtils.showAlert(fragment.getActivity(),
                                  "我们需要访问你的位置",
                                          "请在\"[设置]-[隐私]-[定位服务]\"里允许示例直播使用");
        }
    }

    protected void startLive() {
        PostParamHandler post = new PostParamHandler();
        // Posts no parameters; on failure the retry dialog calls this method again, so each retry
        // is a fresh request.
        callServer("call_server_method_post_user_start_live", post);
    }

    protected void stopLocation() {
        locationHelper.destroy();
    }

    @Override
    public void loadDatas() {
        super.loadDatas();
        locationHelper = new LocationHelper(fragment.getActivity());
        mapEvent("dispatch_userinfo", new TitleEventListener(this));

    }

    @Override
    protected void onClick(View v, Object id) {
        // Runs for every click, including tags that match no branch below.
        fragment.hideKeyboard();
        // 点击事件
        final String tag = (String) id;
        // Platform indices are wechatground 0, wechat 1, qq 2, qzone 3 and sina 4, the same
        // indices ClearSelectionTask scans in platformSelected.
        if ("wechat".equals(tag)) {
            fragment.selectPlatform(1);
        } else if ("wechatground".equals(tag)) {
            fragment.selectPlatform(0);
        } else if ("qq".equals(tag)) {
            fragment.selectPlatform(2);
        } else if ("qzone".equals(tag)) {
            fragment.selectPlatform(3);
        } else if ("sina".equals(tag)) {
            fragment.selectPlatform(4);
        } else if ("start".equals(tag)) {
            fragment.shareOrStartLive();
        } else if ("rule".equals(tag)) {
            openPrivacyPage();
        } else if ("exit".equals(tag)) {
            fragment.getActivity().finish();
        } else if ("bright".equals(tag)) {
            fragment.turnOnFlash(v);
        } else if ("location".equals(tag)) {
            requestLocation();
        }
    }

    private void openPrivacyPage() {
        Intent intent = new Intent(fragment.getActivity(), AboutPrivacyActivity.class);

        // NO_HISTORY keeps the privacy page off the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("noShow", true);

        fragment.startActivity(intent);
    }

    @Override
    protected void onServerCallback(String action, ServerBinderData binderData) {
        if ("call_server_method_post_user_start_live".equals(action)) {
            final String data = binderData.responseData;
            try {
                // Bad JSON or a reply without liveUrl is dropped silently and the screen stays as
                // it was.
                final JSONObject json = new JSONObject(data);
                if (json.has("liveUrl")) {
                    // The tag is liveUrl followed by " pageUrl=" and " swfUrl=" with CommonModel's
                    // values, all in one space-separated string.
                    LiveRoomManager.getInstance().setSessionTag(json.getString("liveUrl") +
                                                                        " pageUrl=" +
                                                                        CommonModel.getInstance()
                                                                          .getPageUrl() +
                                                                        " swfUrl=" +
                                                                        CommonModel.getInstance()
                                                                          .getSwfUrl());
                    LiveRoomManager.getInstance().setLiving(true);
                    // Tag and living flag are set first, so they are already in place when the
                    // fragment is told to start.
                    fragment.startLiveWithTitle();
                }
            } catch (JSONException ignored) {
            }
        } else if ("call_server_method_post_singler_setting_title".equals(action)) {
            fragment.goToMainUi();
        }
    }

    @Override
    protected void onServerFailedCallback(String action,
                                          ServerBinderData binderData) {
        // Base failure handling runs before the action-specific prompt.
        super.onServerFailedCallback(action, binderData);
        if ("call_server_method_post_user_start_live".equals(action)) {
            AlertUtils.showConfirm(getActivity(),
                                  "开播提示",
                                  "开播失败，是否重试？",
                                  new AlertDialogCallback(this));
        } else if ("call_server_method_post_singler_setting_title".equals(action)) {
            ToastUtil.showToast(fragment.getActivity(), "设置标题失败");
        }
    }
}
