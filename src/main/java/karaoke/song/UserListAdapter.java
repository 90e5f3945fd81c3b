/*
 * Fills a ListView of room listeners, one inflated row per user showing avatar, alias, id and a
 * set of badges. setRecords copies the given list and refreshes. getView reuses recycled rows, so
 * each bind sets the visibility of the badges it touches instead of relying on layout defaults.
 * Hidden users keep only their alias, a default avatar and the platform marker. Visible users get
 * a wealth or singer level, role icons, and VIP, guard and family badges from RoomModel and
 * CommonModel lookups by uid.
 */
package karaoke.song;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.UiHelper;
import org.xutils.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 听众列表adapter
 */
public class UserListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter's own copy of the records. getItem indexes it by position, and the item id is
     * just the position.
     */
    private List<RoomUserRecord> records = new ArrayList<>();
    private LayoutInflater inflater = null;
    private boolean darkTheme = false;

    public UserListAdapter(Context context, boolean darkTheme) {
        this.context = context;
        this.darkTheme = darkTheme;
        inflater = LayoutInflater.from(this.context);
    }

    public RoomUserRecord getRecord(int position) {
        return records.get(position);
    }

    /*
    * 设置数据
    * */
    public void setRecords(List<RoomUserRecord> records) {
        // A null list keeps the current rows. Otherwise the contents are copied, so later changes
        // to the caller's list do not reach the adapter.
        if (null != records) {
            this.records.clear();
            this.records.addAll(records);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return getRecord(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses the recycled row when one is given; otherwise a fresh row is inflated without a
        // parent.
        if (view == null) {
            view = inflater.inflate(R.layout.lisenter_list_item, null);
        }
        ImageView avatar = (ImageView) view.findViewById(R.id.listener_avatar);
        TextView txtAlias = (TextView) view.findViewById(R.id.listener_alias);
        TextView txtId = (TextView) view.findViewById(R.id.listener_id);
        ImageView wealthLevel = (ImageView) view.findViewById(R.id.iv_userlevel);
        ImageView gmIconImageView = (ImageView) view.findViewById(R.id.gmIconImageView);
        ImageView h5IconImageView = (ImageView) view.findViewById(R.id.h5IconImageView);
        ImageView webIconImageView = (ImageView) view.findViewById(R.id.webIconImageView);

        ImageView ivGuardLevel = (ImageView) view.findViewById(R.id.guard_level);
        ImageView ivVip = (ImageView) view.findViewById(R.id.iv_vip);
        ImageView ivFamily = (ImageView) view.findViewById(R.id.familySymbol);
        RelativeLayout platformRl = (RelativeLayout) view.findViewById(R.id.platformRl);
        // The dark theme only forces white alias and id text. The flag is fixed at construction,
        // so rows never mix themes.
        if (darkTheme) {
            txtAlias.setTextColor(Color.WHITE);
            txtId.setTextColor(Color.WHITE);
        }
        RoomUserRecord record = records.get(position);
        if (record != null) {
            txtAlias.setText(record.getAlias());
            ImageView mangerImageView = (ImageView) view.findViewById(R.id.managerImageView);
            // Hidden first on every bind so a recycled row never keeps a manager icon. Only the
            // non-singer branch below can show it again.
            mangerImageView.setVisibility(View.GONE);
            // Hidden users lose the id and every badge, including the family badge, and show the
            // default head. No avatar is loaded for them.
            if (record.isHide()) {
                //设置用户是否隐身
                wealthLevel.setVisibility(View.GONE);
                txtId.setVisibility(View.GONE);
                gmIconImageView.setVisibility(View.GONE);
                ivVip.setVisibility(View.GONE);
                ivGuardLevel.setVisibility(View.GONE);
                ivFamily.setVisibility(View.GONE);
                avatar.setImageResource(R.drawable.mine_ic_default_head);
            } else {
                wealthLevel.setVisibility(View.VISIBLE);
                txtId.setVisibility(View.VISIBLE);
                gmIconImageView.setVisibility(View.VISIBLE);
                ivVip.setVisibility(View.VISIBLE);
                ivGuardLevel.setVisibility(View.VISIBLE);
                org.xutils.x.image().bind(avatar, CommonUtils.getAvatarUrl(record.getAvatar()));
                // 设置用户等级
                UiHelper.setScaledBitmap(wealthLevel, CommonModel.getInstance().getWealthLvlBitmap(context, record.getUserLevel(), record.isGuest()));
                // Singers show the anchor icon and their star level badge, which replaces the
                // wealth bitmap set just above; getStarLevel must parse as an int. Manager and GM
                // icons are only considered for non-singers.
                if (RoomModel.getInstance().isSinger(record.getUid())) {
                    // 为歌手,设置歌手icon
                    gmIconImageView.setVisibility(View.VISIBLE);
                    gmIconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.live_pk_anchor_ico));
                    // 设置歌手等级
                    UiHelper.setScaledBitmap(wealthLevel, CommonModel.getInstance().getAnchorLvlBitmap(context, Integer.parseInt(record.getStarLevel())));
                } else {
                    if (record.isGM()) { // 为GM
                        gmIconImageView.setVisibility(View.VISIBLE);
                        gmIconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_gm));
                    } else {
                        gmIconImageView.setVisibility(View.GONE);
                    }
                    // Guests never get the manager icon, even when RoomModel lists their uid as a
                    // manager.
                    if (!record.isGuest() && RoomModel.getInstance().isManager(record.getUid())) { //为管理员
                        mangerImageView.setVisibility(View.VISIBLE);
                        mangerImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_authority_managers)); //显示管理员icon
                    } else {
                        mangerImageView.setVisibility(View.GONE);
                    }
                }

                if (!TextUtils.isEmpty(record.getNiceId())) {
                    // A nice id is parsed as an int and formatted through buildCountText, and a
                    // non-numeric value throws NumberFormatException. Without a nice id the raw
                    // uid is shown.
                    txtId.setText(CommonUtils.buildCountText(context, Integer.parseInt(record.getNiceId()), -1));
                } else {
                    txtId.setText(record.getUid());
                }

                // A missing VIP value or "0" hides the badge. The purple tag picks vip2, and any
                // other value picks vip1.
                if (record.getVip() == null || "0".equals(record.getVip())) {
                    ivVip.setVisibility(View.GONE);
                } else {
                    if (CommonModel.PURPLE_VIP_TAG.equals(record.getVip())) {
                        ivVip.setImageResource(R.drawable.vip2);
                    } else {
                        ivVip.setImageResource(R.drawable.vip1);
                    }
                    ivVip.setVisibility(View.VISIBLE);
                }
                // 设置守护
                if (RoomModel.getInstance().isGuard(record.getUid()) != null) {
                    // A non-null guard record shows a badge. One specific tag value selects
                    // icon_guard, and every other tag selects the mount guard icon.
                    if ("152001".equals(RoomModel.getInstance().isGuard(record.getUid()).tag)) {
                        ivGuardLevel.setImageResource(R.drawable.icon_guard);
                    } else {
                        ivGuardLevel.setImageResource(R.drawable.icon_mount_gurad);
                    }
                    ivGuardLevel.setVisibility(View.VISIBLE);
                } else {
                    ivGuardLevel.setVisibility(View.GONE);
                }

                // The family value is bound as an image source and fitted inside the view, with a
                // fresh options object on each bind.
                if (!TextUtils.isEmpty(record.getFamily())) {
                    ivFamily.setVisibility(View.VISIBLE);
                    org.xutils.x.image().bind(ivFamily, record.getFamily(),
                            new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_CENTER).build());
                } else {
                    ivFamily.setVisibility(View.GONE);
                }
            }

            // Platform icons apply to hidden and visible users alike. "web" shows the web icon and
            // "h5" shows the h5 icon. A null extra, an empty platform or any other value hides
            // both icons and their container.
            if (record.getExtra() != null) {
                if (!TextUtils.isEmpty(record.getExtra().getPlatform())) {
                    if ("web".equals(record.getExtra().getPlatform())) {
                        platformRl.setVisibility(View.VISIBLE);
                        webIconImageView.setVisibility(View.VISIBLE);
                        h5IconImageView.setVisibility(View.GONE);
                    } else {
                        if ("h5".equals(record.getExtra().getPlatform())) {
                            platformRl.setVisibility(View.VISIBLE);
                            webIconImageView.setVisibility(View.GONE);
                            h5IconImageView.setVisibility(View.VISIBLE);
                        } else {
                            webIconImageView.setVisibility(View.GONE);
                            h5IconImageView.setVisibility(View.GONE);
                            platformRl.setVisibility(View.GONE);
                        }
                    }
                } else {
                    webIconImageView.setVisibility(View.GONE);
                    h5IconImageView.setVisibility(View.GONE);
                    platformRl.setVisibility(View.GONE);
                }
            } else {
                webIconImageView.setVisibility(View.GONE);
                h5IconImageView.setVisibility(View.GONE);
                platformRl.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
