package com.selviren.yoyo.activity.media.ui_cons.RoomCard;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.pull.RoomTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserCardTest extends RoomTestBase {

    static DialogFragment card(MediaRoomActivity room) throws Exception {
        await(() -> room.getSupportFragmentManager().findFragmentByTag(RoomCardFragDialog.class.getName()) != null);
        DialogFragment card = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(RoomCardFragDialog.class.getName());
        await(() -> text(card, R.id.user_card_name_view).length() > 0);
        return card;
    }

    static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void theSingersAvatarOpensHisCard() throws Exception {
        login("tester", "123456");
        MediaRoomActivity room = enter("20002");
        room.findViewById(R.id.main_ui_avatar).performClick();
        DialogFragment card = card(room);
        assertTrue(text(card, R.id.user_card_name_view).contains("小鹿"));
        assertEquals("四川", text(card, R.id.user_card_province_view));
    }
}
