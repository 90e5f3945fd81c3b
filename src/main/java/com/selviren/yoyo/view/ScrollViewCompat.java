/*
 * Turns the protected onScrollChanged hook into a public callback with one settable listener;
 * setting null stops the reports.
 */
package com.selviren.yoyo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll changes on every API level.
 */
public class ScrollViewCompat extends ScrollView {

    public interface OnScrollChangeListenerCompat {
        void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollChangeListenerCompat scrollListener;

    public ScrollViewCompat(Context context) {
        super(context);
    }

    public ScrollViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overloads rather than overrides View's own setOnScrollChangeListener, because the
     * parameter type differs, so the two listeners are separate.
     */
    public void setOnScrollChangeListener(OnScrollChangeListenerCompat listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first. l and t are the new x and y offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
