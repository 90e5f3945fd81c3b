/*
 * Stand-in for the streaming pusher SDK's pusher (the code names it bc.a_2; b_2 and f_2 are its
 * two kinds). No camera, encoder or network is used: j() starts the preview and reports the
 * device ready, a(url) starts pushing and reports it started, k() stops pushing and reports it
 * stopped, l() releases. Reports go to the j_2 handler, posted on the main looper, never inside
 * the call, and none after release.
 */
package bc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private j_2 eventHandler;
    private boolean previewing;
    private boolean pushing;
    private boolean released;

    protected a_2(Context context, int width, int height, int frameRate, int bitrate, int cameraFacing) {
    }

    /** Sets the surface the preview would draw on. */
    public void a(SurfaceHolder holder) {
    }

    public void a(j_2 listener) {
        eventHandler = listener;
    }

    /** Starts the camera preview. */
    public void j() {
        if (released || previewing) {
            return;
        }
        previewing = true;
        post(0, 0);
    }

    /** Sets the push URL and starts pushing. */
    public void a(String url) {
        if (released || pushing || url == null) {
            return;
        }
        pushing = true;
        post(1, 0);
    }

    /** Stops pushing; answers whether the pusher is still pushing (never, after this). */
    public boolean k() {
        if (pushing) {
            pushing = false;
            post(2, 0);
        }
        return pushing;
    }

    /** Releases the pusher. */
    public void l() {
        pushing = false;
        previewing = false;
        released = true;
    }

    /** Whether the camera preview runs, which switching the camera needs. */
    public boolean a() {
        return previewing;
    }

    /** Switches to the camera of the given facing. */
    public void a(int cameraFacing) {
    }

    /** Flash on or off. */
    public void a(boolean on) {
    }

    /** Beauty levels. */
    public void a(float smooth, float whiten, float ruddy) {
    }

    /** Mutes the audio. */
    public void b(boolean mute) {
    }

    /** Pauses the video. */
    public void c(boolean pause) {
    }

    /** Turns on the beauty filter chain. */
    public void d(boolean enable) {
    }

    private void post(final int kind, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released || eventHandler == null) {
                    return;
                }
                if (kind == 0) {
                    eventHandler.onStateChanged(code);
                } else if (kind == 1) {
                    eventHandler.onProgress(code);
                } else {
                    eventHandler.onWarning(code);
                }
            }
        });
    }
}
