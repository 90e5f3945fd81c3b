/*
 * When the sofa image loads, builds a line saying who used how many tickets to take which sofa
 * from its previous owner, then updates RoomModel's sofa list with the new holder. It queues code
 * 3 for the sofa update before the chat line on code 1, then passes the JSON to checkFirst and
 * handleUpgradeTool. A null drawable stops everything, including the sofa update.
 */
package com.selviren.yoyo.chat;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.room.RoomUserRecord;
import com.selviren.yoyo.record.server.room.SiteUserRecord;

import java.util.List;

import org.json.JSONObject;

/**
 * This callback fires after the sofa image has been downloaded.
 */
class SofaGrabCallback extends ImageLoadCallback {

    final String ticketCount, sofaNumber, messageType;
    final Spannable prefixSpan;
    final RoomUserRecord userRecord;
    final JSONObject messageJson;

    final ChatMessageParseHandler parseHandler;

    /**
     * @param ticketCount    ticket count
     * @param sofaNumber     sofa number
     * @param prefixSpan     prefix of the sofa grabbing message
     * @param userRecord     user who grabs the sofa
     * @param messageType    message type of the chat record
     * @param messageJson    json object messge
     */
    SofaGrabCallback(ChatMessageParseHandler handler, String ticketCount, String sofaNumber,
                     Spannable prefixSpan, RoomUserRecord userRecord, String messageType,
                     JSONObject messageJson) {
        super(handler);
        this.parseHandler = handler;
        this.ticketCount = ticketCount;
        this.sofaNumber = sofaNumber;
        this.prefixSpan = prefixSpan;
        this.userRecord = userRecord;
        this.messageType = messageType;
        this.messageJson = messageJson;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        if (drawable == null) return;

        // Unlike the other callbacks, this image keeps its intrinsic size instead of being scaled
        // to fontHeight.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableStringBuilder msgStyle = new SpannableStringBuilder();
        Spannable ticket = ChatSpans.makeColoredSpan(ticketCount + "张票",
                ChatMessageParseHandler.pinkColor);
        Spannable span = ChatSpans.makeImageSpan(drawable);
        // to get sofa owner
        String alias = "";
        // When ticketCount equals "1", the owner text is the fixed 暂时无人 and the sofa list is not
        // consulted.
        if ("1".equals(ticketCount)) {
            alias = "暂时无人";
        } else {
            // The list is read before updateSofa below, so it still holds the previous owner.
            // Every entry is scanned without breaking, so if several entries share sofaNumber the
            // last one wins. No match, or a null user, leaves the alias empty.
            List<SiteUserRecord> listSofa = RoomModel.getInstance().getSofaList();
            if (listSofa != null) {
                for (SiteUserRecord sofaUser : listSofa) {
                    if (sofaUser != null && sofaNumber != null) {
                        String id = sofaUser.sofaId;
                        if (sofaNumber.equals(id)) {
                            if (sofaUser.user != null) {
                                alias = sofaUser.user.getAlias();
                            } else {
                                alias = "";
                            }
                        }
                    }
                }
            }
        }
        Spannable sofaAlias = ChatSpans.makeColoredSpan(alias, ChatMessageParseHandler.chatMainColorInHalf);
        Spannable sofaNum = ChatSpans.makeColoredSpan(sofaNumber + "号沙发",
                ChatMessageParseHandler.pinkColor);
        // The resulting order is prefix, 使用了, N张票, 抢了, owner, 的, N号沙发, then the image.
        msgStyle.append(prefixSpan).append(" 使用了 ").append(ticket).
                append(" 抢了 ").append(sofaAlias).append("的").
                append(sofaNum).append(span);

        // 更新内存中Sofa数据，并通知沙发已更新
        RoomModel.getInstance().updateSofa(new SiteUserRecord(
                sofaNumber, ticketCount, userRecord));
        // Code 3 makes ChatEventHandler post rob_sofa_update with no payload. It is sent after
        // updateSofa, so listeners read the new holder.
        parseHandler.sendMessage(
                3,
                null);

        parseHandler.sendMessage(1,
                new ChatMessageRecord(messageType, msgStyle,
                        messageJson.toString())
        );

        // These are called with the grabbing user, after both messages have been queued.
        parseHandler.checkFirst(messageJson, userRecord);
        parseHandler.handleUpgradeTool(messageJson);
    }

    @Override
    public void onSuccess(Object result) {
        onDrawableLoaded((Drawable) result);
    }
}
