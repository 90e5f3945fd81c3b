/*
 * Caches the icon and four text views of one ShopToolAdapter row, plus the adapter that created
 * it.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShopToolHolder {
    final ShopToolAdapter adapter;
    public TextView descText;
    public ImageView icon;
    public TextView nameText;
    public TextView originalPriceText;
    public TextView priceText;

    ShopToolHolder(ShopToolAdapter adapter2) {
        this.adapter = adapter2;
    }
}
