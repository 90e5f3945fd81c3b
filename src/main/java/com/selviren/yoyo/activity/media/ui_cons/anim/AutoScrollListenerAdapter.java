/*
 * No-op AutoScrollListener whose onScroll returns false, so it never stops a scroll. Subclasses
 * override only the callbacks they need, and AutoScrollView registers one at construction.
 */
package com.selviren.yoyo.activity.media.ui_cons.anim;

import android.view.ViewGroup;

public class AutoScrollListenerAdapter implements AutoScrollListener {
    @Override
    public void onScrollStart(ViewGroup view, AutoScrollView.Orientation orientation) {
    }

    @Override
    public boolean onScroll(ViewGroup view, AutoScrollView.Orientation orientation, float distance) {
        return false;
    }

    @Override
    public void onScrollEnd(ViewGroup view, AutoScrollView.Orientation orientation) {
    }
}
