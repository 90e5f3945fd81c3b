/*
 * Hides the soft keyboard on the force_hide_keyboard event, using the window that currently has
 * focus.
 */
package com.selviren.yoyo.activity.media.push.action.live;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import event.EventListener;

class HideKeyboardListener implements EventListener {
    final MediaPushPresenter presenter;

    HideKeyboardListener(MediaPushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String s, Object o) {
        InputMethodManager inputManager = (InputMethodManager) presenter.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden, and the
        // event is still reported as handled.
        if (presenter.getActivity().getWindow().getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(presenter.getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
        }
        return true;
    }
}
