/*
 * Gives each clickable row control a handler that holds one cover and one action tag. On click it
 * reports them to the adapter's listener with null data.
 */
package com.selviren.yoyo.activity.covers;

import android.view.View;

import com.selviren.yoyo.activity.covers.UserCoversRecord.Cover;

final class CoverClickListener implements View.OnClickListener {

    final UserCoversAdapter adapter;

    Cover cover;
    String action;

    CoverClickListener(UserCoversAdapter adapter, Cover cover, String action) {
        this.adapter = adapter;
        this.cover = cover;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener is read at click time, not when this handler is built; a null
        // listener or cover makes the click do nothing.
        if (adapter.listener != null && cover != null) {
            adapter.listener.onTermination(cover, action, null);
        }
    }
}
