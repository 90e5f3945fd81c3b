/*
 * Shows the user's mounts as an expandable list grouped by category. loadRecord flattens a mount
 * list record into two parallel lists, group titles and their child lists, skipping absent or
 * empty categories; the view methods index both by the same group position. refresh reloads,
 * notifies the list and toggles an empty-state placeholder. Tapping a child's button stores that
 * mount's tag in selectedTag through MountClickListener, and PropPagerAdapter reads and clears it
 * after updating statuses.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.UserPropServerRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.utils.CommonUtils;
import org.xutils.x;
import org.xutils.image.ImageOptions;

/**
 * MountListAdapter
 *
 * 坐骑列表
 */
public class MountListAdapter extends BaseExpandableListAdapter {
    /**
     * Entry i here and entry i in childRecords always describe the same group.
     */
    private List<String> groupTitles;
    private List<List<UserPropServerRecord.MountRecord>> childRecords;

    Context context;
    /**
     * Package-visible so the click listener and the pager adapter can set and clear it; null means
     * no selection is pending.
     */
    String selectedTag = null;

    public MountListAdapter(Context context, UserPropServerRecord.MountListRecord mountList) {
        this.context = context;
        loadRecord(mountList);
    }

    public String formatTime(long timestamp){
        // The timestamp is in seconds, so 60 becomes 60000 ms, one minute after the epoch, which
        // is then formatted in the device's default time zone.
        Date date = new Date(timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(date);
    }

    public void clearSelection() {
        selectedTag = null;
    }

    public void loadRecord(UserPropServerRecord.MountListRecord mountList) {
        // New lists replace the old ones, so groups from a previous record never survive a reload.
        groupTitles = new ArrayList<>();
        childRecords = new ArrayList<>();
        // Categories are added in a fixed order: general, VIP, guard. With general empty, two VIP
        // mounts and one guard mount, there are two groups and group 0 is the VIP one.
        if (mountList.general != null && mountList.general.size() > 0) {
            groupTitles.add("普通座驾");
            childRecords.add(mountList.general);
        }
        if (mountList.vip != null && mountList.vip.size() > 0) {
            groupTitles.add("VIP座驾");
            childRecords.add(mountList.vip);
        }
        if (mountList.guard != null && mountList.guard.size() > 0) {
            groupTitles.add("守护座驾");
            childRecords.add(mountList.guard);
        }
    }

    public void refresh(UserPropServerRecord.MountListRecord mountList, View placeholder) {
        loadRecord(mountList);
        // The list is notified before the placeholder is updated.
        notifyDataSetChanged();

        // The placeholder is hidden first, then shown only when the record's size() reports zero
        // or less.
        placeholder.setVisibility(View.GONE);
        if( mountList.size() <= 0 ){
            placeholder.setVisibility(View.VISIBLE);
        }
    }

    public String getSelectedTag() {
        return selectedTag;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childRecords.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so they repeat across groups; hasStableIds
        // below returns false to match.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        MountViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.propitem, null);
            holder = new MountViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.prop_name);
            holder.statusView = (TextView) convertView.findViewById(R.id.prop_status);
            holder.expireView = (TextView) convertView.findViewById(R.id.prop_expire);
            holder.actionButton = (Button) convertView.findViewById(R.id.btn_turnon);
            convertView.setTag(holder);  //将Holder存储到convertView中
        } else {
            holder = (MountViewHolder) convertView.getTag();
        }

        // Built on every bind: the default head drawable shows while loading and on failure, and
        // the image is scaled to fit centred.
        ImageOptions options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.drawable.userhead)
                .setFailureDrawableId(R.drawable.userhead)
                .build();

        UserPropServerRecord.MountRecord mount = childRecords.get(groupPosition).get(childPosition);
        String iconUrl = CommonUtils.getImageUrl(mount.icon);
        x.image().bind(holder.iconView, iconUrl, options);         //设置图片
        holder.nameView.setText(mount.name);
        holder.statusView.setText(mount.status);
        // expireTime is converted with Long.valueOf and read as seconds.
        holder.expireView.setText(formatTime(Long.valueOf(mount.expireTime)));

        // Visibility is reset first because a recycled row may have had its button hidden.
        holder.actionButton.setVisibility(View.VISIBLE);
        // An in-use mount ("使用中") gets the label "停用" (stop) and an idle one ("闲置中") gets "启用"
        // (enable); any other status hides the button.
        if (mount.status.equals("使用中")) {
            holder.actionButton.setText("停用");
        } else if (mount.status.equals("闲置中")) {
            holder.actionButton.setText("启用");
        } else {
            holder.actionButton.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind so a recycled button acts on the mount now
        // shown.
        holder.actionButton.setOnClickListener(new MountClickListener(this, mount));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childRecords.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new TextView is built on every call; the recycled convertView is never reused for
        // headers.
        TextView textView = new TextView(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        // The padding is 10 dp on the left and 5 dp top and bottom, converted to pixels.
        textView.setPadding(CommonUtil.dpToPx(10), CommonUtil.dpToPx(5), 0, CommonUtil.dpToPx(5));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(context.getResources().getColor(R.color.fontColor));
        textView.setTextSize(16);
        textView.setText(groupTitles.get(groupPosition));

        return textView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take clicks.
        return true;
    }
}
