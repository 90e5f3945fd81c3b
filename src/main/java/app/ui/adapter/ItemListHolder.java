/*
 * Caches the text and icon views of one row for reuse.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class  ItemListHolder 
{
    public TextView nameView;
    public ImageView iconView;
}
