package com.selviren.yoyo.view.ScrollableLayout;

import android.view.View;

/**
 * Knows which scrollable view a {@link ScrollableLayout} hands the scroll to once its header is
 * gone, and whether that view shows its top.
 */
public class ScrollableHelper {

    /**
     * A view that scrolls inside a ScrollableLayout.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        currentContainer = container;
    }

    /**
     * True when there is no scrollable view, or it cannot scroll further up.
     */
    public boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
