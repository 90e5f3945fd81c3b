/*
 * Presenter for the chat input dialog. A click tagged "sendMsg" hides the keyboard and runs
 * sendChatMsg. sendChatMsg checks chat permission, the mute list and the length limit, then sends
 * the text through ChatManager. The send callback posts code 1 (clear the input) or code 2
 * (failure toast) to mHandler, so the fragment is updated on the handler's thread. loadDatas maps
 * the "get_chat_message_from_server" event to the fragment's showCurrentMsg, which closes the
 * dialog once the user's own message comes back.
 */
package com.selviren.yoyo.dialogFrag.room.ChatMsg;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.utils.ToastUtil;
import com.selviren.yoyo.chat.ChatManager;
import com.selviren.yoyo.chat.ChatMessageParseHandler;
import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.chat.ResponseCallback;
import com.selviren.yoyo.model.CommonModel;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.model.UserModel;
import com.selviren.yoyo.utils.UiHelper;

import presenter.BaseFragmentPresenter;

import event.EventListener;

import app.face.config.CommonFaceConfig;
import app.face.config.FaceConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMsgFragPresenter extends BaseFragmentPresenter<ChatMsgFragment, ChatMsgRecord> {

	/**
	 * Bound to the looper of the thread that builds the presenter. The network callback only posts
	 * what-codes here, and all fragment UI work happens on this thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					mFragment.clearExitText();
					break;
				case 2:
					ToastUtil.showToast(mFragment.getActivity(), "发送失败，请稍后重试");
			}
		}
	};

	private void sendChatMsg() {
		// Type 1 is gated by the room's public-chat switch. Any other type must meet
		// CommonModel.SECRET_CHAT_LEVEL_LIMIT for the user's level.
		if (mFragment.getChatType() == 1) {
			if (!RoomModel.getInstance().isAllowPublicChat()) {
				ToastUtil.showToast(mFragment.getActivity(), "主播关闭了公聊");
				return;
			}
		} else if (UserModel.getInstance().getUserLevel() < CommonModel.SECRET_CHAT_LEVEL_LIMIT) {
			ToastUtil.showToast(mFragment.getActivity(),CommonModel.SECRET_CHAT_LEVEL_LIMIT+"富以上才能私聊");
			return;
		}

		// 黑名单判断
		if (RoomModel.getInstance().isDisallowChat(UserModel.getInstance().getUid())) {
			ToastUtil.showToast(mFragment.getActivity(), "你已被管理员禁止发言");
			return;
		}
		String chatMsgText = mFragment.getMsgEdit().getText().toString();

		// 计算文字上限
		int chatCount = RoomModel.getInstance().getChatCount();
		// The prefix only changes the toast text. A count of 10 gives "1富以下", 15 gives "3富以下", and
		// 30 or 60 leave it empty, because 21–49 matches no branch.
		String rich = "";
		if (chatCount <= 10) {
			rich = "1富以下";
		} else if (chatCount <= 20) {
			rich = "3富以下";
		} else if (chatCount >= 50) {
			rich = "";
		}
		//处理表情文字
		Pattern pt = Pattern.compile("\\[([\\u4e00-\\u9fa5]|[A-Za-z0-9])+]");
		Matcher m = pt.matcher(chatMsgText);
		StringBuffer text = new StringBuffer();
		FaceConfig faceconfig = new CommonFaceConfig();
		while (m.find()) {
			String answer = m.group().replace("[", "").replace("]", "");
			if (faceconfig.getFaceMap().containsKey(answer)) {
				text.append("@").append(answer);
			}
		}
		//判定字数
		if (chatMsgText.length() - text.length() > chatCount) {
			ToastUtil.showToast(mFragment.getActivity(), rich + "聊天最多只能输入" + chatCount + "个字");
		} else if (chatMsgText.length() == 0) {
			ToastUtil.showToast(mFragment.getActivity(), "发送不能为空");
		} else {
			String toid = mFragment.getToId();
			ChatManager.getInstance().sendMessage(chatMsgText, toid, mFragment.getChatType() + "", new ResponseCallback() {
				@Override
				public void onResponse(final JSONObject jsonObject) {
					try {
						// Only "s" equal to "ok" is success. Success feeds the response to
						// ChatMessageParseHandler so the sender sees their own message, then
						// returns before the failure post. Any other value or a JSON error falls
						// through to code 2.
						if (jsonObject.getString("s").equals("ok")) {
							// 发送到自己的解析
							ChatMessageParseHandler.getInstance().handleMessage(jsonObject);
							mHandler.sendEmptyMessage(1);
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mHandler.sendEmptyMessage(2);
				}
			});

		}
	}

	/**
	 * True only when the record, its sender and the sender uid are all non-null and the uid equals
	 * the current user's uid.
	 */
	protected boolean isMeMsg(ChatMessageRecord record) {
		if (record != null && record.getFrom() != null) {
			if (record.getFrom().getUid() != null && record.getFrom().getUid().equals(UserModel.getInstance().getUid())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void loadDatas() {
		super.loadDatas();
		// 服务后台发送的消息处理
		mapEvent("get_chat_message_from_server", new EventListener() {
			@Override
			public boolean onEvent(String s, Object data) {
				// The event data is cast to ChatMessageRecord, so this event must always carry
				// that type.
				mFragment.showCurrentMsg((ChatMessageRecord) data);
				return true;
			}
		});
	}

	@Override
	protected void onClick(View v, Object data) {
		if ("sendMsg".equals((String) data)) {
			// The keyboard is hidden before the checks, so it closes even when sending is refused.
			UiHelper.hideKeyboard(v, v.getContext());
			sendChatMsg();
		}
	}

	@Override
	protected void onServerCallback(String s, ServerBinderData binderData) {

	}
}
