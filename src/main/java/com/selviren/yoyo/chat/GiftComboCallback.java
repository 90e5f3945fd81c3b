package com.selviren.yoyo.chat;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.GiftRecord;
import com.selviren.yoyo.record.server.GiftRecord.Gift;
import com.selviren.yoyo.record.server.room.RoomUserRecord;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This callback fires for each gift image of one gift message; the chat text
 * is built once all images have been loaded.
 */
class GiftComboCallback extends ImageLoadCallback {

    final Map drawableCache;
    final int itemCount, itemIndex;
    final RoomUserRecord userRecord, targetUserRecord;
    final String giftNum, giftName, giftType, giftId, giftUrl;
    final double discount;
    final JSONArray giftList;
    final JSONObject messageJson;
    final ChatMessageParseHandler parseHandler;

    /**
     * @param cache         stores all images before they are displayed
     * @param itemIndex     current index of gift item being downloaded
     * @param itemCount     count of all gift items
     * @param userRecord    the user who gives out the gift
     * @param giftNum       gift number; if more than one gift info is attached then refer to {@link GiftComboCallback#giftList}
     * @param giftName      gift name
     * @param discount      discount rate
     * @param targetRecord  the target user who receives the gift
     * @param giftType      type of gift service, e.g. gift, treasure
     * @param giftList      json array describing the gift list if more than one gift is provided; see {@link GiftComboCallback#giftNum}
     * @param giftId        gift id
     * @param messageJson   the raw message
     * @param giftUrl       url of the gift image
     */
    GiftComboCallback(ChatMessageParseHandler handler, Map cache, int itemIndex, int itemCount,
                      RoomUserRecord userRecord, String giftNum, String giftName, double discount,
                      RoomUserRecord targetRecord, String giftType, JSONArray giftList,
                      String giftId, JSONObject messageJson, String giftUrl) {
        super(handler);
        this.parseHandler = handler;
        this.drawableCache = cache;
        this.itemIndex = itemIndex;
        this.itemCount = itemCount;
        this.userRecord = userRecord;
        this.giftNum = giftNum;
        this.giftName = giftName;
        this.discount = discount;
        this.targetUserRecord = targetRecord;
        this.giftType = giftType;
        this.giftList = giftList;
        this.giftId = giftId;
        this.messageJson = messageJson;
        this.giftUrl = giftUrl;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * ChatMessageParseHandler.fontHeight /
                drawable.getIntrinsicHeight(), ChatMessageParseHandler.fontHeight);
        // Every callback of one gift message shares this cache, keyed by index as a string, so
        // later lookups must use i + "". A repeated index overwrites its entry and does not raise
        // the size.
        this.drawableCache.put(itemIndex + "", drawable);

        // Afterwards, depending on the number of downloaded images, text is made.
        if (drawableCache.size() == itemCount) {
            // Only the callback whose image fills the last free slot builds the text. If any image
            // comes back null or fails, the size never reaches itemCount and the message is never
            // sent.
            SpannableStringBuilder msgStyle = new SpannableStringBuilder();
            SpannableStringBuilder aliasBuilder = ChatSpans.buildUserNameWithBadges(
                    ChatMessageParseHandler.mCtx, userRecord, -30720, true, false, true);
            // The image shown next to the gift name is the one stored under itemCount - 1. With a
            // single image that is index 0.
            Spannable m = ChatSpans.makeImageSpan(
                    (Drawable) (drawableCache.get(itemCount - 1 + "")));
            Spannable concatNum = ChatSpans.makeColoredSpan(" x" + giftNum, ChatMessageParseHandler.pinkColor);
            Spannable concatGiftName = ChatSpans.makeColoredSpan(giftName + " ", ChatMessageParseHandler.pinkColor);

            String discountMsg;
            if (discount > 0) {
                // The rate is scaled by 10 and truncated, so 0.85 shows as 8. Zero or a negative
                // discount leaves only a space.
                discountMsg = "，哇！人品爆发获得" + (int) (discount * 10) + "折 ";
            } else {
                discountMsg = " ";
            }

            msgStyle.append(aliasBuilder).append(discountMsg);
            // receiver is not the singer
            if (!RoomModel.getInstance().getSingerUid().equals(targetUserRecord.getUid())) {
                Spannable targetUsername =
                        ChatSpans.makeColoredSpan(targetUserRecord.getAlias() + " ",
                                ChatMessageParseHandler.chatMainColorInHalf);
                msgStyle.append("送给 ").append(targetUsername).append(concatGiftName).append(m).
                        append(concatNum);
            } else {
                // 从宝箱送出不显示接收者
                if ("treasure".equals(giftType)) {
                    msgStyle.append(concatGiftName).append(m).
                            append(concatNum);
                } else {
                    Spannable singer = ChatSpans.makeColoredSpan("主播 ", ChatMessageParseHandler.chatMainColorInHalf);
                    msgStyle.append("送给").append(singer).append(concatGiftName).append(m).
                            append(concatNum);
                }
            }
            // With more than one image the gift list is listed. Entry i uses the image under index
            // i, so load indices must follow giftList order.
            if (itemCount > 1) {
                msgStyle.append(new SpannableString(" 开出 "));
                for (int i = 0; i < giftList.length(); i++) {
                    try {
                        // An entry missing number or name is skipped with a stack trace, and the
                        // others still appear. The separator is added to every entry except the
                        // last by position.
                        String number = giftList.getJSONObject(i).getString("number");
                        String name = giftList.getJSONObject(i).getString("name");
                        Spannable image = ChatSpans.makeImageSpan(
                                (Drawable) (drawableCache.get(i + "")));
                        String numberStr = "x" + number;
                        if (i != giftList.length() - 1) numberStr += "、";
                        Spannable n = ChatSpans.makeColoredSpan(name, ChatMessageParseHandler.pinkColor);
                        Spannable nn = ChatSpans.makeColoredSpan(numberStr, ChatMessageParseHandler.pinkColor);
                        msgStyle.append(n).append(image).append(nn);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The single-image path parses giftNum as an int. A non-numeric value throws
                // NumberFormatException before any message is sent.
                msgStyle.append(parseHandler.addPostFix(giftId, Integer.parseInt(giftNum)));
            }
            // The chat text is sent first, then the first-gift and upgrade checks run, then the
            // animation (5), then the received-gift record (7).
            parseHandler.sendMessage(1,
                    new ChatMessageRecord(giftType, msgStyle, messageJson.toString()));

            parseHandler.checkFirst(messageJson, userRecord);
            parseHandler.handleUpgradeTool(messageJson);
            // 礼物播发消息
            String[] paramsGift = new String[]{giftId, giftNum};
            parseHandler.sendMessage(5, paramsGift);

            /*
             * If and only if
             *  1) the gift has been sent to singer and
             *  2) the gift has been sent in a `gift` or `treasure` service,
             * adds the record to the received gift list for display.
             */
            if (("gift".equals(giftType) || "treasure".equals(giftType)) &&
                    RoomModel.getInstance().getSingerInfo().getUid().equals(targetUserRecord.getUid())) {
                // This check reads the uid from getSingerInfo(), while the text above reads
                // getSingerUid().
                GiftRecord giftRecord = new GiftRecord();
                GiftRecord.Gift gift = new GiftRecord.Gift();
                gift.setName(giftName);
                gift.setNum(giftNum);
                gift.setUrl(giftUrl);
                // The time is stored in whole seconds; for example, 12345 ms becomes 12.
                giftRecord.setTime(System.currentTimeMillis() / 1000);
                giftRecord.setGift(gift);
                giftRecord.setRoomUserRecord(userRecord);
                parseHandler.sendMessage(7, giftRecord);
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        onDrawableLoaded((Drawable) result);
    }
}
