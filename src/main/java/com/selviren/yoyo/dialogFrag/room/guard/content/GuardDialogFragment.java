/*
 * Lets the user pick a guard type and a duration for a singer, and shows the resulting coin total
 * before purchase. initArgs takes the singer record, room id and full-screen flag from the
 * arguments or, when there are none, from RoomModel; it then preselects the first type and index 3
 * of times, which is 1. initViews finds the views, checks the preselected duration, computes the
 * total, applies full-screen colours and shows the singer's avatar, name and level. initEvents
 * uses those views, so it must run after initViews; it wires the buy, back, duration and type
 * controls. Each selection change updates curPrice, curGuardTag or openTime and recomputes
 * totalCoin, which the presenter reads when it sends the purchase.
 */
package com.selviren.yoyo.dialogFrag.room.guard.content;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.yoyo.R;
import com.selviren.yoyo.dialogFrag.room.BaseLandDialogFrag;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.UiHelper;
import org.xutils.x;

public class GuardDialogFragment extends BaseLandDialogFrag<GuardDialogFragPresenter> {

    /**
     * Tag sent with the purchase and the animation. It always holds one entry of guardTag, at the
     * same index as curPrice in guardPrice.
     */
    String curGuardTag;
    int curPrice;
    private int curTimeIndex;
    private UserRecord guardRecord;
    private RadioButton[] mGuardTimeRBs;
    private ImageView mIconImg;
    private ImageView mLvlImg;
    private RadioGroup mGuardTypeRG;
    private TextView mNameText;
    private TextView mTitleText;
    private TextView mAux1Text;
    private TextView mAux2Text;
    private TextView mAux3Text;
    private TextView mTotalCoin;
    private Button mBuyButton;
    private Button buttonRepleace;
    private View mRootView;

    private View mSplitLine1;
    private View mSplitLine2;
    private View mSplitLine3;
    private View mSplitLine4;

    private RelativeLayout relBack;
    /**
     * Equals times[curTimeIndex]. It is sent as the purchase "num" and multiplies curPrice.
     */
    private int openTime;
    private int totalCoin;
    private String roomId;
    private boolean fullScreen = false;

    /**
     * guardPrice and guardTag are parallel: index 0 belongs to the rb_will button and index 1 to
     * the rb_mouth button.
     */
    int guardPrice[] = {30000,100000};
    String guardTag[] = {
            "151001",
            "152001"
    };
    private int[] timeRBIDS = {R.id.dlf_guard_content_rb_0,
            R.id.dlf_guard_content_rb_1, R.id.dlf_guard_content_rb_2,
            R.id.dlf_guard_content_rb_3};
    /**
     * Parallel to timeRBIDS, so radio button i selects times[i]. Example: button 0 with the first
     * type gives 30000 * 12 = 360000.
     */
    private int[] times = {12, 6, 3, 1};

    /**
     * Only the true case recolours the views; false keeps the layout's own colours. The two type
     * buttons are looked up from rootView because no field holds them.
     */
    private void setFullScreen(boolean isFull, View rootView) {
        fullScreen = isFull;
        if (isFull) {
            mRootView.setBackgroundColor(getResources().getColor(R.color.full_white_c));
            mTitleText.setTextColor(getResources().getColor(R.color.full_white_b));
            mNameText.setTextColor(getResources().getColor(R.color.full_white_f));
            mAux1Text.setTextColor(getResources().getColor(R.color.full_white_f));
            mAux2Text.setTextColor(getResources().getColor(R.color.full_white_f));
            mAux3Text.setTextColor(getResources().getColor(R.color.full_white_f));
            mSplitLine1.setBackgroundColor(getResources().getColor(R.color.full_white_a));
            mSplitLine2.setBackgroundColor(getResources().getColor(R.color.full_white_a));
            mSplitLine3.setBackgroundColor(getResources().getColor(R.color.full_white_a));
            mSplitLine4.setBackgroundColor(getResources().getColor(R.color.full_white_a));
            ColorStateList colorStateList = getResources().getColorStateList(R.color.cs_full_text_color3);
            RadioButton weekGuard = (RadioButton) rootView.findViewById(R.id.dlf_guard_content_rb_will);
            RadioButton monthGuard = (RadioButton) rootView.findViewById(R.id.dlf_guard_content_rb_mouth);
            weekGuard.setTextColor(colorStateList);
            monthGuard.setTextColor(colorStateList);
        }
    }

    /**
     * In landscape, the replacement buy button and the back area are shown instead of the normal
     * buy button. Both buy buttons send the same "buy" key.
     */
    public void chooseButton(boolean isValid)
    {
        if(isValid)
        {
            buttonRepleace.setVisibility(View.VISIBLE);
            mBuyButton.setVisibility(View.GONE);
            relBack.setVisibility(View.VISIBLE);
        }
        else
        {
            buttonRepleace.setVisibility(View.GONE);
            mBuyButton.setVisibility(View.VISIBLE);
            relBack.setVisibility(View.GONE);
        }
    }

    public String getCurGuardTag() {
        return curGuardTag;
    }

    public int getOpenTime() {
        return openTime;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Requires guardRecord to be set. Unlike initViews, this getter does not check for null.
     */
    public String getSingerUid() {
        return guardRecord.uid;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        if (getArguments() != null) {
            guardRecord = (UserRecord) getArguments().getSerializable("guard_record");
            roomId = getArguments().getString("roomId");
            // getBoolean falls back to false when the key is absent. The RoomModel branch leaves
            // fullScreen at its field default of false.
            fullScreen = getArguments().getBoolean("fullScreen", false);
        } else {
            guardRecord = RoomModel.getInstance().getSingerInfo();
            roomId = RoomModel.getInstance().getRoomId();
        }
        curPrice = guardPrice[0];
        curGuardTag = guardTag[0];
        // Index 3 of times is 1, so the first total shown is 30000 * 1 = 30000.
        curTimeIndex = 3;
        openTime = times[curTimeIndex];
    }

    @Override
    protected void initEvents() {
        addOnClickListener(mBuyButton, "buy");
        addOnClickListener(buttonRepleace, "buy");
        addOnClickListener(relBack,"back");
        // Each duration button sends "time_" plus its index, which onClick parses back.
        for (int i = 0; i < mGuardTimeRBs.length; i++) {
            addOnClickListener(mGuardTimeRBs[i], "time_" + i);
        }

        mGuardTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any other checked id leaves price and tag unchanged, but the total is still
                // recomputed.
                if (checkedId == R.id.dlf_guard_content_rb_will) {
                    curPrice = guardPrice[0];
                    curGuardTag = guardTag[0];
                } else if (checkedId == R.id.dlf_guard_content_rb_mouth) {
                    curPrice = guardPrice[1];
                    curGuardTag = guardTag[1];
                }
                setCurGuardInfo();
            }
        });
    }


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        super.initViews(inflater, container);
        final View rootView = inflater.inflate(R.layout.dlf_guard_content, null);
        mRootView = rootView.findViewById(R.id.dlf_guard_content_rootview);
        mTitleText = (TextView) rootView.findViewById(R.id.dlf_guard_content_title);
        mAux1Text = (TextView) rootView.findViewById(R.id.dlf_guard_content_aux_tv_1);
        mAux2Text = (TextView) rootView.findViewById(R.id.dlf_guard_content_aux_tv_2);
        mAux3Text = (TextView) rootView.findViewById(R.id.dlf_guard_content_aux_tv_3);

        mSplitLine1 = rootView.findViewById(R.id.dlf_guard_content_splitline1);
        mSplitLine2 = rootView.findViewById(R.id.dlf_guard_content_splitline2);
        mSplitLine3 = rootView.findViewById(R.id.dlf_guard_content_split_line3);
        mSplitLine4 = rootView.findViewById(R.id.dlf_guard_content_splitline4);

        mIconImg = (ImageView) rootView.findViewById(R.id.dlf_guard_content_icon);
        mNameText = (TextView) rootView.findViewById(R.id.dlf_guard_content_name);
        mLvlImg = (ImageView) rootView.findViewById(R.id.dlf_guard_content_lvl);
        mGuardTypeRG = (RadioGroup) rootView.findViewById(R.id.dlf_guard_content_rg_type);
        mTotalCoin = (TextView) rootView.findViewById(R.id.dlf_guard_content_total_coin);
        mBuyButton = (Button) rootView.findViewById(R.id.dlf_guard_content_btn_buy);
        buttonRepleace = (Button)rootView.findViewById(R.id.dlf_guard_content_btn_buy_replace);
        relBack = (RelativeLayout)rootView.findViewById(R.id.dlf_guard_close);
        mGuardTimeRBs = new RadioButton[timeRBIDS.length];
        // All buttons are cleared first so that only the button at curTimeIndex ends up checked.
        for (int i = 0; i < timeRBIDS.length; i++) {
            mGuardTimeRBs[i] = (RadioButton) rootView.findViewById(timeRBIDS[i]);
            mGuardTimeRBs[i].setChecked(false);
        }
        mGuardTimeRBs[curTimeIndex].setChecked(true);
        // Must follow the lookups, because it writes to mTotalCoin. setFullScreen likewise needs
        // every recoloured view already found.
        setCurGuardInfo();
        setFullScreen(fullScreen, rootView);
        if (guardRecord != null) {
            x.image().bind(mIconImg, CommonUtils.getAvatarUrl(guardRecord.avatar));
            mNameText.setText(guardRecord.alias);
            UiHelper.setScaledBitmap(mLvlImg, CommonModel.getInstance().getAnchorLvlBitmap(getActivity(), guardRecord.getStarLevel()));
        }

        // isLandscape comes from the base class and sets the first button layout.
        chooseButton(isLandscape);
        return rootView;
    }


    @Override
    public void onClick(View view, Object param) {
        if(param instanceof String){
            String key = (String) param;
            if (key.startsWith("time_")) {
                // "time_" is five characters long, so "time_2" parses to index 2. The keys come
                // from initEvents, so the index is in range.
                int index = Integer.parseInt(key.substring(5));
                // The duration buttons are handled by click, so exactly one is kept checked by
                // clearing them all before checking the chosen one.
                for (int i = 0; i < mGuardTimeRBs.length; i++) {
                    mGuardTimeRBs[i].setChecked(false);
                }
                mGuardTimeRBs[index].setChecked(true);
                curTimeIndex = index;
                openTime = times[curTimeIndex];
                setCurGuardInfo();
            }
            else if("back".equals(key))
            {
                // Back only closes the dialog in full-screen mode; otherwise the click does
                // nothing.
                if (fullScreen) {
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onServerCallback(String s, ServerBinderData serverBinderData) {

    }

    public void setCurGuardInfo() {
        // Example: the rb_mouth type at 100000 with a duration of 3 gives 300000. The largest
        // combination, 100000 * 12, fits comfortably in an int.
        totalCoin = curPrice * openTime;
        mTotalCoin.setText("" + totalCoin);
    }

    /**
     * Re-applies the button layout whenever the orientation changes.
     */
    @Override
    public void showLand(boolean b) {
        super.showLand(b);
        chooseButton(b);
    }
}
