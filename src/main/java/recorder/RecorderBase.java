/*
 * Holds the listener that subclasses such as MicRecorder notify of errors.
 */
package recorder;

import app.live.RecordListener;

public abstract class RecorderBase {
    protected RecordListener listener;
    public void setListener(RecordListener listener) {
        this.listener = listener;
    }
}
