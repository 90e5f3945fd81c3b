/*
 * Tracks the last row that opened and, in Single mode, closes it when a different row opens.
 * Attaching a row to the window gives its SwipeLayout the shared listener that does this tracking.
 */
package com.selviren.yoyo.view.swipe.adapters;

import android.support.v7.widget.RecyclerView;

import com.selviren.yoyo.view.swipe.SwipeLayout;
import com.selviren.yoyo.view.swipe.interfaces.SwipeAdapterInterface;
import com.selviren.yoyo.view.swipe.util.Attributes;

/**
 * A RecyclerView adapter whose rows are SwipeLayouts (found by getSwipeLayoutResourceId). In Single
 * mode, opening one row closes the row opened before.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements SwipeAdapterInterface {

    protected Attributes.Mode mode = Attributes.Mode.Single;
    /**
     * Holds the last opened row. It is not cleared on close, so reopening the same row closes
     * nothing.
     */
    private SwipeLayout openLayout;

    private final SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onOpen(SwipeLayout layout) {
            // Outside Single mode the earlier row stays open, but openLayout still moves to the
            // newest one.
            if (mode == Attributes.Mode.Single && openLayout != null && openLayout != layout) {
                openLayout.close();
            }
            openLayout = layout;
        }
    };

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        // The resource id is asked for per adapter position; a row without a view of that id gets
        // no listener and is never tracked.
        SwipeLayout layout = (SwipeLayout) holder.itemView.findViewById(getSwipeLayoutResourceId(holder.getAdapterPosition()));
        if (layout != null) {
            layout.setSwipeListener(swipeListener);
        }
    }

    @Override
    public void notifyDatasetChanged() {
        // Maps the interface's method onto RecyclerView's full data refresh.
        notifyDataSetChanged();
    }
}
