/*
 * Holds a view that MorePopupMenu.setAnchorSelected posts here 500 ms after deselecting it;
 * running it requests focus on that view.
 */
package com.selviren.yoyo.activity.media.push.action.mainUi;

import android.view.View;

class FocusRequestRunnable implements Runnable {
    final MorePopupMenu menu;
    final View view;

    FocusRequestRunnable(MorePopupMenu menu, View view) {
        this.menu = menu;
        this.view = view;
    }

    @Override
    public void run() {
        view.requestFocus();
    }
}
