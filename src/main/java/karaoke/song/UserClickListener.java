/*
 * Handles a click on one avatar by passing its record to the adapter's listener through
 * onTermination with two null arguments. The listener is read at click time, and when it is null
 * the click does nothing.
 */
package karaoke.song;

import android.view.View;

import com.selviren.yoyo.record.server.room.RoomUserRecord;

class UserClickListener
        implements View.OnClickListener {
    final RoomUserAdapter adapter;
    final RoomUserRecord record;

    UserClickListener(RoomUserAdapter adapter, RoomUserRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onTermination(record, null, null);
        }
    }
}
