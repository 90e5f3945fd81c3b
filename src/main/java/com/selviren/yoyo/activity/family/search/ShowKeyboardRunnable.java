/*
 * Focuses the search input and opens the soft keyboard for it, run once after a short delay from
 * initView.
 */
package com.selviren.yoyo.activity.family.search;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

/**
 * 延时显示输入法的Runnable
 */
class ShowKeyboardRunnable implements Runnable {

    final FamilySearchAcitivity activity;

    ShowKeyboardRunnable(FamilySearchAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Focus is requested first because the keyboard is shown for the focused input, and
        // SHOW_FORCED opens it without a user touch.
        activity.searchInput.requestFocus();
        imm.showSoftInput(activity.searchInput, InputMethodManager.SHOW_FORCED);
    }
}
