/*
 * Caches the rank, avatar, nickname, ID and level views of one plain rank row.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.view.RoundImageView;

class UserRankTailHolder {
	TextView rankView;//排名
	RoundImageView avatarView;//用户头像
	TextView nickView;//用户名称
	TextView idView;//用户ID
	ImageView levelView;//用户等级
}
