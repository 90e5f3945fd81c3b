package com.selviren.yoyo.fragment.room.audience;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.selviren.yoyo.R;

/**
 * Shows the viewer list for the user tab and the manager list for any other tab.
 */
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final AudienceFragment fragment;

    TabCheckedListener(AudienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ListView shown = checkedId == R.id.userTab ? fragment.guestList : fragment.managerList;
        ListView hidden = shown == fragment.guestList ? fragment.managerList : fragment.guestList;
        hidden.setVisibility(View.GONE);
        fragment.showListOrEmpty(shown);
    }
}
