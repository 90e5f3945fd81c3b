/*
 * Holds one mount row and finds its child views by id on each call, returning null when the layout
 * has no such id.
 */
package karaoke.song;

import android.support.annotation.NonNull;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class MountViewHolder extends RecyclerView.ViewHolder {

    public MountViewHolder(View itemView) {
        super(itemView);
    }

    protected View findChildView(@NonNull @IdRes int id) {
        return itemView.findViewById(id);
    }
}
