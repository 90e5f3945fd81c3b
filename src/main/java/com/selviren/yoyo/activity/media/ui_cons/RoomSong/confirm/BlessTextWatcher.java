package com.selviren.yoyo.activity.media.ui_cons.RoomSong.confirm;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the blessing typed with a song request. The blessing is free text, read when the request
 * is sent, so typing changes nothing else.
 */
class BlessTextWatcher implements TextWatcher {

    final SongConfirmFragment fragment;

    BlessTextWatcher(SongConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
