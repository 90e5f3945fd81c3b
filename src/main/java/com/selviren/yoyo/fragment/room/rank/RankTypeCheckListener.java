package com.selviren.yoyo.fragment.room.rank;

import android.widget.RadioGroup;

/**
 * Loads the rank type of the checked tab; the tab's place in tabIds is the type.
 */
class RankTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final RankListFragment fragment;

    RankTypeCheckListener(RankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < fragment.tabIds.length; i++) {
            if (fragment.tabIds[i] == checkedId) {
                fragment.currentType = i;
                fragment.loadRank(i);
                return;
            }
        }
    }
}
