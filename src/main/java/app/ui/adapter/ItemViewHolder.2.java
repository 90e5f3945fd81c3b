package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 列表项视图持有者
 */
class ItemViewHolder {

    /**
     * Row root view, held together with its three text views.
     */
    View view;

    TextView text1;

    TextView text2;

    TextView text3;
}
