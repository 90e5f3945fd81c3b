/*
 * Maps each checked bottom tab to a fragment index in MainActivity and switches to it; ids
 * matching no tab do nothing.
 */
package com.selviren.yoyo.activity.main;

import android.text.TextUtils;
import android.widget.RadioGroup;

import com.selviren.yoyo.fragment.main.found.FoundFragment;
import com.selviren.yoyo.model.UserModel;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    TabCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == activity.homeTab.getId()) {
            activity.selectFragment(4);
        } else if (checkedId == activity.messageTab.getId()) {
            activity.selectFragment(3);
        } else if (checkedId == activity.rankTab.getId()) {
            activity.selectFragment(2);
            // Index 2 must hold a FoundFragment or this cast throws; shakeGuideItem is called only
            // after that fragment has been selected.
            FoundFragment foundFragment = (FoundFragment) activity.fragments.get(2);
            foundFragment.shakeGuideItem();
        } else if (checkedId == activity.meTab.getId()) {
            // The me tab picks index 1 when a user id is stored and index 0 when it is empty or
            // null, so logged-out users get a different page.
            if (!TextUtils.isEmpty(UserModel.getInstance().getUid())) {
                activity.selectFragment(1);
            } else {
                activity.selectFragment(0);
            }
        }
    }
}
