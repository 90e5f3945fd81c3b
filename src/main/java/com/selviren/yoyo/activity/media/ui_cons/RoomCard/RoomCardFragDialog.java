/*
 * Shows a user's profile card as a dialog, either inside a live room or outside one. initViews
 * inflates the layout and hides every optional control. initArgs reads the target uid, room flag
 * and source from the arguments and asks the presenter for the user's card data. Once userRecord
 * is set, bindData fills in the avatar, the name with VIP and guard tags, the badges, id,
 * province, counts and level progress, then hands off to updateViewVisibility and
 * adjustLayoutForGuest. The badge line may finish asynchronously through BadgeLoadCallback, which
 * calls back into setBadgeText, and the management buttons depend on the roles that UserModel and
 * RoomModel report for both the current user and the target.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomCard;

import com.selviren.yoyo.chat.ChatSpans;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseDialogFragment;
import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.record.UserLevelRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.utils.CommonUtils;
import org.xutils.x;

public class RoomCardFragDialog extends BaseDialogFragment<RoomCardPresenter> {

    private View reportBtn,exitBtn;
    private ImageView avatarView;
    private TextView guardBtn;
    private TextView nameView,idView,badgeView;
    private View managerArea;//管理
    private TextView provinceView;
    private LinearLayout contentLayout;
    private TextView levelView;
    private ProgressBar levelProgress;
    private TextView followBtn,letterBtn,publicChatBtn;
    private TextView kickBtn,banChatBtn,managerBtn,giftBtn;
    private TextView followsView,fansView;

    /**
     * Card data for the shown user; bindData does nothing while it is null, so the helpers it
     * calls can rely on it being set.
     */
    protected RoomUserRecord userRecord;
    /**
     * Target user id from the "uid" argument, compared with the room's singer uid to tell whether
     * the card shows the singer.
     */
    private String uid = "";
    /**
     * True when opened inside a room; without it the card never counts as the singer's and the
     * management area is hidden.
     */
    private boolean isRoom=false;
    /**
     * Replaced in initArgs by the "source" argument; setBadgeText adds an H5 or web tag for those
     * values, ignoring case.
     */
    private String source = "APP";

    /**
     * Reads the "fullScreen" argument, false when there are no arguments or the key is missing.
     */
    protected boolean isFullScreen(){
        return getArguments() !=null ? getArguments().getBoolean("fullScreen", false) : false;
    }

    /**
     * Never returns null: with no data yet it returns a fresh empty record, which is not stored in
     * the field.
     */
    protected RoomUserRecord getUserRecord(){
        return userRecord == null ? new RoomUserRecord() : userRecord;
    }

    /**
     * Runs either directly from loadLevelBadges or from BadgeLoadCallback after the family badge
     * arrives, so the source tag always comes after every other badge. A null, empty or other
     * source adds nothing, and a builder that is still empty hides badgeView.
     */
    final void setBadgeText(@NonNull SpannableStringBuilder builder, int size) {
        if (!TextUtils.isEmpty(source) && "H5".equalsIgnoreCase(source)) {
            builder.append(" ");
            CommonUtils.appendQuietly(builder, ChatSpans.makeImageSpan(CommonUtils.resizeDrawable(getResources().getDrawable(R.drawable.h5_tag), size)));
        } else if (!TextUtils.isEmpty(source) && "web".equalsIgnoreCase(source)) {
            builder.append(" ");
            CommonUtils.appendQuietly(builder, ChatSpans.makeImageSpan(CommonUtils.resizeDrawable(getResources().getDrawable(R.drawable.web_tag), size)));
        }
        badgeView.setText(builder);
        if (builder.length() == 0) badgeView.setVisibility(View.GONE);
    }

    /**
     * Decides whether the current user may kick or mute the target, checking roles in this order:
     * GM may act on anyone, while a hidden current user or one with no uid may not. The singer, a
     * purple-VIP manager, a guard and a plain manager may act only when the target is not the
     * singer, a GM, hidden, a manager, purple VIP or a guard, and guards and plain managers are
     * also barred from yellow-VIP targets. Anyone holding none of these roles gets false.
     */
    private boolean canManageUser(@NonNull RoomUserRecord userRecord) {
        boolean result = true;
        // GM可以管理所有人
        if (UserModel.getInstance().isGM()) result = true;
        else if (UserModel.getInstance().isHide())
        {
            result = false;
        } else if (TextUtils.isEmpty(UserModel.getInstance().getUid())) result = false;
        //主播自己
        else if (RoomModel.getInstance().getSingerUid().equals(UserModel.getInstance().getUid()))
            result = RoomModel.getInstance().getSingerUid().equals(userRecord.getUid()) ||
                    userRecord.isGM() || userRecord.isHide() ||
                    RoomModel.getInstance().isManager(userRecord.getUid()) ||
                    CommonModel.PURPLE_VIP_TAG.equals(userRecord.getVip()) ||
                    RoomModel.getInstance().isGuard(userRecord.getUid()) != null ? false : true;
            //紫马
        else if (CommonModel.PURPLE_VIP_TAG.equals(UserModel.getInstance().getVip()) &&
                RoomModel.getInstance().isManager(UserModel.getInstance().getUid())) {
            // Each role branch relies on precedence: the whole || chain is evaluated before ?:, so
            // the result is true only when every listed condition is false.
            result = RoomModel.getInstance().getSingerUid().equals(userRecord.getUid()) ||
                    userRecord.isGM() || userRecord.isHide() ||
                    RoomModel.getInstance().isManager(userRecord.getUid()) ||
                    CommonModel.PURPLE_VIP_TAG.equals(userRecord.getVip()) ||
                    RoomModel.getInstance().isGuard(userRecord.getUid()) != null ? false : true;
        }
        //证守护
        else if (RoomModel.getInstance().isGuard(UserModel.getInstance().getUid()) != null) {
            result = RoomModel.getInstance().getSingerUid().equals(userRecord.getUid()) ||
                    userRecord.isGM() || userRecord.isHide() ||
                    RoomModel.getInstance().isManager(userRecord.getUid()) ||
                    CommonModel.PURPLE_VIP_TAG.equals(userRecord.getVip()) ||
                    CommonModel.YELLOW_VIP_TAG.equals(userRecord.getVip()) ||
                    RoomModel.getInstance().isGuard(userRecord.getUid()) != null ? false : true;
        }
        //证管理
        else if (RoomModel.getInstance().isManager(UserModel.getInstance().getUid())) {
            // A manager without purple VIP gets the same limits as a guard.
            result = RoomModel.getInstance().getSingerUid().equals(userRecord.getUid()) ||
                    userRecord.isGM() || userRecord.isHide() ||
                    RoomModel.getInstance().isManager(userRecord.getUid()) ||
                    CommonModel.PURPLE_VIP_TAG.equals(userRecord.getVip()) ||
                    CommonModel.YELLOW_VIP_TAG.equals(userRecord.getVip()) ||
                    RoomModel.getInstance().isGuard(userRecord.getUid()) != null ? false : true;
        } else result = false;
        return result;
    }


    /**
     * Builds the name line from the alias, prefixed by a space and drawn in a fixed dark colour at
     * the name view's text size. A hidden user gets only the alias. Otherwise a purple or yellow
     * VIP tag follows, and inside a room a gold or silver guard tag, each after a space and scaled
     * to that text size.
     */
    private CharSequence buildNameText() {
        float size = nameView.getTextSize();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 昵称
        builder.append(CommonUtils.colorText(0xFF2A2A2A, (int) size, " " + userRecord.getAlias()));
        if (!userRecord.isHide()) {
            // 是否是vip
            if (CommonModel.PURPLE_VIP_TAG.equals(userRecord.getVip())) {
                Drawable drawable = CommonUtils.resizeDrawable(getResources().getDrawable(R.drawable.purpur_tag), (int)size);
                CommonUtils.appendQuietly(builder.append(" "), ChatSpans.makeImageSpan(drawable));
            } else if (CommonModel.YELLOW_VIP_TAG.equals(userRecord.getVip())) {
                Drawable drawable = CommonUtils.resizeDrawable(getResources().getDrawable(R.drawable.yellow_tag), (int)size);
                CommonUtils.appendQuietly(builder.append(" "), ChatSpans.makeImageSpan(drawable));
            }
            if (isRoom) {
                //是否是守护
                if (RoomModel.getInstance().isGoldGuard(userRecord.getUid())) {
                    Drawable drawable = CommonUtils.resizeDrawable(getResources().getDrawable(R.drawable.gold_guard_tag), (int)size);
                    CommonUtils.appendQuietly(builder.append(" "), ChatSpans.makeImageSpan(drawable));
                } else if (RoomModel.getInstance().isSilverGuard(userRecord.getUid())) {
                    Drawable drawable = CommonUtils.resizeDrawable(getResources().getDrawable(R.drawable.silver_guard_tag), (int)size);
                    CommonUtils.appendQuietly(builder.append(" "), ChatSpans.makeImageSpan(drawable));
                }
            }
        }
        return builder;
    }

    /**
     * 加载Badge (身份、等级&家族)
     */
    private void loadLevelBadges() {
        // The level icon is scaled to the badge view's text size, while role badges use fixed dp
        // values instead.
        int size = (int) badgeView.getTextSize();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A singer's card gets only the singer badge; anyone else may get both the GM badge and
        // the manager badge.
        if (isViewingSinger()) {
            Drawable drawable = CommonUtils.resizeDrawable(getResources().getDrawable(R.drawable.badge_singer), CommonUtil.dpToPx(8));
            CommonUtils.appendQuietly(builder.append(" "), ChatSpans.makeImageSpan(drawable));
        } else {
            if (userRecord.isGM()) {
                Drawable drawable = CommonUtils.resizeDrawable(getResources().getDrawable(R.drawable.badge_admin), CommonUtil.dpToPx(16));
                CommonUtils.appendQuietly(builder.append(" "), ChatSpans.makeImageSpan(drawable));
            }
            if (RoomModel.getInstance().isManager(userRecord.getUid())) {
                Drawable drawable = CommonUtils.resizeDrawable(getResources().getDrawable(R.drawable.badge_manager), CommonUtil.dpToPx(11));
                CommonUtils.appendQuietly(builder.append(" "), ChatSpans.makeImageSpan(drawable));
            }
        }
        // Guests and hidden users get no level icon. The singer's level comes from the star level,
        // which must parse as an int, and everyone else shows a wealth level.
        if (!userRecord.isGuest()&& !userRecord.isHide()) {
            Drawable drawable = null;
            if (isViewingSinger()) {
                drawable = CommonUtils.resizeDrawable(
                        new BitmapDrawable(getResources(), CommonModel.getInstance().getAnchorLvlBitmap(getContext(), Integer.parseInt(userRecord.getStarLevel()))),
                        size
                );
            } else {
                drawable = CommonUtils.resizeDrawable(
                        new BitmapDrawable(getResources(), CommonModel.getInstance().getWealthLvlBitmap(getContext(), userRecord.getUserLevel())),
                        size
                );
            }
            CommonUtils.appendQuietly(builder.append(" "), ChatSpans.makeImageSpan(drawable));
        }

        // Without a family badge the text is shown at once. Otherwise display waits for the
        // asynchronous load, and BadgeLoadCallback appends the family badge before calling
        // setBadgeText.
        if (TextUtils.isEmpty(userRecord.getFamily())) {
            // 直接用默认值
            setBadgeText(builder, size);
        } else if (!TextUtils.isEmpty(userRecord.getFamily())) {
            // load badge Bitmap
            x.image().loadDrawable(userRecord.getFamily(), null, new BadgeLoadCallback(this, builder, size));
        }
    }

    /**
     * Builds the experience-gap line from a fixed prefix, the record's differ value ("0" when the
     * record or value is missing), a fixed suffix, and then an icon for the next level.
     */
    private CharSequence buildLevelGapText() {
        SpannableStringBuilder builder = new SpannableStringBuilder("距离下一级还差");
        UserLevelRecord levelRecord = getCurrentLevelRecord();
        builder.append(levelRecord != null ? (TextUtils.isEmpty(levelRecord.differ) ? "0" : levelRecord.differ) : "0").append("经验 ");
        Drawable drawable = null;
        float size = levelView.getTextSize();
        // Hidden users get a fixed icon in place of a level icon.
        if (userRecord.isHide()) {
            drawable = getResources().getDrawable(R.drawable.icon_God);
        } else {
            Bitmap bitmap;
            if (isViewingSinger()) {
                bitmap = CommonModel.getInstance().getAnchorLvlBitmap(getActivity(), Integer.parseInt(userRecord.getStarLevel()) + 1);
            } else {
                bitmap = CommonModel.getInstance().getWealthLvlBitmap(getActivity(), userRecord.getUserLevel() + 1);
            }
            // If no bitmap exists for the next level, the current level's icon is used instead.
            if (bitmap == null) {
                if (isViewingSinger()) {
                    bitmap = CommonModel.getInstance().getAnchorLvlBitmap(getActivity(), Integer.parseInt(userRecord.getStarLevel()));
                } else {
                    bitmap = CommonModel.getInstance().getWealthLvlBitmap(getActivity(), userRecord.getUserLevel());
                }
            }
            drawable = new BitmapDrawable(getActivity().getResources(), bitmap);
        }

        if (drawable != null) {
            // Scales the icon to 1.2 times the text size while keeping its aspect ratio. A 60x20
            // icon at text size 30 gets bounds of 108x36, since 60*30/20*1.2 = 108 and 30*1.2 =
            // 36.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * size / drawable.getIntrinsicHeight() * 1.2), (int) (size * 1.2));
            builder.append(ChatSpans.makeImageSpan(drawable));
        }
        return builder;
    }


    /**
     * The singer's progress comes from the room's singer info and anyone else's from the user
     * record. A null result is treated by callers as zero progress.
     */
    private UserLevelRecord getCurrentLevelRecord(){
        UserLevelRecord record = null;
        if (isViewingSinger()) {
            record = RoomModel.getInstance().getSingerInfo().starLevel;
        } else {
            record = userRecord.getUserExpLevel();
        }
        return record;
    }


    /**
     * True only inside a room when the card's uid equals the room's singer uid; a null uid gives
     * false.
     */
    private boolean isViewingSinger(){
        return isRoom && uid !=null && uid.equals(RoomModel.getInstance().getSingerUid());
    }

    /**
     * ID格式化
     */
    private CharSequence buildNiceIdText(){
        // Hidden users show a fixed label instead of an id. A nice id is shown, flagged true, only
        // if it is non-empty, differs from the uid and is all digits; otherwise the uid is shown,
        // flagged false. For example, niceId "8888" with uid "1234567" shows 8888, while niceId
        // "vip8" falls back to 1234567. Either value must fit in an int for parseInt.
        return userRecord.isHide() ? "神秘人" : (
                !TextUtils.isEmpty(userRecord.getNiceId())
                        && !userRecord.getNiceId().equals(userRecord.getUid())
                        && userRecord.getNiceId().matches("\\d+") ?
                        CommonUtils.formatColoredCount(Integer.parseInt(userRecord.getNiceId()), true) :
                        CommonUtils.formatColoredCount(Integer.parseInt(userRecord.getUid()+""), false));
    }


    /**
     * Applies per-role visibility once bindData has filled the views, overriding the all-hidden
     * start from initViews. The report button shows only on other users' cards.
     */
    private void updateViewVisibility(){

        if(userRecord.getUid().equals(UserModel.getInstance().getUid())){
            reportBtn.setVisibility(View.GONE);
        }else{
            reportBtn.setVisibility(View.VISIBLE);
        }

        if (userRecord.isHide()){
            idView.setVisibility(View.GONE);
        } else {
            idView.setVisibility(View.VISIBLE);
        }

        if (!userRecord.isGuest() && !userRecord.isHide()){
            levelProgress.setVisibility(View.VISIBLE);
            levelView.setVisibility(View.VISIBLE);
        } else {
            levelProgress.setVisibility(View.GONE);
            levelView.setVisibility(View.GONE);
        }

        if (isViewingSinger()){
            guardBtn.setVisibility(View.VISIBLE);
        } else {
            guardBtn.setVisibility(View.GONE);
        }

        if (!userRecord.isGuest() && !userRecord.isHide()){
            ((View)followsView.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View)followsView.getParent()).setVisibility(View.GONE);
        }

        // Outside a room only the management area is hidden and nothing below runs.
        if (!isRoom){
            managerArea.setVisibility(View.GONE);
        } else {
            if(canManageUser(userRecord)){
                kickBtn.setVisibility(View.VISIBLE);
                banChatBtn.setVisibility(View.VISIBLE);
            }else {
                kickBtn.setVisibility(View.GONE);
                banChatBtn.setVisibility(View.GONE);
            }

            //如果是游客隐藏管理按钮
            if(userRecord.isGuest()){
                managerArea.setVisibility(View.GONE);
            }else if (userRecord.getUid().equals(UserModel.getInstance().getUid())){
                managerArea.setVisibility(View.VISIBLE);
            }else {
                managerArea.setVisibility(View.VISIBLE);
                // A hidden target keeps the area but loses the follow button's container.
                if(userRecord.isHide()){
                    ((View)followBtn.getParent()).setVisibility(View.GONE);
                }
            }

            // The manager toggle row is offered only to the room's singer, and never for a hidden,
            // guest or GM target or the singer's own card.
            if(RoomModel.getInstance().getSingerUid() !=null && RoomModel.getInstance().getSingerUid().equals(UserModel.getInstance().getUid())){
                if(userRecord.isHide() || userRecord.isGuest() || userRecord.getUid().equals(RoomModel.getInstance().getSingerUid()) || userRecord.isGM()){
                    ((ViewGroup)(managerBtn).getParent()).setVisibility(View.GONE);
                }else {
                    ((ViewGroup)(managerBtn).getParent()).setVisibility(View.VISIBLE);
                }
            }else {
                ((ViewGroup)(managerBtn).getParent()).setVisibility(View.GONE);
            }

            if (!userRecord.isGuest() && !userRecord.isHide()){
                ((View)giftBtn.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View)giftBtn.getParent()).setVisibility(View.GONE);
            }

            // On one's own card, every sibling of the gift button's container is hidden, and the
            // container stays visible with its first child hidden. This runs last, so it overrides
            // the settings above.
            if(userRecord.getUid().equals(UserModel.getInstance().getUid())){
                ViewGroup viewGroup = (ViewGroup) (giftBtn.getParent().getParent());
                int count = viewGroup.getChildCount();
                for (int i=0;i<count;i++){
                    View view = viewGroup.getChildAt(i);
                    if(view !=null && view == (giftBtn.getParent())){
                        view.setVisibility(View.VISIBLE);
                        ((ViewGroup)giftBtn.getParent()).getChildAt(0).setVisibility(View.GONE);
                    }else if(view!=null){
                        view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Regular users get a horizontal info area with no padding and a 14 dp left margin on the
     * follow area. Hidden users and guests get a vertical info area with 42 dp bottom padding and
     * no margin. Sections that are not visible are left unchanged, and nothing happens before the
     * view exists.
     */
    private void adjustLayoutForGuest(){
        if (getView() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            if (!userRecord.isHide() && !userRecord.isGuest()){
                LinearLayout  ll = (LinearLayout) getView().findViewById(R.id.user_card_info_area);
                if (ll.getVisibility() == View.VISIBLE){
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setPadding(0, 0, 0, 0);
                }
                ll = (LinearLayout)getView().findViewById(R.id.user_card_follow_area);
                if (ll.getVisibility() == View.VISIBLE){
                    ((LinearLayout.LayoutParams)ll.getLayoutParams()).leftMargin = CommonUtil.dpToPx(14);
                }
            } else {
                LinearLayout  ll = (LinearLayout) getView().findViewById(R.id.user_card_info_area);
                if (ll.getVisibility() == View.VISIBLE){
                    ll.setOrientation(LinearLayout.VERTICAL);
                    ll.setPadding(0, 0, 0, CommonUtil.dpToPx(42));
                }
                ll = (LinearLayout)getView().findViewById(R.id.user_card_follow_area);
                if (ll.getVisibility() == View.VISIBLE){
                    ((LinearLayout.LayoutParams)ll.getLayoutParams()).leftMargin = 0;
                }
            }
        }
    }


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container){
        // requestFeature must be called before the dialog's content is set, so it comes first
        // here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.activity_rooms_user_data, null);
        reportBtn = view.findViewById(R.id.user_card_report_btn);
        exitBtn = view.findViewById(R.id.user_card_exit_btn);
        avatarView = (ImageView) view.findViewById(R.id.user_card_icon_view);
        guardBtn = (TextView) view.findViewById(R.id.user_card_guard_btn);
        nameView = (TextView) view.findViewById(R.id.user_card_name_view);
        idView = (TextView) view.findViewById(R.id.user_card_id_view);
        badgeView = (TextView) view.findViewById(R.id.user_card_badge_view);

        managerArea = view.findViewById(R.id.user_card_manager_area);
        provinceView = (TextView) view.findViewById(R.id.user_card_province_view);
        contentLayout = (LinearLayout) view.findViewById(R.id.user_card_level_layout);
        levelView = (TextView) view.findViewById(R.id.user_card_level_text_view);
        levelProgress =(ProgressBar) view.findViewById(R.id.user_card_level_progress);

        followBtn = (TextView) view.findViewById(R.id.user_card_follow_btn);
        letterBtn = (TextView) view.findViewById(R.id.user_card_letter_btn);
        publicChatBtn = (TextView) view.findViewById(R.id.user_card_publicchat_btn);
        kickBtn = (TextView) view.findViewById(R.id.user_card_kick_btn);
        banChatBtn = (TextView) view.findViewById(R.id.user_card_banchat_btn);
        managerBtn = (TextView) view.findViewById(R.id.user_card_manager_btn);
        giftBtn = (TextView) view.findViewById(R.id.user_card_gift_btn);

        followsView = (TextView)view.findViewById(R.id.user_card_follows_view);
        fansView  = (TextView)view.findViewById(R.id.user_card_fans_view);

        // Optional controls start hidden, and updateViewVisibility reveals them once the user's
        // data is bound.
        reportBtn.setVisibility(View.GONE);
        kickBtn.setVisibility(View.GONE);
        banChatBtn.setVisibility(View.GONE);
        guardBtn.setVisibility(View.GONE);
        levelProgress.setVisibility(View.GONE);
        levelView.setVisibility(View.GONE);
        ((View) followsView.getParent()).setVisibility(View.GONE);
        managerArea.setVisibility(View.GONE);
        ((View) giftBtn.getParent()).setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void initArgs() {

        // With no arguments nothing is requested and uid stays empty.
        Bundle bundle = getArguments();
        if(bundle!=null){
            uid = bundle.getString("uid");
            isRoom = bundle.getBoolean("isRoom");
            boolean isHide = bundle.getBoolean("isHide", false);

            // 如果是主播或本人，默认获取隐身信息
            if (isViewingSinger() || uid.equals(UserModel.getInstance().getUid())){
                // The singer's card and one's own card always request hidden-user info. This check
                // needs uid and isRoom assigned above, since isViewingSinger reads both.
                isHide = true;
            }
            presenter().requestCardUserInfo(uid, isHide);
            source = bundle.getString("source");
        }
    }

    @Override
    protected void initEvents() {
        // Each button is registered together with a string key.
        addOnClickListener(reportBtn,"report");
        addOnClickListener(exitBtn,"exit");
        addOnClickListener(guardBtn,"guard");
        addOnClickListener(followBtn,"follow");
        addOnClickListener(letterBtn,"pletter");
        addOnClickListener(publicChatBtn,"publicChat");
        addOnClickListener(kickBtn,"kick");
        addOnClickListener(banChatBtn,"banChat");
        addOnClickListener(managerBtn,"manager");
        addOnClickListener(giftBtn,"gift");
    }

    protected void bindData() {
        // Nothing is bound until userRecord is set. adjustLayoutForGuest checks section
        // visibility, so it runs after updateViewVisibility at the end.
        if(userRecord!=null){
            // Guests get a fixed local avatar, and everyone else loads the avatar URL through
            // xUtils image binding.
            if (userRecord.isGuest()) {
                // 游客显示游客头像
                avatarView.setImageDrawable(getResources().getDrawable(R.drawable.xinimg_gg_1_2_3));
            } else {
                x.image().bind(avatarView, userRecord.getAvatar());
            }

            nameView.setText(buildNameText());
            loadLevelBadges();
            idView.setText(buildNiceIdText());
            // A placeholder province is shown for hidden users or an empty province.
            if (!TextUtils.isEmpty(userRecord.getProvince()) && !userRecord.isHide()){
                provinceView.setText(userRecord.getProvince());
            } else {
                provinceView.setText("悠悠星球");
            }
            followsView.setText(userRecord.getFollows());
            fansView.setText(userRecord.getFans());
            levelView.setText(buildLevelGapText());

            UserLevelRecord record = getCurrentLevelRecord();
            if (record != null) {
                // Progress is a percentage: next is scaled down by 100, then curr is divided by
                // it. For example, curr "500" with next 2000 gives 500 / 20.0 = 25, and an empty
                // curr counts as 0.
                double next = record.next / 100.0;
                levelProgress.setMax(100);
                levelProgress.setProgress((int) (Long.parseLong(TextUtils.isEmpty(record.curr) ? "0" : record.curr) / next));
            } else {
                levelProgress.setMax(100);
                levelProgress.setProgress(0);
            }

            // Already-followed users get a grey follow button that cannot be clicked.
            if (UserModel.getInstance().isFollowed(userRecord.getUid())){
                followBtn.setText("已关注");
                followBtn.setTextColor(0xFFB0B0B0);
                followBtn.setClickable(false);
            }else {
                followBtn.setText("关注");
                followBtn.setTextColor(0xFF2A2A2A);
                followBtn.setClickable(true);
            }

            // The manager and mute labels follow the room's current state and are set only inside
            // a room.
            if (isRoom) {
                if (RoomModel.getInstance().isManager(userRecord.getUid())){
                    managerBtn.setText("取消管理");
                } else {
                    managerBtn.setText("设置管理");
                }

                if (RoomModel.getInstance().isDisallowChat(userRecord.getUid())){
                    banChatBtn.setText("解除禁言");
                } else {
                    banChatBtn.setText("禁言");
                }
            }

            updateViewVisibility();
            adjustLayoutForGuest();
        }
    }

    @Override
    public void onClick(View v, Object type){
    }

    @Override
    public void onServerCallback(String s, ServerBinderData serverBinderData) {
    }

    @Override
    public void onResume() {
        // Before super.onResume, the window gets a transparent background, a dim amount of 0.3
        // behind it and a fixed 323 dp width.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.3f;
            layoutParams.width = CommonUtil.dpToPx(323);
            getDialog().getWindow().setAttributes(layoutParams);
        }
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
