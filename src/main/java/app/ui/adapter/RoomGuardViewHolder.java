/*
 * Holds one guard row's avatar, name, nice id, expiry and badge views, plus the owning adapter, so
 * recycled rows are rebound without findViewById lookups.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RoomGuardViewHolder {
    public ImageView avatar;
    public TextView nameText;
    public TextView niceIdText;
    public TextView expireText;
    public ImageView tagIcon;
    final RoomGuardListAdapter adapter;

    RoomGuardViewHolder(RoomGuardListAdapter adapter) {
        this.adapter = adapter;
    }
}
