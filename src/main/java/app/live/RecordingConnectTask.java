package app.live;

/**
 * Starts the session's recorder on the url. A negative result reports -2; otherwise both encoders
 * get the recorder as their output, streaming is set and the listener is told.
 */
class RecordingConnectTask implements Runnable {
    final RecordingSession session;
    final String url;

    RecordingConnectTask(RecordingSession session, String url) {
        this.session = session;
        this.url = url;
    }

    @Override
    public void run() {
        if (session.recorder.start(url) < 0) {
            if (session.listener != null) {
                session.listener.onError(-2);
            }
        } else {
            // The encoders are attached only after start succeeds.
            session.audioEncoder.setRecorder(session.recorder);
            session.videoEncoder.setRecorder(session.recorder);

            session.streaming = true;
            if (session.listener != null) {
                session.listener.onStreamingStarted(0);
            }
        }
    }
}
