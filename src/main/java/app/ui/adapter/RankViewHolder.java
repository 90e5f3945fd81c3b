/*
 * Caches the views of one ranking row; RankAdapter fills it once per inflation and reads it on
 * each bind.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.view.RoundImageView;

/**
 * 排行榜列表项视图持有者
 */
class RankViewHolder {

	public ImageView rankBadge;
	public TextView rankNumber;
	public RoundImageView avatar;
	public ImageView sourceIcon;
	public ImageView levelIcon;
	public TextView scoreText;
	public TextView nameText;
}
