/*
 * Small working replacement for NestRefresh's AbsRefreshLayout. It wraps a scrolling content view
 * (e.g. a RecyclerView, directly or inside a ViewPager) and takes the scroll that the content
 * can't use through nested scrolling: pulled down at the top or up at the bottom, the content
 * follows at half the distance; let go past the threshold, the layout holds there and calls the
 * listener's a() (refresh) or b() (load more) until l() ends the loading.
 */
package cn.appsdream.nestrefresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class AbsRefreshLayout extends FrameLayout {
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PULLING = 1;
    protected static final int STATE_LOADING = 2;

    private final int threshold;
    private c_2 listener;
    private int offset;
    private int state = STATE_IDLE;

    public AbsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnLoadingListener(c_2 listener) {
        this.listener = listener;
    }

    /** Ends the refresh or load: the content goes back in place. */
    public void l() {
        state = STATE_IDLE;
        setOffset(0);
    }

    /** Shows the pull: positive offsets are pulled down, negative ones up. */
    protected void onOffsetChanged(int offset, int state, boolean pastThreshold) {
    }

    /** Views of the layout's own that don't move with the content. */
    protected boolean isContent(View child) {
        return true;
    }

    private void setOffset(int value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child)) {
                child.setTranslationY(offset);
            }
        }
        onOffsetChanged(offset, state, Math.abs(offset) >= threshold);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return isEnabled() && state != STATE_LOADING && (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Scrolling back while pulled first takes the pull back.
        if ((offset > 0 && dy > 0) || (offset < 0 && dy < 0)) {
            int next = offset - dy / 2;
            if ((offset > 0) != (next > 0)) {
                next = 0;
            }
            consumed[1] = dy;
            setOffset(next);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed != 0) {
            state = STATE_PULLING;
            setOffset(offset - dyUnconsumed / 2);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return offset != 0;
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        if (state != STATE_PULLING) {
            return;
        }
        if (offset >= threshold) {
            startLoading(threshold);
            if (listener != null) {
                listener.a(this);
            }
        } else if (offset <= -threshold) {
            startLoading(-threshold);
            if (listener != null) {
                listener.b(this);
            }
        } else {
            l();
        }
    }

    private void startLoading(int holdAt) {
        state = STATE_LOADING;
        setOffset(holdAt);
    }
}
