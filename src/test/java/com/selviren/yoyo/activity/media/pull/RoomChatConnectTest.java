package com.selviren.yoyo.activity.media.pull;

import org.java_websocket.WebSocket;
import org.junit.Test;

public class RoomChatConnectTest extends RoomTestBase {

    @Test
    public void entersTheRoomChatAndReconnectsWhenTheServerDropsIt() throws Exception {
        login("tester", "123456");
        enter("20002");
        await(() -> server.chat().usersInRoom("20002").contains("10001"));

        for (WebSocket connection : server.chat().getConnections()) {
            connection.close();
        }
        await(() -> server.chat().usersInRoom("20002").isEmpty());
        await(() -> server.chat().usersInRoom("20002").contains("10001"));
    }
}
