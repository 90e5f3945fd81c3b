/*
 * While live in room 20001, the singer opens viewer 20003's card from the audience strip, sets him
 * as a manager and then removes him. The test checks the card's button label and toast, the
 * managers array in the server's seed data, and what the watcher hears.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomCard;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.push.action.live.MediaPushActivity;
import com.selviren.yoyo.activity.media.push.action.live.PushTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SetManagerTest extends PushTest {

    private JsonArray managers() {
        // The array is read from the server's seed on every call, so each check sees the current
        // list.
        return server.state().seed.getAsJsonObject("roomActions").getAsJsonObject("20001").getAsJsonArray("managers");
    }

    @Test
    public void theSingerSetsAndUnsetsAManagerAndTheRoomIsTold() throws Exception {
        Watcher watcher = new Watcher("20003");
        MediaPushActivity room = goLive("今晚唱情歌");
        RecyclerView strip = room.findViewById(R.id.singer_user_info_list);
        // The only watcher is 20003, so the strip has a single item.
        await(() -> strip.getAdapter().getItemCount() == 1);
        // The test creates and binds a holder for position 0 itself and clicks that holder's view.
        RecyclerView.ViewHolder avatar = strip.getAdapter().createViewHolder(strip, 0);
        strip.getAdapter().bindViewHolder(avatar, 0);
        avatar.itemView.performClick();
        DialogFragment card = UserCardTest.card(room);
        assertTrue(UserCardTest.text(card, R.id.user_card_name_view).contains("阿星"));
        View manager = card.getDialog().findViewById(R.id.user_card_manager_btn);
        assertEquals("设置管理", UserCardTest.text(card, R.id.user_card_manager_btn));

        manager.performClick();
        await(() -> "取消管理".equals(UserCardTest.text(card, R.id.user_card_manager_btn)));
        assertEquals("将阿星设置为了管理员", ShadowToast.getTextOfLatestToast());
        // Setting the manager adds 20003 to the room's managers array.
        assertTrue(managers().toString().contains("20003"));
        await(() -> watcher.heard.contains("addManager"));

        manager.performClick();
        await(() -> "设置管理".equals(UserCardTest.text(card, R.id.user_card_manager_btn)));
        // Removing him leaves the array empty.
        assertEquals(0, managers().size());
        await(() -> watcher.heard.contains("removeManager"));
    }
}
