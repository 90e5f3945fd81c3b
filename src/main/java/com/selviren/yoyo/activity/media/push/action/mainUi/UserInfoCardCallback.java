/*
 * Receives taps from the room audience adapter and publishes the tapped RoomUserRecord on the
 * EventBus as "show_user_info_card".
 */
package com.selviren.yoyo.activity.media.push.action.mainUi;

import android.support.annotation.NonNull;

import com.selviren.yoyo.record.server.room.RoomUserRecord;

import callback.OperationListener;
import event.EventBus;

class UserInfoCardCallback implements OperationListener {
    final MainUiFragment fragment;

    UserInfoCardCallback(MainUiFragment fragment) {
        this.fragment = fragment;
    }

    public void showUserInfoCard(@NonNull RoomUserRecord roomUserRecord, String name, byte[] scope) {
        EventBus.getInstance().dispatchEvent("show_user_info_card", roomUserRecord);
    }

    @Override
    public void onTermination(@NonNull Object data, String name, byte[] scope) {
        // The data is cast to RoomUserRecord, so any other type throws ClassCastException.
        showUserInfoCard((RoomUserRecord) data, name, scope);
    }
}
