/*
 * Holds the views looked up once for a found-list row, plus the adapter that created the row, so
 * recycled rows skip findViewById.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class  FoundListViewHolder {
    final FoundListAdapter adapter;

    ImageView icon;
    TextView nameText;
    TextView countText;
    ImageView badge;

    FoundListViewHolder(FoundListAdapter adapter) {
        this.adapter = adapter;
    }
}
