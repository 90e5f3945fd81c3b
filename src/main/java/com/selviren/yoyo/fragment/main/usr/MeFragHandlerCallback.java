/*
 * Runs the presenter's delayed handler messages: code 95 sends the queued Boolean hide-mode state
 * to the server and code 96 scrolls the page. The codes must match the presenter's constants.
 */
package com.selviren.yoyo.fragment.main.usr;

import android.os.Handler;

class MeFragHandlerCallback implements Handler.Callback {
    final MeFragPresenter presenter;

    MeFragHandlerCallback(MeFragPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        // 95: send the delayed hide mode state
        if (msg.what == 95) {
            if (msg.obj != null && msg.obj instanceof Boolean) {
                boolean toggleState = (Boolean) msg.obj;
                presenter.setHideMode(toggleState);
            }
        } else if (msg.what == 96) {
            // 96: scroll the page back to the top
            presenter.getFragment().scrollToTop();
        }
        // Any other code is ignored but still reported as handled.
        return true;
    }
}
