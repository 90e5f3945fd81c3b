/*
 * Drives a red-packet flash animation together with its text strip. A type 57 event replays part
 * of the animation, shows the strip and runs its timer task every 50 ms; a loop end after the
 * strip's tag reached 3 switches to the final animation, hides the strip and stops the task; the
 * STOP event hides the flash view and asks the handler to remove the given views 200 ms later.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.selviren.baselib.view.FlashDataParser.FlashViewEvent;
import com.selviren.baselib.view.FlashEventArgs;
import com.selviren.baselib.view.FlashEventListener;
import com.selviren.baselib.view.FlashView;

import java.util.TimerTask;

class RedPacketFlashEventListener implements FlashEventListener {

    final GiftLayerFragment fragment;
    final FlashView flashView;
    final HorizontalScrollView scrollView;
    final TimerTask timerTask;
    final TextView tagView;
    final View[] views;

    RedPacketFlashEventListener(GiftLayerFragment fragment, FlashView flashView,
                                HorizontalScrollView scrollView, TimerTask timerTask,
                                TextView tagView, View[] views) {
        this.fragment = fragment;
        this.flashView = flashView;
        this.scrollView = scrollView;
        this.timerTask = timerTask;
        this.tagView = tagView;
        this.views = views;
    }

    @Override
    public void onEvent(FlashViewEvent event, FlashEventArgs args) {
        if ((args != null) && args.type == 57) {
            flashView.play(flashView.getDefaultAnimName(), 0, 58, 74);
            scrollView.setVisibility(View.VISIBLE);
            // A TimerTask can be scheduled only once, so a second type 57 event for this listener
            // would throw IllegalStateException.
            fragment.timer.schedule(timerTask, 0, 50); // 每0.05秒执行一次
        }
        // The tag is unboxed only when the event is ONELOOPEND, and it must then hold an Integer.
        if ((event == FlashViewEvent.ONELOOPEND) && ((Integer) tagView.getTag() == 3)) {
            // 这个状态标志着文字已经结束移动了
            flashView.play(flashView.getDefaultAnimName(), 1, 75);
            scrollView.setVisibility(View.GONE);
            timerTask.cancel();
            fragment.timer.purge();
        } else if (event == FlashViewEvent.STOP) {
            Message msg = Message.obtain();
            // Message 3 removes the views without lowering activeCount or starting the next
            // pending animation.
            msg.what = 3; // 移除
            msg.obj = views;
            flashView.setVisibility(View.GONE);
            fragment.handler.sendMessageDelayed(msg, 200);
        }
    }
}
