/*
 * Runnable that turns one PlayerLogData into its log line, writes it to the Android log at error
 * level, and POSTs it as the single "content" form field to the player-log endpoint.
 */
package app.server;

import android.util.Log;

import com.selviren.yoyo.plug_in.HttpHelper;

import java.util.HashMap;
import java.util.Map;

final class PlayerLogTask implements Runnable {
    final PlayerLogData info;

    PlayerLogTask(PlayerLogData info) {
        this.info = info;
    }

    @Override
    public void run() {
        String contentLog = info.toLogString();
        Map<String, String> params = new HashMap<>();
        params.put("content", contentLog);
        Log.e("VideoPlayerData", contentLog);

        HttpHelper.requestBytes("http://log-server.example/live/SendAppLivePlayerLog", "POST", params, null, null);
    }
}
