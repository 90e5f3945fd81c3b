/*
 * Receives the gift record the user selects; BagFragment passes its callback on to each
 * BagPagerAdapter it builds.
 */
package com.selviren.yoyo.fragment.room.bag;

import com.selviren.yoyo.record.SelectedGiftRecord;

public interface SelectedGiftCallback {
    void onCallback(SelectedGiftRecord selectedGift);
}
