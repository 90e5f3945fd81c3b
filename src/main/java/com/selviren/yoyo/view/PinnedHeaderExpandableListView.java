/*
 * Keeps one header view, supplied by the listener, drawn over the top of the list and filled for
 * the group that owns the first visible row. The header is not a real child: onMeasure and
 * onLayout size it at the top-left, and dispatchDraw paints it after the rows, shifted by
 * headerOffset. refreshHeader runs after every layout and on every scroll with items; it has the
 * listener fill the header and works out how far the next group's row pushes it up. The header
 * view is taken from the listener once, when the listener is set.
 */
package com.selviren.yoyo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the first visible group drawn at its top. The next
 * group's header pushes it up as it arrives. The listener supplies the header view and fills it.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * getPinnedHeader is called once per setOnHeaderUpdateListener. updatePinnedHeader is called
     * on each refresh, with the group index and the flat position of the first visible row.
     */
    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos, int firstVisibleItem);
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private View headerView;
    private int headerOffset;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        // The list listens to its own scroll, so a later setOnScrollListener call replaces this
        // listener and header refreshes on scroll stop.
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // headerView is non-null only while a listener is set, which is why refreshHeader can call
        // the listener without its own null check.
        headerView = listener == null ? null : listener.getPinnedHeader();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The height spec is unspecified, so the header takes its natural height whatever the
            // list's own limit.
            measureChild(headerView, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // The header is placed at the list's origin; its vertical movement comes only from the
            // translate in dispatchDraw.
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            refreshHeader();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so it covers them; a list with no child views shows no header.
        if (headerView != null && headerView.getVisibility() == VISIBLE && getChildCount() > 0) {
            canvas.save();
            canvas.translate(0, headerOffset);
            drawChild(canvas, headerView, getDrawingTime());
            canvas.restore();
        }
    }

    private void refreshHeader() {
        int firstVisible = getFirstVisiblePosition();
        long packed = getExpandableListPosition(firstVisible);
        int group = getPackedPositionGroup(packed);
        // A negative group means no group lies at the first visible position, so the header is
        // left as it was.
        if (headerView == null || group < 0) {
            return;
        }
        headerUpdateListener.updatePinnedHeader(headerView, group, firstVisible);
        // The first row of the next group pushes the pinned header up.
        headerOffset = 0;
        // With a 60 px header and the next group's row at top 20, headerOffset is 20 - 60 = -40,
        // so the header slides 40 px up; a row at top 60 or lower leaves the offset at 0. When
        // that row is off screen, getChildAt gets an out-of-range index and returns null.
        int nextGroupPos = getFlatListPosition(getPackedPositionForGroup(group + 1));
        View nextGroupView = getChildAt(nextGroupPos - firstVisible);
        if (nextGroupView != null && nextGroupView.getTop() < headerView.getMeasuredHeight()) {
            headerOffset = nextGroupView.getTop() - headerView.getMeasuredHeight();
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skips empty lists, where no row can supply a group.
        if (totalItemCount > 0) {
            refreshHeader();
        }
    }
}
