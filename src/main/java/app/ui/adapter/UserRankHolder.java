/*
 * Holds one rank row's views for either layout and the view type it was built for; rankView is
 * filled only in plain rows, and the stripes and rank images only in the top layout.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.view.RoundImageView;

class UserRankHolder {
	int viewType;
	TextView rankView;//排名
	RoundImageView avatarView;//用户头像
	TextView nickView;//用户名称
	TextView idView;//用户ID
	ImageView levelView;//用户等级
	View stripe1;
	View stripe2;
	View stripe3;
	View stripe4;
	ImageView rankIcon;
	ImageView rankBadge;

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

}
