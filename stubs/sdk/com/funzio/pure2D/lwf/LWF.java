/*
 * Stand-in for the pure2D renderer's LWF, one playing animation. Nothing is drawn: while it plays
 * it ends a loop every LOOP_MILLIS on the main looper and calls the handlers added for "stop";
 * it stops when setPlaying(false) is called or its object leaves the scene.
 */
package com.funzio.pure2D.lwf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LWF {
    static final long LOOP_MILLIS = 2000;
    static final String EVENT_STOP = "stop";

    public interface Handler {
        void call();
    }

    private final android.os.Handler looper = new android.os.Handler(Looper.getMainLooper());
    private final Map<String, List<Handler>> handlers = new HashMap<>();
    private final LWFData data;
    private boolean playing;
    private int loopTimes;

    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            List<Handler> stopHandlers = handlers.get(EVENT_STOP);
            if (stopHandlers != null) {
                for (Handler handler : new ArrayList<>(stopHandlers)) {
                    handler.call();
                }
            }
            if (playing) {
                looper.postDelayed(this, LOOP_MILLIS);
            }
        }
    };

    LWF(LWFData data) {
        this.data = data;
        setPlaying(true);
    }

    public void addEventHandler(String event, Handler handler) {
        List<Handler> list = handlers.get(event);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(event, list);
        }
        list.add(handler);
    }

    /** Places the named movie; nothing is drawn, so nothing moves. */
    public void moveTo(String movieName, float x, float y) {
    }

    public void setPlaying(boolean playing) {
        if (playing && !this.playing) {
            looper.postDelayed(loopEnd, LOOP_MILLIS);
        } else if (!playing) {
            looper.removeCallbacks(loopEnd);
        }
        this.playing = playing;
    }

    public int getLoopTimes() {
        return loopTimes;
    }

    public void setLoopTimes(int loopTimes) {
        this.loopTimes = loopTimes;
    }
}
