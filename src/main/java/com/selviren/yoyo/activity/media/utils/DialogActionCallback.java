/*
 * Receives a dialog's confirm and cancel actions, each given the dialog so it can close it.
 */
package com.selviren.yoyo.activity.media.utils;

import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 *
 * Dialog 回调函数
 */
public interface DialogActionCallback {
    void onConfirm(@NonNull DialogFragment dialog);

    void onCancel(@NonNull DialogFragment dialog);
}
