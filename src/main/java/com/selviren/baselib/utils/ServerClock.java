package com.selviren.baselib.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Keeps the offset, in seconds, between the local clock and the server clock.
 */
public class ServerClock {

    /**
     * Long.MAX_VALUE means never synced, and applyOffset then returns local time. The offset is
     * kept in seconds.
     */
    private static long serverTimeOffset = Long.MAX_VALUE;
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);

    public static long currentSeconds() {
        return (long)(currentMillis() / 1000D);
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    public static long getServerSeconds() {
        return applyOffset(currentSeconds(), 1);
    }

    public static long getServerMillis() {
        // The offset is in seconds, so it is scaled by 1000 here: an offset of 5 adds 5000 ms.
        return applyOffset(currentMillis(), 1000);
    }

    /**
     * Adds the server offset, scaled by the given unit factor, to the local time.
     * Returns the local time unchanged when no offset has been set.
     */
    private static long applyOffset(long now, long interval) {
        if (serverTimeOffset != Long.MAX_VALUE && serverTimeOffset != 0) {
            return now + serverTimeOffset * interval;
        }
        return now;
    }

    public static void syncServerTime(long serverTime) {
        // serverTime must be in seconds: a server time of 1000 with a local time of 990 gives an
        // offset of 10.
        serverTimeOffset = serverTime - currentSeconds();
    }

    public static String formatHourMinute(long timestamp) {
        return hourMinuteFormat.format(timestamp);
    }
}
