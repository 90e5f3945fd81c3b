/*
 * A ListAdapter extension for grids with section headers, adding the header count, the item count
 * per header, and header view creation.
 */
package com.selviren.yoyo.view.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    public int getNumHeaders();
    public int getCountForHeader(int header);
    public View getHeaderView(int position, View convertView, ViewGroup parent);

}
