/*
 * Shows the full-screen room chat feed plus a one-line banner for "enter" messages. addMessage
 * queues enter messages for the banner and appends every other type to the chat list, which then
 * scrolls to the end. The queue and the animating flag are shared state, so showNextMessage starts
 * a banner only when none is running. It hands the fragment to an AnimationEndListener when the
 * banner starts. When room info arrives and the room is initialised, a non-empty room notice is
 * posted as a purple chat line.
 */
package com.selviren.yoyo.fragment.room.info.fullScreen;

import android.app.Activity;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseFragment;
import com.selviren.yoyo.R;
import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.chat.ChatSpans;
import com.selviren.yoyo.model.RoomModel;

import app.ui.adapter.ChatMessageAdapter2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RoomFullScreenInfoFragment extends BaseFragment<RoomPresenter> {
    private ListView chatList;

    /**
     * Enter messages waiting for the banner, oldest first; it is created in initData, so
     * enqueueMessage cannot run before that.
     */
    private List<ChatMessageRecord> messageQueue;
    TextView noticeView;
    /**
     * True while a banner animation runs; showNextMessage does nothing while it is set.
     */
    boolean animating = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the XML root's layout attributes are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.room_full_screen_info_fragment,null);
        chatList = (ListView) view.findViewById(R.id.chatList);
        noticeView = (TextView) view.findViewById(R.id.noticetv);
        ChatMessageAdapter2 chatAdapter = new ChatMessageAdapter2(getActivity(), new ArrayList<ChatMessageRecord>(), true);
        chatList.setAdapter(chatAdapter);

        return view;
    }

    @Override
    public void handleClick(View v, Object data) {

    }

    @Override
    protected void initData() {
        messageQueue = new LinkedList<ChatMessageRecord>();
    }

    @Override
    protected void initView() {

    }


    @Override
    public void onServerData(String type, ServerBinderData data) {
        if (type.equals("call_server_method_get_room_info")) {
            // The notice is read from RoomModel's room info, so it is posted only once the room is
            // initialised.
            if (RoomModel.isRoomInit()){
                showNotice();
            }
        }
    }

    private void showNotice(){
        if (!TextUtils.isEmpty(RoomModel.getInstance().getRoomInfo().notice)) {
            // The notice gets a room-notice label and the purple colour, then goes in as a
            // "notice" record, so it lands in the chat list, not the banner.
            Spannable spannable = ChatSpans.makeColoredSpan("房间公告:"+RoomModel.getInstance().getRoomInfo().notice
                    , getResources().getColor(R.color.purple));
            addMessage(new ChatMessageRecord("notice", spannable , spannable.toString()));
        }
    }

    public void addMessage(ChatMessageRecord record) {
        // getType() must be non-null here.
        if (record.getType().equals("enter")) {
            enqueueMessage(record);
        } else {
            ((ChatMessageAdapter2)chatList.getAdapter()).addMessage(record);
            // Moves to the last row so the newest message is visible.
            chatList.setSelection(chatList.getCount() - 1);
        }

    }

    public void enqueueMessage(ChatMessageRecord record) {
        messageQueue.add(record);
        // Tries to show it at once; if a banner is already animating, the record waits in the
        // queue.
        showNextMessage();
    }

    public void showNextMessage() {
        // Returns when nothing is queued or a banner is running, so this method never starts a
        // second animation over a running one.
        if (messageQueue.size() == 0 || animating)
            return;
        animating = true;
        // remove(0) takes the oldest entry, keeping arrival order.
        ChatMessageRecord item = messageQueue.remove(0);
        noticeView.setText(item.getContent());
        noticeView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.notice_enter);
        animation.setAnimationListener(new AnimationEndListener(this));
        noticeView.startAnimation(animation);
    }
}
