/*
 * Shows a list of songs that can be agreed to or refused, with a placeholder view when there are
 * none, and passes each agree or refuse tap to SongSinglerPresenter with the song's uniqueId. The
 * fullScreen flag comes from the parent fragment's arguments in initData and is read when
 * createView builds the views, so it only changes the style and adapter if initData has already
 * run. The adapter created in createView must exist before initView attaches its listener.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong.his_singler;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import callback.OperationListener;
import karaoke.song.SongApprovalAdapter;

import java.util.List;

public class SongSinglerFragment extends BaseFragment<SongSinglerPresenter> {
    private ListView listView;
    private View emptyView;
    private SongApprovalAdapter adapter;
    private boolean fullScreen = false;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the root's XML layout params are not applied, which is why
        // explicit match-parent params are set next.
        View v = inflater.inflate(R.layout.fragment_song_already, null);
        v.setLayoutParams(createLayoutParams());
        listView = (ListView) v.findViewById(R.id.listview);
        // Must follow the findViewById above, since applyStyle sets the divider on listView; it
        // also writes the same value back into the fullScreen field.
        applyStyle(v, fullScreen);
        adapter = new SongApprovalAdapter(getContext(), fullScreen);
        listView.setAdapter(adapter);
        emptyView = v.findViewById(R.id.empty_view);
        return v;
    }

    private void applyStyle(View v, boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen){
            ((TextView)v.findViewById(R.id.apply_song_already)).setTextColor(Color.WHITE);
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.int_white)));
            // Half of 1 dp in whole pixels, using integer division: 3 px per dp gives a 1 px
            // divider, and 1 px per dp gives 0.
            listView.setDividerHeight(CommonUtil.dipToPixels(1.0F) / 2);
        }
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void handleClick(View v, Object object) {
    }

    @Override
    protected void initData() {
        // Missing arguments or a missing key leave fullScreen false.
        Bundle b = getParentFragment().getArguments();
        if (b != null){
            fullScreen = b.getBoolean("fullScreen", false);
        }
    }

    @Override
    protected void initView() {
        // Only "agree" and "refuse" reach the presenter; any other operate value is ignored.
        adapter.setListener(new OperationListener<SongRecord>() {
            @Override
            public void onTermination(@NonNull SongRecord record, String operate, byte[] libIds) {
                if ("agree".equals(operate)) {
                    getPresenter().agreeSong(record.uniqueId);
                } else if ("refuse".equals(operate)) {
                    getPresenter().refuseSong(record.uniqueId);
                }
            }
        });
    }

    /**
     * Called by the presenter with the server's list. Null and empty both show the placeholder and
     * hide the list, and the adapter receives the list in either case.
     */
    protected void showSongs(List<SongRecord> songs) {
        if (songs == null || songs.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            adapter.setSongs(songs);
            return;
        }
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter.setSongs(songs);
    }

    @Override
    public void onServerData(String method, ServerBinderData data) {

    }
}
