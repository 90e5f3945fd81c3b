/*
 * Handles the animation's showText event by running an EmptyUiTask, whose run does nothing, on the
 * fragment activity's UI thread.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import com.funzio.pure2D.lwf.LWF;

class ShowTextHandler implements LWF.Handler {

    final ShowTextAnimTask task;

    ShowTextHandler(ShowTextAnimTask task) {
        this.task = task;
    }

    @Override
    public void call() {
        task.fragment.getActivity().runOnUiThread(new EmptyUiTask(this));
    }
}
