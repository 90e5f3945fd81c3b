/*
 * Presenter tying GiftFragment to GiftFragRecord through BasePresenter2; its click and server
 * callbacks do nothing.
 */
package com.selviren.yoyo.fragment.room.gift;

import android.view.View;

import com.selviren.baselib.server.ServerBinderData;

import presenter.BasePresenter2;

public class GiftPresenter extends BasePresenter2<GiftFragment, GiftFragRecord> {

    @Override
    protected void onClick(View v, Object data) {

    }

    @Override
    protected void onServerCallback(String callbackId, ServerBinderData data) {

    }
}
