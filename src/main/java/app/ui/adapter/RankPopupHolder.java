/*
 * Caches the name text and check-mark image of one popup row.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RankPopupHolder{
	TextView nameView;
	ImageView checkView;
}
