/*
 * Keeps one guard row's avatar, alias, tag, expiry and level views, plus the owning adapter, so
 * getView can rebind a recycled row without findViewById.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.view.RoundImageView;

class GuardListViewHolder {
    final GuardListAdapter adapter;
    RoundImageView avatar;
    TextView aliasText;
    ImageView tagIcon;
    TextView expireText;
    ImageView levelIcon;

    GuardListViewHolder(GuardListAdapter adapter) {
        this.adapter = adapter;
    }
}
