/*
 * Click handler for one song row. It reports the song to the owning SongSelectAdapter's listener,
 * with action "del" or "add" from deleteMode read at click time, and does nothing while the
 * listener is null.
 */
package karaoke.song;

import android.view.View;

import com.selviren.yoyo.record.server.room.SongRecord;

class SongSelectClickListener implements View.OnClickListener {

    private final SongSelectAdapter owner;
    private final SongRecord song;

    SongSelectClickListener(SongSelectAdapter owner, SongRecord song) {
        this.owner = owner;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onTermination(song, owner.deleteMode ? "del" : "add", null);
        }
    }
}
