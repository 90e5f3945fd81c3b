/*
 * Caches the views of one user row; UserListAdapter fills it on inflation and reads it on each
 * bind.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder {

    TextView uidText;
    ImageView avatar;
    ImageView liveIcon;
    TextView nameText;
    View followButton;
    TextView followText;
    ImageView followIcon;
}
