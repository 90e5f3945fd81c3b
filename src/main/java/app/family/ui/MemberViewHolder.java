/*
 * View holder for a member list row. Each getter looks its view up by id on every call, so
 * MemberListAdapter's repeated calls during one bind each search the row again.
 */
package app.family.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;

final class MemberViewHolder extends RecyclerView.ViewHolder {
    public MemberViewHolder(View itemView) {
        super(itemView);
    }

    public ImageView getAvatar() {
        return (ImageView) itemView.findViewById(R.id.avatar);
    }

    public View getLiveIcon() {
        return itemView.findViewById(R.id.live_icon);
    }

    public TextView getAlias() {
        return (TextView) itemView.findViewById(R.id.alias);
    }

    public View getRoleBackground() {
        return itemView.findViewById(R.id.role);
    }
}
