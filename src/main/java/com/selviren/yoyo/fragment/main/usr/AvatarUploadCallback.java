/*
 * Handles the result of the avatar upload started in MeFragPresenter.uploadAvatar and passes the
 * returned key to cropAvatar, the next step of the avatar chain.
 */
package com.selviren.yoyo.fragment.main.usr;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback implements UpCompletionHandler {
    final MeFragPresenter presenter;

    AvatarUploadCallback(MeFragPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        try {
            // A null response, or one without a key, ends the avatar chain here silently.
            if (response != null && response.has("key")) {
                String photoTempKey = response.getString("key");
                presenter.cropAvatar(photoTempKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
