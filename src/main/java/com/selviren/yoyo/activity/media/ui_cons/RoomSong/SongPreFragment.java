/*
 * Hosts the song-request dialog as two tabs whose content is a child fragment placed in the
 * container view. Tab 0 always shows SongShowFragment, while tab 1 shows SongSinglerFragment if
 * the current user is the room's singer and SongGuestFragment otherwise. The full-screen flag is
 * read from the arguments in initArgs, used to recolour the bars and tabs in initViews, and passed
 * on to SongShowFragment and SongGuestFragment. showTab needs both the child fragment manager from
 * initArgs and the views found in initViews, so it can only run once both have been set. Landscape
 * mode shows the back button and adds side padding, both on first build and whenever showLand is
 * called.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.buy.SongShowFragment;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.his_guest.SongGuestFragment;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.his_singler.SongSinglerFragment;
import com.selviren.yoyo.dialogFrag.room.BaseLandDialogFrag;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;

/**
 * 点歌
 */
public class SongPreFragment extends BaseLandDialogFrag<SongPrePresenter> {

    /**
     * views
     */
    private TextView applyTab;
    private TextView hisListTab;

    private ViewGroup container;
    private View topBar;
    private RelativeLayout backLayout;

    /**
     * Child fragment manager taken in initArgs, so the tab fragments are nested inside this dialog
     * and are removed with it.
     */
    private FragmentManager fragmentManager;

    private LinearLayout contentLayout;
    private View middleView;
    private View bottomBar;
    /**
     * Comes from the "fullScreen" argument and defaults to false. showTab copies it into the
     * arguments of the fragments it creates.
     */
    private boolean fullScreen = false;

    /**
     * Makes the inflated root fill a FrameLayout parent in both directions, because it is inflated
     * without a parent.
     */
    private FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds a new fragment on every call and replaces the container's content, so switching tabs
     * does not keep a tab's state. The argument must be 0 or 1. Any other value commits an empty
     * transaction and leaves the tab selection unchanged.
     */
    private void showTab(int i) {
        FragmentManager manager = fragmentManager;
        FragmentTransaction trans = manager.beginTransaction();

        if (i == 0) {
            applyTab.setSelected(true);
            hisListTab.setSelected(false);

            SongShowFragment songShowFragment = new SongShowFragment();
            Bundle args = new Bundle();
            args.putBoolean("fullScreen", this.fullScreen);
            songShowFragment.setArguments(args);
            trans.replace(container.getId(), songShowFragment, SongShowFragment.class.getName());
        } else if (i == 1) {
            applyTab.setSelected(false);
            hisListTab.setSelected(true);
            // The singer check runs on each switch to tab 1, so the fragment shown follows the
            // user's role at that moment. Only the guest fragment receives the fullScreen
            // argument.
            if (RoomModel.getInstance().isSinger(UserModel.getInstance().getUid())) {
                trans.replace(container.getId(), new SongSinglerFragment(), SongSinglerFragment.class.getName());
            } else {
                SongGuestFragment songGuestFragment = new SongGuestFragment();
                Bundle args = new Bundle();
                args.putBoolean("fullScreen", this.fullScreen);
                songGuestFragment.setArguments(args);
                trans.replace(container.getId(), songGuestFragment, SongGuestFragment.class.getName());
            }


        }
        Log.d("TAG", applyTab.getTextColors() + ">" + hisListTab.getTextColors());
        trans.commit();
    }

    /**
     * Only the true case changes colours. Calling it with false keeps the layout's default colours
     * and does not undo an earlier full-screen scheme.
     */
    private void applyColorScheme(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            topBar.setBackgroundColor(getResources().getColor(R.color.fullScreenBgColor));
            middleView.setBackgroundColor(Color.TRANSPARENT);
            applyTab.setTextColor(getResources().getColorStateList(R.color.selector_room_full_tab_text_color));
            hisListTab.setTextColor(getResources().getColorStateList(R.color.selector_room_full_tab_text_color));
            bottomBar.setBackgroundColor(getResources().getColor(R.color.fullScreenSplitLineColor));
        }
    }

    /**
     * Landscape shows the back button and puts 30 dp of padding on the left and right of the
     * content. Portrait hides the button and removes all padding.
     */
    public void applyLandscape(boolean land) {
        if (land) {
            backLayout.setVisibility(View.VISIBLE);
            contentLayout.setPadding(CommonUtil.dipToPixels(30), 0, CommonUtil.dipToPixels(30), 0);
        } else {
            backLayout.setVisibility(View.GONE);
            contentLayout.setPadding(0, 0, 0, 0);
        }
    }


    @Override
    protected void initArgs() {
        super.initArgs();
        // The tabs are nested fragments, so they must use this fragment's child manager rather
        // than the activity's manager.
        fragmentManager = getChildFragmentManager();
        Bundle args = getArguments();
        if (args != null) {
            fullScreen = args.getBoolean("fullScreen", false);
        }
        this.needChange = false;
    }

    @Override
    protected void initEvents() {
        // The tag strings arrive as the data argument in onClick. Only "back" is matched by its
        // data, and the two tabs are matched by view id.
        addOnClickListener(applyTab, "apply");
        addOnClickListener(hisListTab, "hisList");
        addOnClickListener(backLayout, "back");
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup group) {
        super.initViews(inflater, group);
        View v = inflater.inflate(R.layout.fragment_song_pre, null);
        v.setLayoutParams(this.createLayoutParams());
        topBar = v.findViewById(R.id.top_bar);
        middleView = v.findViewById(R.id.middle_view);
        bottomBar = v.findViewById(R.id.bottom_bar);
        contentLayout = (LinearLayout) v.findViewById(R.id.content_layout);
        container = (RelativeLayout) v.findViewById(R.id.is_layout);
        applyTab = (TextView) v.findViewById(R.id.apply_tab);
        hisListTab = (TextView) v.findViewById(R.id.history_list_tab);
        backLayout = (RelativeLayout) v.findViewById(R.id.back_layout);
        // Colours and orientation are applied before the first tab is shown, and the default tab
        // is 0.
        applyColorScheme(fullScreen);
        applyLandscape(isLandscape);
        showTab(0);
        return v;
    }

    @Override
    public void onClick(View v, Object data) {
        // Back is handled through its tag. The id switch below still runs afterwards, but the back
        // layout's id matches neither case.
        if ("back".equals((String) data)) {
            this.dismiss();
        }
        switch (v.getId()) {
            case R.id.apply_tab:
                showTab(0);
                break;

            case R.id.history_list_tab:
                showTab(1);
                break;

        }
    }

    @Override
    public void onServerCallback(String action, ServerBinderData serverBinderData) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called when the orientation changes, so the padding and back button are reapplied.
     */
    @Override
    public void showLand(boolean land) {
        super.showLand(land);
        applyLandscape(land);
    }
}
