/*
 * Holds the icon, badge and text views of one gift record row, so GiftRecordAdapter can reuse them
 * from the row tag.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GiftRecordHolder {
    final GiftRecordAdapter adapter;
    ImageView giftIcon, wealthBadge;
    TextView num, time,alias,giftName;

    GiftRecordHolder(GiftRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
