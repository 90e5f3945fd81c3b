/*
 * Helpers here find the user card dialog, read its texts and tap names in chat, and reach a
 * family's member list. ManageUserTest and SetManagerTest use card() and text() too. The tests
 * open cards from a chat name, the singer's avatar, an audience row, the follow list and a
 * family's member list. They check the fields each card shows and the toast given for a user who
 * no longer exists.
 */
package com.selviren.yoyo.activity.media.ui_cons.RoomCard;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.attention.AttentionActivity;
import com.selviren.yoyo.activity.family.detail.FamilyDetailActivity;
import com.selviren.yoyo.activity.family.users.FamilyUserActivity;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.activity.media.ui_cons.RoomAudience.AudienceTest;
import com.selviren.yoyo.chat.ChatMessageRecord;
import com.selviren.yoyo.chat.RoomChatTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserCardTest extends RoomChatTestBase {

    /** The user card the activity shows, once its user info has come. */
    public static DialogFragment card(FragmentActivity activity) throws Exception {
        // The card fragment is looked up under the class name of RoomCardFragDialog, used as its
        // tag.
        String tag = RoomCardFragDialog.class.getName();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment card = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The card is returned only once its name view holds text.
        await(() -> text(card, R.id.user_card_name_view).length() > 0);
        return card;
    }

    public static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    /** Taps the first name in the full-screen chat line that holds text. */
    static void tapName(MediaRoomActivity room, String text) throws Exception {
        await(() -> ManageUserTest.chatShows(room, text));
        ListView chat = room.findViewById(R.id.main_ui_chat_list);
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            ChatMessageRecord line = (ChatMessageRecord) chat.getAdapter().getItem(i);
            // The header and the content are joined into one Spanned. That way a name in the
            // header is searched along with the text, and its clickable span is found.
            Spanned spans = new SpannableStringBuilder(line.getHeader()).append(line.getContent());
            if (spans.toString().contains(text)) {
                // The first ClickableSpan of the first matching line is clicked, with the chat
                // list as the clicked view. The await above makes sure some line matches.
                spans.getSpans(0, spans.length(), ClickableSpan.class)[0].onClick(chat);
                return;
            }
        }
    }

    @Test
    public void aNameInChatTheSingersAvatarAndAnAudienceItemOpenCardsAndAFailureGivesItsToast() throws Exception {
        MediaRoomActivity room = enterChat("20002");
        // Peer 20003 speaks in room 20002, and the card opened from that line is his: "阿星" from
        // "广东".
        peer("20003", "20002").say("大家好", "", false);
        tapName(room, "大家好");
        DialogFragment card = card(room);
        assertTrue(text(card, R.id.user_card_name_view).contains("阿星"));
        assertEquals("广东", text(card, R.id.user_card_province_view));
        card.getDialog().findViewById(R.id.user_card_exit_btn).performClick();
        room.getSupportFragmentManager().executePendingTransactions();

        // The avatar opens the singer's card, which shows "小鹿" from "四川".
        room.findViewById(R.id.main_ui_avatar).performClick();
        card = card(room);
        assertTrue(text(card, R.id.user_card_name_view).contains("小鹿"));
        assertEquals("四川", text(card, R.id.user_card_province_view));
        card.getDialog().findViewById(R.id.user_card_exit_btn).performClick();
        room.getSupportFragmentManager().executePendingTransactions();

        ListView list = AudienceTest.audience(room).findViewById(R.id.audience_list_view);
        int row = ManageUserTest.row(list, "阿星");
        list.performItemClick(null, row, row);
        assertTrue(text(card(room), R.id.user_card_name_view).contains("阿星"));
        card(room).getDialog().findViewById(R.id.user_card_exit_btn).performClick();
        room.getSupportFragmentManager().executePendingTransactions();

        synchronized (server.state()) {
            // The user is removed from the server under its lock, and the same audience row is
            // clicked again, which must give the toast "用户不存在".
            server.state().users.remove(server.state().user("20003"));
        }
        list.performItemClick(null, row, row);
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A family's detail page, as the family list opens it. */
    public static FamilyDetailActivity family(FamilyDetailActivity detail) throws Exception {
        // The member list's adapter must be set before the more button is clicked.
        await(() -> ((RecyclerView) detail.findViewById(R.id.memberList)).getAdapter() != null);
        // The detail activity itself is returned. The member list that follows is reached through
        // startNext.
        detail.findViewById(R.id.btn_more).performClick();
        return detail;
    }

    /** Taps the plain member's photo in the list of all members: his card. */
    public static DialogFragment memberCard(FamilyUserActivity users) throws Exception {
        ExpandableListView list = (ExpandableListView) users.findViewById(R.id.act_family_membersList);
        // The child view is built directly from the adapter for child 0 of group 2, with no view
        // to reuse and the list as parent, and its photo is clicked.
        list.getExpandableListAdapter().getChildView(2, 0, false, null, list).findViewById(R.id.photo).performClick();
        return card(users);
    }

    @Test
    public void aFollowedUserAndAFamilyMemberOpenTheirCardsOutsideTheRoom() throws Exception {
        // 10001 follows 10002 before logging in, and the follow list then shows three rows.
        server.state().user("10001").follows.add("10002");
        login("tester", "123456");
        AttentionActivity follows = start(AttentionActivity.class, new Intent());
        ListView list = follows.attentionListView;
        await(() -> list.getChildCount() == 3);
        // The row at position 2 is clicked, given as the view, the position and the id, and it
        // opens the card of "新来的".
        list.performItemClick(list.getChildAt(2), 2, 2);
        DialogFragment card = card(follows);
        assertTrue(text(card, R.id.user_card_name_view).contains("新来的"));
        // Outside a room the card hides its manager area.
        assertEquals(View.GONE, card.getDialog().findViewById(R.id.user_card_manager_area).getVisibility());

        family(start(FamilyDetailActivity.class, new Intent().putExtra("id", "1")));
        // startNext picks up the FamilyUserActivity that the more button started, and the member
        // card found there is again "新来的".
        card = memberCard(startNext(FamilyUserActivity.class));
        assertTrue(text(card, R.id.user_card_name_view).contains("新来的"));
    }
}
