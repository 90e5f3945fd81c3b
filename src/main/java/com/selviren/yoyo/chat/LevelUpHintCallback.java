/*
 * Image-load callback that builds a chat line once the next-level icon has loaded. The line says
 * how much experience the user still needs to reach that level, and it is passed to the parse
 * handler as a "chat" record. The user, amount and extra JSON are captured at construction and
 * read only when the load succeeds.
 */
package com.selviren.yoyo.chat;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.selviren.yoyo.record.server.room.RoomUserRecord;

import org.json.JSONObject;

class LevelUpHintCallback extends ImageLoadCallback {
    final ChatMessageParseHandler parseHandler;
    final RoomUserRecord user;
    final String expValue;
    final JSONObject extra;

    LevelUpHintCallback(ChatMessageParseHandler handler, RoomUserRecord user, String expValue, JSONObject extra) {
        super(handler);
        this.parseHandler = handler;
        this.user = user;
        this.expValue = expValue;
        this.extra = extra;
    }

    @Override
    public void onDrawableLoaded(Drawable iconDrawable) {
        // A null drawable sends nothing. Otherwise the icon is scaled to the handler's fontHeight
        // with its ratio kept: a 40x20 icon at fontHeight 30 becomes 60x30.
        if (iconDrawable != null) {
            iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth()
                            * ChatMessageParseHandler.fontHeight / iconDrawable.getIntrinsicHeight(),
                    ChatMessageParseHandler.fontHeight);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // The name has role and level badges but no VIP sign and no card flag; expValue is
            // colored with chatMainColorInHalf.
            SpannableStringBuilder name = ChatSpans.buildUserNameWithVip(ChatMessageParseHandler.mCtx, user, false, false, false);
            Spannable toValue = ChatSpans.makeColoredSpan(expValue, ChatMessageParseHandler.chatMainColorInHalf);
            sb.append(name).append("还需获得").append(toValue).append("经验便可升级为 ")
                    .append(ChatSpans.makeImageSpan(iconDrawable)).append("，加油吧！");
            // extra must be non-null, since its toString becomes the record's third argument.
            parseHandler.sendMessage(
                    1,
                    new ChatMessageRecord("chat", sb, extra
                            .toString()));
        }
    }

    @Override
    public void onSuccess(Object drawable) {
        // A result that is not a Drawable throws ClassCastException here.
        onDrawableLoaded((Drawable) drawable);
    }

}
