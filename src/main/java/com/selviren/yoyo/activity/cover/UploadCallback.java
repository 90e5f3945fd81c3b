/*
 * Forwards the image uploader's completion to UpLoadCoverPresenter.uploadCoverFile, using the
 * reported value as the uploaded file name.
 */
package com.selviren.yoyo.activity.cover;

import android.support.annotation.NonNull;

import callback.OperationListener;

class UploadCallback implements OperationListener {

    final UpLoadCoverPresenter presenter;

    UploadCallback(UpLoadCoverPresenter presenter) {
        this.presenter = presenter;
    }

    public void onUploadComplete(@NonNull String key, String url, byte[] bytes) {
        presenter.uploadCoverFile(key);
    }

    @Override
    public void onTermination(@NonNull Object value, String key, byte[] data) {
        // value is cast to String and passed on as the key; a non-String value throws
        // ClassCastException.
        onUploadComplete((String) value, key, data);
    }
}
