/*
 * Consumes taps on group headers of the mount list so the groups, which bindRecord expands, stay
 * open.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final PropPagerAdapter adapter;

    GroupClickListener(PropPagerAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        /* 返回true拦截点击，分组不会被折叠 */
        return true;
    }
}
