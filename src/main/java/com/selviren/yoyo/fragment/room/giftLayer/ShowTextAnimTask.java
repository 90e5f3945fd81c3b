/*
 * Starts a text animation on the 2D scene: it loads LWF data for texts[0] with the supplied bitmap
 * used in place of the replace_text.png image, registers showText and stop handlers, and places
 * the root at the same screen-centered position as gift animations.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.funzio.pure2D.lwf.LWF;
import com.funzio.pure2D.lwf.LWFObject;
import com.selviren.baselib.utils.CommonUtil;

class ShowTextAnimTask implements Runnable {

    final GiftLayerFragment fragment;
    final String[] texts;
    final Bitmap bitmap;
    final TextView textView;

    ShowTextAnimTask(GiftLayerFragment fragment, String[] texts, Bitmap bitmap, TextView textView) {
        this.fragment = fragment;
        this.texts = texts;
        this.bitmap = bitmap;
        this.textView = textView;
    }

    @Override
    public void run() {
        // create lwf object
        final LWFObject lwfObj = new LWFObject();
        fragment.scene.addChild(lwfObj);

        final LWF lwf = lwfObj.attachLWF(fragment.loadLwfData(texts[0], "replace_text.png", bitmap));
        lwf.addEventHandler("showText", new ShowTextHandler(this));
        // The stop handler sends the text view along with the LWF object, so both are removed
        // together.
        lwf.addEventHandler("stop", new ShowTextStopHandler(this, lwf, lwfObj));

        lwf.moveTo("_root", CommonUtil.getScreenWidth() / 2
                - 320, -576
                - CommonUtil.getScreenHeight() / 2
                - CommonUtil.dipToPixels(100));
    }
}
