/*
 * Runnable that starts one gift animation on the 2D scene: it adds a new LWFObject, loads the
 * gift's data, attaches it with a stop handler that later removes it, and places it around the
 * screen center. For single-play combos with a count below the first combo threshold it attaches a
 * second LWF showing that count. Missing data is only logged.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import com.funzio.pure2D.lwf.LWF;
import com.funzio.pure2D.lwf.LWFData;
import com.funzio.pure2D.lwf.LWFObject;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.LogUtil;

class PlayGiftAnimTask implements Runnable {

    final GiftLayerFragment fragment;
    final String giftId;
    final String animName1;
    final String animName2;
    final int animType;
    final int loopCount;

    PlayGiftAnimTask(GiftLayerFragment fragment, String giftId, String animName1, String animName2, int animType, int loopCount) {
        this.fragment = fragment;
        this.giftId = giftId;
        this.animName1 = animName1;
        this.animName2 = animName2;
        this.animType = animType;
        this.loopCount = loopCount;
    }

    @Override
    public void run() {
        // create lwf object
        final LWFObject lwfObj = new LWFObject();
        // The object is added to the scene before the data is checked, so it is in the scene even
        // when loading returns null.
        fragment.scene.addChild(lwfObj);

        // load this giftId's data
        final LWFData lwfData = fragment.loadLwfData(giftId, animName1, animName2);
        // Inside, the root moves to x = screenWidth/2 - 320 and y = -576 - screenHeight/2 - 100
        // dp; e.g. 1080x1920 at 3x density gives x 220 and y -1836.
        if (lwfData != null) {
            // attached to the scene
            final LWF lwf = lwfObj.attachLWF(lwfData);

            // add "stop" event handler
            lwf.addEventHandler("stop", new GiftAnimStopHandler(this, lwf, lwfObj));
            // set the position to center screen
            lwf.moveTo("_root", CommonUtil.getScreenWidth() / 2
                    - 320, -576
                    - CommonUtil.getScreenHeight() / 2
                    - CommonUtil.dipToPixels(100));
            // The number shows only for animType 1 with loopCount from 2 up to one below
            // comboThresholds[0]; e.g. a threshold of 10 allows 2 through 9.
            if ((animType == 1) && (loopCount > 1)
                    && (loopCount < fragment.comboThresholds[0])) {
                // 动画上边的数字
                LWFData lwfData_Number = fragment.buildNumberLwf(loopCount);
                if (lwfData_Number != null) {
                    LWF lwf_Number = lwfObj.attachLWF(lwfData_Number);
                    // The number sits 50 dp right of the gift and uses -317 instead of -576 in y,
                    // with the same screen terms.
                    lwf_Number.moveTo("_root", CommonUtil.getScreenWidth() / 2 - 320
                            + CommonUtil.dipToPixels(50), -317
                            - CommonUtil.getScreenHeight() / 2
                            - CommonUtil.dipToPixels(100));
                }
            }
            // Returning here skips the missing-data log.
            return;
        }
        LogUtil.error("GiftLayerFragment", giftId + "'s anim is missed");
    }
}
