/*
 * Handles a tap on a mount's action button by remembering the mount's tag on the list adapter and
 * asking the hosting activity's presenter to request that mount.
 */
package app.ui.adapter;

import android.view.View;

import com.selviren.yoyo.activity.prop.PropActivity;
import com.selviren.yoyo.record.server.UserPropServerRecord;

class MountClickListener implements View.OnClickListener {
    final MountListAdapter adapter;
    final UserPropServerRecord.MountRecord record;

    MountClickListener(MountListAdapter adapter, UserPropServerRecord.MountRecord record){
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // PropPagerAdapter.updateMountStatus later reads this tag to swap statuses; the adapter's
        // context must be a PropActivity for the cast below.
        adapter.selectedTag = record.tag;
        ((PropActivity) adapter.context).getPresenter().requestMount(record.tag);
    }
}
