/*
 * Holds helpers for reading the room chat and for opening a user's card from the audience list,
 * and a test of a room manager's actions. User 10001 is made a manager of room 20002 in the
 * server's seed data, and a ChatPeer for 20003 watches from inside the room. The test mutes,
 * unmutes and kicks that viewer ("阿星") from his card. Each action is checked four ways: the card's
 * button label, the seed's mutes object, lines in the chat, and the pushes the peer receives.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomCard;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.ui_cons.RoomAudience.AudienceTest;
import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.chat.ChatPeer;
import com.selviren.yoyo.chat.RoomChatTestBase;
import com.selviren.yoyo.record.server.room.RoomUserRecord;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ManageUserTest extends RoomChatTestBase {

    /** True once the room's full-screen chat shows a line containing text. */
    public static boolean chatShows(Activity room, String text) {
        // Only each line's content is searched, not its header, and the loop stops at the first
        // match.
        ListView chat = room.findViewById(R.id.main_ui_chat_list);
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            if (((ChatMessageRecord) chat.getAdapter().getItem(i)).getContent().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The row of the audience list that shows a user, found by his name. */
    static int row(ListView list, String alias) throws Exception {
        // A one-element array holds the result because the lambda cannot assign a local variable.
        // Position 0 is skipped, the last matching alias wins, and -1 stays until a match is
        // found, so the condition row[0] > 0 holds only once the user is listed.
        int[] row = {-1};
        await(() -> {
            for (int i = 1; i < list.getAdapter().getCount(); i++) {
                row[0] = alias.equals(((RoomUserRecord) list.getAdapter().getItem(i)).getAlias()) ? i : row[0];
            }
            return row[0] > 0;
        });
        return row[0];
    }

    /** Opens the audience list and a user's card from it. */
    static DialogFragment cardOf(MediaRoomActivity room, String alias) throws Exception {
        ListView list = AudienceTest.audience(room).findViewById(R.id.audience_list_view);
        int row = row(list, alias);
        // No view is passed, and the row is given both as the position and as the id.
        list.performItemClick(null, row, row);
        return UserCardTest.card(room);
    }

    @Test
    public void aManagerMutesUnmutesAndKicksAViewerAndTheRoomIsTold() throws Exception {
        JsonObject actions;
        synchronized (server.state()) {
            // The managers array ["10001"] is written into room 20002's actions before the room is
            // entered.
            actions = server.state().seed.getAsJsonObject("roomActions").getAsJsonObject("20002");
            JsonArray managers = new JsonArray();
            managers.add("10001");
            actions.add("managers", managers);
        }
        MediaRoomActivity room = enterChat("20002");
        ChatPeer viewer = peer("20003", "20002");
        // Not the singer: his card offers no kick.
        room.findViewById(R.id.main_ui_avatar).performClick();
        DialogFragment singer = UserCardTest.card(room);
        // The singer's card hides the kick button for this manager.
        assertEquals(View.GONE, singer.getDialog().findViewById(R.id.user_card_kick_btn).getVisibility());
        singer.getDialog().findViewById(R.id.user_card_exit_btn).performClick();
        // Closing the card and running the pending transactions removes its fragment. Without
        // that, card() could find the old fragment under the same tag when the next card is looked
        // up.
        room.getSupportFragmentManager().executePendingTransactions();

        DialogFragment card = cardOf(room, "阿星");
        View banChat = card.getDialog().findViewById(R.id.user_card_banchat_btn);
        assertEquals(View.VISIBLE, banChat.getVisibility());

        banChat.performClick();
        await(() -> "解除禁言".equals(UserCardTest.text(card, R.id.user_card_banchat_btn)));
        // Muting writes the viewer's id 20003 as a key of the room's mutes object.
        assertTrue(actions.getAsJsonObject("mutes").has("20003"));
        // The chat notice is matched in two separate pieces, and the viewer must receive exactly
        // one disallowChat push.
        await(() -> chatShows(room, "阿星 被") && chatShows(room, "小游客 禁言") && viewer.pushed("disallowChat").size() == 1);
        // A second click on the same button unmutes: the label returns to "禁言", the mute entry is
        // removed and exactly one allowChat push arrives.
        banChat.performClick();
        await(() -> "禁言".equals(UserCardTest.text(card, R.id.user_card_banchat_btn)));
        assertFalse(actions.getAsJsonObject("mutes").has("20003"));
        await(() -> chatShows(room, "小游客 解除禁言") && viewer.pushed("allowChat").size() == 1);

        card.getDialog().findViewById(R.id.user_card_kick_btn).performClick();
        await(() -> "踢出房间成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> chatShows(room, "小游客 踢出房间") && viewer.pushed("kick").size() == 1);
        // After the kick the server's chat no longer lists 20003 in room 20002.
        assertFalse(server.chat().usersInRoom("20002").contains("20003"));
    }
}
