package app.live;

import recorder.JniRecorderEngine;

/**
 * The recorder engine a LiveConfig creates; the sessions stream through it with the config's
 * settings.
 */
public class LiveRecorder extends JniRecorderEngine {
    final LiveConfig config;

    public LiveRecorder(LiveConfig config) {
        this.config = config;
    }
}
