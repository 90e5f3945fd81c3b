package com.selviren.yoyo.chat;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import org.json.JSONObject;

/**
 * This callback is called after the image of lucky wheel game is downloaded.
 */
class LuckyWheelCallback extends ImageLoadCallback {

    final String userName, wheelName, prizeText, messageType;
    final JSONObject messageJson;

    final ChatMessageParseHandler parseHandler;

    /**
     * @param userName       user name
     * @param wheelName      name of the wheel
     * @param prizeText      prize text
     * @param messageType    message type of the chat record
     * @param messageJson    json object - the raw lucky wheel message
     */
    LuckyWheelCallback(ChatMessageParseHandler handler, String userName, String wheelName,
                       String prizeText, String messageType, JSONObject messageJson) {
        super(handler);
        this.parseHandler = handler;
        this.userName = userName;
        this.wheelName = wheelName;
        this.prizeText = prizeText;
        this.messageType = messageType;
        this.messageJson = messageJson;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        // Scales the image to the font height and keeps its aspect ratio, with integer truncation.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * ChatMessageParseHandler.fontHeight /
                drawable.getIntrinsicHeight(), ChatMessageParseHandler.fontHeight);
        SpannableStringBuilder msgStyle = new SpannableStringBuilder();
        // User name and wheel name share one colored span. A null value is concatenated as the
        // text "null".
        Spannable name = ChatSpans.makeColoredSpan("恭喜 " + userName + " 在" + wheelName +
                "转盘获得 ", ChatMessageParseHandler.chatMainColorInHalf);
        Spannable m = ChatSpans.makeImageSpan(drawable);
        // The leading space keeps the prize text apart from the image.
        Spannable prizeTextSp = ChatSpans.makeColoredSpan(" " + prizeText, ChatMessageParseHandler.chatMainColorInHalf);
        msgStyle.append(name).append(m).append(prizeTextSp);
        // Code 1 sends a chat record to ChatEventHandler.
        parseHandler.sendMessage(1,
                new ChatMessageRecord(messageType, msgStyle, messageJson.toString()));
    }

    @Override
    public void onSuccess(Object result) {
        onDrawableLoaded((Drawable) result);
    }
}
