/*
 * Main-thread message handler for the gift layer. Messages 1 and 3 carry an array of objects to
 * remove: LWF objects are queued for removal on the scene, views are removed from the container
 * and FlashViews released. Only message 1 counts as a finished animation, lowering activeCount and
 * starting the next pending one; message 2 starts the next pending one directly and message 4
 * fades the message strip out.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.funzio.pure2D.DisplayObject;
import com.funzio.pure2D.lwf.LWFObject;
import com.selviren.baselib.view.FlashView;
import com.selviren.yoyo.R;

/**
 * 礼物动画handler
 */
class GiftLayerHandler extends Handler {

    final GiftLayerFragment fragment;

    GiftLayerHandler(GiftLayerFragment GiftLayerFragment) {
        this.fragment = GiftLayerFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 3:
                // remove things
                Object[] objects = (Object[]) msg.obj;
                // Null slots are skipped, so a sender may pass an array with empty entries.
                for (int i = 0; i < objects.length; i++) {
                    if (objects[i] != null) {
                        // Scene removal is queued as a RemoveDisplayObjectTask through queueEvent
                        // instead of being done on this thread.
                        if (objects[i] instanceof LWFObject) {
                            final DisplayObject displayObj = (DisplayObject) objects[i];
                            fragment.scene.queueEvent(new RemoveDisplayObjectTask(this, displayObj));
                        }
                        if (objects[i] instanceof View) {
                            fragment.container.removeView((View) objects[i]);

                            if (objects[i] instanceof FlashView) {
                                ((FlashView) objects[i]).release();
                            }
                        }
                    }
                }
                // Clearing obj drops the message's reference to the array.
                msg.obj = null;

                // Message 3, sent by RedPacketFlashEventListener, removes views but leaves
                // activeCount and the pending queue alone.
                if (msg.what == 1) {
                    // 清理完一个动画
                    fragment.activeCount--;

                    // GC since we just removed a view
                    System.gc();

                    fragment.playNextPending();
                }
                break;

            case 2:
                fragment.playNextPending();
                break;

            case 4:
                // 滚动到一定数值  将消息盒子隐藏
                Animation fadeOut = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_fade_out_messages);
                fadeOut.setAnimationListener(new HideViewAnimationListener(this));
                fragment.scrollView.startAnimation(fadeOut);
                break;
        }
    }
}
