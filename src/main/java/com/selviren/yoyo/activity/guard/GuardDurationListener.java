/*
 * Turns the checked duration radio into an index shared by GuardActivity's parallel arrays, sets
 * num from monthCounts, and refreshes the totals.
 */
package com.selviren.yoyo.activity.guard;

import android.widget.RadioGroup;

class GuardDurationListener implements RadioGroup.OnCheckedChangeListener {
    final GuardActivity activity;

    GuardDurationListener(GuardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // falls back to the first entry when the id is not found
        activity.durationIndex = 0;
        // A linear search; for example, radio_duration_6 matches at index 1, which gives num 6.
        for(int idx=0; idx<activity.radioIds.length; ++idx ) {
            if(checkedId == activity.radioIds[idx]) {
                activity.durationIndex = idx;
                break;
            }
        }
        activity.num = activity.monthCounts[activity.durationIndex];
        // Recomputes exp from the unchanged price and the new num.
        activity.updatePrice();
    }
}
