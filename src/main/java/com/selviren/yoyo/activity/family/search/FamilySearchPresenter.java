/*
 * Sends the keyword search request and hands the parsed result list to the activity; the cancel
 * click hides the keyboard and closes the page.
 */
package com.selviren.yoyo.activity.family.search;

import android.text.TextUtils;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.activity.family.set.FamilySetRecord;
import com.selviren.yoyo.utils.UiHelper;

import presenter.BasePresenter;

/**
 * 搜索presenter
 */
public class FamilySearchPresenter extends BasePresenter<FamilySearchAcitivity, FamilySearchRecord> {

    /**
     * Always asks for page 1 of type "all"; a null or empty keyword is sent as "".
     */
    protected void search(String keyword) {
        callServer("call_server_method_post_search_family",
                new PostParamHandler(new String[]{"type", "all", "page", "1",
                        "search", TextUtils.isEmpty(keyword) ? "" : keyword}));
    }

    @Override
    public void loadDatas() {
        super.loadDatas();
    }

    @Override
    protected void onClick(View v, Object obj) {
        String action = String.valueOf(obj);
        if ("cancel".equals(action)) {
            // 点击取消,关闭activity
            UiHelper.hideKeyboard(v, v.getContext());
            // The keyboard is hidden from the clicked view before the activity closes.
            mActivity.finish();
        }
    }

    @Override
    protected void onServerCallback(String method, ServerBinderData result) {
        if ("call_server_method_post_search_family".equals(method)) {
            // The response record is read as a FamilySetRecord, not as the presenter's
            // FamilySearchRecord type.
            mActivity.showResults(((FamilySetRecord) result.record).getFramilySet());
        }
    }

}
