/*
 * Callbacks for chat connection events; ChatClient calls onConnected after each handshake.
 */
package com.selviren.yoyo.chat;

import org.json.JSONObject;

public interface ChatListener {
    void onConnected(JSONObject data);

    void onClosed();

    void onKicked();

    void onFailed();
}
