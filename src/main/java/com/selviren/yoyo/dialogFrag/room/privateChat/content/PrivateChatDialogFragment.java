/*
 * Reads the chat uid, alias and full-screen flag from its arguments, then builds the title, a
 * message list backed by its own list, and an embedded private-type MsgSendFragment for that user.
 * While building the view it marks the user as the room model's current private chat, zeroes its
 * unread count, fills the list and posts the update event; onDestroyView clears the current user.
 * refresh copies the model's messages into the adapter's list, and the presenter also calls it
 * when the update event names this uid.
 */
package com.selviren.yoyo.dialogFrag.room.privateChat.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.dialogFrag.room.BaseLandDialogFrag;
import com.selviren.yoyo.fragment.room.msgSend.MsgSendFragment;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.PrivateChatRecord;

import app.ui.adapter.ChatMessageAdapter;
import event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One private conversation: the messages exchanged with chat_uid and a private-type send bar.
 * While it is open the conversation counts as read.
 */
public class PrivateChatDialogFragment extends BaseLandDialogFrag<PrivateChatDialogFragPresenter> {

    private String chatUid;
    private String chatAlias;
    private boolean fullScreen = false;
    /**
     * The adapter holds this same list, so refresh changes it in place instead of replacing it.
     */
    private final List<ChatMessageRecord> messages = new ArrayList<>();
    private ChatMessageAdapter adapter;
    private ListView messageList;

    @Override
    protected void initArgs() {
        chatUid = getArguments().getString("chat_uid");
        chatAlias = getArguments().getString("chat_alias");
        fullScreen = getArguments().getBoolean("fullScreen", false);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        // The view the base call returns is discarded; the layout inflated below is what is shown.
        super.initViews(inflater, container);
        View view = inflater.inflate(R.layout.private_chat_dialog_layout, null);
        ((TextView) view.findViewById(R.id.private_chat_title)).setText(chatAlias);
        messageList = (ListView) view.findViewById(R.id.private_chat_messages);
        adapter = new ChatMessageAdapter(getActivity(), messages);
        messageList.setAdapter(adapter);

        MsgSendFragment sendFragment = new MsgSendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("chat_type", MsgSendFragment.TYPE_PRIVATE);
        bundle.putString("chat_uid", chatUid);
        bundle.putString("chat_alias", chatAlias);
        bundle.putBoolean("fullScreen", fullScreen);
        sendFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().add(R.id.private_chat_send_container, sendFragment)
                .commitAllowingStateLoss();

        // Marks this uid as the open conversation in RoomModel until onDestroyView clears it.
        RoomModel.getInstance().setCurPrivateUserUid(chatUid);
        RoomModel.getInstance().getPrivateMsgRecordByUid(chatUid).unreadNum = 0;
        // Runs only after the adapter and list view are set up, because refresh uses both.
        refresh();
        // The unread badges drop this conversation's count.
        EventBus.getInstance().post("update_private_chat_msg_ok", new String[]{chatUid, chatUid});
        return view;
    }

    String getChatUid() {
        return chatUid;
    }

    /**
     * Reloads the conversation from the room model and shows its last message.
     */
    void refresh() {
        PrivateChatRecord record = RoomModel.getInstance().getPrivateMsgRecordByUid(chatUid);
        messages.clear();
        // The whole model list is copied each time instead of only new messages being appended.
        messages.addAll(record.list);
        adapter.notifyDataSetChanged();
        // Scrolls to the last message; with an empty list the position passed is -1.
        messageList.setSelection(messages.size() - 1);
    }

    @Override
    public void onDestroyView() {
        // The current chat is cleared before the base teardown runs, undoing the mark set when the
        // view was built.
        RoomModel.getInstance().setCurPrivateUserUid(null);
        super.onDestroyView();
    }
}
