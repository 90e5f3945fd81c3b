package app.live;

/**
 * Connects the session to the RTMP url and starts its sender. On success it marks the session as
 * streaming, gives both encoders a shared start time and points the video encoder at the
 * renderer's surface.
 */
class LiveSessionConnectTask implements Runnable {
    final LiveSession session;
    final String url;

    LiveSessionConnectTask(LiveSession session, String url) {
        this.session = session;
        this.url = url;
    }

    @Override
    public void run() {
        // Because of &&, the sender starts only after a successful connect; either failure reports
        // -2.
        boolean connectSuc = session.connectRtmp(url) && session.startSender();
        if (!connectSuc) {
            if (session.listener != null) {
                session.listener.onError(-2);
            }
        } else {
            session.streaming = true;
            // One timestamp for both encoders gives audio and video times the same origin.
            final long nanoTime = System.nanoTime();
            session.audioEncoder.setStartTime(nanoTime);
            session.videoEncoder.setStartTime(nanoTime);
            session.videoEncoder.setSurface(session.renderer.getSurface());
            if (session.listener != null) {
                session.listener.onStreamingStarted(0);
            }
        }
    }
}
