/*
 * Wraps one inflated cover row and looks up its cover image, review status text, in-use text,
 * delete button and swipe layout by id. Each getter calls findViewById on every call rather than
 * caching the view. The casts assume the row layout holds views of these types under these ids.
 */
package com.selviren.yoyo.activity.covers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.view.swipe.SwipeLayout;

public final class CoverViewHolder extends RecyclerView.ViewHolder {

    public CoverViewHolder(View itemView) {
        super(itemView);
    }

    public ImageView getCoverImage() {
        return (ImageView) itemView.findViewById(R.id.cover);
    }

    public TextView getStatusText() {
        return (TextView) itemView.findViewById(R.id.status);
    }

    public TextView getUseStatusText() {
        return (TextView) itemView.findViewById(R.id.state);
    }

    public TextView getDeleteButton() {
        return (TextView) itemView.findViewById(R.id.delete);
    }

    public SwipeLayout getSwipeLayout() {
        return (SwipeLayout) itemView.findViewById(R.id.swipe);
    }
}
