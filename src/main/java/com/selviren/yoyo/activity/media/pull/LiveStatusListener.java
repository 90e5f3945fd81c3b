/*
 * Handles changes in the singer's live status. While the room is live, it reapplies room info to
 * the activity. Once it is not, an app client that receives a chat record opens the end page with
 * the niceId read from that record.
 */
package com.selviren.yoyo.activity.media.pull;

import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.model.RoomModel;

import org.json.JSONException;
import org.json.JSONObject;

import event.EventListener;

class LiveStatusListener implements EventListener {

    final MediaRoomActPresenter presenter;

    LiveStatusListener(MediaRoomActPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEvent(String eventId, Object data) {
        if (RoomModel.getInstance().isLive()) {
            presenter.getActivity().applyRoomInfo();
        } else {
            // Other clients, or data of any other type, do nothing when the stream is off.
            if (presenter.getActivity().isAppClient && data instanceof ChatMessageRecord) {
                String hotNiceId = "";
                try {
                    JSONObject obj = new JSONObject(((ChatMessageRecord) data).getSourceData());
                    // If the source data is not JSON or lacks niceId, the exception is swallowed
                    // and the end page still opens with an empty id.
                    hotNiceId = obj.getString("niceId");
                } catch (JSONException e) {
                }
                //停播后打开结束页
                presenter.openEndRoom(hotNiceId);
            }
        }
        return true;
    }
}
