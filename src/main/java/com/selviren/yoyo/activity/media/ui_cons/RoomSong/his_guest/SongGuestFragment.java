/*
 * Lists the songs already requested in the room, using a SongHistoryAdapter inside a list that
 * fills its parent. initData reads fullScreen from the parent fragment's arguments. createView
 * builds the list with that theme and with padding, and the presenter pushes songs in through
 * showSongs. Horizontal padding is recomputed from isLandscape when the view is created and on
 * every configuration change.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong.his_guest;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.room.SongRecord;

import karaoke.song.SongHistoryAdapter;

import java.util.List;

public class SongGuestFragment extends BaseFragment<SongGuestPresenter> {

    private ListView listView;
    private SongHistoryAdapter adapter;
    /**
     * 视图是否在全屏状态
     */
    private boolean fullScreen = false;

    /**
     * Overwrites fullScreen with its argument. Only the true branch changes anything: it whitens
     * the title and uses the highlighted divider colour.
     */
    private void applyTheme(View rootView, boolean portraitScreen) {
        fullScreen = portraitScreen;
        if (fullScreen) {
            ((TextView) rootView.findViewById(R.id.title)).setTextColor(Color.WHITE);
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.song_item_divider_h)));
            // Integer half of the pixel size of 1dp; if that is 3 px the divider is 1 px, and if
            // it is 1 px the divider becomes 0.
            listView.setDividerHeight(CommonUtil.dipToPixels(1) / 2);
        }
    }

    private  FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initData() {
        // getParentFragment must be non-null here, so this fragment has to be hosted inside
        // another fragment.
        Bundle args = getParentFragment().getArguments();
        if (args != null) {
            fullScreen = args.getBoolean("fullScreen", false);
        }
    }

    @Override
    public void handleClick(View v, Object tag) {

    }

    @Override
    protected void initView() {
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_media_fragment_song_history, null);
        view.setLayoutParams(createLayoutParams());
        listView = (ListView) view.findViewById(R.id.song_container);
        applyTheme(view, fullScreen);
        // The adapter is built with the fullScreen value in effect at this point and keeps that
        // theme.
        adapter = new SongHistoryAdapter(getContext(), fullScreen);
        listView.setAdapter(adapter);
        // The empty view replaces the list while the adapter has no items.
        listView.setEmptyView(view.findViewById(R.id.empty));
        setListPadding(isLandscape);
        return view;
    }

    @Override
    public void onServerData(String tag, ServerBinderData data) {

    }

    protected void showSongs(List<SongRecord> songs) {
        adapter.setSongs(songs);
    }

    /**
     * True adds 30dp of left and right padding and false clears all padding; callers in this class
     * pass isLandscape.
     */
    public void setListPadding(boolean portraitScreen) {
        if (portraitScreen) {
            listView.setPadding(CommonUtil.dipToPixels(30), 0, CommonUtil.dipToPixels(30), 0);
        } else {
            listView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the padding with the inherited isLandscape value after the base class has
        // handled the change.
        setListPadding(isLandscape);
    }
}
