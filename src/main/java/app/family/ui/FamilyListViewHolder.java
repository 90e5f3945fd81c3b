/*
 * View holder for a family row whose getters run findViewById on the item view at each call
 * instead of caching the views, so every call searches the row's tree again. FamilyListAdapter
 * calls them while binding, and FamilyCoverCallback reads the badge and name through them when a
 * load finishes.
 */
package app.family.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;

class FamilyListViewHolder extends RecyclerView.ViewHolder {
    public FamilyListViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    public ImageView getPhoto() {
        return (ImageView) itemView.findViewById(R.id.photo);
    }

    public TextView getName() {
        return (TextView) itemView.findViewById(R.id.name);
    }

    public ImageView getBadge() {
        return (ImageView) itemView.findViewById(R.id.badge);
    }

    public TextView getChiefAlias() {
        return (TextView) itemView.findViewById(R.id.chief_alias);
    }

    public TextView getSingerNum() {
        return (TextView) itemView.findViewById(R.id.singer_num);
    }

    public TextView getUserNum() {
        return (TextView) itemView.findViewById(R.id.user_num);
    }

}
