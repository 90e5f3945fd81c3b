/*
 * Presenter for the home screen. It issues the home-index and follow-list server calls, stores
 * their results in the HomeFragRecord, and drives the fragment's state view and refresh spinners
 * from the callbacks. serverCallStates tracks whether the app-start config call and the home-index
 * call have succeeded: loadDatas seeds both to -1 and the success callbacks set them to 1. A
 * successful app-start call chains into requestHomeIndex. A tap on the "doFlush" tag retries
 * whichever call has not yet succeeded.
 */
package com.selviren.yoyo.fragment.main.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.LogUtil;
import com.selviren.baselib.utils.PopupWindowUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.main.MainActivity;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.AppStartServerRecord;
import com.selviren.yoyo.record.server.HomeIndexServerRecord;
import com.selviren.yoyo.record.server.UserFollowListRecord;

import java.util.HashMap;
import java.util.Map;

import presenter.BasePresenter2;

public class HomeFragPresenter extends BasePresenter2<HomeFragment, HomeFragRecord> implements AdapterView.OnItemClickListener {

    private static final String TAG = "HomeFragPresenter";

    /**
     * Keys are server method names. -1 means the call has not succeeded since the last loadDatas,
     * and 1 means it has.
     */
    private Map<String, Integer> serverCallStates = new HashMap<>();

    @Override
    protected void onClick(View view, Object tag) {
        if (tag != null) {
            if (tag instanceof AppStartServerRecord.AdRecord) {
                AppStartServerRecord.AdRecord ad = (AppStartServerRecord.AdRecord) tag;
            } else if (tag instanceof String) {
                String flag = (String) tag;
                // App-start is checked first because its success itself requests the home index.
                // The index is requested directly only when app-start is already 1 and home index
                // is still -1. If both are 1, the tap does nothing.
                if ("doFlush".equals(flag)) {
                    if (serverCallStates.get("call_server_method_config_app_start") == -1) {
                        fragment.showState(1);
                        MainActivity activity = (MainActivity) fragment.getActivity();
                        // The reload goes through MainActivity's presenter, so the fragment's
                        // activity must be a MainActivity.
                        activity.getPresenter().loadDatas();
                    } else if (serverCallStates.get("call_server_method_home_index") == -1) {
                        fragment.showState(1);
                        requestHomeIndex();
                    }
                }
            }
        } else {
            // Views without a tag are only logged.
            LogUtil.info(TAG, "click view = " + view.getClass().getSimpleName());
        }
    }

    /**
     * Shows the upgrade notice popup with the server's message.
     */
    public void showUpgradeNotice(final String noticeMsg) {
        // The popup is anchored to the activity's decor view and back does not close it.
        // UpgradeNoticePopupCallback fills in the message and hides its close icon.
        final View rootView = getActivity().getWindow().getDecorView();
        PopupWindowUtil.PopupWindowConfig config = new PopupWindowUtil.PopupWindowConfig(PopupWindowUtil.PopupWindowConfig.MaskType.VIEW, rootView);
        config.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        config.backToClose = false;
        config.clickMode = PopupWindowUtil.PopupWindowConfig.ClickMode.CLOSE_TAP_ROUND;
        config.parentView = rootView;

        PopupWindowUtil.show(R.layout.layout_popupwindow_upgrade, config, new UpgradeNoticePopupCallback(this, noticeMsg, rootView));
    }

    /**
     * 首页index
     */
    public void requestHomeIndex() {
        // The result arrives in onServerCallback or onServerFailedCallback under this same method
        // name.
        callServer("call_server_method_home_index", new PostParamHandler());
    }

    /**
     * 关注列表
     */
    void requestFollowList() {
        callServer("call_server_method_follow_list", new PostParamHandler());
    }


    @Override
    public void loadDatas() {
        // Both states are reset to -1 after super.loadDatas. A later failure can then show the
        // error state, and a "doFlush" tap can retry.
        super.loadDatas();
        serverCallStates.put("call_server_method_config_app_start", -1);
        serverCallStates.put("call_server_method_home_index", -1);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), MediaRoomActivity.class);
        // The uid comes from the adapter item at the clicked position, which must be a UserRecord.
        // It is passed to MediaRoomActivity as the "uid" extra.
        intent.putExtra("uid", ((UserRecord) fragment.attentionGrid.getAdapter().getItem(position)).uid);
        fragment.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The follow list is requested on each resume only when UserModel has a non-empty uid.
        if (!TextUtils.isEmpty(UserModel.getInstance().getUid())) {
            requestFollowList();
        }
    }


    @Override
    protected void onServerCallback(String methodName, ServerBinderData data) {
        if (methodName.equals("call_server_method_home_index")) {
            serverCallStates.put("call_server_method_home_index", 1);
            // The record is cast to HomeIndexServerRecord, and its list goes to initSingers before
            // the refresh is finished.
            final HomeIndexServerRecord newSingerRecord = (HomeIndexServerRecord) data.record;
            record().initSingers(newSingerRecord.list);
            fragment.setErrorVisible(true);
            fragment.finishRefresh();
        } else if (methodName.equals("call_server_method_config_app_start")) {
            serverCallStates.put("call_server_method_config_app_start", 1);
            // Config success immediately requests the home index, so a full load runs config first
            // and then home index.
            requestHomeIndex();
        } else if ("call_server_method_follow_list".equals(methodName)) {
            record().mFollowRecord = (UserFollowListRecord) data.record;
            fragment.finishRefresh();
        }
    }

    @Override
    protected void onServerFailedCallback(String methodName, ServerBinderData data) {
        if (methodName.equals("call_server_method_home_index")) {
            // Error -10001 always shows state 2. Otherwise the error state 0 appears only if home
            // index has not succeeded since loadDatas, so a failed pull after a good load keeps
            // the shown content. The refresh is finished in every branch.
            if (-10001 == data.errorCode) {
                fragment.showState(2);
            } else if (serverCallStates.get(methodName) == -1) {
                fragment.showState(0);
            }
            fragment.finishRefresh();
        } else if ("call_server_method_config_app_start".equals(methodName)) {
            // This error code opens the upgrade notice with the server's message instead of
            // changing the state view.
            if (20170509 == data.errorCode) {
                showUpgradeNotice(data.msg);
            } else if (-10001 == data.errorCode) {
                fragment.showState(2);
            } else if (serverCallStates.get(methodName) == -1) {
                fragment.showState(0);
            }
        } else if ("call_server_method_follow_list".equals(methodName)) {
            // A failed follow list only stops the refresh spinner.
            fragment.finishRefresh();
        }
    }
}
