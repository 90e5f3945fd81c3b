/*
 * Callback handed to each gift pager adapter to receive a selected gift.
 */
package com.selviren.yoyo.fragment.room.gift;

import com.selviren.yoyo.record.SelectedGiftRecord;

public interface OnGiftSelectedListener {
    void onCallback(SelectedGiftRecord result);
}
