/*
 * Opens the nickname editor through PropAdapter when the row button it is attached to is tapped.
 */
package app.ui.adapter;

import android.view.View;

class NickNameClickListener implements View.OnClickListener {
    final PropAdapter adapter;

    NickNameClickListener(PropAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openNickNameEditor();
    }
}
