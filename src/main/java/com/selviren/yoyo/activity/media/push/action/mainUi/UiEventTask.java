/*
 * Applies one bus event, captured by UiEventDispatcher, to the overlay fragment when the
 * controller's handler runs it. Each of the four event names maps to fixed fragment calls; any
 * other name does nothing.
 */
package com.selviren.yoyo.activity.media.push.action.mainUi;

import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.model.RoomModel;

class UiEventTask implements Runnable {

    final UiEventDispatcher listener;
    final String eventName;
    final Object eventData;

    UiEventTask(UiEventDispatcher dispatcher, String event, Object data) {
        listener = dispatcher;
        eventName = event;
        eventData = data;
    }

    @Override
    public void run() {
        if ("get_chat_message_from_server".equals(eventName)) {
            // A null payload or one of another type is dropped.
            if (eventData != null && eventData instanceof ChatMessageRecord) {
                listener.owner.getFragment().appendChatMessage((ChatMessageRecord) eventData);
            }
        } else if ("call_server_method_post_crop_live".equals(eventName)) {
            // The payload isn't read; the audience list comes from RoomModel, then the highlight
            // count is refreshed.
            listener.owner.getFragment().updateAudienceList(RoomModel.getInstance().getAudience());
            listener.owner.getFragment().refreshHighlightCount();
        } else if ("dispatch_userinfo".equals(eventName)) {
            listener.owner.getFragment().showSingerInfo();
        } else if ("room_full_screen_chat_view_visibility".equals(eventName)) {
            // Defaults to hidden, so a null or non-Boolean payload hides the panels.
            boolean visible = false;
            if (eventData != null && eventData instanceof Boolean) {
                visible = (Boolean) eventData;
            }
            listener.owner.getFragment().setPanelsVisible(visible);
        }
    }

}
