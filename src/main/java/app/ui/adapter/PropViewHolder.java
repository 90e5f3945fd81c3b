/*
 * Caches the four views of a prop row so PropAdapter can rebind reused rows without looking them
 * up again.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PropViewHolder {
    final PropAdapter adapter;
    ImageView iconView;
    TextView nameView;
    TextView statusView;
    TextView expireView;

    PropViewHolder(PropAdapter adapter){
        this.adapter = adapter;
    }
}
