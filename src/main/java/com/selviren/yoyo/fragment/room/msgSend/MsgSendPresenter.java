/*
 * Validates and sends what the user typed in MsgSendFragment. A "send" click runs sendCurrentText,
 * which takes the chat path (public or private, over ChatManager) or the fly-screen path (a server
 * POST), chosen by the fragment's chat type. The chat path sets the sending flag and gives
 * ChatManager a ChatSendCallback, which clears the flag and reports through the shared
 * MsgSendHandler. The fly path uses no flag; the input is cleared in onServerCallback.
 */
package com.selviren.yoyo.fragment.room.msgSend;

import android.os.Handler;
import android.view.View;

import com.selviren.baselib.record.BaseRecord;
import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.paramhandler.PostParamHandler;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.chat.ChatManager;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;

import app.face.config.CommonFaceConfig;
import app.face.config.FaceConfig;
import presenter.BasePresenter2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsgSendPresenter extends BasePresenter2<MsgSendFragment,BaseRecord> {

    /**
     * True from a chat send until ChatSendCallback's reply arrives; while set, send clicks only
     * show a toast. Only the chat path sets it.
     */
    boolean sending = false;

    /**
     * Built with the presenter, so it is bound to that thread's looper; ChatSendCallback posts
     * replies through it.
     */
    Handler handler = new MsgSendHandler(this);

    /**
     * Counts each known face token as one character: every "[name]" match whose name is a common
     * face key subtracts the name length plus one. For "hi[smile]", if smile is a key, 9 - 6 = 3;
     * unknown names count in full.
     */
    private int countPlainLength(String string) {
        Matcher matcher = Pattern.compile("\\[([\\u4e00-\\u9fa5]|[A-Za-z0-9])+]").matcher(string);
        StringBuffer stringBuffer = new StringBuffer();
        FaceConfig config = new CommonFaceConfig();
        while (matcher.find()) {
            String key = matcher.group().replace("[", "").replace("]", "");
            if(config.getFaceMap().containsKey(key)) {
                stringBuffer.append("@").append(key);
            }
        }
        return string.length() - stringBuffer.length();
    }

    private void sendCurrentText() {
        if(sending) {
            ToastUtil.showToast(fragment.getActivity(), "消息正在发送中,点击不要过快噢!");
        } else {
            // Chat types other than the four constants fall through and send nothing.
            String msg = fragment.getInputEditText().getText().toString();
            int chatType = fragment.getChatType();

            if(chatType == MsgSendFragment.TYPE_PUBLIC ||
                    chatType == MsgSendFragment.TYPE_PRIVATE) {//发送公聊私聊
                sendChatMessage(msg, chatType);
            } else if(chatType == MsgSendFragment.TYPE_FLY ||//房间飞屏
                    chatType == MsgSendFragment.TYPE_GLOBAL_FLY) { //全站飞屏
                sendFlyMessage(msg, chatType);
            }
        }
    }

    private void sendFlyMessage(String msg, int chatType) {
        if(msg.length() == 0) {
            ToastUtil.showToast(fragment.getActivity(), "发送不能为空");
            return;
        }
        // Measured with countPlainLength, so each face token counts as one character.
        int flyCount = 50;
        if(countPlainLength(msg) > flyCount) {
            ToastUtil.showToast(fragment.getActivity(), "飞屏最多只能输入" + flyCount + "个字");
            return;
        }
        String toUid = RoomModel.getInstance().getSingerUid();
        String roomId = RoomModel.getInstance().getRoomId();
        String tag = CommonModel.ROOM_FLY;
        // Room fly is the default; only the global type switches the tag.
        if(chatType == MsgSendFragment.TYPE_GLOBAL_FLY) {
            tag = CommonModel.GLOBAL_FLY;
        }
        // The reply comes back in onServerCallback under this same action name.
        callServer("call_server_method_post_room_fly_screen",
                new PostParamHandler(new String[]{
                        "toUid",toUid,
                        "tag",tag,
                        "message",msg,
                        "roomId",roomId}));
    }

    protected void sendChatMessage(String msg, int chatType) {
        // The checks run in this order and stop at the first that fails, with a toast; sending
        // then stays false.
        if(!ChatManager.getInstance().isConnected()) {
            ToastUtil.showToast(fragment.getActivity(), "聊天服务器连接中...");
            return;
        }
        if(chatType == MsgSendFragment.TYPE_PUBLIC) {
            if(!RoomModel.getInstance().isAllowPublicChat()) {
                ToastUtil.showToast(fragment.getActivity(), "主播关闭了公聊");
                return;
            }
        } else {
            // Every type other than public gets the private-chat level check, including calls from
            // the VIP face listener.
            if(UserModel.getInstance().getUserLevel() < CommonModel.SECRET_CHAT_LEVEL_LIMIT) {
                ToastUtil.showToast(fragment.getActivity(), CommonModel.SECRET_CHAT_LEVEL_LIMIT + "富以上才能私聊");
                return;
            }
        }
        String uid = UserModel.getInstance().getUid();
        boolean disallow = RoomModel.getInstance().isDisallowChat(uid);
        if(disallow) {
            ToastUtil.showToast(fragment.getActivity(), "你已被管理员禁止发言");
            return;
        }
        // The message may have at most this many counted characters, so a limit of 10 allows
        // 10. Limits up to 20 add a level prefix to the toast.
        int level = RoomModel.getInstance().getChatCount();
        // Levels from 21 to 49 also leave the prefix empty, because str starts empty.
        String str = "";
        if (level <= 10) {
            str = "1富以下";
        } else if(level <= 20) {
            str = "3富以下";
        } else if (level >= 50) {
            str = "";
        }
        // With a level of 10, "[smile]" plus ten letters counts 11 and is rejected.
        if(countPlainLength(msg) > level) {
            ToastUtil.showToast(fragment.getActivity(), str + "聊天最多只能输入" + level + "个字");
            return;
        }

        // Tested after the length check, which an empty string passes with a count of 0.
        if(msg.length() == 0) {
            ToastUtil.showToast(fragment.getActivity(), "发送不能为空");
            return;
        }

        // Set only after every check passes; ChatSendCallback clears it.
        sending = true;

        String touid = fragment.getChatUid();
        // The type is sent as its decimal string, for example "2" for private, and is read from
        // the fragment rather than from the chatType argument.
        ChatManager.getInstance().sendMessage(msg, touid, fragment.getChatType() + "", new ChatSendCallback(this));
    }

    @Override
    protected void onClick(View v, Object tag) {
        if(tag instanceof String) {
            String str = (String) tag;
            if("send".equals(str)) {
                sendCurrentText();
            }
        }
    }

    @Override
    protected void onServerCallback(String action, ServerBinderData data) {
        if(action.equals("call_server_method_post_room_fly_screen")) {
            // Cleared whenever this action's callback arrives; the returned data is not inspected.
            fragment.getInputEditText().setText("");
        }
    }
}
