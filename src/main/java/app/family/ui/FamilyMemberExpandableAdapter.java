/*
 * Expandable-list adapter that sorts a family's member records into three fixed groups: managers
 * (chief first, then deputies), anchors and ordinary members. setData replaces the anchor and
 * member lists, rebuilds the manager group from both, then refreshes the list. getMember maps a
 * group and child position to a record, and getChildView renders it, with a level icon rescaled by
 * BadgeImageCallback and a photo click handled by MemberClickListener.
 */
package app.family.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.family.detail.FamilyDetailRecord.FramilyMemberCommRecord;
import com.selviren.yoyo.activity.family.detail.FamilyDetailRecord.FramilyMemberRecord;
import com.selviren.yoyo.activity.family.detail.FamilyDetailRecord.FramilyMemberSingerRecord;
import com.selviren.yoyo.utils.PlaceholderConstants;
import org.xutils.x;

import org.xutils.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberExpandableAdapter extends BaseExpandableListAdapter implements PlaceholderConstants {
    Context context;
    /**
     * Group headers indexed by group position: chief and deputy chiefs, family anchors, family
     * members. Its length sets getGroupCount, so it must stay in step with the switch cases in
     * getMember and getChildrenCount.
     */
    private String groupTitles[] = {"家族长、副家族长", "家族主播", "家族成员"};
    /**
     * Built in setData from the other two lists. Its records also stay in their own anchor or
     * member group, so each manager appears twice in the expanded list.
     */
    private List<FramilyMemberRecord> managers = new ArrayList<FramilyMemberRecord>();
    private List<FramilyMemberRecord> anchors = new ArrayList<FramilyMemberRecord>();
    private List<FramilyMemberRecord> members = new ArrayList<FramilyMemberRecord>();

    public FamilyMemberExpandableAdapter(Context context) {
        this.context = context;
    }

    /**
     * Group 0 reads managers, 1 reads anchors and 2 reads members. Any other group yields null,
     * and a child position outside its list throws IndexOutOfBoundsException.
     */
    public FramilyMemberRecord getMember(int groupPosition, int childPosition) {
        FramilyMemberRecord record = null;
        switch (groupPosition) {
            case 0:
                record = managers.get(childPosition);
                break;

            case 1:
                record = anchors.get(childPosition);
                break;

            case 2:
                record = members.get(childPosition);
                break;
        }
        return record;
    }

    public String getGroupTitle(int groupPosition) {
        return groupTitles[groupPosition];
    }

    /**
     * A null argument keeps that list's previous contents rather than clearing it, but the manager
     * group is rebuilt on every call.
     */
    public void setData(List<FramilyMemberRecord> anchors, List<FramilyMemberRecord> members) {
        if (anchors != null) {
            this.anchors.clear();
            this.anchors.addAll(anchors);
        }

        if (members != null) {
            this.members.clear();
            this.members.addAll(members);
        }

        this.managers.clear();
        FramilyMemberRecord chief = null; // 将族长提到最前面
        // Records with isChief "1" are held aside and never appended here. Records with isDeputy
        // "1" are appended in scan order, anchors before members. If several records are chief,
        // the last one scanned wins.
        for (FramilyMemberRecord record : this.anchors) {
            if (record != null && "1".equals(record.isChief)) {
                chief = record;
            } else if (record != null && "1".equals(record.isDeputy)) {
                this.managers.add(record);
            }
        }
        for (FramilyMemberRecord record : this.members) {
            if (record != null && "1".equals(record.isChief)) {
                chief = record;
            } else if (record != null && "1".equals(record.isDeputy)) {
                this.managers.add(record);
            }
        }
        // Example: anchors [A deputy, B chief] and members [C deputy] give managers [B, A, C]. A
        // deputy listed in both lists is added twice.
        if (chief != null) {
            if (this.managers.contains(chief))
                this.managers.remove(chief);
            this.managers.add(0, chief);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Singer records supply cover, niceId and userLevelIcon. getChildView casts any other record
     * to FramilyMemberCommRecord.
     */
    boolean isSinger(FramilyMemberRecord record) {
        return record instanceof FramilyMemberSingerRecord;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getMember(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Row views are reused, so every field below is set on each call, including hiding the
        // identity badge. This way a recycled row keeps nothing from its previous record.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_framily_member_item, parent, false);
        }
        ImageView photo = (ImageView) convertView.findViewById(R.id.photo);
        ImageView levelIcon = (ImageView) convertView.findViewById(R.id.user_level_icon);
        TextView alias = (TextView) convertView.findViewById(R.id.alias);
        TextView uid = (TextView) convertView.findViewById(R.id.uid);
        View identityBadge = convertView.findViewById(R.id.identity_badge);
        TextView identity = (TextView) convertView.findViewById(R.id.identity);
        FramilyMemberRecord record = getMember(groupPosition, childPosition);
        // A record that is neither a singer nor a FramilyMemberCommRecord throws
        // ClassCastException here, and a null record fails on first use.
        x.image().bind(photo, isSinger(record) ? ((FramilyMemberSingerRecord) record).cover : ((FramilyMemberCommRecord) record).avatar, defaultDisplayOptions);
        // Each bind builds fresh options, showing gray while loading or on failure with the memory
        // cache off. It also creates a new BadgeImageCallback, which resizes the icon to 15dp
        // tall.
        x.image().bind(levelIcon, isSinger(record) ? ((FramilyMemberSingerRecord) record).userLevelIcon : ((FramilyMemberCommRecord) record).userLevelIcon, new ImageOptions.Builder().setLoadingDrawable(new ColorDrawable(Color.GRAY)).setFailureDrawable(new ColorDrawable(Color.GRAY)).setUseMemCache(false).build(), new BadgeImageCallback(this, levelIcon));
        alias.setText(record.alias);
        if (isSinger(record)) {
            uid.setText("房间号: " + ((FramilyMemberSingerRecord) record).niceId);
        } else {
            uid.setText("UID: : " + ((FramilyMemberCommRecord) record).uid);
        }
        // The chief and deputy labels show only in group 0, so the same record listed again under
        // anchors or members shows no label there.
        if ("1".equals(record.isChief) && groupPosition == 0) { // 家族长
            identity.setVisibility(View.VISIBLE);
            identityBadge.setVisibility(View.VISIBLE);
            identityBadge.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.framily_chief_background));
            identity.setText("家族长");
        } else if ("1".equals(record.isDeputy) && groupPosition == 0) { // 副家族长
            identity.setVisibility(View.VISIBLE);
            identityBadge.setVisibility(View.VISIBLE);
            identityBadge.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.framily_manager_background));
            identity.setText("副家族长");
        } else { // 普通成员
            identity.setVisibility(View.GONE);
            identityBadge.setVisibility(View.GONE);
            identityBadge.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            identity.setText("");
        }

        photo.setOnClickListener(new MemberClickListener(this, record));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        switch (groupPosition) {
            case 0:
                count = managers.size();
                break;

            case 1:
                count = anchors.size();
                break;

            case 2:
                count = members.size();
                break;
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupTitle(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupTitles.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * convertView is not reused: every call builds a new TextView header that is 35dp tall, padded
     * 10dp on the left and vertically centered.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView titleView = new TextView(context);
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        param.height = CommonUtil.dpToPx(35.0F);
        titleView.setLayoutParams(param);
        titleView.setText(groupTitles[groupPosition]);
        titleView.setTextColor(Color.rgb(157, 157, 157));
        titleView.setTextSize(CommonUtil.dpToSp(14.0F));
        titleView.setPadding(CommonUtil.dpToPx(10.0F), 0, 0, 0);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        return titleView;
    }

}
