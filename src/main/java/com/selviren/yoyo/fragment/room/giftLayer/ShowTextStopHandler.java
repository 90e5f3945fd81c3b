/*
 * On the text animation's stop event it halts playback and sends message 1 carrying the LWF object
 * and the text view, so GiftLayerHandler removes both, lowers activeCount and starts the next
 * pending animation.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.os.Message;

import com.funzio.pure2D.lwf.LWF;
import com.funzio.pure2D.lwf.LWFObject;

class ShowTextStopHandler implements LWF.Handler {

    final ShowTextAnimTask task;
    final LWF lwf;
    final LWFObject lwfObject;

    ShowTextStopHandler(ShowTextAnimTask task, LWF lwf, LWFObject lwfObject) {
        this.task = task;
        this.lwf = lwf;
        this.lwfObject = lwfObject;
    }

    @Override
    public void call() {
        lwf.setPlaying(false);

        // clean up ASAP
        Message msg = Message.obtain();
        msg.what = 1; // remove
        msg.obj = new Object[]{lwfObject, task.textView};
        task.fragment.handler.sendMessage(msg);
    }
}
