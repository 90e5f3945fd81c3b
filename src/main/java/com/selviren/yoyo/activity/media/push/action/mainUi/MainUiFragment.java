/*
 * Builds and drives the overlay UI of a live room: singer avatar and name, follow button,
 * horizontal audience strip, highlight count, chat list and the bottom action buttons. createView
 * inflates the layout, binds every field and picks buttons by host activity, and initView tags
 * each button through bindClickListener. Server room-info events and onResume pull singer and
 * highlight data from RoomModel. controlPanelPaddingRight is read once in createView and is the
 * base that setFollowed and showSingerInfo add to. The locked flag is flipped by toggleLock and
 * cleared by resetLock, and isLandscape decides the chat list width and whether the bottom layouts
 * follow panel visibility.
 */
package com.selviren.yoyo.activity.media.push.action.mainUi;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.push.action.MediaInfo.PushDialogListener;
import com.selviren.yoyo.activity.media.push.action.live.MediaPushActivity;
import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.view.DividerItemDecoration;

import app.ui.adapter.ChatMessageAdapter2;
import karaoke.song.RoomUserAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainUiFragment extends BaseFragment<MainUiController> {
    private View audienceMoreView;
    private ImageView avatarView;
    private TextView aliasView;
    private TextView audienceCountView;
    private View followView;
    private LinearLayout controlPanel;
    private LinearLayout bottomLeftLayout;
    private LinearLayout bottomCenterLayout;
    private LinearLayout bottomRightLayout;
    private TextView contributionView;
    private TextView highlightNumView;
    private TextView lockView;
    private TextView halfScreenView;
    private FrameLayout highlightLayout;
    private TextView highlightCountView;
    private View overlayView;
    private ImageView chatView;
    private ImageView privateChatView;
    private ImageView songView;
    private ImageView guardView;
    private ImageView giftView;
    private ImageView shareView;
    private ImageView moreView;
    private ImageView exitView;
    private ListView chatList;
    private View hintView;
    private RecyclerView recyclerView;
    private RoomUserAdapter userAdapter;
    private FragmentActivity activity;
    /**
     * Last value given to setFollowed; isFollowed returns it.
     */
    private boolean followed = false;
    /**
     * Right padding the layout gives the control panel, read once so later padding changes are
     * computed from it instead of from the current padding.
     */
    private int controlPanelPaddingRight;
    /**
     * True while toggleLock has pinned the orientation; it is unboxed on every toggle.
     */
    private Boolean locked = false;
    /**
     * Handed to the push fragment in createView; dialog cancel hides the panels and confirm shows
     * them again.
     */
    private PushDialogListener mediaInfoListener = new MainUiFragmentPanelListener(this);

    /**
     * Gaps the horizontal audience items with a transparent divider, since ColorDrawable(0) has
     * zero alpha, sized at 8 dp.
     */
    private RecyclerView.ItemDecoration createDividerDecoration() {
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL);
        dividerDecoration.setDiver(new ColorDrawable(0));
        dividerDecoration.setDiverHeight(CommonUtil.dpToPx(8), null);
        return dividerDecoration;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_main_ui_layout, null);
        // bind views
        bottomLeftLayout = (LinearLayout) view.findViewById(R.id.main_ui_left);
        bottomCenterLayout = (LinearLayout) view.findViewById(R.id.main_ui_center );
        bottomRightLayout = (LinearLayout) view.findViewById(R.id.main_ui_right);
        recyclerView = (RecyclerView) view.findViewById( R.id.singer_user_info_list );
        // Horizontal, non-reversed list for the audience strip; createView reads the activity
        // field that initData assigns.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity,  LinearLayoutManager.HORIZONTAL,false));
        recyclerView.addItemDecoration(createDividerDecoration());
        // The adapter is kept in userAdapter so updateAudienceList and initView can reach it.
        recyclerView.setAdapter(userAdapter = new RoomUserAdapter(activity));
        audienceMoreView = view.findViewById(R.id.main_ui_audience_more);
        avatarView = (ImageView) view.findViewById(R.id.main_ui_avatar);
        aliasView = (TextView) view.findViewById(R.id.main_ui_alias);
        audienceCountView = (TextView) view.findViewById(R.id.main_ui_audience_num);
        followView = view.findViewById(R.id.main_ui_add_to_favorite);
        controlPanel = (LinearLayout) view.findViewById(R.id.main_ui_control_panel);
        // Captured before anything changes the padding, so it stays the layout value.
        controlPanelPaddingRight = controlPanel.getPaddingRight();
        contributionView = (TextView) view.findViewById(R.id.main_ui_contribution_rank);
        highlightNumView = (TextView) view.findViewById(R.id.main_ui_highlight_num);
        highlightLayout = (FrameLayout) view.findViewById(R.id.main_ui_highlight_layout);
        highlightCountView = (TextView) view.findViewById(R.id.main_ui_highlight_count);
        halfScreenView = (TextView) view.findViewById(R.id.main_ui_half_screen);
        lockView = (TextView) view.findViewById(R.id.main_ui_live_lock);
        overlayView = view.findViewById(R.id.main_ui_overlay_view);
        chatView = (ImageView) view.findViewById(R.id.main_ui_chat);
        privateChatView = (ImageView) view.findViewById(R.id.main_ui_private_chat);
        hintView = view.findViewById(R.id.main_ui_hint);
        songView = (ImageView) view.findViewById(R.id.main_ui_song);
        guardView = (ImageView) view.findViewById(R.id.main_ui_guard);
        giftView = (ImageView) view.findViewById(R.id.main_ui_gift);
        shareView = (ImageView) view.findViewById(R.id.main_ui_share);
        moreView = (ImageView) view.findViewById(R.id.main_ui_more);
        exitView = (ImageView) view.findViewById(R.id.main_ui_exit);
        chatList = (ListView) view.findViewById(R.id.main_ui_chat_list);
        // The chat adapter starts empty; appendChatMessage gets it back from chatList with
        // getAdapter rather than keeping a field.
        final ChatMessageAdapter2 adapter = new ChatMessageAdapter2(getActivity(), new ArrayList<>(), true);
        chatList.setAdapter(adapter);
        String className = getActivity().getClass().getName();
        // Exact class-name match, so a subclass of MediaPushActivity takes the else branch with
        // the lock button shown and "more" hidden.
        if(MediaPushActivity.class.getName().equals(className)){
            shareView.setVisibility(View.GONE);
            moreView.setVisibility(View.VISIBLE);
            lockView.setVisibility(View.GONE);
            ((MediaPushActivity)getActivity()).getPushFragment().setDialogHost(mediaInfoListener);
        }else{
            moreView.setVisibility(View.GONE);
            lockView.setVisibility(View.VISIBLE);
        }
        // Same width rule that onConfigurationChanged applies when the orientation changes.
        if (isLandscape) {
            ViewGroup.LayoutParams layoutParams = chatList.getLayoutParams();
            layoutParams.width = CommonUtil.getScreenHeight();
            chatList.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void handleClick(View v, Object data) {

    }
    /**
     * Adds the record, then selects the last row to scroll down; with 5 messages after the add the
     * selection is 4. chatList must already be bound by createView.
     */
    public void appendChatMessage(ChatMessageRecord record) {
        ChatMessageAdapter2 adapter = (ChatMessageAdapter2) chatList.getAdapter();
        adapter.addMessage(record);
        chatList.setSelection(adapter.getCount() - 1);
    }
    @Override
    public void onServerData(String event, ServerBinderData data) {
        // Only the room-info event refreshes the singer, follow state and both highlight views;
        // event must not be null because equals is called on it.
        if (event.equals("call_server_method_get_room_info")) {
            showSingerInfo();
            refreshFollowState();
            setHighlightNum(RoomModel.getInstance().getSingerHighlightNum());
            refreshHighlightCount();
        }
    }

    protected void updateAudienceList(List<RoomUserRecord> users) {
        // A null or empty list changes nothing, leaving the previous records and count text; the
        // count shown comes from RoomModel, not users.size().
        if (users != null && users.size() > 0) {
            userAdapter.setRecords(users);
            audienceCountView.setText("观众: " + RoomModel.getInstance().getRoomUsrCount());
        }
    }
    @Override
    public boolean shouldLoadLazily() {
        // Loads lazily only when the host is MediaPushActivity and its push fragment reports it is
        // streaming; any other host gets false.
        if (getActivity() != null && getActivity() instanceof MediaPushActivity && ((MediaPushActivity) getActivity()).getPushFragment().isStreaming()) {
            getPresenter().getPresenter();
            return true;
        }
        return false;
    }

    public void setHighlightNum(String num) {
        highlightNumView.setText(num);
    }

    /**
     * Inverse form used by MainUiFragmentPanelListener.
     */
    void setPanelsHidden(boolean hidden) {
        setPanelsVisible(!hidden);
    }

    @Override
    protected void initData() {
        activity = getActivity();
    }

    /**
     * Hides the follow button once followed. The 12dp is added to the panel's original right
     * padding, so repeated calls do not stack it.
     */
    public void setFollowed(boolean followed) {
        this.followed = followed;
        followView.setVisibility(followed ? View.GONE : View.VISIBLE);
        // Example: a base right padding of 30 px with dpToPx(12) giving 36 px yields 66 px when
        // followed and 30 px when not, however many times this runs.
        controlPanel.setPadding(
                controlPanel.getPaddingLeft(),
                controlPanel.getPaddingTop(),
                controlPanelPaddingRight + (followed ? CommonUtil.dpToPx(12) : 0),
                controlPanel.getPaddingBottom()
        );
    }

    @Override
    protected void initView() {
        // Each tag names its button; lockView and shareView are tagged even when createView hid
        // them.
        bindClickListener(audienceMoreView, "audience_more");
        bindClickListener(avatarView, "icon");
        bindClickListener(followView, "follow");
        bindClickListener(contributionView, "contribution");
        bindClickListener(halfScreenView, "halfScreen");
        bindClickListener(highlightLayout, "highLight");
        bindClickListener(chatView, "chat");
        bindClickListener(privateChatView, "private_chat");
        bindClickListener(songView, "song");
        bindClickListener(guardView, "guard");
        bindClickListener(giftView, "gift");
        bindClickListener(shareView, "share");
        bindClickListener(moreView, "more");
        bindClickListener(exitView, "exit");
        bindClickListener(lockView, "lock");
        // Audience taps go to UserInfoCardCallback, which dispatches "show_user_info_card" on the
        // EventBus.
        userAdapter.setListener(new UserInfoCardCallback(this));
    }

    protected void setPanelsVisible(boolean visible) {
        // INVISIBLE keeps the views' layout space, and onConfigurationChanged reads chatList's
        // INVISIBLE state as "panels hidden".
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        chatList.setVisibility(visibility);
        overlayView.setVisibility(visibility);
        highlightLayout.setVisibility(visibility);
        // In portrait the bottom button rows stay visible even when the panels are hidden.
        if (isLandscape) {
            bottomLeftLayout.setVisibility(visibility);
            bottomCenterLayout.setVisibility(visibility);
            bottomRightLayout.setVisibility(visibility);
        }
    }

    protected void setHintVisible(boolean visible) {
        hintView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHalfScreenVisible(boolean visible) {
        // The lock button is made visible whichever value is passed.
        halfScreenView.setVisibility(visible ? View.VISIBLE : View.GONE);
        lockView.setVisibility(View.VISIBLE);
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * Does nothing when RoomModel has no singer info. When the singer is the logged-in user, the
     * follow button is hidden and the padding set as setFollowed(true) would, without touching the
     * followed flag. In onServerData, refreshFollowState runs right after this and its setFollowed
     * call overwrites that visibility and padding.
     */
    protected void showSingerInfo() {
        UserRecord roomSingerRecord = RoomModel.getInstance().getSingerInfo();
        if (roomSingerRecord != null) {
            org.xutils.x.image().bind( avatarView, CommonUtils.getAvatarUrl( roomSingerRecord.avatar ) );
            aliasView.setText(roomSingerRecord.alias);
            if(!TextUtils.isEmpty(roomSingerRecord.uid)&&roomSingerRecord.uid.equals(UserModel.getInstance().getUid())){
                followView.setVisibility(View.GONE);
                controlPanel.setPadding(
                        controlPanel.getPaddingLeft(),
                        controlPanel.getPaddingTop(),
                        controlPanelPaddingRight + CommonUtil.dpToPx(12),
                        controlPanel.getPaddingBottom()
                );
            }
        }
    }

    protected void refreshHighlightCount() {
        // Concatenating with an empty string turns the count into text for setText.
        highlightCountView.setText(RoomModel.getInstance().getHighLightCount() + "");
    }

    private void refreshFollowState() {
        // Followed when the singer's uid is in the current user's followed-singer collection.
        if (UserModel.getInstance().getFollowSinger().contains(RoomModel.getInstance().getSingerUid())){
            setFollowed(true);
        } else {
            setFollowed(false);
        }
    }

    public void toggleLock() {
        // Example: locked is false, so the current orientation is pinned, the label becomes "解锁"
        // and locked turns true. With no activity attached, the orientation call is skipped but
        // the label and flag still flip.
        if (locked) {
            if (getActivity() != null) {
            unlockOrientation();
            }
            lockView.setText("锁定");
        } else {
            if (getActivity() != null) {
            lockLandscapeOrientation();
            }
            lockView.setText("解锁");
        }
        locked = !locked;
    }

    /**
     * Pins whichever mode isLandscape reports: sensor landscape, allowing either landscape
     * direction, or portrait. getActivity() must not be null.
     */
    public void lockLandscapeOrientation() {
        if (isLandscape) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void unlockOrientation() {
        // UNSPECIFIED hands the orientation choice back to the system.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Clears the flag and label only; any orientation already requested on the activity stays as
     * it is.
     */
    public void resetLock() {
        locked = false;
        lockView.setText("锁定");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes the chat list for the mode isLandscape reports after the super call. If the
        // panels are hidden, the bottom rows are hidden in landscape to match and shown in
        // portrait, because setPanelsVisible only hides them in landscape.
        ViewGroup.LayoutParams layoutParams = chatList.getLayoutParams();
        if (isLandscape) {
            layoutParams.width = CommonUtil.getScreenHeight();
            if (chatList.getVisibility() == View.INVISIBLE) {
                bottomRightLayout.setVisibility(View.INVISIBLE);
                bottomCenterLayout.setVisibility(View.INVISIBLE);
                bottomLeftLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            layoutParams.width = CommonUtil.getScreenWidth();
            if (chatList.getVisibility() == View.INVISIBLE) {
                bottomRightLayout.setVisibility(View.VISIBLE);
                bottomCenterLayout.setVisibility(View.VISIBLE);
                bottomLeftLayout.setVisibility(View.VISIBLE);
            }
        }
        chatList.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Follow state and highlight count are not refreshed here, only in onServerData.
        showSingerInfo();
        setHighlightNum(RoomModel.getInstance().getSingerHighlightNum());
    }
}
