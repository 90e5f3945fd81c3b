/*
 * Caches the id, price and optional cost text views of one ShopNiceGridAdapter cell for reuse.
 */
package app.ui.adapter;

import android.widget.TextView;

class NiceGridHolder {
    final ShopNiceGridAdapter adapter;
    public TextView costText;
    public TextView idText;
    public TextView priceText;

    NiceGridHolder(ShopNiceGridAdapter adapter2) {
        this.adapter = adapter2;
    }
}
