/*
 * Timer task driving a three-stage reveal of a scroll view, with the stage kept as an Integer tag
 * on tagView: stage 0 widens the view by step per run up to maxWidth, stage 1 scrolls it by step
 * until the end of tagView's text shows, and stage 2 starts a fade-out. View changes are posted to
 * the view's thread; tag -1 parks the task during the fade and FadeOutAnimListener sets 3 when it
 * ends.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.TimerTask;

/**
 * 展开过程中变动图层的宽度
 */
class ExpandWidthTask extends TimerTask {

    final GiftLayerFragment fragment;
    final TextView tagView;
    final HorizontalScrollView scrollView;
    final int step;
    final int maxWidth;

    ExpandWidthTask(GiftLayerFragment fragment, TextView textView, HorizontalScrollView scrollView, int step, int maxWidth) {
        this.fragment = fragment;
        this.tagView = textView;
        this.scrollView = scrollView;
        this.step = step;
        this.maxWidth = maxWidth;
    }

    @Override
    public void run() {
        // The tag must hold an Integer before the first run; a null tag throws on unboxing, and
        // any value other than 0, 1 or 2 makes the run do nothing.
        int state = (Integer) tagView.getTag();
        // tag为0表示从左到右展开滚动图层  state为1表示滚动组件往右边滚动  state为2表示最后渐隐效果
        if (state == 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollView
                    .getLayoutParams();
            // 宽度增长
            int width = layoutParams.width;
            width += step;
            // Clamping holds the width at maxWidth; e.g. step 20, maxWidth 300 and width 290 give
            // 300, not 310, and the stage moves to 1.
            if (width >= maxWidth) {
                width = maxWidth;
                tagView.setTag(1);
            }
            layoutParams.width = width;
            // leftMargin plus width stays equal to maxWidth, so each run moves the left edge left
            // by step while the right edge stays put.
            layoutParams.leftMargin = maxWidth - width;

            tagView.post(new ApplyLayoutParamsTask(this, layoutParams));
        } else if (state == 1) {
            if ((scrollView.getScrollX() + scrollView.getWidth() - scrollView
                    .getPaddingLeft())
                    - scrollView.getPaddingRight() >= tagView.getWidth()) {
                // 设置滚动结束
                tagView.setTag(2);
            } else {
                // 每次按步长滚动
                // The timer's thread hands the step to the view's thread.
                scrollView.post(new ScrollStepTask(scrollView, step));
            }
        } else if (state == 2) {
            // Setting -1 before posting the fade keeps later timer runs from starting it a second
            // time.
            tagView.setTag(-1);
            // 做渐变效果
            tagView.post(new StartFadeAnimTask(this));
        }
    }
}
