/*
 * Holds the icon, name and count views of one bag grid cell, so BagGridAdapter can reuse them from
 * the row tag.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BagItemHolder {
    final BagGridAdapter adapter;
    public TextView name,countText;
    public ImageView icon;
    BagItemHolder(BagGridAdapter adapter){
        this.adapter = adapter;
    }
}
