package app.live;

import android.content.Context;

/**
 * The session MediaBDPushFragment uses above API 18. No hardware encoder path is built here, so
 * it records through the same camera, microphone and recorder engine as RecordingSession.
 */
public class LiveSession extends RecordingSession {
    public LiveSession(Context context, LiveRecorder recorder) {
        super(context, recorder);
    }
}
