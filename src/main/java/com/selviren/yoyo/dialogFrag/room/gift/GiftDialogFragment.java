/*
 * Shows a bottom-anchored dialog for picking gifts to send, with one tab and one GiftFragment page
 * per gift category from CommonModel, plus a BagFragment for owned items, and switches between the
 * gift and bag views. The chosen item is kept in the presenter's record. Fragment callbacks update
 * that record and the quantity label, so repeated taps on the same item raise the count. The tab
 * RadioGroup and the ViewPager are kept in step by index through mRBIDs. setLand clears the
 * selection and redoes the layout whenever orientation is applied.
 */
package com.selviren.yoyo.dialogFrag.room.gift;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.fragment.room.bag.BagFragment;
import com.selviren.yoyo.fragment.room.bag.SelectedGiftCallback;
import com.selviren.yoyo.fragment.room.gift.GiftFragment;
import com.selviren.yoyo.fragment.room.gift.OnGiftSelectedListener;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.SelectedGiftRecord;
import com.selviren.yoyo.record.server.ConfigServerRecord.GiftRecord;

import app.ui.adapter.TabPagerAdapter;

import java.util.ArrayList;

public class GiftDialogFragment extends BaseDialogFragment<GiftDialogFragPresenter> {
    /**
     * Holds the quantity as plain decimal text; both selection callbacks read it back with
     * Integer.parseInt, so it must only ever be written through setGiftNumber.
     */
    public TextView mNumTextView;
    /**
     * One GiftFragment per shown category; list index, pager position and mRBIDs index all refer
     * to the same tab, and onPageSelected casts entries to GiftFragment.
     */
    ArrayList<BaseFragment> mGiftFrags;
    Button mGiveBtn;
    ViewPager mGiftViewPager;
    RadioGroup mGiftRG;
    private HorizontalScrollView mGiftScroll;
    private TextView mGiftIcon;
    private ImageView mRightImg;
    private Button mRechargeBtn;
    private TextView mUserName, mUserCoin;
    private TextView mBagIcon, mBagTitle;
    private View mBagContainer;
    /**
     * Categories with an index below this are skipped, so category i becomes tab i - 1; with 5
     * categories, tabs 0..3 show categories 1..4.
     */
    private int giftTypeOffset = 1;
    /**
     * Ids handed to the created tabs in order: tab i gets mRBIDs[i], which lets the page and radio
     * listeners translate between an id and a position.
     */
    int[] mRBIDs = new int[]{
            R.id.RadioButton2,
            R.id.RadioButton3,
            R.id.RadioButton4,
            R.id.RadioButton5,
            R.id.RadioButton6,
            R.id.RadioButton7,
            R.id.RadioButton8,
            R.id.RadioButton9,
            R.id.RadioButton10,
            R.id.RadioButton,
            R.id.RadioButton0};
    private int showType = 0; //0: gift 1:bag
    public String uid = null;
    public String uName = null;
    /**
     * Stays false when no arguments are supplied, leaving the default styling.
     */
    private boolean fullScreen = false;
    /**
     * Right margin of each tab; setLand sets it to 30dp in landscape or 5dp in portrait before the
     * tabs are created, so new and existing tabs share one value.
     */
    private int rbMargin = CommonUtil.dipToPixels(5f);

    /**
     * True only when a gift is selected and its config entry, found by category and position, has
     * type 19; such a gift does not gain count on repeated taps.
     */
    final boolean isFlyScreen() {
        SelectedGiftRecord record = presenter().record().getCurSelectedGift();
        return record != null && CommonModel.getInstance().getGiftConfig(record.classic).get(record.position).type == 19;
    }

    /**
     * Acts only when fullScreen is true, restyling the panels with translucent dark backgrounds
     * and light text; otherwise the layout's own colors stay.
     */
    private void setFullScreen(View view,boolean fullScreen){
        if(fullScreen) {
            view.setBackgroundColor(getResources().getColor(R.color.gray_B3000000));
            view.findViewById(R.id.title).setBackgroundColor(Color.TRANSPARENT);
            ((TextView)view.findViewById(R.id.name_label)).setTextColor(getResources().getColor(R.color.app_orange_ff9c00));
            ((TextView)view.findViewById(R.id.coins_label)).setTextColor(Color.WHITE);
            mUserCoin.setTextColor(getResources().getColor(R.color.app_blue_f48c3d));
            mUserName.setTextColor(getResources().getColor(R.color.app_blue_f48c3d));
            view.findViewById(R.id.rb_bg).setBackgroundColor(getResources().getColor(R.color.gray_99000000));
            view.findViewById(R.id.scroll_frame).setBackgroundColor(Color.TRANSPARENT);
            view.findViewById(R.id.scroll_shadow).setVisibility(View.INVISIBLE);
            ((ImageView)view.findViewById(R.id.scroll_right)).setImageResource(R.mipmap.arrow_white_selected);
            mRightImg.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1affffff")));
            view.findViewById(R.id.gift_frame).setBackgroundColor(getResources().getColor(R.color.gray_99000000));
            ((View)mGiftViewPager.getParent()).setBackgroundColor(Color.TRANSPARENT);
            view.findViewById(R.id.bag).setBackgroundColor(getResources().getColor(R.color.gray_99000000));
            view.findViewById(R.id.bag_title).setBackgroundColor(Color.TRANSPARENT);
            ((TextView)view.findViewById(R.id.num_label)).setTextColor(Color.WHITE);
            mNumTextView.setTextColor(getResources().getColor(R.color.app_blue_f48c3d));
            Drawable drawable = getResources().getDrawable(R.mipmap.arrow_2);
            mNumTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
            mGiftIcon.setTextColor(getResources().getColorStateList(R.color.bottom_select_color));
            mGiftIcon.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.gift),null,null,null);
            mGiftIcon.setBackgroundResource(R.drawable.dialog_bag_bottom_selector);
            mBagIcon.setTextColor(getResources().getColorStateList(R.color.bottom_select_color));
            mBagIcon.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bag_icon),null,null,null);
            mBagIcon.setBackgroundResource(R.drawable.dialog_bag_bottom_selector);
            mGiveBtn.setTextColor(getResources().getColor(R.color.app_orange_ffc800));
            mRechargeBtn.setTextColor(getResources().getColor(R.color.app_yellow_ffee00));
        }
    }

    public int getShowType() {
        return showType;
    }

    @Override
    protected void initArgs() {
        // With no arguments, uid and uName stay null, fullScreen stays false and the presenter is
        // not told the mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getString("gift_uid", null);
            uName = bundle.getString("gift_user_name", null);
            fullScreen = bundle.getBoolean("fullScreen",false);
            presenter().isFullScreen(fullScreen);
        }
    }

    @Override
    protected void initEvents() {
        // Each control is registered under a string tag that identifies it on click.
        addOnClickListener(mGiftIcon, "gift");
        addOnClickListener(mBagIcon, "bag");
        addOnClickListener(mNumTextView, "number");
        addOnClickListener(mGiveBtn, "give");
        addOnClickListener(mRightImg, "right");
        addOnClickListener(mRechargeBtn,"charge");
        // When the page changes, the new page refreshes its selection and its tab is checked; that
        // check returns to setCurrentItem with the page already showing, which ends the round
        // trip.
        mGiftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((GiftFragment) mGiftFrags.get(position)).refreshSelectedGift();
                mGiftRG.check(mRBIDs[position]);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        mGiftRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Linear search from a checked id to its page; ids not in mRBIDs are ignored. The
                // page switch is instant (no smooth scroll).
                for (int i = 0; i < mRBIDs.length; i++) {
                    if (checkedId == mRBIDs[i]) {
                        mGiftViewPager.setCurrentItem(i, false);
                        return;
                    }
                }
            }
        });
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        // requestFeature must run before the content view is set, which is why the window is set
        // up before inflating.
        Window dialogWindow = getDialog().getWindow();  //获得Dialog的Window
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);  //隐藏标题
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //软键盘不会自动弹出
        // A fully transparent window background, so only the layout's own backgrounds are visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style_room);
        View view = inflater.inflate(R.layout.gif_dialog_fragment, container, false);
        mGiveBtn = (Button) view.findViewById(R.id.give_btn);
        mNumTextView = (TextView) view.findViewById(R.id.num);
        mRightImg = (ImageView) view.findViewById(R.id.scroll_right);
        mGiftScroll = (HorizontalScrollView) view.findViewById(R.id.rg_scroll);
        mGiftViewPager = (ViewPager) view.findViewById(R.id.gift_view_pager);
        mGiftRG = (RadioGroup) view.findViewById(R.id.rg_tab);
        mRechargeBtn = (Button)view.findViewById(R.id.charge);
        mUserName = (TextView) view.findViewById(R.id.name);
        mUserCoin = (TextView) view.findViewById(R.id.coins);
        mGiftIcon = (TextView) view.findViewById(R.id.gift_icon);
        mBagTitle = (TextView) view.findViewById(R.id.bag_title_text);
        mBagContainer = view.findViewById(R.id.bag_frag_container);
        mBagIcon = (TextView) view.findViewById(R.id.bag_icon);

        // Styling comes first. setLand then resets the selection and the count to 1, and fixes
        // rbMargin before the tab loop below uses it.
        setFullScreen(view,fullScreen);
        setLand(isLandscape);
        //礼物界面
        setGiftInfo();
        mGiftIcon.setSelected(true);
        mGiftFrags = new ArrayList<>();
        // Total category count from config; tabs are built for indices giftTypeOffset to num - 1,
        // so num of 1 or less builds none.
        int num = CommonModel.getInstance().getGiftClassicNum();
        // Shared by every gift page. If setCurSelectedGift returns true, the count resets to 1.
        // Otherwise the count goes up by one unless the gift is type 19. For example, a label of 2
        // and a false return give 3.
        OnGiftSelectedListener listener = new OnGiftSelectedListener() {
            @Override
            public void onCallback(SelectedGiftRecord record) {
                if(presenter().record().setCurSelectedGift(record)){
                    setGiftNumber(1);
                }else if(!isFlyScreen()){
                    int giftNum = Integer.parseInt(mNumTextView.getText().toString());
                    setGiftNumber(giftNum + 1);
                }
            }
        };
        for (int i = giftTypeOffset; i < num; i++) {
            // Inflated without a parent, so layout params are set explicitly below: 38dp wide and
            // full height.
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radio_button, null);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(CommonUtil.dpToPx(38f), ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, rbMargin, 0);
            radioButton.setLayoutParams(lp);
            radioButton.setText(CommonModel.getInstance().getGiftClassicName(i));
            // Category i takes the id at i - giftTypeOffset, matching its page index in
            // mGiftFrags.
            radioButton.setId(mRBIDs[i - giftTypeOffset]);
            if(fullScreen){
                radioButton.setTextColor(getResources().getColorStateList(R.color.rb_selected_color));
            }
            mGiftRG.addView(radioButton);
            GiftFragment giftFragment = new GiftFragment();
            Bundle bundle = new Bundle();
            // Each page receives its category index under "classic" together with the fullScreen
            // flag.
            bundle.putInt("classic", i);
            bundle.putBoolean("fullScreen",fullScreen);
            giftFragment.setArguments(bundle);
            giftFragment.setListener(listener);
            mGiftFrags.add(giftFragment);
        }
        // The child fragment manager nests the pages inside this dialog's own fragment.
        mGiftViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), mGiftFrags));
        // Checking the first tab fires the checked-change listener, which shows page 0.
        mGiftRG.check(mRBIDs[0]);
        //包裹界面
        BagFragment bagFragment = new BagFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fullScreen",fullScreen);
        bagFragment.setArguments(bundle);
        // Type 10 bag items get the "赠送" button label, and all other types get "使用". A new
        // selection resets the count to 1. A repeat tap adds one only for type 10, up to
        // record.maxNum. For example, with maxNum 3 and a label of 3, a repeat tap shows the
        // "已达到最大数量" toast instead.
        bagFragment.setCallback(new SelectedGiftCallback() {
            @Override
            public void onCallback(SelectedGiftRecord record) {
                GiftRecord giftRecord = CommonModel.getInstance().getGiftConfigByTag(record.tag);
                if (giftRecord.type == 10) {
                    mGiveBtn.setText("赠送");
                } else {
                    mGiveBtn.setText("使用");
                }
                if (presenter().record().setCurSelectedBagRecord(record)) {
                    setGiftNumber(1);
                } else if (giftRecord.type == 10) {
                    int giftNum = Integer.parseInt(mNumTextView.getText().toString());
                    if (giftNum < record.maxNum) {
                        setGiftNumber(giftNum + 1);
                    } else {
                        ToastUtil.showToast(getActivity(), "已达到最大数量");
                    }
                }
            }
        });
        // Placed in its container now but kept hidden until setShowType(1).
        addFragment(bagFragment, R.id.bag_frag_container, false);

        // The dialog always opens on the gift view.
        setShowType(0);
        return view;
    }

    /**
     * Left empty: this dialog handles no server callbacks itself.
     */
    @Override
    public void onServerCallback(String tag, ServerBinderData binderData) {

    }

    /**
     * Left empty: clicks on the tagged controls are not handled in this method.
     */
    @Override
    public void onClick(View view, Object tag) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the layout after a rotation, which also drops the current selection and
        // resets the count to 1.
        setLand(isLandscape);
    }

    @Override
    public void onResume() {
        // Applied on every resume, before super.onResume, so the dialog stays a full-width sheet
        // anchored to the bottom.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.3f; // 背景黑暗度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        super.onResume();
    }

    public void setGiftInfo() {
        mUserName.setText(uName + "");
        // String concatenation turns the coin value into display text.
        mUserCoin.setText(UserModel.getInstance().getCoin() + "");
    }

    /**
     * 横屏时的UI适配
     */
    public void setLand(boolean isLand) {
        // Clears the number popup, both selections and the count first, so every layout change
        // starts with nothing chosen.
        presenter().dismissGiftNumPopup();
        presenter().record().setCurSelectedGift(null);
        presenter().record().setCurSelectedBagRecord(null);
        setGiftNumber(1);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((ViewGroup) mGiftRG.getParent()).getLayoutParams();
        ViewGroup.LayoutParams frameLp = ((View) mGiftViewPager.getParent()).getLayoutParams();
        if (isLand) {
            // In landscape the page area loses the tab strip height from dialog_gift_height; in
            // portrait it gets the full dialog_gift_height.
            frameLp.height = getResources().getDimensionPixelSize(R.dimen.dialog_gift_height) - getResources().getDimensionPixelSize(R.dimen.rg_height);
            rbMargin = CommonUtil.dipToPixels(30f);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            // Landscape centres the tab strip at its own width with 10dp on each side. Portrait
            // fills the width with 10dp on the left and 40dp on the right, and only portrait shows
            // the scroll arrow.
            lp.setMargins(CommonUtil.dipToPixels(10f), 0, CommonUtil.dipToPixels(10f), 0);
        } else {
            frameLp.height = getResources().getDimensionPixelSize(R.dimen.dialog_gift_height);
            rbMargin = CommonUtil.dipToPixels(5f);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.NO_GRAVITY;
            lp.setMargins(CommonUtil.dipToPixels(10f), 0, CommonUtil.dipToPixels(40f), 0);
        }
        mRightImg.setVisibility(isLand ? View.GONE : View.VISIBLE);
        ((ViewGroup) mGiftRG.getParent()).setLayoutParams(lp);
        ((View) mGiftViewPager.getParent()).setLayoutParams(frameLp);
        // Pushes the new margin onto tabs that already exist; on the first call from initViews
        // there are none yet.
        for (int i = 0; i < mGiftRG.getChildCount(); i++) {
            View view = mGiftRG.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(0, 0, rbMargin, 0);
            view.setLayoutParams(params);
        }
    }

    /**
     * 设置礼物数量
     */
    public void setGiftNumber(int number) {
        // Writes plain digits, which the selection callbacks later parse back into an int.
        mNumTextView.setText(number + "");
    }

    /**
     * 显示赠送礼物或包裹，赠送按钮的文字自动切换
     */
    public void setShowType(int showType) {
        // Only 0 and 1 change the UI; any other value is stored without effect.
        this.showType = showType;
        if (showType == 0) {
            ((View)mGiftScroll.getParent()).setVisibility(View.VISIBLE);
            mGiftViewPager.setVisibility(View.VISIBLE);
            mGiftIcon.setSelected(true);
            mBagTitle.setVisibility(View.GONE);
            mBagContainer.setVisibility(View.GONE);
            mBagIcon.setSelected(false);
            mGiveBtn.setText("赠送");
        } else if (showType == 1) {
            ((View)mGiftScroll.getParent()).setVisibility(View.GONE);
            mGiftViewPager.setVisibility(View.GONE);
            mGiftIcon.setSelected(false);
            mBagTitle.setVisibility(View.VISIBLE);
            mBagContainer.setVisibility(View.VISIBLE);
            mBagIcon.setSelected(true);

            // In bag mode the label is "使用" only when a selected bag item has maxNum of 0 or less;
            // with no selection it is "赠送".
            SelectedGiftRecord record = presenter().record().getCurSelectedBagRecord();
            if (record != null && record.maxNum <= 0) {
                mGiveBtn.setText("使用");
            } else {
                mGiveBtn.setText("赠送");
            }
        }
    }

    /**
     * 滚动右边
     */
    public void scrollRight() {
        // Scrolls by the full width of the tab content; HorizontalScrollView clamps this to its
        // maximum, which shows the last tabs.
        mGiftScroll.scrollTo(mGiftScroll.getChildAt(0).getWidth(), 0);
    }



}
