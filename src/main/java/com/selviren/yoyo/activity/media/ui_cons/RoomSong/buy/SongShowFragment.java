/*
 * Shows the room's song list through SongSelectAdapter, together with a form for typing a custom
 * song name and singer. Whether the current user is the singer, found in initArgs, sets the button
 * label, the adapter mode and what submit does. A singer's submission goes to the server through
 * the presenter. Anyone else's submission becomes a SongRecord with an empty id and goes to
 * submitSong. submitSong dismisses the parent SongPreFragment and opens SongConfirmFragment with
 * the song, the price and the full-screen flag. Row actions come back through SongShowCallback.
 * initViews creates the adapter, so it must run before initEvents sets the adapter's listener.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomSong.buy;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.SongPreFragment;
import com.selviren.yoyo.activity.media.ui_cons.RoomSong.confirm.SongConfirmFragment;
import com.selviren.yoyo.activity.media.utils.AlertUtils;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.server.room.SongRecord;

import karaoke.song.SongSelectAdapter;
import callback.OperationListener;

import java.util.List;

public class SongShowFragment extends BaseDialogFragment<SongShowPresenter> {

    private EditText nameInput;

    private EditText singerInput;

    private Button submitButton;

    private RelativeLayout contentLayout;

    private LinearLayout bottomLayout;

    private TextView priceView;

    /**
     * Fixed at 1500. It is shown in priceView and passed to the confirm dialog, and submitSong
     * refuses to continue when it is negative.
     */
    private int price = 1500;

    private ListView songList;
    private SongSelectAdapter adapter;
    private boolean fullScreen = false;

    /**
     * Full-screen mode makes the text white and the header, footer and list divider dark. The name
     * field's hint colour is set in both modes: light grey in full screen and grey otherwise.
     */
    private void applyTheme(View v, boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            ((TextView) v.findViewById(R.id.tooltip_text)).setTextColor(Color.WHITE);
            v.findViewById(R.id.item_top).setBackgroundColor(getResources().getColor(R.color.fullScreenGuardObjBgColor));
            ((TextView) v.findViewById(R.id.song_name)).setTextColor(Color.WHITE);
            ((TextView) v.findViewById(R.id.song_singer)).setTextColor(Color.WHITE);
            v.findViewById(R.id.header_layout).setBackgroundColor(getResources().getColor(R.color.fullScreenSplitLineColor));
            v.findViewById(R.id.footer_layout).setBackgroundColor(getResources().getColor(R.color.fullScreenSplitLineColor));
            songList.setDivider(new ColorDrawable(getResources().getColor(R.color.fullScreenListViewDividerColor)));
            // Uses integer division, so if one dip converts to 3 px the divider is 1 px tall, and
            // if it converts to 1 px the divider is 0 px tall.
            songList.setDividerHeight(CommonUtil.dipToPixels(1) / 2);
            submitButton.setTextColor(getResources().getColor(R.color.fullScreenChatSendBtnTextColor));
            nameInput.setTextColor(Color.WHITE);
            singerInput.setTextColor(Color.WHITE);
        }
        if (fullScreen) {
            nameInput.setHintTextColor(Color.LTGRAY);
        } else {
            nameInput.setHintTextColor(Color.GRAY);
        }
    }

    boolean isSinger = false;

    @Override
    protected void initArgs() {
        // Compares the current user's uid with the room's singer, and this one result drives the
        // label, the adapter mode and the submit path.
        isSinger = RoomModel.getInstance().isSinger(UserModel.getInstance().getUid());
        Bundle args = getArguments();
        if (args != null) {
            fullScreen = args.getBoolean("fullScreen", false);
        }
    }

    @Override
    protected void initEvents() {
        addOnClickListener(submitButton, "customSubmit");
        // The adapter exists only after initViews, so this call depends on initViews running
        // first.
        adapter.setListener(createCallback());
    }

    private OperationListener<SongRecord> createCallback() {
        return new SongShowCallback(this);
    }

    /**
     * Clears only the song name, so the singer field keeps its text after a successful add.
     */
    protected void clearInputs() {
        nameInput.setText("");
    }

    /**
     * A negative price shows an alert and stops. Otherwise the parent dialog is dismissed and the
     * confirm dialog is opened on the activity's fragment manager, so it does not depend on the
     * parent that was just dismissed.
     */
    protected void submitSong(SongRecord song) {
        if (price < 0) {
            AlertUtils.showAlert(getActivity(), "所获歌单价格非法,无法点歌");
        } else {
            // The cast assumes the parent is SongPreFragment, which is the fragment that places
            // this one in its tab container.
            SongPreFragment parent = (SongPreFragment) this.getParentFragment();
            parent.dismiss();
            Bundle bundle = new Bundle();//创建Bundle对象
            bundle.putSerializable("record", song);
            bundle.putInt("price", price);
            // The boolean is stored as a boxed Boolean, so whoever reads it must use the
            // serializable getter.
            bundle.putSerializable("fullScreen", fullScreen);
            SongConfirmFragment dialog = new SongConfirmFragment();//创建Dialog对象
            dialog.setArguments(bundle);
            dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getName());

        }
    }

    protected void showSongs(List<SongRecord> list) {
        adapter.setSongs(list);
    }


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.fragment_song_show, null);
        view.setLayoutParams(createLayoutParams());
        priceView = (TextView) view.findViewById(R.id.price_tag_amount);
        songList = (ListView) view.findViewById(R.id.song_list);
        nameInput = (EditText) view.findViewById(R.id.song_add_name_edit);
        singerInput = (EditText) view.findViewById(R.id.song_add_singer_edit);
        submitButton = (Button) view.findViewById(R.id.custom_submit);
        contentLayout = (RelativeLayout) view.findViewById(R.id.song_show_layout);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        // Shows the price after a leading space, for example " 1500".
        priceView.setText(" " + price);
        if (isSinger) {
            submitButton.setText("添加");
        } else {
            submitButton.setText("点歌");
        }
        applyLandscape(isLandscape);
        applyTheme(view, fullScreen);
        // Built after isSinger and fullScreen are known, so the rows match the user's role and the
        // theme.
        adapter = new SongSelectAdapter(getContext(), isSinger, fullScreen);
        songList.setAdapter(adapter);
        return view;
    }

    /**
     * Landscape uses 30 dp side padding on the list, content and bottom bar. Portrait keeps only
     * 10 dp on the content layout.
     */
    public void applyLandscape(boolean land) {
        if (land) {
            songList.setPadding(CommonUtil.dipToPixels(30), 0, CommonUtil.dipToPixels(30), 0);
            contentLayout.setPadding(CommonUtil.dipToPixels(30), 0, CommonUtil.dipToPixels(30), 0);
            bottomLayout.setPadding(CommonUtil.dipToPixels(30), 0, CommonUtil.dipToPixels(30), 0);
        } else {
            songList.setPadding(0, 0, 0, 0);
            contentLayout.setPadding(CommonUtil.dipToPixels(10), 0, CommonUtil.dipToPixels(10), 0);
            bottomLayout.setPadding(0, 0, 0, 0);
        }
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onServerCallback(String tag, ServerBinderData data) {
    }

    @Override
    public void onClick(View v, Object data) {
        switch (v.getId()) {
            case R.id.custom_submit:
                String name = nameInput.getText().toString();
                String singer = singerInput.getText().toString();
                // An empty song name shows a toast. The singer field may be left empty.
                if (!TextUtils.isEmpty(name)) {
                    if (isSinger) {
                        presenter().addSong(name, singer);
                    } else {
                        SongRecord song = new SongRecord();
                        song.name = name;
                        song.singer = singer;
                        // A typed song has no server id, so it gets an empty id.
                        song.id = "";
                        submitSong(song);
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "歌名不能为空");
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration cfg) {
        super.onConfigurationChanged(cfg);
        // Reapplies padding from the inherited isLandscape flag after a configuration change.
        applyLandscape(isLandscape);
    }

}
