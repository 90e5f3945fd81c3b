/*
 * Backs an ExpandableListView of guard users grouped by name. Each key of the map passed to
 * setData becomes a group header, and its list supplies that group's rows. Group order follows the
 * map's key iteration order, which is copied into groupNames; childMap then finds a group's rows
 * by that name. A group with no rows still reports one child, which getChildView draws as a
 * freshly inflated entry row that is left unfilled. The darkTheme flag fixed at construction
 * chooses the header layout and recolors both headers and rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.utils.ServerClock;
import com.selviren.yoyo.R;
import com.selviren.yoyo.chat.ChatSpans;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.room.GuardUserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.UiHelper;
import org.xutils.x;

import org.xutils.image.ImageOptions;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 房间守护列表adapter
 */
public class GuardExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * LinkedHashMap keeps the insertion order, so its order matches groupNames.
     */
    private Map<String, List<GuardUserRecord>> childMap = new LinkedHashMap<>();
    /**
     * Maps a group index to its key. getGroup, getChildrenCount, getChildRecord and getGroupView
     * all index through it, so it must stay in step with childMap.
     */
    private List<String> groupNames = new LinkedList<>();

    private boolean darkTheme = false;

    public GuardExpandableAdapter(Context context, boolean darkTheme) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.darkTheme = darkTheme;
    }

    /**
     * Returns null when the group's list is missing or empty, which is the placeholder child
     * reported by getChildrenCount. Otherwise childPosition must lie within the list.
     */
    public GuardUserRecord getChildRecord(int groupPosition, int childPosition) {
        List<GuardUserRecord> childs = childMap.get(groupNames.get(groupPosition));
        if(childs == null || childs.size() == 0) {
            return null;
        }
        return childs.get(childPosition);
    }

    /**
     * A null map is ignored and the previous data stays. Both structures are replaced, not merged,
     * so groups missing from the new map disappear. Keys keep the map's own iteration order: a
     * LinkedHashMap or TreeMap gives a fixed order, a HashMap does not.
     */
    public void setData(Map<String, List<GuardUserRecord>> datas) {
        if(datas != null) {
            groupNames.clear();
            childMap.clear();
            groupNames.addAll(datas.keySet());
            childMap.putAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildRecord(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 1 for a group without rows so it still expands to a single row. For example,
        // {"A": []} gives getGroupCount 1 and getChildrenCount(0) 1, and that row's record is
        // null.
        List<GuardUserRecord> childs = childMap.get(groupNames.get(groupPosition));
        if(childs == null || childs.size() == 0) {
            return 1;
        }
        return childs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled TextView, or any recycled view for a null record, is not reused; a fresh row
        // is inflated. Views are looked up on each bind since no holder is kept.
        GuardUserRecord record = getChildRecord(groupPosition, childPosition);
        if (convertView == null || convertView instanceof TextView || record == null) {
            convertView = inflater.inflate(R.layout.item_guard_entry, null);
        }

        // These views are looked up again on every bind because no holder is stored in the row.
        ImageView avater = (ImageView) convertView.findViewById(R.id.list_icon);
        ImageView ebLevel = (ImageView) convertView.findViewById(R.id.anchor_level);
        ImageView ebVip = (ImageView) convertView.findViewById(R.id.user_level);
        TextView niceIdText = (TextView) convertView.findViewById(R.id.list_nice_id);
        ImageView familyIcon = (ImageView) convertView.findViewById(R.id.list_family);
        TextView aliasText =(TextView) convertView.findViewById(R.id.list_sub_title);
        ImageView guardIcon =(ImageView) convertView.findViewById(R.id.guard_tag);
        TextView expireTimeText = (TextView) convertView.findViewById(R.id.expire_time);

        // Dark colors are applied on every bind. Nothing resets them, but they are only applied
        // when darkTheme is true, and the flag is fixed for the adapter's lifetime.
        if(darkTheme) {
            convertView.setBackgroundColor(0);
            aliasText.setTextColor(context.getResources().getColor(R.color.green));
            niceIdText.setTextColor(context.getResources().getColor(R.color.font_color_white));
        }

        // With a null record the row's views are left as freshly inflated.
        if (record != null) {
            // The avatar is loaded with xUtils' default options; no placeholder is set here.
            x.image().bind(avater, record.getUser().getAvatar());

            aliasText.setText(record.getUser().getAlias());
            UiHelper.setScaledBitmap(ebLevel, CommonModel
                    .getInstance()
                    .getWealthLvlBitmap(
                            context,
                            record.getUser().getUserLevel(),
                            record.getUser().isGuest()
                    ));

            // 只处理有VIP的情况
            if (record.getUser().getVip() == null ||"0".equals(record.getUser().getVip())) {
                ebVip.setVisibility(View.GONE);
            } else {
                // A vip equal to CommonModel.PURPLE_VIP_TAG gets the purple icon. Any other value
                // besides null and "0", including an empty string, gets the yellow icon.
                if (CommonModel.PURPLE_VIP_TAG
                        .equals(record.getUser().getVip())) {
                    ebVip.setImageResource(R.mipmap.ic_carplay_vip_purple);
                } else {
                    ebVip.setImageResource(R.mipmap.ic_carplay_vip_yello);
                }
                ebVip.setVisibility(View.VISIBLE);
            }

            // nice id
            if(!TextUtils.isEmpty(record.getUser().getNiceId())) {
                niceIdText.setVisibility(View.VISIBLE);
                // Integer.parseInt throws NumberFormatException for a nice id that is not a
                // decimal within int range, e.g. "12a" or "3000000000".
                niceIdText.setText(CommonUtils.buildCountText(context, Integer.parseInt(record.getUser().getNiceId()), -1));
            } else {
                niceIdText.setVisibility(View.GONE);
            }

            // 家族图标
            if(!TextUtils.isEmpty(record.getUser().getFamily())) {
                familyIcon.setVisibility(View.VISIBLE);
                // FIT_CENTER keeps the family icon's aspect ratio inside the view.
                x.image().bind(familyIcon, record.getUser().getFamily(), new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_CENTER).build());
            } else {
                familyIcon.setVisibility(View.GONE);
            }

            // isGuard is queried twice with the same uid. A non-null result shows the badge: the
            // bronze icon when its tag is "152001", the silver icon otherwise.
            if (RoomModel.getInstance().isGuard(record.getUser().getUid()) != null) {
                if ("152001".equals(RoomModel.getInstance().isGuard(record.getUser().getUid()).tag)) {
                    guardIcon.setImageResource(R.mipmap.room_bronze_badge_icon);
                } else {
                    guardIcon.setImageResource(R.mipmap.room_sliver_badge_icon);
                }
                guardIcon.setVisibility(View.VISIBLE);
            } else {
                guardIcon.setVisibility(View.GONE);
            }

            // Days left are (expireTime − server seconds) / 86400, truncated toward zero by long
            // division. For example, expireTime 1,000,000 with now 827,200 gives 172,800 / 86400 =
            // 2, shown as 还剩2天. An empty expireTime leaves days at 0.
            long now = ServerClock.getServerSeconds();
            long days = 0;
            if (!TextUtils.isEmpty(record.getExpireTime())) {
                // Long.parseLong throws NumberFormatException if expireTime is not numeric.
                days = (Long.parseLong(record.getExpireTime()) - now) / 86400L;
            }

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Zero or negative days, meaning under 24 hours left or already past, show 不足1天. For
            // example, 86,399 seconds left gives 0, and −100,000 seconds gives −1.
            if(days <= 0) {
                Spannable exceed = ChatSpans.makeColoredSpan("1天", 0xFFFF8400);
                ssb.append("不足").append(exceed);
            } else {
                Spannable exceed = ChatSpans.makeColoredSpan(days + "天", 0xFFFF8400);
                ssb.append("还剩").append(exceed);
            }

            expireTimeText.setText(ssb);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, including the placeholder row of an empty group.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A new header is inflated on every call and convertView is never reused. The layout is
        // chosen by theme.
        View view = null;
        if(darkTheme) {
            view = inflater.inflate(R.layout.item_guard_entry_header_black, null);
        } else {
            view = inflater.inflate(R.layout.item_guard_entry_header_white, null);
        }

        TextView grouptext = (TextView) view.findViewById(R.id.moregame_group_title);

        // In dark theme, the title, divider and header background are also recolored after
        // inflation.
        if(darkTheme) {
            grouptext.setTextColor(context.getResources().getColor(R.color.font_color_white));
            view.findViewById(R.id.divider).setBackgroundColor(context.getResources().getColor(R.color.green_xpk));
            view.findViewById(R.id.header).setBackgroundColor(context.getResources().getColor(R.color.green_xpk));
        }

        grouptext.setText(groupNames.get(groupPosition));
        return view;
    }
}
