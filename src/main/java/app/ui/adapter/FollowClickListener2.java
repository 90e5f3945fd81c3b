/*
 * Forwards a tap on a user row's follow button to the adapter's FollowListener, passing that row's
 * uid. The listener is read at click time, so one set later still applies; with none set the tap
 * does nothing.
 */
package app.ui.adapter;

import android.view.View;

import com.selviren.yoyo.record.UserRecord;

class FollowClickListener2 implements View.OnClickListener {

    final UserRecord record;
    final UserListAdapter adapter;

    FollowClickListener2(UserListAdapter adapter, UserRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onFollow(record.getUid());
        }
    }


}
