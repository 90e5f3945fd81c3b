package recorder;

import java.util.concurrent.TimeUnit;

/**
 * Measures time on the monotonic clock, from its start or from the previous reading.
 */
class StopWatch {
    private long startNanos;
    private long lastNanos;

    StopWatch(boolean start) {
        if (start) {
            start();
        }
    }

    void start() {
        startNanos = lastNanos = System.nanoTime();
    }

    /**
     * fromStart true gives the time since start, false the time since the previous reading.
     */
    long getElapsed(TimeUnit unit, boolean fromStart) {
        long now = System.nanoTime();
        long elapsed = now - (fromStart ? startNanos : lastNanos);
        lastNanos = now;
        return unit.convert(elapsed, TimeUnit.NANOSECONDS);
    }
}
