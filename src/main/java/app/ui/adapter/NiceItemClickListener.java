/*
 * Handles taps on the special-id list. It sends the tapped id to the activity's presenter, then
 * stores the id on the pager adapter so that updateNiceStatus can later mark it in use.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selviren.yoyo.activity.prop.PropActivity;
import com.selviren.yoyo.record.server.UserPropServerRecord;

class NiceItemClickListener implements AdapterView.OnItemClickListener {
    final PropPagerAdapter adapter;
    final ListView listView;

    NiceItemClickListener(PropPagerAdapter adapter, ListView list){
        this.adapter = adapter;
        this.listView = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the ListView so the tapped position maps to its adapter record;
        // the pager adapter's context must be a PropActivity for the cast below.
        UserPropServerRecord.NiceRecord nice = (UserPropServerRecord.NiceRecord) listView.getItemAtPosition(position);
        ((PropActivity) adapter.context).getPresenter().requestNiceId(nice.niceId);

        //点击靓号改变状态
        adapter.selectedNiceId = nice.niceId;
    }
}
