/*
 * Keeps the text, extra and icon views of one menu row, so TextListAdapter can reuse them from the
 * row tag.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextItemHolder {
    final TextListAdapter adapter;
    TextView text, extra;
    ImageView icon;

    TextItemHolder(TextListAdapter adapter) {
        this.adapter = adapter;
    }
}
