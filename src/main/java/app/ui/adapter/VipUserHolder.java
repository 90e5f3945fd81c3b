/*
 * Caches the child views of one vip_user_item row and is stored in that row's tag, so
 * VipUserAdapter looks the views up once per inflated view.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.view.RoundImageView;

class VipUserHolder {    
    RoundImageView avatarView;
    TextView nameView;
    TextView idView;
    TextView liveLabel;
    TextView expireText;
    ImageView iconView;
    ImageView vipIcon;
    
    final VipUserAdapter adapter;
    
    VipUserHolder(VipUserAdapter adapter){
        this.adapter = adapter;
    }
}
