/*
 * Backs a four-page pager of the user's belongings: special ids, mounts, VIP and ordinary props,
 * in that order. All page views and their list adapters are built once in the constructor and
 * reused. instantiateItem adds the stored view and destroyItem removes it, so list state survives
 * paging. bindRecord pushes a server record into all four adapters. After a selection request,
 * updateNiceStatus and updateMountStatus flip statuses in place, using the id or tag stored by the
 * click listeners, then clear it.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.UserPropServerRecord;

import java.util.ArrayList;

public class PropPagerAdapter extends PagerAdapter {
    /**
     * Fixed at four entries; the index equals the page position.
     */
    private View[] pages;
    private MountListAdapter mountAdapter;
    private NiceAdapter niceAdapter;
    private PropAdapter vipAdapter;
    private PropAdapter propAdapter;

    private ExpandableListView expandableList;

    Context context;
    /**
     * Set by NiceItemClickListener; null or empty means no change is pending.
     */
    String selectedNiceId = null;

    public PropPagerAdapter(Context context) {
        this.context = context;
        pages = new View[4];
        initPages();
    }


    private void initPages() {
        //靓号
        View view = LayoutInflater.from(context).inflate(R.layout.yuehu_listview, null);
        ListView niceListView = (ListView) view.findViewById(R.id.yuehu_list);
        niceAdapter = new NiceAdapter(context, new ArrayList<UserPropServerRecord.NiceRecord>());
        niceListView.setAdapter(niceAdapter);
        // The listener keeps this list view so it can look up the tapped item.
        niceListView.setOnItemClickListener(new NiceItemClickListener(this, niceListView));
        pages[0] = view;

        //坐骑
        view = LayoutInflater.from(context).inflate(R.layout.yuehu_expandable_listview, null);
        expandableList = (ExpandableListView) view.findViewById(R.id.yuehu_list);
        // The inner record class needs an outer instance, hence the two-step construction; the
        // adapter starts from this freshly made record.
        mountAdapter = new MountListAdapter(context, new UserPropServerRecord().new MountListRecord());
        expandableList.setAdapter(mountAdapter);
        // Group clicks are consumed so expanded groups cannot be collapsed by tapping.
        expandableList.setOnGroupClickListener(new GroupClickListener(this));
        pages[1] = view;

        //VIP
        view = LayoutInflater.from(context).inflate(R.layout.yuehu_listview, null);
        ListView vipListView = (ListView) view.findViewById(R.id.yuehu_list);
        vipAdapter = new PropAdapter(context, new ArrayList<UserPropServerRecord.PropRecord>());
        vipListView.setAdapter(vipAdapter);
        pages[2] = view;

        //普通道具
        view = LayoutInflater.from(context).inflate(R.layout.yuehu_listview, null);
        ListView propListView = (ListView) view.findViewById(R.id.yuehu_list);
        propAdapter = new PropAdapter(context, new ArrayList<UserPropServerRecord.PropRecord>());
        propListView.setAdapter(propAdapter);
        pages[3] = view;
    }

    public void updateNiceStatus() {
        if (!TextUtils.isEmpty(selectedNiceId)) {
            for (int i = 0; i < niceAdapter.getCount(); i++) {
                UserPropServerRecord.NiceRecord nice = (UserPropServerRecord.NiceRecord) niceAdapter.getItem(i);
                // Any record in use becomes idle; the selected one becomes in use only if it was
                // not already. With A in use and B selected, A goes idle and B in use; selecting A
                // itself leaves nothing in use.
                if (nice.status.equals("使用中")) {
                    nice.status = "闲置中";
                } else if (nice.niceId.equals(selectedNiceId)) {
                    nice.status = "使用中";
                }
            }
            // The records were edited in place, so notifying is what redraws rows with their new
            // statuses.
            niceAdapter.notifyDataSetChanged();
            // Cleared so that a later call does nothing until the next selection.
            selectedNiceId = null;
        }
    }

    public void bindRecord(UserPropServerRecord record) {
        // Each adapter gets the placeholder view found inside its own page.
        niceAdapter.refresh(record.getNiceList(), pages[0].findViewById(R.id.no_yuehu_img));
        mountAdapter.refresh(record.getMountList(), pages[1].findViewById(R.id.no_yuehu_img));
        vipAdapter.refresh(record.getVipList(), pages[2].findViewById(R.id.no_yuehu_img));
        propAdapter.refresh(record.getPropList(), pages[3].findViewById(R.id.no_yuehu_img));
        // Groups are expanded after the refresh because the group count comes from the newly
        // loaded record.
        for (int i = 0; i < mountAdapter.getGroupCount(); i++)
            expandableList.expandGroup(i);
    }

    /**
     * Same status swap as updateNiceStatus, applied across every group and child of the mount list
     * using the selected tag, which is then cleared.
     */
    public void updateMountStatus() {
        if (!TextUtils.isEmpty(mountAdapter.getSelectedTag())) {
            String tag = mountAdapter.getSelectedTag();
            for (int i = 0; i < mountAdapter.getGroupCount(); i++) {
                // Every child of every group is visited, so a mount in use in any category goes
                // idle when another is chosen.
                for (int j = 0; j < mountAdapter.getChildrenCount(i); j++) {
                    UserPropServerRecord.MountRecord record = (UserPropServerRecord.MountRecord) mountAdapter.getChild(i, j);
                    if (record.status.equals("使用中")) {
                        record.status = "闲置中";
                    } else if (record.tag.equals(tag)) {
                        record.status = "使用中";
                    }
                }
            }
            mountAdapter.notifyDataSetChanged();
            mountAdapter.selectedTag = null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; the pages array keeps it for later reuse.
        container.removeView(pages[position]);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = pages[position];
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so the comparison matches that
        // same view.
        return view.equals(object);
    }


}
