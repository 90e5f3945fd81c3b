/*
 * Receives the result of saving a usage record; both handlers are empty, so the save's success or
 * failure is ignored.
 */
package com.seldevel.gpu;

import com.obbelix.me.MeError;
import com.obbelix.me.MeObject;
import com.obbelix.me.SaveCallback;

class LogSaveCallback extends SaveCallback {
    final LogSaveTask task;

    LogSaveCallback(LogSaveTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(MeObject meObject) {

    }

    @Override
    public void onError(MeError meError) {

    }
}
