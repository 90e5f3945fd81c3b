/*
 * Holds the child views of one mount row so MountListAdapter.getChildView can rebind recycled rows
 * without looking the views up again.
 */
package app.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MountViewHolder {
    final MountListAdapter adapter;
    ImageView iconView;
    TextView nameView;
    TextView statusView;
    TextView expireView;
    Button actionButton;

    MountViewHolder(MountListAdapter adapter){
        this.adapter = adapter;
    }
}
