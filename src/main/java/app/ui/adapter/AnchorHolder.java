/*
 * Caches the child views of one anchor cell so AnchorListAdapter can rebind a recycled cell
 * without repeated lookups. viewType records which of the two cell layouts the views came from.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AnchorHolder {
    ImageView avatarImage;
    ImageView levelIcon;
    TextView aliasText;
    TextView memberNumText;
    TextView liveLabel;
    TextView titleText;
    TextView provinceText;
    ImageView phoneIcon;
    ImageView typeIcon;
    ImageView extraIcon;
    View rootView;
    int viewType;

    public int getViewType() {
        return this.viewType;
    }

    public void setViewType(int viewType2) {
        this.viewType = viewType2;
    }
}
