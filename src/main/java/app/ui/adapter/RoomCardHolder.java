/*
 * Holds the child views of one room card row, along with a reference to its GuideTaskAdapter.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RoomCardHolder {
    ImageView avatarView;
    TextView nameView;
    TextView statusView;
    TextView levelView;
    TextView countView;

    final GuideTaskAdapter adapter;

    RoomCardHolder(GuideTaskAdapter adapter) {
        this.adapter = adapter;

    }
}
