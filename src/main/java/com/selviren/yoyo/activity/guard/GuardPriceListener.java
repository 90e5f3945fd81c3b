/*
 * Applies the chosen guard tier to GuardActivity by setting its price, its tag and the level icon,
 * and then recomputes the totals.
 */
package com.selviren.yoyo.activity.guard;

import android.widget.RadioGroup;

import com.selviren.yoyo.R;

class GuardPriceListener implements RadioGroup.OnCheckedChangeListener {
    final GuardActivity activity;

    GuardPriceListener(GuardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unrecognized id leaves the price, tag and icon unchanged, but updatePrice still runs.
        switch (checkedId) {
            case R.id.radio_price_start:
                activity.price = activity.prices[0];
                activity.tag = activity.tags[0];
                activity.levelIcon.setImageResource(R.mipmap.defend_gold);
                break;
            case R.id.radio_price_super:
                activity.price = activity.prices[1];
                activity.tag = activity.tags[1];
                activity.levelIcon.setImageResource(R.mipmap.defend_diamond);
                break;
        }
        // For example, the super tier with num 6 gives 100000 × 6 = 600000.
        activity.updatePrice();
    }
}
