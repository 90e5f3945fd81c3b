/*
 * Holds the child views of one ranking row. The medal fields are filled only for type 0 rows and
 * rankText only for type 1, and viewType tells RankListAdapter which set a recycled row carries.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.view.RoundImageView;

class RankViewHolder2 {
    RoundImageView avatar;
    TextView nameText;
    TextView idText;
    ImageView badgeImage;
    ImageView medalFirst;
    ImageView medalSecond;
    TextView rankText;
    int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
