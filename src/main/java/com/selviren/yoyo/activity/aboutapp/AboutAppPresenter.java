/*
 * Handles clicks for the about screen by their tag. "back" finishes the activity. "privacy" starts
 * AboutPrivacyActivity with no extras, so that screen shows its default privacy page.
 */
package com.selviren.yoyo.activity.aboutapp;

import android.content.Intent;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.yoyo.activity.aboutprivacy.AboutPrivacyActivity;
import presenter.BasePresenter;

/**
 * 关于软件页面业务逻辑类
 */
public class AboutAppPresenter extends BasePresenter<AboutAppActivity, AboutAppActRecord> {


    @Override
    protected void onServerCallback(String content, ServerBinderData data) {

    }

    // 打开隐私政策
    private void openPrivacy() {
        Intent intent = new Intent(mActivity,AboutPrivacyActivity.class);
        mActivity.startActivity(intent);

    }


    @Override
    protected void onClick(View view, Object data) {
        // The cast requires the click data to be a String, otherwise a ClassCastException is
        // thrown.
        String tag = (String) data;

        if (tag.equals("back")) {
            mActivity.finish();
            return;
        }if(tag.equals("privacy")){
            openPrivacy();
        }
    }
}
