/*
 * Applies, on its looper's thread, the outcome of a chat send reported by ChatSendCallback.
 */
package com.selviren.yoyo.fragment.room.msgSend;

import android.os.Handler;
import android.os.Message;

import com.selviren.baselib.utils.ToastUtil;

class MsgSendHandler extends Handler {
    final MsgSendPresenter presenter;

    MsgSendHandler(MsgSendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // What 1: a delivered chat clears the input and announces the send through the
                // dispatch event.
                presenter.getFragment().getInputEditText().setText("");
                presenter.dispatch("room_chat_send_msg_ok");
                break;
            case 2:
                // What 2: a String obj replaces this default failure text; a missing or non-String
                // obj keeps it.
                String str = "发送失败，请稍后重试";
                if(msg.obj != null && msg.obj instanceof String) {
                    str = (String) msg.obj;
                }
                ToastUtil.showToast(presenter.getFragment().getActivity(),str);
                break;
        }
    }
}
