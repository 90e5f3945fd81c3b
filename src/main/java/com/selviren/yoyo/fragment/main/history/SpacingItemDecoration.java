/*
 * RecyclerView decoration that gives every item the same inset on all four sides; the fragment
 * passed in is only stored.
 */
package com.selviren.yoyo.fragment.main.history;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final HistoryFragment fragment;
    private int spacing;

    public SpacingItemDecoration(HistoryFragment fragment, int space) {
        this.fragment = fragment;
        this.spacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Each item gets its own inset, so with spacing 8, two neighbours sit 16 apart and outer
        // items sit 8 from the edge.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }
}
