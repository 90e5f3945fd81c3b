/*
 * Caches the icon, name and price views of one gift cell for reuse.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GiftGridHolder {
	public ImageView iconView;
	public TextView nameView;
	public TextView priceView;
}
