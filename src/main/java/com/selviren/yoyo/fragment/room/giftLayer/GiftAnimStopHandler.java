/*
 * Handles the stop event of a gift LWF animation: each call counts one more loop on the LWF, and
 * when the animation is done it stops playback and sends message 1 with the LWFObject so
 * GiftLayerHandler removes it and starts the next pending animation.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.os.Message;

import com.funzio.pure2D.lwf.LWF;
import com.funzio.pure2D.lwf.LWFObject;
import com.selviren.baselib.utils.LogUtil;

class GiftAnimStopHandler implements LWF.Handler {

    final PlayGiftAnimTask task;
    final LWF lwf;
    final LWFObject lwfObject;

    GiftAnimStopHandler(PlayGiftAnimTask task, LWF lwf, LWFObject lwfObject) {
        this.task = task;
        this.lwf = lwf;
        this.lwfObject = lwfObject;
    }

    @Override
    public void call() {
        // The count rises before the check, so with an animType other than 1 and loopCount 3 the
        // third stop ends playback; animType 1 ends on the first stop whatever the count.
        lwf.setLoopTimes(lwf.getLoopTimes() + 1);
        LogUtil.error(GiftLayerFragment.TAG, task.giftId + " stop");
        if (task.animType == 1) {
            lwf.setPlaying(false);

            // clean up ASAP
            Message msg = Message.obtain();
            msg.what = 1; // ON_REMOVE_ANIMATION
            msg.obj = new LWFObject[]{lwfObject};
            task.fragment.handler.sendMessage(msg);
        } else if ((task.animType != 1) && (lwf.getLoopTimes() >= task.loopCount)) {
            // loop done, stop it
            lwf.setPlaying(false);

            // clean up ASAP
            Message msg = Message.obtain();
            msg.what = 1; // ON_REMOVE_ANIMATION
            msg.obj = new LWFObject[]{lwfObject};
            task.fragment.handler.sendMessage(msg);
        }
    }
}
