/*
 * Shows the room model's private conversations as a list and opens a conversation dialog for the
 * tapped row. initArgs reads the fullScreen flag, which initViews hands to the adapter and
 * openChat passes on to the conversation dialog. The adapter draws the records list, refresh
 * refills that same list in place, and the click listener indexes into it, so all three stay in
 * step. refresh uses the adapter and the empty view, so initViews must have run before it.
 */
package com.selviren.yoyo.dialogFrag.room.privateChat.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.dialogFrag.room.BaseLandDialogFrag;
import com.selviren.yoyo.dialogFrag.room.privateChat.content.PrivateChatDialogFragment;
import com.selviren.yoyo.model.RoomModel;
import com.selviren.yoyo.record.PrivateChatRecord;

import app.ui.adapter.PrivateChatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The private conversations of this room visit, one row per user with the last message and the
 * unread count. A row opens that conversation.
 */
public class PrivateChatListDialogFragment extends BaseLandDialogFrag<PrivateChatListDialogFragPresenter> {

    /**
     * Stays false unless the arguments set it. It is given to the adapter and forwarded to every
     * conversation opened from here.
     */
    private boolean fullScreen = false;
    /**
     * The adapter is built over this final list and notified after each refill, so refresh must
     * change the list's contents rather than assign a new list.
     */
    private final List<PrivateChatRecord> records = new ArrayList<>();
    private PrivateChatAdapter adapter;
    private View emptyView;

    @Override
    protected void initArgs() {
        if (getArguments() != null) {
            fullScreen = getArguments().getBoolean("fullScreen", false);
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        super.initViews(inflater, container);
        View view = inflater.inflate(R.layout.private_chat_list_dialog_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.private_chat_list);
        emptyView = view.findViewById(R.id.private_chat_empty);
        adapter = new PrivateChatAdapter(getActivity(), records, fullScreen);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The row position indexes the same list the adapter was given.
                openChat(records.get(position));
            }
        });
        // Filling the list here lets the dialog open already showing the current conversations
        // instead of waiting for the next message event.
        refresh();
        return view;
    }

    /**
     * Reloads the conversations from the room model.
     */
    void refresh() {
        records.clear();
        records.addAll(RoomModel.getInstance().getPrivateMsgList());
        adapter.notifyDataSetChanged();
        // The empty view is shown only when the model returned no conversations, and hidden
        // otherwise.
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openChat(PrivateChatRecord record) {
        PrivateChatDialogFragment fragment = new PrivateChatDialogFragment();
        Bundle bundle = new Bundle();
        // The partner's uid and alias travel as arguments under these keys, together with the
        // fullScreen flag.
        bundle.putString("chat_uid", record.user.getUid());
        bundle.putString("chat_alias", record.user.getAlias());
        bundle.putBoolean("fullScreen", fullScreen);
        fragment.setArguments(bundle);
        fragment.show(getActivity().getSupportFragmentManager(), "privateChatDialog");
    }
}
