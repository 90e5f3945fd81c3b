package com.selviren.yoyo.view.ScrollableLayout;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView that a {@link ScrollableLayout} scrolls after its header.
 */
public class ScrollableGridView extends GridView implements ScrollableHelper.ScrollableContainer {

    public ScrollableGridView(Context context) {
        super(context);
    }

    @Override
    public View getScrollableView() {
        return this;
    }
}
