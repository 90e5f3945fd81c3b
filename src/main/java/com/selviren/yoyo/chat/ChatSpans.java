/*
 * Builds styled chat text from Android spans. Each helper wraps a placeholder string such as
 * "[img]" or "[lvl]" in an image, color or click span, and the name builders stitch these into one
 * SpannableStringBuilder of badges and the user's clickable alias. Badge choice reads room state
 * from RoomModel (singer uid, managers, guards) and level bitmaps from CommonModel, so the result
 * depends on the room current at call time. Image badges are sized by setting drawable bounds
 * before wrapping, mostly to a 15sp height with aspect ratio kept. Received chat records are
 * routed to EventBus topics by their secret value.
 */
package com.selviren.yoyo.chat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.baselib.utils.LogUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.room.GuardUserRecord;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.view.VerticalCenterImageSpan;

import event.EventBus;
import org.xutils.image.ImageOptions;

/**
 * Collection of methods for working with Android's Span classes.
 */
public class ChatSpans {


    /**
     * 获取等级徽章
     */
    public static Drawable getLevelDrawable(Context ctx, String lvl) {
        // Maps only the ten listed codes to wealth drawables. Any other code falls through the
        // switch and null is returned, so callers must handle a missing badge. This method sets no
        // bounds on the drawable.
        Drawable iconDrawable = null;
        switch (lvl) {
            case "271001":
                iconDrawable = ctx.getResources().getDrawable(R.drawable.wealth1);
                break;
            case "271002":
                iconDrawable = ctx.getResources().getDrawable(R.drawable.wealth2);
                break;
            case "271003":
                iconDrawable = ctx.getResources().getDrawable(R.drawable.wealth3);
                break;
            case "271004":
                iconDrawable = ctx.getResources().getDrawable(R.drawable.wealth4);
                break;
            case "271005":
                iconDrawable = ctx.getResources().getDrawable(R.drawable.wealth5);
                break;
            case "271006":
                iconDrawable = ctx.getResources().getDrawable(R.drawable.wealth6);
                break;
            case "271007":
                iconDrawable = ctx.getResources().getDrawable(R.drawable.wealth7);
                break;
            case "271008":
                iconDrawable = ctx.getResources().getDrawable(R.drawable.wealth8);
                break;
            case "271009":
                iconDrawable = ctx.getResources().getDrawable(R.drawable.wealth9);
                break;
            case "271018":
                iconDrawable = ctx.getResources().getDrawable(R.drawable.wealth10);
                break;
        }
        return iconDrawable;
    }


    /**
     * Wraps the whole name in a UserNameSpan, which paints the text in color and posts the user to
     * the show_user_info_card event when tapped. A null name gives an empty string with no span,
     * so nothing is clickable.
     */
    public static final synchronized Spannable makeClickableName(
            @NonNull Context context,
            @NonNull CharSequence name,
            @NonNull int color,
            @NonNull RoomUserRecord user,
            boolean showCard) {
        Spannable spannable = null;
        if (name == null) {
            spannable = new SpannableString("");
        } else {
            spannable = new SpannableString(name);
            ClickableSpan span = new UserNameSpan(user, color);
            // EXCLUSIVE_EXCLUSIVE keeps text appended later next to the name, such as the spaces
            // and nice id the builders add, from inheriting the click span.
            spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }


    /**
     * Returns the literal text "[img]" with an image span over all of it, so the drawable is drawn
     * in place of those characters. With a null drawable the plain text "[img]" is returned.
     * Callers here set the drawable bounds before calling.
     */
    public static final synchronized Spannable makeImageSpan(@NonNull Drawable drawable) {
        Spannable spannable = new SpannableString("[img]");
        if (drawable != null) {
            ImageSpan span = new VerticalCenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static final synchronized Spannable makeColoredSpan(
            @NonNull CharSequence value, int color) {
        // A null value is treated as an empty string, so the result is empty rather than an
        // exception.
        if (value == null) {
            value = "";
        }
        Spannable spannable = new SpannableString(value);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Builds a short prefix: the wealth-level image, when CommonModel has a bitmap for the user's
     * level and guest flag, then a space, then the alias clickable in 0xffff8800. Unlike the
     * fuller builders it adds no role, VIP or guard badges.
     */
    public static SpannableStringBuilder buildUserPrefix(Context ctx, RoomUserRecord user) {
        // Target badge height in pixels for 15sp; badge widths are scaled from it to keep each
        // image's aspect ratio.
        int desHeight = CommonUtil.spToPx(15.0F);
        SpannableStringBuilder prefix = new SpannableStringBuilder();
        Bitmap bitmap = CommonModel.getInstance().getWealthLvlBitmap(ctx, user.getUserLevel(), user.isGuest());
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(ctx.getResources(), bitmap);
            // Width is computed in integer math, multiplying before dividing. With desHeight 45, a
            // 60x30 bitmap gets bounds 90x45, and a 50x30 bitmap gets 2250/30 = 75.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * desHeight / drawable.getIntrinsicHeight(), desHeight);
            ImageSpan span = new VerticalCenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            Spannable image = new SpannableString("[lvl]");
            image.setSpan(span, 0, image.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            prefix.append(image).append(" ");
        }
        Spannable name = makeClickableName(ctx, user.getAlias(), 0xffff8800, user, false);
        prefix.append(name);
        return prefix;
    }

    /**
     * Order of parts for a hidden user: optional platform icon, hide sign, name. For anyone else:
     * optional GM sign, then either the anchor badge, platform icon and star image (for the room's
     * singer) or the manager label, platform icon and wealth image (for others), then VIP and
     * guard badges, the clickable name in color, and the bracketed nice id. isTeminal is passed to
     * makeClickableName as its showCard argument.
     */
    public static SpannableStringBuilder buildUserNameWithBadges(Context ctx, RoomUserRecord user,
                                                                 int color, boolean showCard, boolean isTeminal, boolean needPlatform) {
        int desHeight = CommonUtil.spToPx(15.0F);
        SpannableStringBuilder name = new SpannableStringBuilder();
        Spannable platformIcon = null;
        // The platform icon is built only when needPlatform is set and the user has extra data.
        // Only "web" and "h5" have icons, so any other or empty platform leaves platformIcon null
        // and nothing is appended for it later.
        if (needPlatform && user.getExtra() != null) {
            Drawable iconDrawable = null;
            if (!TextUtils.isEmpty(user.getExtra().getPlatform())) {

                if ("web".equals(user.getExtra().getPlatform())) {
                    iconDrawable = ctx.getResources().getDrawable(R.drawable.chat_platform_web);

                } else if ("h5".equals(user.getExtra().getPlatform())) {
                    iconDrawable = ctx.getResources().getDrawable(R.drawable.chat_platform_h5);
                }


                if (iconDrawable != null) {
                    iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth() * desHeight / iconDrawable.getIntrinsicHeight(), desHeight);
                    ImageSpan iconSpan = new VerticalCenterImageSpan(iconDrawable, ImageSpan.ALIGN_BASELINE);
                    platformIcon = new SpannableString("[img]");
                    platformIcon.setSpan(iconSpan, 0, platformIcon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // 隐身徽章
        if (user.isHide()) {
            // Hidden users get only the platform icon, the hide sign and the name. Role, level,
            // VIP, guard and nice-id parts are all skipped.
            if (platformIcon != null) {
                name.append(platformIcon).append(" ");
            }
            Drawable drawable = ctx.getResources().getDrawable(R.drawable.chat_hide_sign);
            // The hide sign is forced into a desHeight square whatever its intrinsic size, e.g.
            // 45x45 when 15sp is 45px.
            drawable.setBounds(0, 0, desHeight, desHeight);
            Spannable imageIcon = makeImageSpan(drawable);
            Spannable n = makeClickableName(ctx, user.getAlias(), color, user, isTeminal);
            name.append(imageIcon).append(" ").append(n);
        } else {
            // 系统徽章
            if (user.isGM()) {
                // The GM sign keeps its intrinsic size and is appended with no trailing space, so
                // it sits directly against the next badge.
                Drawable drawable = ctx.getResources().getDrawable(R.drawable.chat_system_sign);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new VerticalCenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                Spannable imageName = new SpannableString("[img]");
                imageName.setSpan(imageSpan, 0, imageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.append(imageName);
            }
            // 主播徽章
            if (user.getUid().equals(RoomModel.getInstance().getSingerUid())) {
                // This branch is taken when the user's uid equals the current room's singer uid;
                // getUid must be non-null because equals is called on it.
                Drawable drawable = ctx.getResources().getDrawable(R.drawable.chat_anchor_badge);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new VerticalCenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                Spannable imageName = new SpannableString("[img]");
                imageName.setSpan(imageSpan, 0, imageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.append(imageName).append(" ");
                // For the singer, the platform icon goes after the anchor badge and before the
                // star image.
                if (platformIcon != null) {
                    name.append(platformIcon).append(" ");
                }
                //主播标志
                Bitmap starBitmap = CommonModel.getInstance().getAnchorLvlBitmap(ctx, Integer.parseInt(user.getStarLevel()));
                // The star level string is parsed with Integer.parseInt just before this, so a
                // non-numeric value throws and no name is built. A null bitmap only omits the star
                // image.
                if (starBitmap != null) {
                    Drawable anchorLvlDrawable = new BitmapDrawable(ctx.getResources(),
                            starBitmap);
                    anchorLvlDrawable.setBounds(0, 0, anchorLvlDrawable.getIntrinsicWidth(),
                            anchorLvlDrawable.getIntrinsicHeight());
                    ImageSpan imgStar = new VerticalCenterImageSpan(anchorLvlDrawable, ImageSpan.ALIGN_BASELINE);
                    Spannable starname = new SpannableString("[star]");
                    starname.setSpan(imgStar, 0, starname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    name.append(starname).append(" ");
                }

            } else {
                // 管理员徽章
                if (RoomModel.getInstance().isManager(user.getUid())) {
                    // A missing manager-label resource is caught and printed, so the rest of the
                    // name is still built without that label.
                    try {
                        Drawable drawable = ctx.getResources().getDrawable(R.drawable.chat_management_label);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        ImageSpan imageSpan = new VerticalCenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                        Spannable imageName = new SpannableString("[img]");
                        imageName.setSpan(imageSpan, 0, imageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        name.append(imageName).append(" ");
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // For non-singers, the platform icon sits after the manager label and before the
                // wealth image.
                if (platformIcon != null) {
                    name.append(platformIcon).append(" ");
                }

                // 金币等级徽章
                Bitmap bitmap = CommonModel.getInstance().getWealthLvlBitmap(ctx, user.getUserLevel(), user.isGuest());
                // The wealth bitmap depends on the user level and guest flag; when CommonModel
                // returns null, no level badge is added.
                if (bitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(ctx.getResources(), bitmap);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * desHeight / drawable.getIntrinsicHeight(), desHeight);
                    ImageSpan span = new VerticalCenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    Spannable image = new SpannableString("[lvl]");
                    image.setSpan(span, 0, image.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    name.append(image).append(" ");
                }
            }

            String vipTag = user.getVip();
            // A null or "0" tag adds no VIP badge. The PURPLE_VIP_TAG value selects the purple
            // sign, and every other tag falls to the red sign.
            if (vipTag != null && !"0".equals(vipTag)) {
                Drawable drawable ;
                if(CommonModel.PURPLE_VIP_TAG.equals(vipTag)){
                    drawable = ctx.getResources().getDrawable(R.drawable.chat_purple_vip_sign);
                }else {
                    drawable = ctx.getResources().getDrawable(R.drawable.chat_red_vip_sign);

                }
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new VerticalCenterImageSpan(drawable,ImageSpan.ALIGN_BASELINE);

                Spannable imageName = new SpannableString("[vip]");
                imageName.setSpan(imageSpan, 0, imageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.append(imageName).append(" ");
            }
            // isGuard gives the user's guard record or null. Tag "152001" selects the
            // chat_icon_day_protect drawable, and any other tag selects the month one.
            GuardUserRecord record = RoomModel.getInstance().isGuard(user.getUid());
            if (record != null) {
                Drawable drawable ;
                if("152001".equals(record.tag)){
                    drawable = ctx.getResources().getDrawable(R.drawable.chat_icon_day_protect_30_30);
                }else {
                    drawable = ctx.getResources().getDrawable(R.drawable.chat_icon_month_protect_30_30);

                }
                // Guard icons are shrunk to 80% of intrinsic size with truncation. A 30x30 icon
                // becomes 24x24, and a side of 37 becomes 29 (29.6 truncated).
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
                ImageSpan imageSpan = new VerticalCenterImageSpan(drawable,ImageSpan.ALIGN_BASELINE);

                Spannable imageName = new SpannableString("[img]");
                imageName.setSpan(imageSpan, 0, imageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.append(imageName).append(" ");
            }

            // The name goes after every badge and before the nice id; it is the only clickable
            // part of the result.
            name.append(makeClickableName(ctx, user.getAlias(), color, user, isTeminal));
            // 靓号徽章
            if (!user.getNiceId().equals("")) {
                // Nice ids of six characters or fewer use text_color_28, and longer ones use
                // text_color_25: "888888" picks 28, "1234567" picks 25. An empty id adds nothing.
                int colorResId = 0;
                if (user.getNiceId().length() <= 6) {
                    colorResId = R.color.text_color_28;
                } else {
                    colorResId = R.color.text_color_25;
                }
                // The id is shown in parentheses after a space, colored but not clickable.
                Spannable s = makeColoredSpan("(" + user.getNiceId() + ")", ctx.getResources().getColor(colorResId));
                name.append(" ").append(s);
            }

        }
        return name;
    }

    public static SpannableStringBuilder buildUserName(Context ctx, RoomUserRecord user,
                                                       boolean showCard, boolean isTeminal) {
        // Fixes the color at 0xffff8800 and passes needPlatform false, so no platform icon is
        // shown through this entry point.
        return buildUserNameWithBadges(ctx, user, 0xffff8800, showCard, isTeminal, false);
    }

    /**
     * Uses the same badge logic as buildUserNameWithBadges, with these differences. The platform
     * icon is built whenever extra data exists, but a hidden user's name leaves it out. The VIP
     * sign appears only when isShowVipHead is set. No guard badge or nice id is added. The name
     * color is fixed at 0xffff8800, and showCard is passed on to makeClickableName.
     */
    public static SpannableStringBuilder buildUserNameWithVip(Context ctx, RoomUserRecord user,boolean isShowName,
                                                              boolean showCard, boolean isShowVipHead) {
        int desHeight = CommonUtil.spToPx(15.0F);
        Spannable platformIcon = null;
        if (user.getExtra() != null) {
            Drawable iconDrawable = null;
            if (!TextUtils.isEmpty(user.getExtra().getPlatform())) {

                if ("web".equals(user.getExtra().getPlatform())) {
                    iconDrawable = ctx.getResources().getDrawable(R.drawable.chat_platform_web);

                } else if ("h5".equals(user.getExtra().getPlatform())) {
                    iconDrawable = ctx.getResources().getDrawable(R.drawable.chat_platform_h5);
                }


                if (iconDrawable != null) {
                    iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth() * desHeight / iconDrawable.getIntrinsicHeight(), desHeight);
                    ImageSpan iconSpan = new VerticalCenterImageSpan(iconDrawable, ImageSpan.ALIGN_BASELINE);
                    platformIcon = new SpannableString("[img]");
                    platformIcon.setSpan(iconSpan, 0, platformIcon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        SpannableStringBuilder name = new SpannableStringBuilder();
        if (user.isHide()) {
            Drawable drawable = ctx.getResources().getDrawable(R.drawable.chat_hide_sign);
            drawable.setBounds(0, 0, desHeight, desHeight);
            Spannable imageIcon = makeImageSpan(drawable);
            Spannable n = makeClickableName(ctx, user.getAlias(), 0xffff8800, user, showCard);
            name.append(imageIcon).append(" ").append(n);
        } else {
            if (user.isGM()) {
                Drawable drawable = ctx.getResources().getDrawable(R.drawable.chat_system_sign);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new VerticalCenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                Spannable imageName = new SpannableString("[img]");
                imageName.setSpan(imageSpan, 0, imageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.append(imageName);
            }
            // 主播徽章
            if (user.getUid().equals(RoomModel.getInstance().getSingerUid())) {
                Drawable drawable = ctx.getResources().getDrawable(R.drawable.chat_anchor_badge);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new VerticalCenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                Spannable imageName = new SpannableString("[img]");
                imageName.setSpan(imageSpan, 0, imageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.append(imageName).append(" ");
                if (platformIcon != null) {
                    name.append(platformIcon).append(" ");
                }

                //主播标志
                Bitmap starBitmap = CommonModel.getInstance().getAnchorLvlBitmap(ctx, Integer.parseInt(user.getStarLevel()));
                // As in buildUserNameWithBadges, the star level must parse as an integer; a null
                // bitmap only drops the star image.
                if (starBitmap != null) {
                    Drawable anchorLvlDrawable = new BitmapDrawable(ctx.getResources(),
                            starBitmap);
                    anchorLvlDrawable.setBounds(0, 0, anchorLvlDrawable.getIntrinsicWidth(),
                            anchorLvlDrawable.getIntrinsicHeight());
                    ImageSpan imgStar = new VerticalCenterImageSpan(anchorLvlDrawable, ImageSpan.ALIGN_BASELINE);
                    Spannable starname = new SpannableString("[star]");
                    starname.setSpan(imgStar, 0, starname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    name.append(starname).append(" ");
                }

            } else {
                // 管理员徽章
                if (RoomModel.getInstance().isManager(user.getUid())) {
                    try {
                        Drawable drawable = ctx.getResources().getDrawable(R.drawable.chat_management_label);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        ImageSpan imageSpan = new VerticalCenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                        Spannable imageName = new SpannableString("[img]");
                        imageName.setSpan(imageSpan, 0, imageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        name.append(imageName).append(" ");
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (platformIcon != null) {
                    name.append(platformIcon).append(" ");
                }

                // 金币等级徽章
                Bitmap bitmap = CommonModel.getInstance().getWealthLvlBitmap(ctx, user.getUserLevel(), user.isGuest());
                if (bitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(ctx.getResources(), bitmap);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * desHeight / drawable.getIntrinsicHeight(), desHeight);
                    ImageSpan span = new VerticalCenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    Spannable image = new SpannableString("[lvl]");
                    image.setSpan(span, 0, image.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    name.append(image).append(" ");
                }


            }

            // With isShowVipHead false the VIP sign is dropped entirely. Otherwise the same null,
            // "0", purple and red rule applies.
            if (isShowVipHead) {
                String vipTag = user.getVip();
                if (vipTag != null && !"0".equals(vipTag)) {
                    Drawable drawable ;
                    if(CommonModel.PURPLE_VIP_TAG.equals(vipTag)){
                        drawable = ctx.getResources().getDrawable(R.drawable.chat_purple_vip_sign);
                    }else {
                        drawable = ctx.getResources().getDrawable(R.drawable.chat_red_vip_sign);

                    }
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan imageSpan = new VerticalCenterImageSpan(drawable,ImageSpan.ALIGN_BASELINE);

                    Spannable imageName = new SpannableString("[vip]");
                    imageName.setSpan(imageSpan, 0, imageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    name.append(imageName).append(" ");
                }
            }
            // The name ends the result here, since this builder adds no nice id after it.
            name.append(makeClickableName(ctx, user.getAlias(), 0xffff8800, user, showCard));

        }
        return name;
    }

    /**
     * Make the default ImageOptions used for loading images.
     */
    public synchronized static ImageOptions createDefaultImageOptions() {
        // A new options object is built on each call. faceperson shows while loading, images are
        // scaled with CENTER_INSIDE so they fit inside the view without cropping, and the memory
        // cache is on so repeat loads can reuse decoded images.
        ImageOptions option = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.faceperson)
                .setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setUseMemCache(true)
                .build();
        return option;
    }



    public static synchronized void dispatchChatMessage(ChatMessageRecord msg) {
        // A null record is dropped without logging or posting.
        if (msg != null) {
            LogUtil.error("addOneMsg", "" + msg.getSecret());
            // Only secret 1 goes to the public get_chat_message_from_server event. Every other
            // value, including the 2 that ChatManager sends for private chat, goes to the private
            // event.
            if (msg.getSecret() == 1) {
                EventBus.getInstance().post("get_chat_message_from_server", msg);
            } else {
                EventBus.getInstance().post("get_private_chat_message_from_server", msg);
            }
        }
    }
}
