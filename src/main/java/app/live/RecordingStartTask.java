package app.live;

/**
 * Prepares both encoders. If both succeed, it hands the video encoder the session's input surface,
 * marks the session prepared and notifies the listener; otherwise it reports -1.
 */
class RecordingStartTask implements Runnable {
    final RecordingSession session;

    RecordingStartTask(RecordingSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (session.audioEncoder.prepare() && session.videoEncoder.prepare()) {
            // Rendering is paused while the surface is handed over and resumed right after.
            session.pauseRendering();
            session.videoEncoder.setSurface(session.inputSurface);

            session.resumeRendering();

            session.prepared = true;
            if (session.listener != null) {
                session.listener.onSessionPrepared(0);
            }
        } else if (session.listener != null) {
            session.listener.onError(-1);
        }
    }
}
