/*
 * Holds one chat row whose item view must be a TextView, which getTextView returns by cast.
 */
package karaoke.song;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class ChatViewHolder extends RecyclerView.ViewHolder {
    public ChatViewHolder(View itemView) {
        super(itemView);
    }

    protected TextView getTextView() {
        return (TextView)itemView;
    }
}
