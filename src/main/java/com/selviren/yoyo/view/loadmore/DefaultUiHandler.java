/*
 * A black, centered TextView that serves as the default load-more footer. Each state callback
 * swaps its label, and it sits just below the parent's bottom edge until an upward drag lifts it
 * by the drag distance.
 */
package com.selviren.yoyo.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DefaultUiHandler extends TextView implements BaseUiHandler {

    public DefaultUiHandler(Context context) {
        super(context);
        initHandler();
    }

    /**
     * The height converts 35dp to pixels, with +0.5 for rounding: density 2.75 gives 96.25 + 0.5 =
     * 96.75, which is stored as 96.
     */
    private void initHandler() {
        // full width, 35dp high
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (35 * getContext().getResources().getDisplayMetrics().density + 0.5f));
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xff000000);
    }

    private void log(Object msg) {
        Log.e("UIHandler", "" + msg);
    }

    public DefaultUiHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public DefaultUiHandler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHandler();
    }

    @Override
    public void onReady() {
        setText("继续上啦刷新");
    }

    @Override
    public void onPrep() {
        setText("松开手后，刷新");
    }

    @Override
    public void onLoading() {
        setText("开始刷新");
    }

    @Override
    public void onFinishing() {
        setText("完成刷新");
    }

    @Override
    public void layoutUi(ViewGroup parent, int touchX, int dis) {
        // The top is the parent height minus |dis|: for a parent 1000 px high and dis -150, the
        // footer spans 850 to 850 plus its own height.
        layout(0, parent.getHeight() - Math.abs(dis), parent.getRight(), parent.getHeight() - Math.abs(dis) + getHeight());
    }

    @Override
    public void onInflateHandler(ViewGroup parent) {
        // Adds itself to the parent, then parks just below the bottom edge so it starts out of
        // view.
        parent.addView(this);
        layout(0, parent.getHeight(), parent.getRight(), parent.getHeight() + getHeight());
    }

    @Override
    public void onCancel() {
        setText("取消刷新");
    }

    @Override
    public void onEnd(ViewGroup parent) {
        // Returns to the same spot below the bottom edge that onInflateHandler used.
        layout(0, parent.getHeight(), parent.getRight(), parent.getHeight() + getHeight());
    }

    @Override
    public float getLoadDistance() {
        // This is the pixel drag distance at which the container switches from ready to prep, and
        // also the start value of its closing animation.
        return 100;
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
        // Every layout pass logs the bounds at error level under the UIHandler tag.
        log("l = " + l + " | t = " + t + " | r = " + r + " | b = " + b);
    }
}
