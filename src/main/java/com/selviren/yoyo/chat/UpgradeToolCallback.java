/*
 * Image-load callback that builds a congratulation line once an item's icon has loaded. The line
 * says the user helped the anchor level up and received itemCount of itemName, and it is passed to
 * the parse handler as an "upgradeTool" record. All text parts are captured at construction and
 * used only after a successful load.
 */
package com.selviren.yoyo.chat;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.selviren.yoyo.record.server.room.RoomUserRecord;

import org.json.JSONObject;

class UpgradeToolCallback extends ImageLoadCallback {
    final ChatMessageParseHandler parseHandler;
    final RoomUserRecord user;
    final String itemCount, itemName;
    final JSONObject extra;

    UpgradeToolCallback(ChatMessageParseHandler handler, RoomUserRecord user, String itemCount,
                        String itemName, JSONObject extra) {
        super(handler);
        this.parseHandler = handler;
        this.user = user;
        this.itemCount = itemCount;
        this.itemName = itemName;
        this.extra = extra;
    }

    @Override
    public void onDrawableLoaded(Drawable iconDrawable) {
        // A null drawable sends nothing. Otherwise the icon is scaled to fontHeight with its ratio
        // kept: a 40x20 icon at fontHeight 30 becomes 60x30.
        if (iconDrawable != null) {
            iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth()
                            * ChatMessageParseHandler.fontHeight / iconDrawable.getIntrinsicHeight(),
                    ChatMessageParseHandler.fontHeight);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // The name uses the full badge builder with platform icons enabled, and count and item
            // name are both colored 0xffff8800, with the icon last.
            sb.append("恭喜 ").append(ChatSpans.buildUserNameWithBadges(ChatMessageParseHandler.mCtx, user, 0xffff8800, true, false, true)).append(" 帮助主播成功升级，获得").append(ChatSpans.makeColoredSpan(itemCount, 0xffff8800)).append("个").append(ChatSpans.makeColoredSpan(itemName, 0xffff8800))
                    .append(ChatSpans.makeImageSpan(iconDrawable));
            // extra must be non-null, since its toString is stored in the record.
            parseHandler.sendMessage(
                    1,
                    new ChatMessageRecord("upgradeTool", sb, extra
                            .toString()));

        }
    }

    @Override
    public void onSuccess(Object drawable) {
        // A result that is not a Drawable throws ClassCastException here.
        onDrawableLoaded((Drawable) drawable);
    }
}
