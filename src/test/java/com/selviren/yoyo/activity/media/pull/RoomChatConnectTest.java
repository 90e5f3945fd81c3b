/*
 * Checks that the room's chat shows a peer's arrival, and that after the server closes every
 * socket the client rejoins the room.
 */
package com.selviren.yoyo.activity.media.pull;

import com.selviren.yoyo.chat.RoomChatTestBase;

import org.java_websocket.WebSocket;
import org.junit.Test;

public class RoomChatConnectTest extends RoomChatTestBase {

    @Test
    public void entersTheRoomChatAndReconnectsWhenTheServerDropsIt() throws Exception {
        MediaRoomActivity room = enterChat("20002");
        peer("10002", "20002");
        await(() -> shown(room, "新来的 (100002) 进入直播间"));

        for (WebSocket connection : server.chat().getConnections()) {
            connection.close();
        }
        // The test waits for the empty room first. Otherwise the next await could pass on the
        // membership from before the drop.
        await(() -> server.chat().usersInRoom("20002").isEmpty());
        await(() -> server.chat().usersInRoom("20002").contains("10001"));
    }
}
