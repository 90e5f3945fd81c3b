/*
 * Closes the notification screen on either of its two click tags.
 */
package com.selviren.yoyo.activity.notification;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import presenter.BasePresenter;

/**
 * 开播提醒
 */
public class NotificationPresenter extends BasePresenter<NotificationActivity, NotificationActRecord> {


    /**
     * 处理单击事件中的扩展参数
     *
     * @param view
     * @param value 调用方返回的类型
     */
    @Override
    protected void onClick(View view, Object value) {
        // The cast and the equals call need a non-null String tag; other objects throw, and
        // unknown strings are ignored.
        String tag = (String) value;
        if (tag.equals("back")) {
            mActivity.finish();
        } else if (tag.equals("finish")) {
            mActivity.finish();
        }
    }

    @Override
    protected void onServerCallback(String method, ServerBinderData serverData) {

    }
}
