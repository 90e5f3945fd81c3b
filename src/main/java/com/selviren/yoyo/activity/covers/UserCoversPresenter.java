/*
 * Sends the cover-list, delete and set-cover requests through callServer and routes the replies to
 * the activity by method tag. A list reply shows the covers in the reply's record, or in this
 * presenter's own record when the reply has none. A delete reply passes the echoed id to the
 * activity. A set-cover reply reloads the whole list so every row's in-use flag is refreshed.
 */
package com.selviren.yoyo.activity.covers;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.yoyo.activity.covers.UserCoversRecord.Cover;

import presenter.BasePresenter;

public class UserCoversPresenter extends BasePresenter<UserCoversActivity, UserCoversRecord> {

    public void loadCovers() {
        callServer("call_server_method_post_cover_list",
                new PostParamHandler());
    }

    protected void deleteCover(Cover cover) {
    //删除封面照
        callServer("call_server_method_post_cover_del",
                new PostParamHandler("id", cover.id));
    }

    protected void makeCover(Cover cover) {
    //设置封面照
        callServer("call_server_method_post_cover_make",
                new PostParamHandler("id", cover.id));
    }

    @Override
    public void loadDatas() {
        super.loadDatas();
        loadCovers();
    }

    @Override
    protected void onClick(View v, Object obj) {
        // The cast assumes every bound tag is a String; only "back" is acted on.
        String sign = (String) obj;
        if ("back".equals(sign)) {
            mActivity.finish();
        }
    }

    @Override
    protected void onServerCallback(String methodTag, ServerBinderData data) {
        if ("call_server_method_post_cover_list".equals(methodTag)) {
            mActivity.showCovers(
                    data.record != null ? ((UserCoversRecord) data.record).getCoverList()
                            : record().getCoverList()
            );
        } else if ("call_server_method_post_cover_del".equals(methodTag)) {
            // The id is read back from the request's own params, so the row removed is the one
            // named in the delete call.
            String id = data.params.getValue("id");
            mActivity.onCoverDeleted(id);
        } else if ("call_server_method_post_cover_make".equals(methodTag)) {
            loadCovers();
        }
    }

}
