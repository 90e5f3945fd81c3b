package app.live;

import android.util.Log;
import android.view.Surface;

/**
 * Tears down streaming in order: detaches the video encoder's surface, stops the sender, closes
 * RTMP, then clears streaming and reports the stop.
 */
class LiveSessionStopTask implements Runnable {
    final LiveSession session;

    LiveSessionStopTask(LiveSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        Log.d("LiveSession", "Stopping rtmp socket...");
        session.videoEncoder.setSurface((Surface) null);
        session.stopSender();
        session.disconnectRtmp();
        Log.d("LiveSession", "The rtmp socket was stopped...");

        // streaming is cleared only after the socket is closed, so it stays true through the
        // teardown.
        session.streaming = false;
        if (session.listener != null) {
            session.listener.onStreamingStopped(0);
        }
    }
}
