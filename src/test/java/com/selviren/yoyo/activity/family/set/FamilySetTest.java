/*
 * Checks the family set screen's three tabbed lists and its pull-to-refresh paging. The test waits
 * until all three pages have adapters with their expected counts. It switches tabs through the
 * header buttons, then drags the swipe container up and down with synthetic touches. The count
 * helper returns -1 for a page with no adapter yet, so polling can start before any data arrives.
 * The name helper lays a list out at a fixed size so that its row views exist and can be read.
 */
package com.selviren.yoyo.activity.family.set;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selviren.yoyo.AppTest;
import com.selviren.yoyo.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FamilySetTest extends AppTest {

    @Test
    public void browsesThreeTabsAndLoadsTheNextPageOnPull() throws Exception {
        FamilySetActivity activity = start(FamilySetActivity.class, new Intent());
        // Each page loads on its own, so one wait covers all three counts together.
        await(() -> count(activity, 0) == 4 && count(activity, 1) == 3 && count(activity, 2) == 2);
        assertEquals("星光家族", name(activity.getPageView(0), 0));
        assertEquals("欢乐家族", name(activity.getPageView(2), 0));

        activity.findViewById(R.id.family_sign).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.findViewById(R.id.family_all).performClick();
        // On the first tab the upward drag takes the count from 4 to 1, and the downward drag
        // below brings it back to 4.
        pull(activity.findViewById(R.id.family_swiper), -1);
        await(() -> count(activity, 0) == 1);
        assertEquals("星河家族", name(activity.getPageView(0), 0));
        pull(activity.findViewById(R.id.family_swiper), 1);
        await(() -> count(activity, 0) == 4);
    }

    private static int count(FamilySetActivity activity, int page) {
        RecyclerView list = activity.getPageView(page);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String name(RecyclerView list, int position) {
        // A list that was never laid out has no bound rows, so without this measure and layout at
        // 1080 by 1600 the holder lookup below finds nothing and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.name)).getText().toString();
    }

    /** A finger drag across the middle of the view: direction 1 pulls down, -1 pulls up. */
    static void pull(View view, int direction) {
        // All events share down time t. Each of the 20 moves comes 10 ms later and 30 px further.
        // With direction 1 the finger reaches 600 px below the centre by 200 ms and lifts there at
        // 210 ms; -1 mirrors this upward.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + direction * i * 30, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, y + direction * 600, 0));
    }
}
