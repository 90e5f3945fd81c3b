/*
 * Handles taps in the VIP face tab: instead of inserting text, a purple-VIP user's tap sends the
 * face at once as a chat message "/name/", and any other user gets a dialog that can open the
 * shop.
 */
package com.selviren.yoyo.fragment.room.msgSend;

import android.text.TextUtils;

import com.selviren.yoyo.fragment.room.face.FaceInputListener;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.utils.UiHelper;

class VipFaceInputListener implements FaceInputListener {
    final MsgSendFragment fragment;

    VipFaceInputListener(MsgSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deleteInput() {
    }

    @Override
    public void insertFace(String face) {
        String vip = UserModel.getInstance().getVip();
        // The VIP tag must be non-empty and equal to the purple tag; every other value, including
        // none, gets the prompt.
        if(!TextUtils.isEmpty(vip) && vip.equals(CommonModel.PURPLE_VIP_TAG)) {
            // Goes through sendChatMessage, so the connection, permission, length and sending
            // checks all apply; the chatType argument only picks the permission check.
            fragment.getPresenter().sendChatMessage("/" + face + "/", fragment.chatType);
        } else {
            UiHelper.showLoginPromptDialog(fragment.getActivity(),"提示",
                    "开通紫色vip才能使用专属vip表情",
                    "开通会员","取消",new OpenVipDialogListener(this));
        }
    }
}
