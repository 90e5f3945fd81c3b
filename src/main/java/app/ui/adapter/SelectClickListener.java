/*
 * Marks one ShopCarAdapter row as expanded when it is clicked. It writes 1 into the adapter's
 * expandState array at the stored position, then asks the adapter to redraw.
 */
package app.ui.adapter;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final ShopCarAdapter adapter;
    final int position;

    SelectClickListener(ShopCarAdapter adapter2, int position2) {
        adapter = adapter2;
        this.position = position2;
    }

    public void onClick(View arg0) {
        adapter.expandState[this.position] = 1;
        adapter.notifyDataSetChanged();
    }
}
