/*
 * Receives the result of the avatar byte upload and hands the stored key from the response JSON to
 * the presenter's cropAvatar, which then asks the server to crop that file.
 */
package com.selviren.yoyo.activity.userinfo;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.selviren.baselib.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadListener implements UpCompletionHandler {
    final UserInfoRecord presenter;

    AvatarUploadListener(UserInfoRecord presenter) {
        this.presenter = presenter;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject res) {
        LogUtil.error("TAG", key + "->" + res);
        // The upload moves on only when the response is non-null and has a key field. Otherwise it
        // ends after the log line.
        if (null != res) {
            try {
                if (res.has("key")) {
                    presenter.cropAvatar(res.getString("key"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
