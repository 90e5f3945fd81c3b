/*
 * Both methods open the same private preferences file on each call, keeping no state of their own;
 * apply updates the in-memory value at once, so a following read already sees it.
 */
package com.selviren.yoyo.utils;

import android.content.Context;

/**
 * Whether the live-start push notifications are on (they are until turned off).
 */
public class NotificationPrefs {
    private static final String PREFS = "notification";
    private static final String KEY = "umeng_notification_enabled";

    public static boolean isUmengNotificationEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, true);
    }

    public static void setUmengNotificationEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, enabled).apply();
    }
}
