/*
 * Caches the single text view of one UpdateContentAdapter row.
 */
package app.ui.adapter;

import android.widget.TextView;

class UpdateContentHolder {
    final UpdateContentAdapter adapter;
    TextView contentText;

    UpdateContentHolder(UpdateContentAdapter adapter2) {
        this.adapter = adapter2;
    }
}
