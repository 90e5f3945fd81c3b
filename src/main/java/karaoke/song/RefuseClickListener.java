/*
 * Click handler for one approval row. It reports its song with action "refuse" to the owning
 * SongApprovalAdapter's listener, and does nothing while that listener is null.
 */
package karaoke.song;

import android.view.View;

import com.selviren.yoyo.record.server.room.SongRecord;

class RefuseClickListener implements View.OnClickListener {

    private final SongApprovalAdapter owner;
    private final SongRecord song;

    RefuseClickListener(SongApprovalAdapter owner, SongRecord song) {
        this.owner = owner;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        if(owner.listener != null) {
            owner.listener.onTermination(song, "refuse", null);
        }
    }
}
