/*
 * Chat input bar for a live room: an EditText with a send button, and a toggle between the soft
 * keyboard and a two-tab face panel holding common faces and VIP faces in a ViewPager. Arguments
 * set the chat type, target user, theme and whether the keyboard opens at start; the type picks
 * the hint and is read by MsgSendPresenter when sending. The keyboard and panel are switched by
 * posted ToggleFacePanelTask and ToggleKeyboardTask runs that read the shared faceVisible field
 * when they execute. Common faces insert an image span into the input, while VIP faces go to
 * VipFaceInputListener, which sends them at once.
 */
package com.selviren.yoyo.fragment.room.msgSend;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.fragment.room.face.FaceFragment;
import com.selviren.yoyo.fragment.room.face.FaceInputListener;

import app.ui.adapter.FragmentTabAdapter2;
import app.face.config.CommonFaceConfig;
import app.face.config.FaceConfig;
import app.face.config.VipFaceConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MsgSendFragment extends BaseFragment<MsgSendPresenter> implements FaceInputListener {

    /**
     * 发送公聊
     */
    public static final int TYPE_PUBLIC = 1;

    /**
     * 发送私聊
     */
    public static final int TYPE_PRIVATE = 2;
    /**
     * 飞屏
     */
    public static final int TYPE_FLY = 3;
    /**
     * 全站飞屏
     */
    public static final int TYPE_GLOBAL_FLY = 4;

    /**
     * One of the four TYPE_ constants; it selects the hint here and the send path in the
     * presenter.
     */
    int chatType = TYPE_PUBLIC;

    /**
     * Package-private so the posted toggle tasks read the latest requested state when they run,
     * not the state at posting time.
     */
    boolean faceVisible = false;
    private EditText inputEditText;
    private Button sendButton;
    private ImageView faceToggleButton;

    private View panelView;
    private View faceContainer;
    private View facePanel;
    private LinearLayout tabContainer;
    private ViewPager facePager;
    private View bottomBar;// 文聊下方的条形图

    private LayoutInflater inflater;
    private List<BaseFragment> faceFragments;

    /**
     * Target user passed to the chat server; stays null when the arguments name none.
     */
    private String chatUid = null;

    private String chatAlias = null;

    /**
     * Only read once, in createView, to open the keyboard on start.
     */
    private boolean keyboardShow = false;

    private ImageView[] tabIcons;

    private boolean fullScreen = false;

    /**
     * Indexed by the tab loop up to tabIconRes.length, so it needs at least as many ids as there
     * are icons.
     */
    private int[] tabIds = new int[]{R.id.tab1, R.id.tab2, R.id.tab3};

    /**
     * Order must match faceFragments (common first, VIP second), since a tab's index is also its
     * pager page.
     */
    private int[] tabIconRes = new int[]{R.drawable.face_tab_icon_emoji, R.drawable.face_tab_icon_vip};

    @Override
    protected void initData() {
        // The same keys are read again by readArgsFromBundle, except keyboard_show and fullScreen.
        Bundle bundle = getArguments();
        if (bundle != null) {
            chatType = bundle.getInt("chat_type", TYPE_PUBLIC);
            chatUid = bundle.getString("chat_uid", null);
            chatAlias = bundle.getString("chat_alias", null);
            keyboardShow = bundle.getBoolean("keyboard_show", false);
            fullScreen = bundle.getBoolean("fullScreen", false);
        }
    }

    @Override
    protected void initView() {
        // The tag string is what handleClick switches on; "send" is handled in
        // MsgSendPresenter.onClick instead.
        bindClickListener(faceToggleButton, "face");
        bindClickListener(inputEditText, "keyboard");
        bindClickListener(sendButton, "send");
        facePager.addOnPageChangeListener(new ToggleKeyboardListener(this));
    }

    @Override
    protected View createView(LayoutInflater inflater,ViewGroup mViewGroup) {
        this.inflater = inflater;
        // Relies on fullScreen and keyboardShow having already been read from the arguments, since
        // both are used below.
        View rootView = inflater.inflate(R.layout.fragment_msg_send,null);
        panelView = rootView.findViewById(R.id.layout_panel);
        faceContainer = rootView.findViewById(R.id.layout_face_container);
        inputEditText = (EditText) rootView.findViewById(R.id.edittext);
        sendButton = (Button) rootView.findViewById(R.id.send);
        faceToggleButton = (ImageView) rootView.findViewById(R.id.icon_face);
        facePanel = rootView.findViewById(R.id.layout_face);
        facePager = (ViewPager) rootView.findViewById(R.id.viewPager);
        tabContainer = (LinearLayout) rootView.findViewById(R.id.layout_face_tab_container);
        bottomBar = rootView.findViewById(R.id.layout_bottom_empty);
        updateTheme(fullScreen);
        updateHint();
        // Passing true builds the pages and tab icons; later calls only resize the panel.
        initFacePanel(true);
        if(keyboardShow) {
            // Deferred to the view's message queue so the keyboard request happens once the view
            // is attached to a window.
            inputEditText.post(new ShowKeyboardTask(this));
        }
        return rootView;
    }

    @Override
    public void onServerData(String action, ServerBinderData data) {

    }

    /**
     * Retargets the bar without rebuilding the view; the hint is refreshed even when the bundle is
     * null.
     */
    public void readArgsFromBundle(Bundle bundle) {
        if(bundle != null) {
            chatType = bundle.getInt("chat_type", TYPE_PUBLIC);
            chatUid = bundle.getString("chat_uid", null);
            chatAlias = bundle.getString("chat_alias", null);
        }
        updateHint();
    }

    @Override
    public void handleClick(View v, Object tag) {
        if(tag instanceof String) {
            String str = (String) tag;
            if("face".equals(str)) {
                toggleFace();
            } else if("keyboard".equals(str)) {
                // Tapping the input always closes the face panel and brings the keyboard back.
                toggleFacePanel(false);
            } else if(str.startsWith("face_")) {
                // Tags come from initFacePanel, so "face_1" parses to 1 and selects the VIP tab.
                int index = Integer.parseInt(str.substring(5));
                selectFaceTab(index);
            }
        }
    }

    protected void setKeyboardVisible(boolean visible) {
        // Needs an attached activity, since getActivity() supplies the input method service.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            // Focus is requested first, because the soft keyboard opens for the focused view.
            inputEditText.requestFocus();
            imm.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(),0);
        }
    }

    /**
     * 初始化表情面板
     * @param first 是否第一次初始化
     */
    private void initFacePanel(boolean first) {
        ViewGroup.LayoutParams params = faceContainer.getLayoutParams();
        // isLandscape is inherited; the height is reapplied on every call so a rotation picks the
        // right dimension.
        if(isLandscape) {
            params.height = getResources().getDimensionPixelSize(R.dimen.face_panel_height_landscape);
        } else {
            params.height = getResources().getDimensionPixelSize(R.dimen.face_panel_height_portrait);
        }
        faceContainer.setLayoutParams(params);
        // Guarded so a configuration change keeps the existing pages and does not add a second row
        // of tab icons.
        if(first) {
            FaceFragment emojiFragment = new FaceFragment();
            Bundle bundle = new Bundle();
            emojiFragment.setArguments(bundle);
            // Common faces call back into this fragment's insertFace and deleteInput.
            emojiFragment.setFaceData(new CommonFaceConfig(), this);

            FaceFragment vipFragment = new FaceFragment();
            bundle = new Bundle();
            vipFragment.setArguments(bundle);
            // VIP faces use a separate listener that sends them instead of inserting them.
            vipFragment.setFaceData(new VipFaceConfig(),new VipFaceInputListener(this));

            faceFragments = new ArrayList<>();
            faceFragments.add(emojiFragment);
            faceFragments.add(vipFragment);
            FragmentTabAdapter2 facePagerAdapter = new FragmentTabAdapter2(getChildFragmentManager(), faceFragments);
            facePager.setAdapter(facePagerAdapter);

            tabIcons = new ImageView[tabIconRes.length];
            for(int i = 0; i < tabIconRes.length; i++) {
                ImageView imageView = (ImageView) inflater.inflate( R.layout.imageview_face, null);
                // Each tab icon is 50dp wide and fills the container height.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(CommonUtil.dipToPixels(50), ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params1);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(tabIconRes[i]);
                imageView.setId(tabIds[i]);
                imageView.setBackgroundColor(Color.TRANSPARENT);
                if(fullScreen) {
                    imageView.setBackgroundResource(R.drawable.bg_face_tab_full);
                } else {
                    imageView.setBackgroundResource(R.drawable.bg_face_tab);
                }
                tabContainer.addView(imageView, i);
                tabIcons[i] = imageView;
                // The index in the tag is what handleClick parses back to select this tab.
                bindClickListener(imageView, "face_" + i);
            }

            // Syncs the toggle icon and panel with the starting faceVisible, which is false unless
            // set earlier.
            faceToggleButton.setImageResource(faceVisible ? R.drawable.icon_keyboard : R.drawable.icon_face_1);
            setFacePanelVisible(faceVisible);
            selectFaceTab(0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initFacePanel(false);
    }

    /**
     * Also writes faceVisible, so a direct call keeps the field and the panel in step.
     */
    final void setFacePanelVisible(boolean visible) {
        faceVisible = visible;
        facePanel.setVisibility(faceVisible ? View.VISIBLE : View.GONE);
    }

    // The keyboard and the face panel are switched one after the other so they never show at once.
    private void toggleFacePanel(boolean faceVisible) {
        // Set before posting because both tasks read the field when they run.
        this.faceVisible = faceVisible;
        int keyboardDelay;
        int faceDelay;
        // Opening faces hides the keyboard at 0 ms and shows the panel at 10 ms; closing hides the
        // panel at 0 ms and shows the keyboard at 10 ms.
        if(this.faceVisible) {
            faceDelay = 10;
            keyboardDelay = 0;
        } else {
            faceDelay = 0;
            keyboardDelay = 10;
        }
        faceToggleButton.postDelayed(new ToggleFacePanelTask(this), faceDelay);
        faceToggleButton.postDelayed(new ToggleKeyboardTask(this), keyboardDelay);
        // While the panel is open the button shows a keyboard icon, since a tap returns to the
        // keyboard.
        faceToggleButton.setImageResource(this.faceVisible ? R.drawable.icon_keyboard : R.drawable.icon_face_1);
    }

    private void toggleFace() {
        toggleFacePanel(!faceVisible);
    }

    void selectFaceTab(int index) {
        // Only indexes past the end are clamped: with two icons, index 2 becomes 1.
        if(index >= tabIcons.length) {
            index = tabIcons.length - 1;
        }
        for (int i = 0; i < tabIcons.length; i++) {
            tabIcons[i].setSelected(false);
        }
        tabIcons[index].setSelected(true);

        // false switches the page without the scroll animation.
        facePager.setCurrentItem(index, false);
    }

    private void updateHint() {
        // Fly types are tested first, so they get their price hint even when a target alias is
        // set; a type outside the four constants leaves the hint unchanged.
        if(chatType == TYPE_FLY) {
            inputEditText.setHint("仅当前房间可见,1000悠币/次");
        } else if(chatType == TYPE_GLOBAL_FLY) {
            inputEditText.setHint("全站房间可见,50000悠币/次");
        } else if(!TextUtils.isEmpty(chatAlias) && chatType == TYPE_PUBLIC) {
            inputEditText.setHint("对" + chatAlias + "说");
        } else if(!TextUtils.isEmpty(chatAlias) && chatType == TYPE_PRIVATE) {
            inputEditText.setHint("点这里与" + chatAlias + "私聊");
        } else if(chatType == TYPE_PUBLIC) {
            inputEditText.setHint("点这里与主播聊天");
        } else if(chatType == TYPE_PRIVATE) {
            inputEditText.setHint("点这里与主播私聊");
        }
    }

    @Override
    public void deleteInput() {
        // Only the key-down event is sent, which is enough for the EditText to delete as if
        // backspace was pressed once.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        inputEditText.dispatchKeyEvent(event);
    }

    @Override
    public void insertFace(String name) {
        // Always resolves the image through the common face config, so this only inserts common
        // faces.
        FaceConfig faceConfig = new CommonFaceConfig();
        // The text stays "[name]" under the image, which is the token
        // MsgSendPresenter.countPlainLength counts as one character.
        SpannableString spannableString = new SpannableString("[" + name + "]");
        String path = faceConfig.getPath(name);
        InputStream is = null;

        float size = CommonUtil.spToPixels(14) * 1.1f;
        try {
            is = getActivity().getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            Drawable drawable = new BitmapDrawable(getActivity().getResources(), bitmap);
            // The width keeps the image's aspect ratio at the text height: if 14sp is 28px, size
            // is 30.8, and a 64x64 image gives d = 64 * 30.8 / 64 = 30 and a height of 30.
            int d = (int) (drawable.getIntrinsicWidth() * size / drawable.getIntrinsicHeight());
            drawable.setBounds(0, 0, d, (int)size);
            spannableString.setSpan(new ImageSpan(drawable),0,name.length() + "[]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int start = inputEditText.getSelectionStart();
            int end = inputEditText.getSelectionEnd();

            // Replaces the selected text, or inserts at the cursor when start equals end.
            inputEditText.getText().replace(start, end, spannableString);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected EditText getInputEditText() {
        return inputEditText;
    }

    protected int getChatType() {
        return chatType;
    }

    protected String getChatUid() {
        return chatUid;
    }

    private void updateTheme(boolean fullScreen){
        this.fullScreen = fullScreen;
        // Only the full-screen look is applied here; otherwise the layout's own colors stay.
        if(fullScreen) {
            panelView.setBackgroundColor(getResources().getColor(R.color.anchor_light_tran));
            bottomBar.setBackgroundColor(getResources().getColor(R.color.room_control));
            faceContainer.setBackgroundColor(Color.TRANSPARENT);
            inputEditText.setBackgroundResource(R.drawable.bg_chat_input_fullscreen);
            inputEditText.setTextColor(Color.WHITE);
            sendButton.setTextColor(getResources().getColor(R.color.description));
        }
    }
}
