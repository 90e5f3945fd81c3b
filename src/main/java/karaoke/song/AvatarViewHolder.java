/*
 * Holds one avatar cell and exposes its item view as an ImageView, so the holder must be built
 * around an ImageView or getAvatarView fails its cast.
 */
package karaoke.song;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

class AvatarViewHolder extends RecyclerView.ViewHolder {
    public AvatarViewHolder(View itemView) {
        super(itemView);
    }

    protected ImageView getAvatarView() {
        return (ImageView) itemView;
    }
}
