package app.live;

/**
 * Prepares the audio encoder, then the video encoder with the session's size, bitrate and fps, and
 * whether orientation is 1. On success it marks the session prepared; otherwise it reports -1.
 */
class LiveSessionStartTask implements Runnable {
    final LiveSession session;

    LiveSessionStartTask(LiveSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (session.audioEncoder.prepare() &&
                session.videoEncoder.prepare(session.videoWidth, session.videoHeight,
                        session.videoBitrate, session.videoFps, session.orientation == 1)) {
            // Copies the encoder's own size back, so the session holds the dimensions the encoder
            // actually uses.
            session.videoWidth = session.videoEncoder.getWidth();
            session.videoHeight = session.videoEncoder.getHeight();

            session.prepared = true;
            if (session.listener != null) {
                session.listener.onSessionPrepared(0);
            }
        } else if (session.listener != null) {
            session.listener.onError(-1);
        }
    }
}
