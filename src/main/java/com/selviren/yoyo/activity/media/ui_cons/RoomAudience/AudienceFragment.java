/*
 * Shows a live room's audience panel: a list of viewers with a count, a horizontal strip of
 * viewers who have mounts, and five sofa seats. createView builds the views and fills them from
 * RoomModel's audience and sofa list. Later, the presenter and its event listener call
 * showAudience, showMounts and refreshSofas when room data changes. Tapping a sofa opens a
 * RoomSiteFragment whose callback leads to the presenter's robSofa. The fullScreen flag switches
 * colours, adapter style and the "back" behaviour, and updateSidePanel resizes the panel and shows
 * the sofas only in landscape.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomAudience;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.ui_cons.RoomSiteRob.RoomSiteFragment;
import com.selviren.yoyo.activity.media.ui_cons.simpleDialog.SimpleDialogFragment;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.room.RoomUserMountRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.record.server.room.SiteUserRecord;
import com.selviren.yoyo.utils.AppPaths;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.UiHelper;
import org.xutils.x;

import callback.OperationListener;
import karaoke.song.MountAdapter;
import karaoke.song.UserListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AudienceFragment extends BaseFragment<AudiencePresenter> {

    /**
     * Index i of the three sofa arrays holds sofa slot i+1 (IDs "1" to "5"). The arrays are kept
     * parallel, so refreshSofas pairs each record with its avatar and mark by index.
     */
    private ImageView[] sofaAvatars = new ImageView[5];
    private View[] sofaMarks = new View[5];
    private SiteUserRecord[] sofaRecords = new SiteUserRecord[5];

    ListView listView;
    private UserListAdapter audienceAdapter;
    private TextView countText, titleText, emptyText;
    private RecyclerView mountRecycler;
    private MountAdapter mountAdapter;
    private RelativeLayout sofaLayout;
    private View panelView;
    /**
     * Read from the "fullScreen" argument in initData. It picks the colour scheme and the adapter
     * style, and decides whether a "back" click closes the parent dialog.
     */
    private boolean fullScreen = false;

    /**
     * Only the true case changes any views, so false keeps the layout's own colours. The flag is
     * also stored, so handleClick sees the same value. The divider is half a dip by integer
     * division: a density giving 3 px per dip yields 3 / 2 = 1 px.
     */
    private void applyFullScreenStyle(View view, boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            view.setBackgroundColor(Color.TRANSPARENT);
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.live_members_list_divider)));
            listView.setDividerHeight(CommonUtil.dipToPixels(1.0F) / 2);
            view.findViewById(R.id.top_divider).setBackgroundColor(getResources().getColor(R.color.live_members_list_header_divider));
            view.findViewById(R.id.divider_1).setBackgroundColor(getResources().getColor(R.color.live_members_list_header_divider));
            view.findViewById(R.id.divider_2).setBackgroundColor(getResources().getColor(R.color.live_members_list_header_divider));
            view.findViewById(R.id.bottom_divider).setBackgroundColor(getResources().getColor(R.color.live_members_list_header_divider));
            titleText.setTextColor(Color.WHITE);
            countText.setTextColor(getResources().getColor(R.color.live_members_list_count_text));
            ((TextView) view.findViewById(R.id.live_members_list_audience_label)).setTextColor(Color.WHITE);
        }
    }

    /**
     * Maps sofa ID "1".."5" to array index 0..4. Any other ID is ignored, so that slot keeps the
     * placeholder refreshSofas gave it.
     */
    private void setSofaRecord(@NonNull String sofaId, @NonNull SiteUserRecord record) {
        if ("1".equals(sofaId)) {
            sofaRecords[0] = record;
        } else if ("2".equals(sofaId)) {
            sofaRecords[1] = record;
        } else if ("3".equals(sofaId)) {
            sofaRecords[2] = record;
        } else if ("4".equals(sofaId)) {
            sofaRecords[3] = record;
        } else if ("5".equals(sofaId)) {
            sofaRecords[4] = record;
        }
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Each call makes a new callback bound to this fragment. When the sofa dialog finishes, the
     * callback passes the chosen sofa and amount to the presenter.
     */
    private OperationListener<List<String>> createRobCallback() {
        return new AudienceRobCallback(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup collection) {
        // Inflated without a parent, so the root gets no layout params from XML; the next line
        // sets match-parent params explicitly.
        View view = inflater.inflate(R.layout.fragment_audience, null);
        view.setLayoutParams(createLayoutParams());
        listView = (ListView) view.findViewById(R.id.audience_list_view);
        // The header is added before setAdapter, which older ListView versions require. It also
        // shifts every item position by one, which the item click listener relies on
        // getItemAtPosition to handle.
        listView.addHeaderView(inflater.inflate(R.layout.header_audience_list, null));
        countText = (TextView) view.findViewById(R.id.audience_count);
        titleText = (TextView) view.findViewById(R.id.live_members_list_title);
        emptyText = (TextView) view.findViewById(R.id.live_members_list_mount_empty);
        mountRecycler = (RecyclerView) view.findViewById(R.id.live_members_list_mount_area);
        sofaLayout = (RelativeLayout) view.findViewById(R.id.audience_sofa_layout);
        panelView = view.findViewById(R.id.audience_panel_layout);
        applyFullScreenStyle(view, fullScreen);
        // Applies the current orientation at once, so the panel width and sofa visibility are
        // right before any configuration change arrives.
        updateSidePanel(isLandscape);
        // Both adapters take fullScreen so their rows match the colour scheme chosen just above.
        listView.setAdapter(audienceAdapter = new UserListAdapter(getActivity(), fullScreen));
        mountRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mountRecycler.setAdapter(mountAdapter = new MountAdapter(getActivity(), fullScreen));
        sofaAvatars[0] = (ImageView) view.findViewById(R.id.sofa_avatar_1);
        sofaAvatars[1] = (ImageView) view.findViewById(R.id.sofa_avatar_2);
        sofaAvatars[2] = (ImageView) view.findViewById(R.id.sofa_avatar_3);
        sofaAvatars[3] = (ImageView) view.findViewById(R.id.sofa_avatar_4);
        sofaAvatars[4] = (ImageView) view.findViewById(R.id.sofa_avatar_5);
        sofaMarks[0] = view.findViewById(R.id.sofa_mark_1);
        sofaMarks[1] = view.findViewById(R.id.sofa_mark_2);
        sofaMarks[2] = view.findViewById(R.id.sofa_mark_3);
        sofaMarks[3] = view.findViewById(R.id.sofa_mark_4);
        sofaMarks[4] = view.findViewById(R.id.sofa_mark_5);
        // Must run after both view arrays are filled, since refreshSofas indexes sofaAvatars and
        // sofaMarks directly.
        refreshSofas();
        List<RoomUserRecord> audiences = RoomModel.getInstance().getAudience();
        showAudience(audiences);
        showMounts(audiences);
        return view;
    }

    @Override
    public void handleClick(View view, Object record) {
        // An Integer record comes from a sofa avatar, which initView binds with its own view ID.
        // Any other record is cast to String, and it comes from the "back" binding on the sofa
        // layout.
        if (record instanceof Integer) {
            // If the user is not logged in, requireLogin returns false and no sofa dialog opens.
            if (!UiHelper.requireLogin(getActivity(), "", "登录后就可以抢沙发了"))
                return;
            int id = view.getId();
            RoomSiteFragment fragment = new RoomSiteFragment();
            Bundle bundle = new Bundle();
            // The clicked avatar's ID picks the slot record passed to the dialog. An unmatched ID
            // leaves the bundle without a "record" entry.
            switch (id) {
                case R.id.sofa_avatar_1:
                    bundle.putSerializable("record", sofaRecords[0]);
                    break;
                case R.id.sofa_avatar_2:
                    bundle.putSerializable("record", sofaRecords[1]);
                    break;
                case R.id.sofa_avatar_3:
                    bundle.putSerializable("record", sofaRecords[2]);
                    break;
                case R.id.sofa_avatar_4:
                    bundle.putSerializable("record", sofaRecords[3]);
                    break;
                case R.id.sofa_avatar_5:
                    bundle.putSerializable("record", sofaRecords[4]);
                    break;
            }
            fragment.setArguments(bundle);
            fragment.setCallback(createRobCallback());
            fragment.show(getActivity().getSupportFragmentManager(), RoomSiteFragment.class.getName());
        } else {
            String string = (String) record;
            // Only in full-screen mode does the "back" tap dismiss anything, and it assumes the
            // parent fragment is a SimpleDialogFragment.
            if (fullScreen && "back".equals(string)) {
                ((SimpleDialogFragment) getParentFragment()).dismiss();
            }
        }
    }

    @Override
    public void onServerData(String tag, ServerBinderData serverRecord) {
        // A room-info reply may carry a new sofa list in RoomModel, so the slots are rebuilt from
        // it.
        if (tag.equals("call_server_method_get_room_info")) {
            refreshSofas();
        }
    }

    protected void showAudience(List<RoomUserRecord> audience) {
        audienceAdapter.setRecords(audience);
        // A null list counts as zero; 12 viewers, for example, shows "(观众 12人)".
        countText.setText("(观众 " + (audience != null ? audience.size() : 0) + "人)");
    }

    protected void showMounts(List<RoomUserRecord> audience) {
        List<RoomUserMountRecord> mounts = new ArrayList<>();
        // The null check sits in the loop condition, so a null audience gives an empty mount list
        // and the empty text.
        for (int i = 0; audience != null && i < audience.size(); i++) {
            RoomUserRecord record = audience.get(i);
            // Keeps a viewer only if they are not hidden, are a RoomUserMountRecord and have a
            // non-null mount.
            if (!record.isHide() && record instanceof RoomUserMountRecord && ((RoomUserMountRecord) record).getMount() != null) {
                mounts.add((RoomUserMountRecord) record);
            }
        }
        // When no mounts remain, the adapter is not updated; it keeps its old data, but the strip
        // is hidden.
        if (mounts.size() > 0) {
            mountRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            mountAdapter.setMounts(mounts);
        } else {
            mountRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In landscape the panel is as wide as the screen height and the sofas are shown. In portrait
     * it spans the screen width and the sofas are hidden.
     */
    public void updateSidePanel(boolean landscape) {
        ViewGroup.LayoutParams params = panelView.getLayoutParams();
        if (landscape) {
            sofaLayout.setVisibility(View.VISIBLE);
            params.width = CommonUtil.getScreenHeight();
        } else {
            params.width = CommonUtil.getScreenWidth();
            sofaLayout.setVisibility(View.GONE);
        }
        ((ViewGroup) panelView).setLayoutParams(params);
    }

    @Override
    protected void initData() {
        // Without arguments, fullScreen stays false.
        if (getArguments() != null) {
            fullScreen = getArguments().getBoolean("fullScreen");
        }
    }

    @Override
    protected void initView() {
        // Each avatar is bound with its view ID as an Integer record, which handleClick switches
        // on to find the slot.
        for (ImageView imageView : sofaAvatars) {
            bindClickListener(imageView, imageView.getId());
        }
        bindClickListener(sofaLayout, "back");
        listView.setOnItemClickListener(new AudienceItemClickListener(this));
    }

    // Rebuilds the five sofa slots from the room's sofa list and refreshes their avatars
    protected void refreshSofas() {
        // Every slot first gets an empty placeholder carrying its own ID and "0", so users missing
        // from the new list do not stay on screen.
        for (int i = 0; i < sofaRecords.length; i++) {
            sofaRecords[i] = new SiteUserRecord(String.valueOf(i + 1), "0");
        }
        List<SiteUserRecord> sofas = RoomModel.getInstance().getSofaList();
        if (sofas != null) {
            // Reads at most five entries and places each one by its sofaId rather than its list
            // index. Null entries are skipped.
            for (int i = 0; i < sofas.size() && i < sofaRecords.length; i++) {
                SiteUserRecord record = sofas.get(i);
                if (record != null) {
                    setSofaRecord(record.sofaId, record);
                }
            }
        }
        for (int i = 0; i < sofaRecords.length; i++) {
            SiteUserRecord record = sofaRecords[i];
            // A slot counts as occupied only when its record has a user; the avatar image is
            // loaded and the mark shown. Otherwise the default sofa picture is restored.
            if (record != null && record.user != null) {
                x.image().bind(sofaAvatars[i], CommonUtils.getAvatarUrl(record.user.getAvatar()), AppPaths.avatarOptions);
                sofaMarks[i].setVisibility(View.VISIBLE);
            } else {
                sofaAvatars[i].setImageResource(R.drawable.sofa);
                sofaMarks[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the panel width and sofa visibility using the inherited isLandscape flag.
        updateSidePanel(isLandscape);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
