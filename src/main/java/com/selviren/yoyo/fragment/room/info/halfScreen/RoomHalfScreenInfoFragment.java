/*
 * Builds and runs the half-screen room header: an info panel with the singer's avatar, a title
 * line, follow state and highlight count, above a pager of three pages (ChatMainFragment,
 * RoomContributionFrag, AudienceFragment) switched by a radio tab group. When server data for
 * call_server_method_get_room_info arrives, it loads the avatar and title, sets the highlight text
 * and follow state and refreshes the count. updateSingerTitle assembles the title from spans and
 * is called either directly or by FamilyIconCallback after the family icon download. Each show of
 * the panel schedules an auto-hide 3 s later through a handler runnable.
 */
package com.selviren.yoyo.fragment.room.info.halfScreen;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.ui_cons.RoomAudience.AudienceFragment;
import com.selviren.yoyo.activity.media.ui_cons.RoomContribution.RoomContributionFrag;
import com.selviren.yoyo.fragment.room.chat.ChatMainFragment;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.UserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import com.selviren.yoyo.utils.UiHelper;
import com.selviren.yoyo.view.VerticalCenterImageSpan;

import app.ui.adapter.FragmentTabAdapter2;

import org.xutils.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 半屏直播间标题栏模块
 * <p/>
 */
public class RoomHalfScreenInfoFragment extends BaseFragment<RoomHalfScreenInfoPresenter> {

    /**
     * 信息显示bar
     */
    View infoPanel;
    /**
     * 主播昵称
     */
    private TextView nameText;

    /**
     * 返回箭头
     */
    private ImageView backButton;
    /**
     * 播主信息
     */
    private View singerInfoView;

    private TextView titleText;
    /**
     * 主播头像
     */
    private ImageView avatarImage;

    /**
     * 粉丝数
     */
    private TextView fansCountText;
    /**
     * 关注
     */
    private TextView followText;
    /**
     * 已关注
     */
    private View unfollowView;

    /**
     * The ids of its buttons are listed in tabIds in page order, which TabCheckListener relies on.
     */
    RadioGroup tabGroup;

    /**
     * Package-visible so TabCheckListener can switch pages on it.
     */
    ViewPager viewPager;
    /**
     * 半屏页面列表
     */
    private List<BaseFragment> pages;

    private FrameLayout highLightLayer;
    private TextView highLightText;
    private TextView fullScreenText;

    /**
     * The pending auto-hide task. At most one is queued because each show removes the previous
     * task before posting, and hide and onDestroyView remove it as well.
     */
    private Runnable hideRunnable;
    private RadioButton audienceTab;

    /**
     * End index of the count span in the audience label, recomputed on each updateAudienceCount.
     */
    private int spanEnd;


    /*是否显示信息面板*/

    boolean visible = true;

    /**
     * Index i is the pager page for button tabIds[i], so this order must match the order in which
     * createView adds pages.
     */
    int[] tabIds = {R.id.tab_btn_1, R.id.tab_btn_2, R.id.tab_btn_3};
    private Handler handler = new Handler();
    private String audienceLabel = "观众";
    /**
     * Computed once from the initial label, so it does not follow later changes to audienceLabel.
     */
    private int labelLength = audienceLabel.length();

    /**
     * 设置主播信息
     */
    void updateSingerTitle(Drawable avatar) {
        UserRecord singerInfo = RoomModel.getInstance().getSingerInfo();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The image spans below are scaled to the name text's pixel size so they sit at the same
        // height as the text.
        final float textSize = nameText.getTextSize();
        //显示家族信息
        if (avatar != null) {
            // The image span covers the whole placeholder, so the image is drawn in place of this
            // text.
            Spannable avatarText = new SpannableString("[family]");
            // The height becomes the text size and the width keeps the aspect ratio. For example,
            // a 60×30 icon with 45 px text gets bounds 90×45.
            avatar.setBounds(0, 0, (int) (avatar.getIntrinsicWidth() * textSize / avatar.getIntrinsicHeight()), (int) textSize);
            avatarText.setSpan(new VerticalCenterImageSpan(avatar, DynamicDrawableSpan.ALIGN_BASELINE), 0, avatarText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(avatarText).append(" ");
        }
        //显示级别
        Spannable levelImage = new SpannableString("[lvl]");
        Bitmap levelBitmap = CommonModel.getInstance().getAnchorLvlBitmap(getActivity(), singerInfo.getStarLevel());
        final Drawable levelDrawable = new BitmapDrawable(getResources(), levelBitmap);
        // Same scaling as the family icon, applied to the level bitmap for the singer's star
        // level.
        levelDrawable.setBounds(0, 0, (int) (levelDrawable.getIntrinsicWidth() * textSize / levelDrawable.getIntrinsicHeight()), (int) textSize);
        levelImage.setSpan(new VerticalCenterImageSpan(levelDrawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, levelImage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(levelImage).append(" ");
        //显示昵称
        ssb.append(singerInfo.alias);
        //显示房间号
        String tip = TextUtils.isEmpty(singerInfo.niceId) ? "(房号:" + singerInfo.uid : "(房号:" + singerInfo.niceId;
        // The room number uses niceId when it is non-empty and uid otherwise. For example, an
        // empty niceId and uid 123 give "(房号:123)".
        tip += ")";
        Spannable room = new SpannableString(tip);
        room.setSpan(new ForegroundColorSpan(Color.parseColor("#cccccc")), 0, room.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The room part is drawn grey at 13 dip whatever the name text size is.
        room.setSpan(new TextAppearanceSpan("default", Typeface.NORMAL, CommonUtil.dipToPixels(13.0F), null, null), 0, room.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(room);
        nameText.setText(ssb);
    }

    /**
     * 加载主播头像和徽章
     */
    private void loadSingerAvatar(){

        UserRecord singerInfo= RoomModel.getInstance().getSingerInfo();
        // Loading and failure both show the same default face image.
        ImageOptions opts=new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.home_big_face)
                .setFailureDrawableId(R.drawable.home_big_face)
                .build();
        String avatarUrl= CommonUtils.getAvatarUrl(singerInfo.avatar);
        org.xutils.x.image().bind(avatarImage, avatarUrl, opts);
        // Without a family icon the title is built at once with no icon. With one,
        // FamilyIconCallback builds the title after the download: with the icon on success, and
        // without it on cancel or error.
        if(!TextUtils.isEmpty(singerInfo.familyIcon)){
            String familyIcon=CommonUtils.getAvatarUrl(singerInfo.familyIcon);
            org.xutils.x.image().loadDrawable(familyIcon, null, new FamilyIconCallback(this));
        }else{
            updateSingerTitle((Drawable)null);
        }
    }

    private void refreshFollowState(){
        // The follow state is whether the user's followed-singer collection contains this room's
        // singer uid.
        if(UserModel.getInstance().getFollowSinger().contains(RoomModel.getInstance().getSingerUid())){
            setFollowing(true);
        }else{
            setFollowing(false);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.room_half_info_layer, null);
        singerInfoView = v.findViewById(R.id.singerInfoLayer);
        infoPanel = v.findViewById(R.id.infoPanel);
        nameText = (TextView) v.findViewById(R.id.singerName);
        backButton = (ImageView) v.findViewById(R.id.imgBtnBack);
        titleText = (TextView) v.findViewById(R.id.singerContent);
        avatarImage = (ImageView) v.findViewById(R.id.singerAvatar);
        fansCountText = (TextView) v.findViewById(R.id.fansCountText);
        followText = (TextView) v.findViewById(R.id.followText);
        unfollowView = v.findViewById(R.id.unfollowView);
        tabGroup = (RadioGroup) v.findViewById(R.id.tabGroup);
        viewPager = (ViewPager) v.findViewById(R.id.halfPager);
        highLightLayer = (FrameLayout) v.findViewById(R.id.highLightLayer);
        highLightText = (TextView) v.findViewById(R.id.highLightCount);
        fullScreenText = (TextView) v.findViewById(R.id.imgBtnFullscreen);
        audienceTab = (RadioButton) v.findViewById(R.id.tab_btn_3);
        // pages is created in initData, so that must run before this. The add order here fixes
        // page indexes 0 to 2, which tabIds mirrors.
        pages.add(new ChatMainFragment());
        RoomContributionFrag ctb = new RoomContributionFrag();
        Bundle arguments = new Bundle();
        // Both side pages receive fullScreen=false in their arguments.
        arguments.putBoolean("fullScreen", false);
        ctb.setArguments(arguments);
        pages.add(ctb);
        AudienceFragment ad = new AudienceFragment();
        arguments = new Bundle();
        arguments.putBoolean("fullScreen", false);
        ad.setArguments(arguments);
        pages.add(ad);

        viewPager.setAdapter(new FragmentTabAdapter2(getChildFragmentManager(), pages));
        // Keeps every page alive off screen, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(pages.size());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) singerInfoView.getLayoutParams();
        params.height = UiHelper.sLevel - CommonUtil.dipToPixels(8.0F);
        singerInfoView.setLayoutParams(params);
        // visible starts true, so creating the view shows the panel and schedules the first
        // auto-hide.
        setInfoVisible(visible);
        return v;
    }

    public void setCurrentTab(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void handleClick(View view, Object event) {

    }

    @Override
    public void onServerData(String position, ServerBinderData data) {
        if (position.equals("call_server_method_get_room_info")) {
            // The avatar and title need the room's singer record, so they load only once the room
            // is initialised. The highlight text, follow state and count refresh either way.
            if(RoomModel.isRoomInit()){
                loadSingerAvatar();
            }
            setHighlightNum(RoomModel.getInstance().getSingerHighlightNum());
            refreshFollowState();
            updateHighLightCount();
        }
    }

    /**
     * 设置标题内容
     *
     * @param text
     */
    public void setHighlightNum(String text) {
        titleText.setText(text);
    }

    /**
     * 设置信息面板是否可见
     *
     * @param visible
     */
    public void setInfoVisible(boolean visible) {
        // The flag is set before animating, so toggleInfoPanel reads the new state on the next
        // call.
        this.visible = visible;
        if (visible) {
            showInfoPanel();
        } else {
            hideInfoPanel();
        }
    }

    @Override
    protected void initData() {
        pages = new ArrayList<>();
    }

    public void setFollowing(boolean mIsFollowing) {
        following = mIsFollowing;
        // Both views are hidden first and exactly one is shown again. The fans count is refreshed
        // only when following.
        followText.setVisibility(View.INVISIBLE);
        unfollowView.setVisibility(View.INVISIBLE);
        if (following) {
            unfollowView.setVisibility(View.VISIBLE);
            fansCountText.setText(RoomModel.getInstance().getSingerInfo().fansCnt + "");
        } else {
            followText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        // These tags are the strings the presenter's onClick switches on. Follow and unfollow
        // share one tag, and the presenter tells them apart by isFollowing.
        bindClickListener(followText, "follow");
        bindClickListener(unfollowView, "follow");
        bindClickListener(highLightLayer, "highLight");
        bindClickListener(singerInfoView, "singerInfo");
        bindClickListener(fullScreenText, "fullScreen");
        bindClickListener(avatarImage, "card");
        bindClickListener(backButton, "back");
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * 是否显示高亮提示
     *
     * @param show
     */
    public void setHighLightVisible(boolean show) {
        highLightLayer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void toggleInfoPanel() {
        setInfoVisible(!visible);
    }

    public void showInfoPanel() {
        Animation inAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.half_live_show);
        infoPanel.setVisibility(View.VISIBLE);
        infoPanel.startAnimation(inAnim);
        // Each show restarts the 3000 ms auto-hide, so repeated shows keep the panel up until 3 s
        // after the last one.
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        hideRunnable = new HideInfoRunnable(this);
        handler.postDelayed(hideRunnable, 3000);
    }

    public void hideInfoPanel() {
        // Removing the pending task stops a later auto-hide from replaying the hide animation. The
        // panel becomes invisible only when the animation ends, through HideAnimationListener.
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        Animation outAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.half_live_hide);
        outAnim.setAnimationListener(new HideAnimationListener(this));
        infoPanel.startAnimation(outAnim);
    }

    /**
     * Kept in step with the follow views by setFollowing. The presenter reads it to decide whether
     * to prompt before dispatching the follow action.
     */
    private boolean following = false;

    public boolean isFollowing() {
        return following;
    }

    /**
     * 刷新高亮次数
     */
    protected void updateHighLightCount() {
        highLightText.setText(RoomModel.getInstance().getHighLightCount() + "");

    }


    protected void updateAudienceCount() {
        // A count of 0 leaves the previous tab label unchanged.
        if (RoomModel.getInstance().getRoomUsrCount() != 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            String audienceCountStr = "(" + RoomModel.getInstance().getRoomUsrCount() + ")";
            // The span covers only the bracketed count. For example, a 2-character label and
            // "(15)" give a span from 2 to 6.
            spanEnd = labelLength + audienceCountStr.length();
            ssb.append(audienceLabel + audienceCountStr);

            ssb.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_room_half_bottom_audiences_count), labelLength, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            audienceTab.setText(ssb);

        }

    }

    @Override
    public void onDestroyView() {
        // Drops the pending auto-hide so it cannot run after the view is destroyed.
        if (hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        super.onDestroyView();
    }
}
