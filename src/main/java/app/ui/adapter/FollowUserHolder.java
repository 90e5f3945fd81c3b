/*
 * Caches the child views of one follow_user_item row and is stored in the row's tag, so
 * FollowUserAdapter finds those views once per inflated view rather than on every bind.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.yoyo.view.RoundImageView;

class FollowUserHolder {
    final FollowUserAdapter adapter;
        
    RoundImageView avatarView;
    TextView nameView;
    TextView idView;
    TextView liveLabel;
    TextView followText;
    ImageView followIcon;
    ImageView phoneIcon;
    LinearLayout followButton;
    
    FollowUserHolder(FollowUserAdapter adapter){
        this.adapter = adapter;
    }
}
