/*
 * Turns the keyboard's search action into a search request for the current input, showing a short
 * toast instead when the input is empty.
 */
package com.selviren.yoyo.activity.family.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 键盘搜索回车事件监听
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final FamilySearchAcitivity activity;

    SearchEditorActionListener(FamilySearchAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled, but true is returned for every action, so each event
        // is consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Only length is checked, so input made of spaces alone is still sent.
            if (activity.searchInput.getText().toString().length() > 0) {
                activity.getPresenter().search(activity.searchInput.getText().toString());
            } else {
                Toast.makeText(activity, "搜索内容为空", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

}
