/*
 * A RecyclerView holder for one room card. RoomListAdapter.createHolder fills these view fields
 * right after construction, and bindHolder writes each record into them.
 */
package app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RoomCardViewHolder extends RecyclerView.ViewHolder {
    View root;
    ImageView cover;
    ImageView liveIcon;
    ImageView levelIcon;
    TextView titleView;
    TextView aliasView;
    TextView memberCountView;
    TextView liveLabel;
    ImageView phoneIcon;
    final RoomListAdapter adapter;

    public RoomCardViewHolder(RoomListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
