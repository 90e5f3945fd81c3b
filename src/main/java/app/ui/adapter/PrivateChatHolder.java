/*
 * Caches the five views of a private-chat row so PrivateChatAdapter can rebind reused rows without
 * looking them up again.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PrivateChatHolder {
    final PrivateChatAdapter adapter;
    public ImageView avatarView;
    public TextView nameView;
    public TextView lastMsgView;
    public TextView timeView;
    public TextView unreadView;

    PrivateChatHolder(PrivateChatAdapter adapter){
        this.adapter = adapter;
    }
}
