/*
 * Holds the icon, title, subtitle, arrow and divider views of one AdListAdapter row, along with
 * the adapter that created it.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {
    final AdListAdapter adapter;
    ImageView arrowIcon;
    View divider;
    ImageView icon;
    TextView subtitleText;
    TextView titleText;

    ListItemHolder(AdListAdapter adapter2) {
        this.adapter = adapter2;
    }
}
