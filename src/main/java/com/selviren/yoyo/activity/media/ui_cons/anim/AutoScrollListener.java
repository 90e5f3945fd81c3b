/*
 * Callbacks AutoScrollView sends to its listeners around a scroll; returning true from onScroll
 * makes the view stop scrolling at that step.
 */
package com.selviren.yoyo.activity.media.ui_cons.anim;

import android.view.ViewGroup;

public interface AutoScrollListener {
    public void onScrollStart(ViewGroup view, AutoScrollView.Orientation orientation);

    public boolean onScroll(ViewGroup view, AutoScrollView.Orientation orientation, float distance);

    public void onScrollEnd(ViewGroup view, AutoScrollView.Orientation orientation);
}
