/*
 * Each instance is bound to one row's user record. A tap forwards that user's uid to the adapter's
 * follow callback and does nothing while no callback is set.
 */
package app.ui.adapter;

import android.view.View;

import com.selviren.yoyo.record.UserRecord;

class FollowClickListener implements View.OnClickListener {
    final UserRecord record;
    final FollowUserAdapter adapter;


    FollowClickListener(FollowUserAdapter adapter, UserRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        if(adapter.followListener != null){
            adapter.followListener.onFollowClick(this.record.getUid());
        }
    }
}
