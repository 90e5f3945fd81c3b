/*
 * Holds the child views of one user row, so UserListAdapter2 skips findViewById on recycled rows.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.view.RoundImageView;

class UserViewHolder2 {
    RoundImageView avatar;
    TextView aliasText;
    ImageView vipIcon;
    TextView uidText;
    ImageView levelIcon;
}
