/*
 * Caches the six views of one singer rank row for reuse.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RankSingerHolder {
	ImageView iconView;
	ImageView avatarView;
	TextView nameView;
	TextView aliasView;
	ImageView levelView;
	TextView idView;
}
