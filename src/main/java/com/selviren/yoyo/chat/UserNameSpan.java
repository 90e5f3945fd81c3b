package com.selviren.yoyo.chat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selviren.yoyo.record.server.room.RoomUserRecord;

import event.EventBus;

/**
 * Click span over a user's name. A click posts the record on "show_user_info_card".
 */
final class UserNameSpan extends ClickableSpan {

    final RoomUserRecord record;
    final int color;
    /**
     * Create a new click span for a {@link RoomUserRecord}.
     *
     * @param record The user to go to.
     */
    UserNameSpan(RoomUserRecord record,int color) {
        this.record = record;
        this.color = color;
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View view) {
       EventBus.getInstance().post("show_user_info_card", record);
    }

    /** {@inheritDoc} */
    @Override
    public void updateDrawState(TextPaint ds) {
        // Does not call super, so the text takes this color and gets no link underline.
        ds.setColor(color);
    }
}
