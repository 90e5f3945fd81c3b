/*
 * Runnable that starts a background save of one usage record, with a callback that holds this
 * task.
 */
package com.seldevel.gpu;

import com.obbelix.me.MeObject;

class LogSaveTask implements Runnable {
    private final MeObject logObject;

    LogSaveTask(MeObject obj) {
        this.logObject = obj;
    }

    @Override
    public void run() {
        logObject.saveInBackground(new LogSaveCallback(this));
    }
}
