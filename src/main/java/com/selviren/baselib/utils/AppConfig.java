package com.selviren.baselib.utils;

/**
 * Debug switches: debug turns on the debug logs and toasts; debugMode is off outside the internal
 * ("inner") channel.
 */
public class AppConfig {
    public static boolean debug = false;
    public static boolean debugMode = true;
}
