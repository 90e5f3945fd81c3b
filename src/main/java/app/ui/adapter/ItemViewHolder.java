package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 列表项视图持有者
 * Views of one map row; view is shown or hidden as a whole, opposite text3.
 */
class ItemViewHolder
{
    public TextView text1;
    public TextView text2;
    public TextView text3;
    /**
     * Row root view, held together with its three text views.
     */
    public View view;
}
