/*
 * Presenter for the image viewer; it reacts to neither clicks nor server callbacks, since the
 * activity sets up its own close listener.
 */
package com.selviren.yoyo.activity.showImage;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import presenter.BasePresenter;

public class ImageShowController extends BasePresenter<ImageShowActivity, ImageShowRecord> {
    @Override
    protected void onClick(View v, Object data) {

    }

    @Override
    protected void onServerCallback(String server, ServerBinderData obj) {

    }
}
