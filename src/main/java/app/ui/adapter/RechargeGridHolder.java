/*
 * Caches the price and coin text views of one recharge cell.
 */
package app.ui.adapter;

import android.widget.TextView;

class RechargeGridHolder{
    public TextView priceView;//价格
    public TextView coinView;//悠币
    
}
