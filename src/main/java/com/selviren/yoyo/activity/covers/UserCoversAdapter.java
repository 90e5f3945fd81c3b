/*
 * Holds the covers shown as rows and binds each row's image, review status, in-use state and click
 * handlers. Each clickable control gets a CoverClickListener carrying its cover and one of the
 * three action tags. Those tags reach the OperationListener passed to the constructor. setCovers
 * replaces the list and removeCover shrinks it, each followed by the matching notify call.
 */
package com.selviren.yoyo.activity.covers;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.covers.UserCoversRecord.Cover;
import com.selviren.yoyo.view.swipe.adapters.RecyclerSwipeAdapter;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

import callback.OperationListener;

public class UserCoversAdapter extends RecyclerSwipeAdapter<CoverViewHolder> {

    /**
     * CoverActionListener compares against these constants, not literal strings, so a value can
     * change here alone.
     */
    public static final String ACTION_DELETE = "code_cover_del";
    public static final String ACTION_MAKE = "code_cover_make";
    public static final String ACTION_SHOW = "code_cover_show";

    private final List<Cover> covers = new ArrayList<>();
    private LayoutInflater inflater;

    OperationListener<Cover> listener;

    protected UserCoversAdapter(Context context, OperationListener<Cover> l) {
        inflater = LayoutInflater.from(context);
        listener = l;
    }

    @Override
    public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout params from XML are not resolved
        // against the RecyclerView.
        View v = inflater.inflate(R.layout.session_cover_item, null);
        CoverViewHolder h = new CoverViewHolder(v);
        return h;
    }

    public void addCover(Cover cover) {
        covers.add(cover);
        notifyItemInserted(covers.size() - 1);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public void onBindViewHolder(CoverViewHolder viewHolder, int position) {
        Cover cover = covers.get(position);
        ImageView cover_iv = viewHolder.getCoverImage();
        TextView status_tv = viewHolder.getStatusText();
        TextView state_tv = viewHolder.getUseStatusText();
        x.image().bind(cover_iv, cover.fileName);
        // Status "1" shows as reviewed in gray (0xff666666); any other value, including null,
        // shows as pending in red.
        status_tv.setText("1".equals(cover.status) ? "已审核" : "待审核");
        status_tv.setTextColor("1".equals(cover.status) ? 0xff666666 : Color.RED);
        // The cover in use shows "in use", is not clickable and has swiping turned off for its
        // row.
        if ("1".equals(cover.useStatus)) {
            state_tv.setSelected(false);
            state_tv.setClickable(false);
            state_tv.setText("使用中");
            viewHolder.getSwipeLayout().setSwipeEnabled(false);
        } else {
            // Selected state marks the use button of an unreviewed cover. Every cover not in use
            // still gets the ACTION_MAKE handler, and CoverActionListener refuses it when the
            // status is not "1".
            state_tv.setSelected(!"1".equals(cover.status));
            state_tv.setText("使用");
            state_tv.setOnClickListener(new CoverClickListener(this, cover, UserCoversAdapter.ACTION_MAKE));
            viewHolder.getSwipeLayout().setSwipeEnabled(true);
        }
        viewHolder.getDeleteButton().setOnClickListener(new CoverClickListener(this, cover, ACTION_DELETE));
        cover_iv.setOnClickListener(new CoverClickListener(this, cover, ACTION_SHOW));
    }

    /**
     * Removes only the first cover whose id equals the given id; a null id matches nothing. The
     * loop breaks right after the removal, so the iterator never moves on over the changed list.
     * Example: covers [a, b, c] and b's id give pos 1, leaving [a, c] and calling
     * notifyItemRemoved(1).
     */
    public void removeCover(String id) {
        for (Cover cover : covers) {
            if (cover == null || id == null) {
                continue;
            }
            if (id.equals(cover.id)) {
                int pos = covers.indexOf(cover);
                covers.remove(cover);
                notifyItemRemoved(pos);
                break;
            }
        }
    }

    /**
     * A null or empty list leaves the current covers in place, yet a dataset change is still
     * notified.
     */
    public void setCovers(List<Cover> list) {
        if (list != null && list.size() > 0) {
            covers.clear();
            covers.addAll(list);
        }
        notifyDatasetChanged();
    }

    @Override
    public int getItemCount() {
        return covers.size();
    }
}
