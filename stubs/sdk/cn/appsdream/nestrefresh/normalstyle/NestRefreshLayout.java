/*
 * Small working replacement for NestRefresh's normal-style layout: the pull mechanics of
 * AbsRefreshLayout with a line of text above (pulled down) or below (pulled up) the content that
 * tells whether letting go will load.
 */
package cn.appsdream.nestrefresh.normalstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

public class NestRefreshLayout extends AbsRefreshLayout {
    private final TextView hint;

    public NestRefreshLayout(Context context) {
        this(context, null);
    }

    public NestRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setVisibility(GONE);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected boolean isContent(View child) {
        return child != hint;
    }

    @Override
    protected void onOffsetChanged(int offset, int state, boolean pastThreshold) {
        if (offset == 0) {
            hint.setVisibility(GONE);
            return;
        }
        hint.setVisibility(VISIBLE);
        LayoutParams params = (LayoutParams) hint.getLayoutParams();
        params.gravity = offset > 0 ? Gravity.TOP : Gravity.BOTTOM;
        hint.setLayoutParams(params);
        if (state == STATE_LOADING) {
            hint.setText("加载中...");
        } else if (pastThreshold) {
            hint.setText("松开加载");
        } else {
            hint.setText(offset > 0 ? "下拉刷新" : "上拉加载更多");
        }
    }
}
