/*
 * Closes the privacy screen when the "back" tag arrives and ignores every other click. The tag is
 * compared through toString(), so a tag of any object type whose text is "back" also matches.
 */
package com.selviren.yoyo.activity.aboutprivacy;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import presenter.BasePresenter;

/**
 * 隐私政策页面业务逻辑类
 */
public class AboutPrivacyPresenter extends BasePresenter<AboutPrivacyActivity, AboutPrivacyActRecord> {


    @Override
    protected void onServerCallback(String content, ServerBinderData data) {

    }

    @Override
    protected void onClick(View view, Object data) {
        if (data.toString().equals("back")) {
            mActivity.finish();
            return;
        }
    }
}
