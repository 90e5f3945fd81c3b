/*
 * Sends room and world fly-screens from the public chat dialog. Two chat peers listen in: one in
 * the same room and one in another room. A room fly must reach only the same room. A world fly
 * must reach every room and show in the room's animation stage. Each kind charges the sender a
 * fixed number of coins on the server. Empty, overlong or unaffordable flies must not be charged.
 */
package com.selviren.yoyo.dialogFrag.room.flyScreen;

import android.support.v4.app.DialogFragment;

import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.pull.MediaRoomActivity;
import com.selviren.yoyo.chat.ChatPeer;
import com.selviren.yoyo.chat.RoomChatTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class FlyScreenTest extends RoomChatTestBase {

    @Test
    public void aRoomFlyFliesInTheRoomAndAWorldFlyInEveryRoom() throws Exception {
        // 60000 coins pay for both flies: a room fly costs 1000 (60000 to 59000) and a world fly
        // 50000 (59000 to 9000).
        server.state().user("10001").coin = 60000;
        MediaRoomActivity room = enterChat("20002");
        ChatPeer newbie = peer("10002", "20002");
        // User 20001 sits in a different room, 20003, so it shows which fly crosses rooms.
        ChatPeer elsewhere = peer("20001", "20003");
        DialogFragment chat = open(room, R.id.bottom_chat_tab, "public_chat");

        // In this dialog private_chat_btn switches the send bar to a room fly.
        chat.getDialog().findViewById(R.id.private_chat_btn).performClick();
        send(chat, "全场最佳");
        await(() -> shown(room, "房间飞屏") && banner(room, R.id.notice_banner, "全场最佳"));
        await(() -> newbie.pushed("flyscreen").size() == 1);
        assertEquals("全场最佳", newbie.pushed("flyscreen").get(0).getString("message"));
        assertEquals(59000, server.state().user("10001").coin);
        // The room fly stayed in room 20002: the peer in 20003 got no flyscreen push.
        assertEquals(0, elsewhere.pushed("flyscreen").size());

        // guild_chat_btn switches the send bar to a world fly, which is shown with the sender's
        // name prefixed.
        chat.getDialog().findViewById(R.id.guild_chat_btn).performClick();
        send(chat, "晚安");
        await(() -> shown(room, "世界飞屏") && banner(room, R.id.layer_anim_stage_container, "小游客:晚安"));
        await(() -> elsewhere.pushed("flyscreen").size() == 1);
        assertEquals("131002", elsewhere.pushed("flyscreen").get(0).getJSONObject("gift").getString("tag"));
        assertEquals(9000, server.state().user("10001").coin);
    }

    @Test
    public void anEmptyOrTooLongFlyGoesNowhereAndTooFewCoinsAreTold() throws Exception {
        MediaRoomActivity room = enterChat("20002");
        DialogFragment chat = open(room, R.id.bottom_chat_tab, "public_chat");
        chat.getDialog().findViewById(R.id.private_chat_btn).performClick();
        send(chat, "");
        // An empty fly is refused on the phone with a toast, before any request.
        assertEquals("发送不能为空", ShadowToast.getTextOfLatestToast());
        // This text is longer than 50 characters, so it is refused locally as well.
        send(chat, "五十个字五十个字五十个字五十个字五十个字五十个字五十个字五十个字五十个字五十个字五十个字五十个字五十个");
        assertEquals("飞屏最多只能输入50个字", ShadowToast.getTextOfLatestToast());

        chat.getDialog().findViewById(R.id.guild_chat_btn).performClick();
        send(chat, "晚安");
        // At the starting 5000 coins a world fly (50000) is unaffordable; the server refuses and
        // the balance stays unchanged.
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5000, server.state().user("10001").coin);
    }
}
