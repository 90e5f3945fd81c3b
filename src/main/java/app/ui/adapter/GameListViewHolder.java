/*
 * Caches one game row's icon, name and button views, plus the owning adapter, so recycled rows
 * skip findViewById.
 */
package app.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class GameListViewHolder {
    ImageView icon;
    TextView nameText;
    Button button;
    final GameListAdapter adapter;

    GameListViewHolder(GameListAdapter adapter) {
        this.adapter = adapter;
    }
}
