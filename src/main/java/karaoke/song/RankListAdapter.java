/*
 * Backs an ExpandableListView of rankings, where each group is a named list of rank records and
 * each child row shows one record's place, avatar, alias, id, level badge and score. setData fills
 * both the insertion-ordered groups map and the parallel groupNames list, whose order sets group
 * positions. Child lookups go from a group position to a name, then to that name's record list. A
 * group with no records still reports one child, so getChildView can show a "no data" placeholder
 * row in its place. The darkTheme flag is fixed at construction and picks darker layouts and
 * colors for both group headers and rows.
 */
package karaoke.song;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.record.server.room.RoomInfoServerRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.UiHelper;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 排行榜list adapter
 */
public class RankListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Maps each group name to its rank records. The LinkedHashMap keeps names in the order setData
     * received them.
     */
    private Map<String, List<RoomInfoServerRecord.RankRecord>> groups = new LinkedHashMap<>();
    /**
     * Group positions index into this list, whose names should be keys of groups. A name without
     * an entry shows only the placeholder row.
     */
    private List<String> groupNames = new LinkedList<>();
    private boolean darkTheme = false;


    public RankListAdapter(Context context, boolean darkTheme) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.darkTheme = darkTheme;
    }

    /*
    * 获取等级对应图片
    * */
    private Drawable getRankDrawable(int groupPosition) {
        // Positions 0, 1 and 2 map to the first three medal drawables. Any other index leaves this
        // null.
        Drawable drawable = null;
        switch (groupPosition) {
            case 0:
                drawable = context.getResources().getDrawable(R.drawable.rank_1);
                break;
            case 1:
                drawable = context.getResources().getDrawable(R.drawable.rank_2);
                break;
            case 2:
                drawable = context.getResources().getDrawable(R.drawable.rank_3);
                break;
        }
        return drawable;
    }

    /**
     * 根据群组索引和子项索引获取列表值
     */
    public RoomInfoServerRecord.RankRecord getRank(int groupPosition, int childPosition) {
        List<RoomInfoServerRecord.RankRecord> records = groups.get(groupNames.get(groupPosition));
        // An absent or empty group yields null instead of indexing, and getChildView turns that
        // into the placeholder row. A non-empty group still throws IndexOutOfBoundsException for
        // an out-of-range child.
        if ((null == records) || (records.size() == 0)) return null;
        return records.get(childPosition);
    }

    /**
     * 根据索引值获取群组名字
     * @param groupPosition 群组索引
     * @return string 群组名字
     */
    public String getGroupName(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    /**
     * 获取所有群组名字
     */
    public List<String> getGroupNames() {
        // Returns the adapter's own list, so changes made through it shift group positions without
        // a refresh notification.
        return groupNames;
    }

    /**
     * 设置数据
     */
    public void setData(LinkedHashMap<String, List<RoomInfoServerRecord.RankRecord>> data) {
        if (null != data) {
            // Both collections are cleared and refilled together so positions and map keys stay in
            // step. A null map leaves the current data and views unchanged.
            groupNames.clear();
            groups.clear();
            groupNames.addAll(data.keySet());
            groups.putAll(data);
            notifyDataSetChanged();
        }
    }

    public void setGroupNames(List<String> groupNames) {
        // Keeps the caller's list itself rather than a copy, leaves groups untouched and does not
        // notify the list. A later setData therefore clears and refills that same caller list.
        this.groupNames = groupNames;
    }

    /**
     * 根据groupPosition 和 childPosition获取list中值
     */
    @Override
    public Object getChild(int i, int i1) {
        return getRank(i, i1);
    }

    @Override
    public long getChildId(int i, int i1) {
        // Child ids are just positions within the group. hasStableIds returns false, so the list
        // does not rely on them across data changes.
        return i1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;

        RoomInfoServerRecord.RankRecord rank = getRank(groupPosition, childPosition);
        // 当columns为空时或columns的child为空时
        if (null == rank) {
            // 如果为空,生成一个新textview
            TextView valueView = new TextView(context);
            // The placeholder row for an empty group is built fresh each time, with a fixed 58dp
            // height and a background that matches the theme.
            valueView.setText("暂无数据");
            valueView.setTextColor(Color.GRAY);
            valueView.setGravity(Gravity.CENTER);
            valueView.setTextSize(CommonUtil.dpToSp(11.0F));
            valueView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(58.0F)));
            if (darkTheme) {
                valueView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                valueView.setBackgroundColor(Color.WHITE);
            }
            view = valueView;
        } else {
            // A recycled placeholder TextView cannot host the rank layout, so it triggers a fresh
            // inflate, as does a missing view. Any other recycled view is reused.
            if ((convertView) == null || ((convertView) instanceof TextView)) {
                view = inflater.inflate(R.layout.rank_item, null);
            }
            TextView rankNumber = (TextView) view.findViewById(R.id.rankNumberTextView);
            ImageView ivRank = (ImageView) view.findViewById(R.id.rankIcon);
            ImageView ivAvatar = (ImageView) view.findViewById(R.id.avatar);
            TextView txtId = (TextView) view.findViewById(R.id.niceId);
            TextView txtAlias = (TextView) view.findViewById(R.id.alias);
            TextView txtScore = (TextView) view.findViewById(R.id.rankVale);
            ImageView wealthLevel = (ImageView) view.findViewById(R.id.iv_userlevel);
            LinearLayout llContent = (LinearLayout) view.findViewById(R.id.llContent);
            TextView tvHide = (TextView) view.findViewById(R.id.tv_hide);
            View lineView = view.findViewById(R.id.divider_line);
            // Dark theme colors are reapplied on every bind. Because the flag never changes after
            // construction, light-theme rows never need resetting.
            if (darkTheme) {
                txtAlias.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.TRANSPARENT);
                txtId.setTextColor(context.getResources().getColor(R.color.popuwindow_header_text));
                lineView.setBackgroundColor(context.getResources().getColor(R.color.divider_line_dark));
            }
            if (null != rank) {
                // Places one to three show a medal image and hide the number, while later places
                // show the number. Example: childPosition 4 hides the medal and displays 5.
                if (childPosition == 0 || childPosition == 1 || childPosition == 2) {
                    ivRank.setVisibility(View.VISIBLE); //显示三个等级图片
                    rankNumber.setVisibility(View.GONE);
                    ivRank.setImageDrawable(getRankDrawable(childPosition)); //设置图片
                } else {
                    ivRank.setVisibility(View.GONE);
                    rankNumber.setVisibility(View.VISIBLE);
                }
                rankNumber.setText((childPosition + 1) + ""); //设置排名
                // A missing or hidden user shows the default head and the hide label instead of
                // the details block.
                if (null == rank.user || rank.user.isHide()) {
                    ivAvatar.setImageResource(R.drawable.mine_ic_default_head);
                    llContent.setVisibility(View.GONE);
                    tvHide.setVisibility(View.VISIBLE);
                } else {
                    llContent.setVisibility(View.VISIBLE);
                    tvHide.setVisibility(View.GONE);
                    org.xutils.x.image().bind(ivAvatar, (null != rank.user && !TextUtils.isEmpty(rank.user.getAvatar())) ? CommonUtils.getAvatarUrl(rank.user.getAvatar()) : CommonUtils.getAvatarUrl(null));
                    // 设置 用户等级
                    UiHelper.setScaledBitmap(wealthLevel, CommonModel.getInstance().getWealthLvlBitmap(context, rank.user.getUserLevel()));
                    txtId.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(rank.user.getNiceId())) {
                        txtId.setVisibility(View.VISIBLE);
                        // The nice id must parse as an int, and a non-numeric value throws
                        // NumberFormatException here.
                        txtId.setText(CommonUtils.buildCountText(context, Integer.parseInt(rank.user.getNiceId()), -1));
                    } else {
                        txtId.setVisibility(View.GONE);
                    }
                }
                txtAlias.setText((null != rank.user && !TextUtils.isEmpty(rank.user.getAlias())) ? rank.user.getAlias() : ""); //  设置昵称
                txtScore.setText(TextUtils.isEmpty(rank.score) ? "0" : rank.score); // 设置分数
            }
            // The divider under the last record of a group is hidden, so a group of 3 hides it at
            // childPosition 2. The record list is non-empty here, because a null rank was handled
            // above.
            int size = groups.get(groupNames.get(groupPosition)).size();
            if (childPosition == size - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPostion) {
        List<RoomInfoServerRecord.RankRecord> records = groups.get(groupNames.get(groupPostion));

        // Reports one child for an absent or empty group so the placeholder row has a slot.
        // Otherwise it reports the record count.
        if ((null == records) || (records.size() == 0)) return 1;
        return records.size();
    }

    @Override
    public Object getGroup(int i) {
        return getGroupName(i);
    }

    /**
     * 获取列表组数量
     */
    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // Inflates a new header on every call, ignoring the recycled view. The dark theme uses its
        // own layout and recolors the title and both divider lines.
        View view2;
        if (darkTheme) {
            view2 = inflater.inflate(R.layout.share_room_expandable_group_item, null);
        } else {
            view2 = inflater.inflate(R.layout.wallet_expandable_group_item, null);
        }
        TextView txt = (TextView) view2.findViewById(R.id.tv_title);
        if (darkTheme) {
            txt.setTextColor(context.getResources().getColor(R.color.popuwindow_header_text));
            (view2.findViewById(R.id.divideLine1)).setBackgroundColor(context.getResources().getColor(R.color.divider_line_dark_two));
            (view2.findViewById(R.id.divideLine2)).setBackgroundColor(context.getResources().getColor(R.color.divider_line_dark_two));
        }
        txt.setText(groupNames.get(i));
        return view2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
