/*
 * Bottom-anchored share dialog. initArgs builds a share body from a serialized user record.
 * initViews inflates the layout and shows the clip button that matches the orientation, and
 * initEvents ties each button to a string key. onClick maps each key to a plug-in share target, a
 * clipboard copy or dismissal. Share results come back through a ShareCallback that holds this
 * fragment.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomShare;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.yoyo.R;
import com.selviren.yoyo.plug_in.AuthCallback;
import com.selviren.yoyo.plug_in.Plug_in;
import com.selviren.yoyo.plug_in.controller.Plug_inController;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.utils.CommonUtils;

public class ShareFragment extends BaseDialogFragment<ShareFragmentPresenter> {

    UserRecord userRecord;
    /**
     * Built only when userRecord is present; otherwise it stays null and shareTo and the clip
     * branch fall back.
     */
    Plug_in.ShareBody shareBody;

    private View rootView;
    private View landscapeClipView;
    private View portraitClipView;

    private AuthCallback shareCallback = new ShareCallback(this);

    /**
     * Lookups go through rootView, so initViews must have inflated it before initEvents calls
     * this.
     */
    private View findView(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void shareTo(Plug_in.Name name) {
        // With no share body, an empty ShareBody is passed, so the controller never receives null
        // from here.
        Plug_inController.share(getActivity(), name, shareBody != null ? shareBody : new Plug_in.ShareBody(), shareCallback);
    }

    @Override
    protected void initArgs() {
        Bundle args = getArguments();
        if (args != null) {
            userRecord = (UserRecord) args.getSerializable("record");
        }

        // Share fields come from the user. The link is a fixed prefix plus niceId, and the title
        // wraps the alias in brackets, so alias "A" gives "【A】在这等你".
        if (userRecord != null) {
            shareBody = new Plug_in.ShareBody();
            shareBody.imageUrl = CommonUtils.getAvatarUrl(userRecord.avatar);
            shareBody.url = "http://www.liveshow.example/h5/" + userRecord.niceId;
            shareBody.content = "让世界分享你的美-" + userRecord.alias + "_正在悠悠直播，快来一起看";
            shareBody.title = "【" + userRecord.alias + "】" + "在这等你";
        }
    }

    @Override
    protected void initEvents() {
        addOnClickListener(findView(R.id.share_wechat), "wechat");//微信好友
        addOnClickListener(findView(R.id.share_mount), "mount");//朋友圈
        addOnClickListener(findView(R.id.share_tencent), "qq");//qq
        addOnClickListener(findView(R.id.share_qzoom), "qzone");//空间
        addOnClickListener(findView(R.id.share_sina), "sina");//微博
        // Both clip views use the "clip" key; orientation decides which one is visible.
        addOnClickListener(findView(R.id.share_clip), "clip");
        addOnClickListener(findView(R.id.landscape_clip), "clip");
        addOnClickListener(findView(R.id.share_cancel), "cancel");//取消
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        // Window features must be requested before the dialog's content is set, so this comes
        // ahead of inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.xcyo_dialog_bottom_anim);
        rootView = inflater.inflate(R.layout.share_layout, null);

        landscapeClipView = findView(R.id.landscape_clip);
        portraitClipView = findView(R.id.portrait_clip);

        // isLandscape comes from the base class; exactly one of the two clip views is shown.
        landscapeClipView.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        portraitClipView.setVisibility(isLandscape ? View.GONE : View.VISIBLE);

        return rootView;
    }

    @Override
    public void onClick(View view, Object data) {
        String key = (String) data;

        if ("wechat".equals(key)) {
            shareTo(Plug_in.Name.wechat);
        } else if ("mount".equals(key)) {
            shareTo(Plug_in.Name.wechatMomount);
        } else if ("qq".equals(key)) {
            shareTo(Plug_in.Name.qq);
        } else if ("qzone".equals(key)) {
            shareTo(Plug_in.Name.qzone);
        } else if ("sina".equals(key)) {
            shareTo(Plug_in.Name.sina);
        } else if ("clip".equals(key)) {
            // Without a share body, only the bare link prefix is copied.
            String content = shareBody != null ? shareBody.url : "http://www.liveshow.example/h5/";
            CommonUtils.copyToClipboard(getActivity(), content);
        } else if ("cancel".equals(key)) {
            dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Re-applies the initViews visibility rule so the visible clip button follows the new
        // orientation.
        landscapeClipView.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        portraitClipView.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onServerCallback(String key, ServerBinderData data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Plug_inController.resetListeners();
    }

    @Override
    public void onResume() {

        // Runs before super.onResume: full width, content height, bottom gravity, 30% dim and a
        // transparent window background.
        Window window = getDialog().getWindow();

        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0.3f;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        super.onResume();
    }
}
