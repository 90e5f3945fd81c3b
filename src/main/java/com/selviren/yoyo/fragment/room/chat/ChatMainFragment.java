/*
 * Shows a room's chat: a scrolling message list, a bottom bar that can be hidden, and a row of
 * action buttons. createView inflates the layout, looks up every view and gives the list an
 * adapter that starts with no messages. initView then tags each button with a string action name,
 * and ChatMainPresenter's onClick passes String data on to the host activity's dialog helper. The
 * presenter's event listeners drive this view from outside: new messages go through appendMessage
 * and unread-count changes go through setBottomBarVisible.
 */
package com.selviren.yoyo.fragment.room.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.ChatMessageAdapter2;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.yoyo.R;
import com.selviren.yoyo.chat.ChatMessageRecord;

import java.util.ArrayList;

public class ChatMainFragment extends BaseFragment<ChatMainPresenter> {
    private TextView chatTab;
    private ImageView privateChatButton;
    private ImageView shareButton;
    private ImageView guardButton;
    private ImageView songButton;
    private ImageView giftButton;
    private View bottomBar;
    private ListView messageList;

    /**
     * Reads the view fields that createView assigns, so it only works after createView has run.
     */
    @Override
    protected void initView() {
        bindClickListener(chatTab, "chat");
        bindClickListener(privateChatButton, "private_chat");
        bindClickListener(shareButton, "share");
        bindClickListener(guardButton, "guard");
        bindClickListener(songButton, "song");
        bindClickListener(giftButton, "gift");
    }

    public void setListVisibility(int visibility) {
        messageList.setVisibility(visibility);
    }

    protected void setBottomBarVisible(boolean isVisible) {
        // GONE frees the bar's space in the layout, unlike INVISIBLE, which would keep it.
        bottomBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The cast depends on the ChatMessageAdapter2 that createView installs, and any other adapter
     * throws ClassCastException.
     */
    public void appendMessage(ChatMessageRecord record) {
        ChatMessageAdapter2 adapter = (ChatMessageAdapter2) messageList.getAdapter();
        adapter.addMessage(record);
        // Scrolls to the newest message, which sits at the last index: after the third message is
        // added the count is 3 and the selection is index 2.
        messageList.setSelection(adapter.getCount() - 1);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.room_chat_main_layout, viewGroup, false);
        chatTab = (TextView) view.findViewById(R.id.bottom_chat_tab);
        privateChatButton = (ImageView) view.findViewById(R.id.chat_bottom_private_chat);
        shareButton = (ImageView) view.findViewById(R.id.chat_bottom_share);
        guardButton = (ImageView) view.findViewById(R.id.chat_bottom_guard);
        songButton = (ImageView) view.findViewById(R.id.chat_bottom_song);
        giftButton = (ImageView) view.findViewById(R.id.chat_bottom_gift);
        bottomBar = view.findViewById(R.id.chat_bottom_bar);
        messageList = (ListView) view.findViewById(R.id.chat_message_list);
        messageList.setAdapter(new ChatMessageAdapter2(getActivity(), new ArrayList<ChatMessageRecord>(), false));
        return view;
    }

    @Override
    public void handleClick(View view, Object data) {

    }

    @Override
    public void onServerData(String containerName, ServerBinderData binderData) {
        if (containerName.equals("call_server_method_get_room_info")) {
        }
    }

}
