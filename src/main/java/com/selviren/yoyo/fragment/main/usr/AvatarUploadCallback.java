package com.selviren.yoyo.fragment.main.usr;

import by.p_2;

import com.qiniu.android.http.s_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload completion handler.
 */
class AvatarUploadCallback implements p_2 {
    final MeFragPresenter presenter;

    AvatarUploadCallback(MeFragPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(String key, s_2 info, JSONObject response) {
        try {
            // The crop step starts only when the response has a key. A parse error is just
            // printed, and nothing is requested.
            if (response.has("key")) {
                String photoTempKey = response.getString("key");
                presenter.cropAvatar(photoTempKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
