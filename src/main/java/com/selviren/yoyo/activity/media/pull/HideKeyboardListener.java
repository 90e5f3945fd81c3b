/*
 * An event listener that hides the soft keyboard from whichever view has focus in the presenter's
 * activity window. It ignores the event name and payload and always returns true.
 */
package com.selviren.yoyo.activity.media.pull;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import event.EventListener;

class HideKeyboardListener implements EventListener {
    final  MediaRoomActPresenter helper;

    HideKeyboardListener(MediaRoomActPresenter mediaRoomActPresenter) {
        this.helper = mediaRoomActPresenter;
    }

    @Override
    public boolean onEvent(String str, Object obj) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.helper.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (this.helper.getActivity().getWindow().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(this.helper.getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
        }
        return true;
    }
}
