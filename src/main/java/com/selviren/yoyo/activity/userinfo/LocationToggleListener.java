package com.selviren.yoyo.activity.userinfo;

import com.selviren.yoyo.activity.media.utils.LocationHelper;
import com.selviren.yoyo.view.ToggleView;

class LocationToggleListener implements ToggleView.OnOpenListener {
    final UserInfoActivity activity;

    LocationToggleListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isToggleOpen(boolean toggleOpen) {
        // Turning on starts a new locator and shows "定位中" while waiting. Turning off passes nulls
        // to updateLocation.
        if (toggleOpen) {
            LocationHelper helper = new LocationHelper(activity);
            helper.startLocating();
            activity.locationText.setText("定位中");
        } else {
            activity.updateLocation(null, null);
        }
    }
}
