/*
 * Renders the signed-in user's profile page from the UserModel and CommonModel singletons, and is
 * redrawn by MeFragPresenter after login or a successful user-info fetch. Clicks are tagged in
 * initView and dispatched by the presenter. Results from launched screens come back through
 * onActivityResult, which either redraws the page or hands new values to the presenter to save.
 * The hide-mode toggle reports through HideModeToggleListener, and the presenter may reject a
 * change and reset the toggle through updateHideModeToggle.
 */
package com.selviren.yoyo.fragment.main.usr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.UserLevelRecord;
import com.selviren.yoyo.record.server.UserInfoServerRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.view.ToggleView;
import org.xutils.x;

import org.xutils.image.ImageOptions;

public class MeFragment extends BaseFragment<MeFragPresenter> {

    private ImageView avatarImage;
    private TextView nicknameText;
    private ImageView vipBadge;
    ImageView familyIcon;
    private TextView niceIdText;
    private View copyButton, editButton;
    private TextView familyNameText;

    private TextView locationText, coinCountText, beanCountText, followCountText, fansCountText;
    private ProgressBar wealthProgress;
    private ImageView wealthLevelIcon, nextWealthLevelIcon;
    private TextView wealthGapText;

    private ProgressBar anchorProgress;
    private ImageView anchorLevelIcon, nextAnchorLevelIcon;
    private TextView anchorGapText;

    private View rechargeButton, exchangeButton, propButton, familyMineButton;
    private TextView nightModeText;

    private ToggleView hideModeToggle;
    private View settingButton;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so layout parameters on the root of activity_me are not
        // applied.
        View view = inflater.inflate(R.layout.activity_me, null);

        ((TextView) view.findViewById(R.id.tv_title)).setText("我");

        avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
        nicknameText = (TextView) view.findViewById(R.id.tv_nick_name);
        vipBadge = (ImageView) view.findViewById(R.id.v_vip);
        familyIcon = (ImageView) view.findViewById(R.id.iv_family_icon);
        niceIdText = (TextView) view.findViewById(R.id.tv_id);
        copyButton = view.findViewById(R.id.tv_copy);
        locationText = (TextView) view.findViewById(R.id.tv_location);

        coinCountText = (TextView) view.findViewById(R.id.tv_voucher);
        familyNameText = (TextView) view.findViewById(R.id.tv_family_name);
        beanCountText = (TextView) view.findViewById(R.id.tv_bean);
        followCountText = (TextView) view.findViewById(R.id.tv_follow);
        fansCountText = (TextView) view.findViewById(R.id.tv_fans);

        wealthProgress = (ProgressBar) view.findViewById(R.id.level_progress_coming);
        wealthLevelIcon = (ImageView) view.findViewById(R.id.level_icon_active);
        nextWealthLevelIcon = (ImageView) view.findViewById(R.id.level_icon_coming);
        wealthGapText = (TextView) view.findViewById(R.id.level_text_coming);

        anchorProgress = (ProgressBar) view.findViewById(R.id.level_progress_anchor);
        anchorLevelIcon = (ImageView) view.findViewById(R.id.level_icon_anchor);
        nextAnchorLevelIcon = (ImageView) view.findViewById(R.id.level_icon_anchor_next);
        anchorGapText = (TextView) view.findViewById(R.id.level_text_anchor);

        rechargeButton = view.findViewById(R.id.rl_recharge);
        exchangeButton = view.findViewById(R.id.rl_exchange);
        propButton = view.findViewById(R.id.rl_prop);
        familyMineButton = view.findViewById(R.id.rl_family);

        nightModeText = (TextView) view.findViewById(R.id.tv_night);


        // Changes go to the presenter via HideModeToggleListener, which may refuse them and reset
        // the toggle.
        hideModeToggle = (ToggleView) view.findViewById(R.id.iv_toggle_on);
        hideModeToggle.setOnOpenListener(new HideModeToggleListener(this));

        editButton = view.findViewById(R.id.v_edit);

        settingButton = view.findViewById(R.id.iv_setting);
        return view;
    }

    @Override
    protected void initView() {
        // Count cells are made clickable through each text's parent, so a tap anywhere in the cell
        // counts; the coin cell carries "userBean" and the bean cell carries "userCoin".
        bindClickListener((View) coinCountText.getParent(), "userBean");
        bindClickListener((View) beanCountText.getParent(), "userCoin");
        bindClickListener((View) followCountText.getParent(), "userAttention");
        bindClickListener((View) fansCountText.getParent(), "userFans");
        bindClickListener(avatarImage, "userAvatar");
        bindClickListener(settingButton, "setting");
        bindClickListener(rechargeButton, "recharge");
        bindClickListener(exchangeButton, "exchange");
        bindClickListener(propButton, "prop");
        bindClickListener(familyMineButton, "familyMine");
        bindClickListener(copyButton, "copy");
        bindClickListener(editButton, "edit");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void handleClick(View view, Object object) {

    }

    @Override
    public void onServerData(String key, ServerBinderData binder) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the avatar picker first, whatever its codes.
        getPresenter().getAvatarPicker().onActivityResult(requestCode, resultCode, data);
        // Only the first matching branch runs, and resultCode 2 is tested before any request code;
        // for example, request 3 with result 2 takes the full refresh, which also redraws the
        // counts. Request 99 starts the avatar upload chain, and result codes 12 and 15 need data.
        if (resultCode == 2) {
            refreshUserInfo();
        } else if (requestCode == 3) {
            refreshUserCounts();
        } else if (requestCode == 99) {
            //上传头像
            getPresenter().fetchUploadToken();
        } else if (resultCode == 12 && data != null) {
            //修改昵称
            String alias = data.getStringExtra("username");
            getPresenter().saveAlias(alias);
        } else if (resultCode == 15 && data != null) {
            //获取城市
            String provinceName = data.getStringExtra("provinceName");
            String cityName = data.getStringExtra("cityName");
            // Saving the location also resends the nickname shown on screen.
            getPresenter().saveLocation(provinceName, cityName);
        }
    }

    /**
     * Runs from the handler 1 s after settings opens, and returns early if the view was destroyed
     * in the meantime.
     */
    void scrollToTop() {
        if (getView() == null) {
            return;
        }
        ((ScrollView) getView().findViewById(R.id.sv_me)).scrollTo(0, 0);
    }

    /**
     * Read by saveLocation to resend the alias exactly as displayed.
     */
    String getNickname() {
        return nicknameText.getText().toString();
    }

    /**
     * Read by the copy action, so the formatted display id text is what gets copied.
     */
    String getNiceIdText() {
        return niceIdText.getText().toString();
    }

    /**
     * The switch and its label follow UserModel.isHide(), so calling this also undoes any unsaved
     * tap.
     */
    void updateHideModeToggle() {
        if (UserModel.getInstance().isHide()) {
            hideModeToggle.toggleOn();
            nightModeText.setText("退出神秘人模式");
        } else {
            hideModeToggle.toggleOff();
            nightModeText.setText("开启神秘人模式");
        }
    }

    /**
     * Touches no view until UserModel holds a user-info record, so early calls leave the layout
     * defaults.
     */
    protected void refreshUserInfo() {
        UserInfoServerRecord record = UserModel.getInstance().getUserInfoServerRecord();
        if (record == null) {
            return;
        }

        // The default avatar is shown while loading and on failure, centre-cropped.
        ImageOptions options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.avatar_default_big)
                .setFailureDrawableId(R.drawable.avatar_default_big).build();
        x.image().bind(avatarImage, record.avatar, options);

        nicknameText.setText(record.alias);

        // Purple and yellow VIP tags select their badge; any other value, including null, hides
        // it.
        String vip = UserModel.getInstance().getVip();
        if (CommonModel.PURPLE_VIP_TAG.equals(vip)) {
            vipBadge.setVisibility(View.VISIBLE);
            vipBadge.setImageDrawable(getResources().getDrawable(R.drawable.vip_purple_flag));
        } else if (CommonModel.YELLOW_VIP_TAG.equals(vip)) {
            vipBadge.setVisibility(View.VISIBLE);
            vipBadge.setImageDrawable(getResources().getDrawable(R.drawable.vip_yellow_flag));
        } else {
            vipBadge.setVisibility(View.GONE);
        }

        // With no family icon URL the icon is hidden; otherwise it is loaded asynchronously and
        // handed to AvatarLoadCallback.
        String avatar = UserModel.getInstance().getFamilyIcon();
        if (TextUtils.isEmpty(avatar)) {
            familyIcon.setVisibility(View.GONE);
        } else {
            familyIcon.setVisibility(View.VISIBLE);
            x.image().loadDrawable(UserModel.getInstance().getFamilyIcon(), null, new AvatarLoadCallback(this));
        }
        niceIdText.setText(buildNiceIdText());

        updateLevels();
        refreshUserCounts();
        updateLocation();

        // The hide-mode row is only ever made visible here, and only for purple VIPs, whose toggle
        // is then synced to UserModel.
        if (CommonModel.PURPLE_VIP_TAG.equals(UserModel.getInstance().getVip())) {
            ((View) nightModeText.getParent()).setVisibility(View.VISIBLE);
            updateHideModeToggle();
        }

        // An empty family name shows a fixed not-joined label.
        if (TextUtils.isEmpty(record.familyName)) {
            familyNameText.setText("尚未加入");
        } else {
            familyNameText.setText(record.familyName);
        }
    }

    private void updateLevels() {
        if (UserModel.getInstance().getWealthLevel() != null) {
            UserLevelRecord record = UserModel.getInstance().getWealthLevel();
            long next = parseLongSafe(String.valueOf(record.next));
            // progress = 100 × current / next, or 100 when next parses as 0; for example, curr
            // "250" and next 1000 give 25, and the gap text shows 750. Values that are not digits
            // parse as 0.
            int progress = next == 0 ? 100 : (int) (100 * parseLongSafe(record.curr) / next);
            wealthProgress.setProgress(progress);
            wealthGapText.setText("还差" + (parseLongSafe(String.valueOf(record.next)) - parseLongSafe(record.curr)) + "财富经验");

            Bitmap bitmap = CommonModel.getInstance().getWealthLvlBitmap(getActivity(), record.level);
            applyLevelBitmap(wealthLevelIcon, bitmap);

            // At level 38 or above the next-level icon is hidden; below that it is made visible
            // before drawing level + 1, so applyLevelBitmap's visibility check passes.
            if (record.level >= 38) {
                nextWealthLevelIcon.setVisibility(View.GONE);
            } else {
                nextWealthLevelIcon.setVisibility(View.VISIBLE);
                bitmap = CommonModel.getInstance().getWealthLvlBitmap(getActivity(), record.level + 1);
                applyLevelBitmap(nextWealthLevelIcon, bitmap);
            }
        }
        if (UserModel.getInstance().getSinglerLevel() != null) {
            UserLevelRecord record = UserModel.getInstance().getSinglerLevel();
            long next = parseLongSafe(String.valueOf(record.next));
            int progress = next == 0 ? 100 : (int) (100 * parseLongSafe(record.curr) / next);
            anchorProgress.setProgress(progress);
            anchorGapText.setText("还差" + (parseLongSafe(String.valueOf(record.next)) - parseLongSafe(record.curr)) + "主播经验");

            Bitmap bitmap = CommonModel.getInstance().getAnchorLvlBitmap(getActivity(), record.level);
            applyLevelBitmap(anchorLevelIcon, bitmap);

            // Same as the wealth icons, with the anchor cap at level 35.
            if (record.level >= 35) {
                nextAnchorLevelIcon.setVisibility(View.GONE);
            } else {
                nextAnchorLevelIcon.setVisibility(View.VISIBLE);
                bitmap = CommonModel.getInstance().getAnchorLvlBitmap(getActivity(), record.level + 1);
                applyLevelBitmap(nextAnchorLevelIcon, bitmap);
            }
        }
    }

    /**
     * The icon is sized and set only when it is visible and the device runs API 16 or later, where
     * ImageView.getMaxWidth exists; otherwise it keeps its old image and size.
     */
    private void applyLevelBitmap(@NonNull ImageView levelIcon, @NonNull Bitmap bitmap) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        if (levelIcon.getVisibility() == View.VISIBLE && Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT && bitmapDrawable != null) {
            // The icon's parent must be a RelativeLayout, or this cast fails.
            RelativeLayout.LayoutParams levlCoverParam = (RelativeLayout.LayoutParams) levelIcon.getLayoutParams();
            // With a max width of 200, an 80×40 bitmap is under half, so its width becomes 108 and
            // its height 40 × 108 / 80 = 54; a 150-wide bitmap keeps 150, and a 300-wide one is
            // clamped to 200.
            if (bitmapDrawable.getIntrinsicWidth() < levelIcon.getMaxWidth() / 2) {
                levlCoverParam.width = (int) (bitmapDrawable.getIntrinsicWidth() * 1.35);
            } else if (bitmapDrawable.getIntrinsicWidth() < levelIcon.getMaxWidth()) {
                levlCoverParam.width = bitmapDrawable.getIntrinsicWidth();
            } else {
                levlCoverParam.width = levelIcon.getMaxWidth();
            }

            // Height keeps the bitmap's aspect ratio at the chosen width, using integer division.
            levlCoverParam.height = bitmapDrawable.getIntrinsicHeight() * levlCoverParam.width / bitmapDrawable.getIntrinsicWidth();

            levelIcon.setLayoutParams(levlCoverParam);

            levelIcon.setImageDrawable(bitmapDrawable);
        }
    }

    /**
     * Returns 0 instead of throwing for null, empty or any string that is not all digits, such as
     * "-3" or "1.5".
     */
    private long parseLongSafe(String str) {
        long i = 0;
        if (!TextUtils.isEmpty(str) && str.matches("\\d+")) {
            i = Long.parseLong(str);
        }
        return i;
    }

    private void updateLocation() {
        // Province and city are joined with a space; with no province a fixed placeholder is
        // shown, even if a city is set.
        if (!TextUtils.isEmpty(UserModel.getInstance().getUserBaseInfo().province)) {
            locationText.setText(UserModel.getInstance().getUserBaseInfo().province + " " + UserModel.getInstance().getUserBaseInfo().city);
        } else {
            locationText.setText("悠悠星球");
        }
    }

    private void refreshUserCounts() {
        // Counts are read fresh from UserModel; this also runs alone when exchange returns.
        coinCountText.setText("" + UserModel.getInstance().getCoin());
        beanCountText.setText("" + UserModel.getInstance().getBean());
        followCountText.setText("" + UserModel.getInstance().getFollowCount());
        fansCountText.setText("" + UserModel.getInstance().getFansCount());
    }

    private CharSequence buildNiceIdText() {
        // The nice id is shown with the flag true only when it is non-empty, all digits and
        // different from the uid; otherwise the uid is shown with the flag false. For example,
        // nice id "8888" with uid "102345" shows 8888, while a nice id equal to the uid shows the
        // uid.
        if (!TextUtils.isEmpty(UserModel.getInstance().getNiceId()) && !UserModel.getInstance().getNiceId().equals(UserModel.getInstance().getUid()) && UserModel.getInstance().getNiceId().matches("\\d+")) {
            int niceId = Integer.parseInt(UserModel.getInstance().getNiceId());
            return CommonUtils.formatColoredCount(niceId, true);
        } else {
            int yoyoId = Integer.parseInt(UserModel.getInstance().getUid());
            return CommonUtils.formatColoredCount(yoyoId, false);
        }
    }

}
