package karaoke.song;

import android.support.annotation.aa_2;
import android.support.annotation.r_2;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class MountViewHolder extends RecyclerView.ViewHolder {

    public MountViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Looks the child up on every call; nothing is cached in the holder.
     */
    protected View findChildView(@aa_2 @r_2 int id) {
        return itemView.findViewById(id);
    }
}
