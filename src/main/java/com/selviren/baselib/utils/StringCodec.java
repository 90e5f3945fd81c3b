package com.selviren.baselib.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Text to bytes and back, and bytes to Base64 text and back.
 */
public class StringCodec {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] toBytes(String text) {
        return text.getBytes(UTF8);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
