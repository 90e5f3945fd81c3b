package com.selviren.yoyo.utils;

/**
 * App-wide values kept between screens.
 */
public class AppUtil {
    /**
     * Height of the soft keyboard in px, for panels that size themselves to sit above it. Stays 0
     * while no keyboard height has been stored.
     */
    public static int keyboardHeight;
}
