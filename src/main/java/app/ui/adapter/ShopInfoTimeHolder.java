/*
 * Caches the duration and bonus text views of one ShopInfoTimeAdapter row.
 */
package app.ui.adapter;

import android.widget.TextView;

class ShopInfoTimeHolder {
    final ShopInfoTimeAdapter adapter;
    TextView giveText;
    TextView timeText;

    ShopInfoTimeHolder(ShopInfoTimeAdapter adapter2) {
        this.adapter = adapter2;
    }
}
