/*
 * Turns the numbered messages queued during chat parsing into UI actions on this handler's thread.
 * Code 1 hands a ChatMessageRecord to ChatSpans.dispatchChatMessage, and codes 2 through 8 post
 * named EventBus events, most of them carrying msg.obj. Code 7 also stores the gift in RoomModel
 * first, and any other code is ignored.
 */
package com.selviren.yoyo.chat;

import android.os.Handler;
import android.os.Message;

import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.server.GiftRecord;

import event.EventBus;

/**
 * 处理ChatMessageParseHandler发出的消息
 */
class ChatEventHandler extends Handler {

    final ChatMessageParseHandler handler;

    /**
     * No Looper is passed, so this Handler binds to the Looper of the thread that constructs it,
     * and handleMessage runs on that thread.
     */
    ChatEventHandler(ChatMessageParseHandler h) {
        this.handler = h;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: // 聊天数据
                ChatSpans.dispatchChatMessage(
                        (ChatMessageRecord) msg.obj);
                break;
            case 2: // 用户被踢出房间
                EventBus.getInstance().post("self_kick_room", msg.obj);
                break;
            case 3: // 沙发更新消息
                EventBus.getInstance().postEvent("rob_sofa_update");
                break;
            case 4: // 主播状态更新消息
                EventBus.getInstance().post("update_singer_live_status", msg.obj);
                break;
            case 5: // 礼物播放
                EventBus.getInstance().post("show_one_gift_anim", msg.obj);// 礼物播放
                break;
            case 6: // 已在另一处登陆(踢出房间)
                EventBus.getInstance().postEvent("dup_login_room");
                break;
            case 7: // 收到礼物列表
                // The gift list may be null, and update_gift is posted to listeners either way;
                // when the list exists the record goes in at index 0, so the newest gift comes
                // first.
                if (RoomModel.getInstance().getRecord().getListGiftRecord() != null) {
                    RoomModel.getInstance().getRecord().getListGiftRecord().add(0, (GiftRecord) msg.obj);
                }
                EventBus.getInstance().post("update_gift", msg.obj);// 添加礼物
                break;
            case 8: // 房间类别发生改变
                EventBus.getInstance().post("room_type_changed", msg.obj);
                break;
            default:
                break;
        }
    }
}
