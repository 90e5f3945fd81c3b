package app.live;

import android.util.Log;

import recorder.RecorderEngine;

/**
 * Stops the recorder, clears streaming and detaches the recorder from both encoders. It then
 * reports -3 if stop returned a negative code, and a normal stop otherwise.
 */
class RecordingStopTask implements Runnable {
    final RecordingSession session;

    RecordingStopTask(RecordingSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        Log.d("LiveSession", "Stopping mRecorder...");
        int res = session.recorder.stop();
        Log.d("LiveSession", "mRecorder was stopped...");

        session.streaming = false;
        // Each encoder is null-checked, and both are detached whether or not stop succeeded.
        if (session.audioEncoder != null) {
            session.audioEncoder.setRecorder((RecorderEngine) null);
        }
        if (session.videoEncoder != null) {
            session.videoEncoder.setRecorder((RecorderEngine) null);
        }

        if (session.listener != null) {
            // The outcome is reported only after the encoders have been detached.
            if (res < 0) {
                session.listener.onError(-3);
            } else {
                session.listener.onStreamingStopped(0);
            }
        }
    }
}
