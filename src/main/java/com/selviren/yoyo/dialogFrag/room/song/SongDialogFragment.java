/*
 * Shows a bottom dialog with two lists that share one ListView: songs to pick (mode 0) and songs
 * already requested (mode 1). A radio group switches the mode. Both adapters read the presenter
 * record's lists, and onServerCallback refreshes them when the matching fetch finishes. initViews
 * must run before initEvents, because initEvents attaches listeners to views that initViews
 * assigns.
 */
package com.selviren.yoyo.dialogFrag.room.song;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.baselib.utils.PopupWindowUtil;
import com.selviren.baselib.utils.PopupWindowUtil.PopupWindowConfig;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.utils.AppUtil;
import com.selviren.yoyo.utils.UiHelper;

import karaoke.song.SongHistoryAdapter;
import karaoke.song.SongSelectAdapter;

public class SongDialogFragment extends BaseDialogFragment<RoomPresenter>{
    public EditText searchEdit;
    public ListView songListView;
    public View contentView;
    public RadioGroup typeGroup;

    private ImageView descIcon;
    private Button songButton;
    private View operateView;
    private SongSelectAdapter songAdapter;//主界面适配器
    private SongHistoryAdapter alreadyAdapter;//点歌粉丝适配器
    private TextView headerTitle;
    private TextView headerAction;
    private TextView emptyView;

    @Override
    protected void initArgs() {

    }

    @Override
    protected void initEvents() {
        addOnClickListener(descIcon, "desc");
        addOnClickListener(songButton, "song");
        addOnClickListener(contentView, "back");
        typeGroup.setOnCheckedChangeListener(new SongTypeCheckListener(this));
    }

    /**
     * Mode 0 shows the pickable songs with the operate area, and mode 1 shows the request history
     * and hides the keyboard. Any other value, such as the -1 passed by onServerCallback, leaves
     * the headers and adapter as they are and only recomputes the empty text.
     */
    void switchMode(int mode) {
        if (mode == 0) {
            headerTitle.setText("歌手");
            headerAction.setText("操作");
            operateView.setVisibility(View.VISIBLE);
            songListView.setAdapter(songAdapter);
        } else if (mode == 1) {
            headerTitle.setText("点歌粉丝");
            headerAction.setText("状态");
            operateView.setVisibility(View.GONE);
            songListView.setAdapter(alreadyAdapter);
            UiHelper.hideKeyboard(searchEdit, getActivity());
        }
        emptyView.setVisibility(View.GONE);
        // getAdapter() is non-null here, because initViews calls switchMode(0) before any other
        // caller can run.
        if (songListView.getAdapter().getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("数据为空");
        }
    }

    /**
     * The content height is AppUtil.keyboardHeight plus the dp92 dimension in pixels. For example,
     * 800 plus 276 gives 1076 px.
     */
    private void adjustLayoutHeight() {
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        int padding_top = getResources().getDimensionPixelOffset(R.dimen.dp92);
        lp.height = AppUtil.keyboardHeight + padding_top;
        contentView.setLayoutParams(lp);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        Window window = getDialog().getWindow();
        // Android requires requestFeature to be called before content is added, so the window is
        // configured before anything is inflated.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.dialog_menu_anim);
        View rootView = inflater.inflate(R.layout.room_song_dialog, container, false);
        contentView = rootView.findViewById(R.id.song_content);
        typeGroup = (RadioGroup) rootView.findViewById(R.id.song_type_radiogroup);
        descIcon = (ImageView) rootView.findViewById(R.id.desc_button);
        songListView = (ListView) rootView.findViewById(R.id.song_list);
        operateView = rootView.findViewById(R.id.operate_area);
        searchEdit = (EditText) rootView.findViewById(R.id.search_edittext);
        songButton = (Button) rootView.findViewById(R.id.onsong_button);
        headerTitle = (TextView) rootView.findViewById(R.id.header_title);
        headerAction = (TextView) rootView.findViewById(R.id.header_action);
        emptyView = (TextView) rootView.findViewById(R.id.song_empty_text);
        adjustLayoutHeight();
        // Both adapters show the record's lists, which the fill methods in SongDialogFragRecord
        // modify; onServerCallback hands them over again after each fill.
        songAdapter = new SongSelectAdapter(getActivity(), false, false);
        songAdapter.setSongs(getPresenter().record().songList);
        songAdapter.setListener(getPresenter());
        alreadyAdapter = new SongHistoryAdapter(getActivity(), false);
        alreadyAdapter.setSongs(getPresenter().record().alreadySongList);
        // Called last because it uses emptyView and both adapters, which are assigned above.
        switchMode(0);
        return rootView;
    }

    /**
     * The contentView parameter hides the field of the same name, so the anchor is the view that
     * was passed in.
     */
    public void showPopup(View contentView){

        PopupWindowConfig config = new PopupWindowConfig(PopupWindowConfig.MaskType.RECT,contentView);
        config.clickMode = PopupWindowConfig.ClickMode.CLOSE_TAP_ROUND;//点击任意close
        config.transparent = true;//设置背景已经文字透明
        config.offsetX = 0;//x轴偏移
        config.offsetY = 0;//y轴偏移

        int[] location = new int[2];
        //获取点击View的位置
        contentView.getLocationInWindow(location);
        //获取想要的局部
        int width = contentView.getWidth();
        int height = contentView.getHeight();
        // The popup is 339dp wide, and its right edge sits 6dp left of the anchor's right edge. At
        // density 3, an anchor at x 900 with width 60 gives left 900 - (1017 - 60 + 18) = -75 and
        // right 942, which is 960 - 18.
        int left = location[0] - (CommonUtil.dpToPx(339) - width +CommonUtil.dpToPx(6) );
        // The popup starts right below the anchor and is 71dp tall.
        int top = location[1] + height;
        int right = left + CommonUtil.dpToPx(339);
        int bottom = top + CommonUtil.dpToPx(71);
        config.rect = new Rect(left, top, right, bottom);

        PopupWindowUtil.show(R.layout.find_popup_msg, config, null);

    }

    @Override
    public void onClick(View v, Object object) {

    }

    @Override
    public void onServerCallback(String action, ServerBinderData data) {

        if (action.equals("call_server_method_get_room_song_list")) {
            songAdapter.setSongs(getPresenter().record().songList);
            // After a song page arrives the dialog returns to mode 0, even if the history tab was
            // showing.
            switchMode(0);
        } else if (action.equals("call_server_method_post_room_already_song_list")) {
            // Only the adapter is updated; the current mode stays as it is, and the empty text is
            // recomputed.
            alreadyAdapter.setSongs(getPresenter().record().alreadySongList);
            switchMode(-1);
        } else if (action.equals("call_server_method_post_room_buy_song")) {
            // The server's message is shown as a toast, and the lists are not changed.
            ToastUtil.showToast(getActivity(), data.msg);
        }
    }

    @Override
    public void onResume() {
        int screenHeight = CommonUtil.getScreenHeight();
        int statusBarHeight = CommonUtil.getStatusBarHeight();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Applied on every resume: the dialog sits at the bottom, fills the width and the screen
        // height minus the status bar, with no dimming.
        wlp.gravity = Gravity.BOTTOM;
        wlp.height = screenHeight - statusBarHeight;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.dimAmount = 0;
        window.setAttributes(wlp);
        super.onResume();
    }
}
