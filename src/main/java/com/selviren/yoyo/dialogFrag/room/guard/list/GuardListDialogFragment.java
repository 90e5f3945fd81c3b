/*
 * Dialog that lists a room's guards in online and offline groups, under a header for the room's
 * singer and a button to open a guard. initArgs reads the fullScreen flag; initViews then finds
 * the views, fills the singer header from RoomModel, applies full-screen colours and builds the
 * list through updateListView. Tapping a guard child posts that user for an info card. The open
 * button swaps this dialog for GuardDialogFragment, and showLand toggles the back button and side
 * padding.
 */
package com.selviren.yoyo.dialogFrag.room.guard.list;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.dialogFrag.room.BaseLandDialogFrag;
import com.selviren.yoyo.dialogFrag.room.guard.content.GuardDialogFragment;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.room.GuardUserRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.UiHelper;
import org.xutils.x;

import app.ui.adapter.GuardExpandableAdapter;

import event.EventBus;

import org.xutils.image.ImageOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GuardListDialogFragment extends BaseLandDialogFrag<GuardListDialogFragPresenter> {

    private View mRootView;
    ExpandableListView mListView;
    private View mListContainer;
    private View mSplitLine;
    private TextView mTitleText;
    private TextView mEmptyTip1Text;
    private View mEmptyView;
    private View mUserContainer;
    private ImageView mIconImg;
    private ImageView family;
    private ImageView vip;
    private TextView mNameText;
    private ImageView mLvlImg;
    private TextView mOpenText;
    private LinearLayout linearLine;

    private TextView uid;

    /**
     * Read from the "fullScreen" argument in initArgs, then passed on to the adapter and to the
     * guard dialog opened from here.
     */
    private boolean fullScreen = false;
    private GuardExpandableAdapter guardNewListViewAdapter;
    /**
     * Singer info from RoomModel. When it is null the header keeps its layout defaults, and null
     * is still passed as "guard_record" to the open dialog.
     */
    private UserRecord guardRecord;
    private RelativeLayout relBack;

    /**
     * Only recolours when fullScreen is true; false resets nothing, so the layout's own colours
     * stay. Every view touched here must already be found, which is why initViews calls it after
     * the findViewById calls.
     */
    private void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            mRootView.setBackgroundColor(getResources().getColor(R.color.color_half_all_bg));
            mTitleText.setTextColor(getResources().getColor(R.color.yoyo_white));
            mSplitLine.setBackgroundColor(getResources().getColor(R.color.color_full_screen_cc));
            mListContainer.setBackgroundColor(Color.TRANSPARENT);
            mListView.setChildDivider(new ColorDrawable(getResources().getColor(R.color.full_guard_line)));
            // Half a dip, rounded down by integer division: a 1 dip value of 3 px gives 1 px, and
            // one of 1 px gives 0.
            mListView.setDividerHeight(CommonUtil.dipToPixels(1.0F) / 2);
            mUserContainer.setBackgroundColor(getResources().getColor(R.color.transparent_white_20));
            mNameText.setTextColor(getResources().getColor(R.color.yoyo_white));
            mEmptyTip1Text.setTextColor(getResources().getColor(R.color.yoyo_white));
        }
    }

    @Override
    protected void initEvents() {
        // These tags are the strings onClick matches on: "open" shows the guard dialog and "back"
        // dismisses this one.
        addOnClickListener(mOpenText, "open");
        addOnClickListener(relBack, "back");
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Children come from the adapter, and only GuardUserRecord entries open the info
                // card, with _origin_by_client set. Returning false leaves the click to the list's
                // default handling.
                Object object = mListView.getExpandableListAdapter().getChild(groupPosition, childPosition);
                if (object != null && object instanceof GuardUserRecord) {
                    RoomUserRecord record = ((GuardUserRecord) object).getUser();
                    record._origin_by_client = true;
                    EventBus.getInstance().post("show_user_info_card", record);
                }
                return false;
            }
        });
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        super.initViews(inflater, container);
        View view = inflater.inflate(R.layout.dialog_room_guard_list, null);
        mRootView = view.findViewById(R.id.layout_root);
        mTitleText = (TextView) view.findViewById(R.id.text_title);
        mSplitLine = view.findViewById(R.id.line_split);

        mListContainer = view.findViewById(R.id.layout_list);
        mUserContainer = view.findViewById(R.id.layout_guard_user);
        mEmptyTip1Text = (TextView) view.findViewById(R.id.text_empty_tip1);
        mListView = (ExpandableListView) view.findViewById(R.id.list_guard);
        mEmptyView = view.findViewById(R.id.layout_empty);
        mIconImg = (ImageView) view.findViewById(R.id.img_icon);
        mNameText = (TextView) view.findViewById(R.id.text_name);
        mLvlImg = (ImageView) view.findViewById(R.id.img_lvl);
        mOpenText = (TextView) view.findViewById(R.id.text_open);
        relBack = (RelativeLayout) view.findViewById(R.id.rel_back);
        linearLine = (LinearLayout) view.findViewById(R.id.linear_line);

        family = (ImageView) view.findViewById(R.id.family);
        uid = (TextView) view.findViewById(R.id.uid);

        // The header shows the singer's avatar, alias, uid, star-level badge and family icon,
        // which is hidden when the familyIcon field is empty.
        guardRecord = RoomModel.getInstance().getSingerInfo();
        if (guardRecord != null) {
            x.image().bind(mIconImg, CommonUtils.getAvatarUrl(guardRecord.avatar));
            mNameText.setText(guardRecord.alias);
            uid.setText(guardRecord.getUid());
            if (!TextUtils.isEmpty(guardRecord.familyIcon)) {
                String iconUrl = CommonUtils.getAvatarUrl(guardRecord.familyIcon);
                family.setVisibility(View.VISIBLE);
                x.image().bind(family, iconUrl, new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_CENTER).build());
            } else {
                family.setVisibility(View.GONE);
            }
            UiHelper.setScaledBitmap(mLvlImg, CommonModel.getInstance().getAnchorLvlBitmap(getActivity(), guardRecord.getStarLevel()));
        }

        // fullScreen was filled by initArgs, so the colours and the adapter both follow the
        // argument. The adapter must exist before updateListView uses it.
        setFullScreen(fullScreen);

        guardNewListViewAdapter = new GuardExpandableAdapter(getActivity(), fullScreen);
        updateListView();
        // isLandscape comes from the base class; the back button is visible only when it is true.
        showBack(isLandscape);
        return view;
    }

    /**
     * 横屏时给列表和分隔线加左右内边距
     */
    public void changeWidth(boolean full) {
        // Example: true gives 30 dip on both sides of the list and the line row, and false resets
        // both to 0.
        int padding = 0;
        if (full) {
            padding = CommonUtil.dipToPixels(30.0F);
        }
        mListView.setPadding(padding, 0, padding, 0);
        linearLine.setPadding(padding, 0, padding, 0);
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        needChange = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            fullScreen = arguments.getBoolean("fullScreen", false);
        }
    }

    @Override
    public void onClick(View v, Object extra) {
        // The instanceof check also rejects null, and unknown tags are ignored.
        if (extra != null && extra instanceof String) {
            String action = (String) extra;
            if ("open".equals(action)) {
                showOpenGuardDialog();
            } else if ("back".equals(action)) {
                dismiss();
            }
        }
    }

    private void showOpenGuardDialog() {
        // When not logged in, the list dialog still closes but no guard dialog opens. Otherwise
        // this dialog is dismissed first, and the guard dialog gets the singer record, room id and
        // full-screen flag.
        if (!UiHelper.requireLogin(getActivity(), "", "登录后才可以开通守护")) {
            dismiss();
            return;
        }
        dismiss();
        GuardDialogFragment dialog = new GuardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("guard_record", guardRecord);
        bundle.putString("roomId", RoomModel.getInstance().getRoomId());
        bundle.putBoolean("fullScreen", fullScreen);
        dialog.setArguments(bundle);
        dialog.show(getActivity().getSupportFragmentManager(), "guard_open");
    }

    @Override
    public void onServerCallback(String callbackMethod, ServerBinderData binderData) {

    }

    public void showBack(boolean show) {
        if (show) relBack.setVisibility(View.VISIBLE);
        else relBack.setVisibility(View.GONE);
    }

    @Override
    public void showLand(boolean land) {
        super.showLand(land);
        showBack(land);
        changeWidth(land);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void updateListView() {
        List<GuardUserRecord> guardUserRecords = new ArrayList<>();
        // A missing guard list or list field falls back to an empty list, so the size checks below
        // never see null.
        if (RoomModel.getInstance().getGuardList() != null && RoomModel.getInstance().getGuardList().list != null) {
            guardUserRecords = RoomModel.getInstance().getGuardList().list;
        }

        if (guardUserRecords.size() <= 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

        // setData runs only for a non-empty list, so the empty view alone marks the empty case.
        // The adapter is then attached and every group expanded, so guards show without tapping a
        // header.
        if (guardUserRecords.size() > 0) {
            guardNewListViewAdapter.setData(getRealGuard(guardUserRecords));
        }
        mListView.setAdapter(guardNewListViewAdapter);
        for (int i = 0; i < guardNewListViewAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
    }

    /**
     * Splits records by isOnline and keeps their order, and the LinkedHashMap puts the online
     * group first. Each key carries its group's count and empty groups are left out: 3 online and
     * 2 offline give two keys with counts 3 and 2, while 4 all-offline records give one key with
     * 4.
     */
    public Map<String, List<GuardUserRecord>> getRealGuard(List<GuardUserRecord> guardUserRecords) {
        Map<String, List<GuardUserRecord>> maps = new LinkedHashMap<>();
        List<GuardUserRecord> online = new ArrayList<>();
        List<GuardUserRecord> offline = new ArrayList<>();
        for (int i = 0; i < guardUserRecords.size(); i++) {
            if (guardUserRecords.get(i).isOnline())
                online.add(guardUserRecords.get(i));
            else
                offline.add(guardUserRecords.get(i));
        }
        if (online.size() > 0)
            maps.put("在线 (" + online.size() + "人)", online);
        if (offline.size() > 0)
            maps.put("未在线 (" + offline.size() + "人)", offline);
        return maps;
    }
}
