package com.selviren.baselib.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows messages through a single shared Toast.
 */
public class ToastUtil {
    private static boolean enabled = false;
    /**
     * A single shared Toast, so a new message replaces the one showing instead of queuing. It is
     * created from the application context of the first context that reaches it.
     */
    private static Toast toast;

    public static void showToast(Context context, @NonNull String text) {
        showToastNow(context, text);
    }

    public static void showDebugToast(Context context, @NonNull String text) {
        if (AppConfig.debug) {
            showToastNow(context, text);
        }
    }

    /**
     * 显示前把字符串中的 <br> 标签替换为逗号
     */
    private static void showToastNow(Context context, @NonNull String text) {

        // Empty text, the literal "null", or a null context shows nothing.
        if (!TextUtils.isEmpty(text) && !"null".equals(text) && context != null) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
            }
            text = text.replace("<br>", ",");
            text = text.replace("<br/>", ",");
            toast.setText(text);
            toast.show();
        }

    }

}
