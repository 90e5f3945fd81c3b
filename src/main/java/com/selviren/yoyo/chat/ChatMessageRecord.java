/*
 * Holds one chat message for display: its type, header, content and raw source JSON, plus sender,
 * recipient, time, direction and flags set afterwards through setters. getLayoutId picks an item
 * layout from the type, with gift, highLight and treasure sharing one layout and any other type
 * using the default message layout.
 */
package com.selviren.yoyo.chat;

import android.text.TextUtils;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.yoyo.R;
import com.selviren.yoyo.record.server.room.RoomUserRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * 字符消息
 */
public class ChatMessageRecord extends BaseRecord {

    /**
     * Values for direction; new records start as incoming.
     */
    public static final int MSGDIRECTIONIN = 0;
    public static final int MSGDIRECTIONOUT = 1;
    private RoomUserRecord from;
    private RoomUserRecord to;
    private CharSequence content;
    private CharSequence header;
    private int  secret = 1;
    private int layoutId;
    private String type;
    private String sourceStr;
    private boolean isShow = true;
    private boolean isVipFace = false;
    /**
     * Stays -1 until setTime is called.
     */
    private long time = -1;
    private int direction = MSGDIRECTIONIN;

    private static int defaultLayoutId = R.layout.item_chat_message;
    /**
     * Double-brace initialisation creates an anonymous HashMap subclass filled once when the class
     * loads.
     */
    private static Map<String, Integer> typeLayoutIds = new HashMap<String, Integer>() {{
        put("gift", R.layout.item_chat_gift);
        put("highLight", R.layout.item_chat_gift);
        put("treasure", R.layout.item_chat_gift);
        put("chat_personal", R.layout.item_chat_personal);
        put("chat_custom", R.layout.item_chat_custom);
    }};

    /**
     * header and content may be styled CharSequence text; sourceJsonStr is kept as given and
     * returned by getSourceData.
     */
    public ChatMessageRecord(String type, CharSequence header, CharSequence content,String sourceJsonStr) {
        this.header = header;
        this.content = content;
        this.type = type;
        this.sourceStr = sourceJsonStr;
    }

    public ChatMessageRecord(String type, CharSequence content,String sourceJsonStr) {
        // The three-argument form uses an empty header.
        this(type, "", content,sourceJsonStr);
    }

    public CharSequence getContent() {
        return content;
    }
    public int getDirection() {
        return direction;
    }

    public RoomUserRecord getFrom() {
        return from;
    }


    public CharSequence getHeader() {
        return header;
    }

    public int getLayoutId() {
        // This local shadows the field of the same name; the result is worked out from type on
        // every call.
        int layoutId;
        // For example "chat_personal" yields item_chat_personal, while null, an empty type or
        // "text" yield item_chat_message.
        if (!TextUtils.isEmpty(type) && typeLayoutIds.containsKey(type)) {
            layoutId = typeLayoutIds.get(type);
        } else {
            layoutId = defaultLayoutId;
        }
        return layoutId;
    }

    public int getSecret() {
        return secret;
    }

    public String getSourceData(){
        return sourceStr;
    }

    public long getTime() {
        return time;
    }

    public RoomUserRecord getTo() {
        return to;
    }

    public String getType() {
        return type;
    }


    public boolean isShow() {
        return isShow;
    }


    public boolean isVipFace() {
        return isVipFace;
    }


    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setFrom(RoomUserRecord from) {
        this.from = from;
    }

    public void setSecret(int secret) {
        this.secret = secret;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTo(RoomUserRecord to) {
        this.to = to;
    }

    public void setVipFace(boolean vipFace) {
        isVipFace = vipFace;
    }

}
