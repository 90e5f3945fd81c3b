/*
 * Holds the five child views of one found_list_item row, plus the adapter that created it, so
 * FoundListAdapter2 can skip findViewById when a row is reused.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FoundListHolder {
    final FoundListAdapter2 adapter;
    ImageView badge;
    TextView countText;
    ImageView flagIcon;
    ImageView icon;
    TextView nameText;

    FoundListHolder(FoundListAdapter2 adapter2) {
        this.adapter = adapter2;
    }
}
