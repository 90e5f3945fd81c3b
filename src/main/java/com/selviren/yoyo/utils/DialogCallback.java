package com.selviren.yoyo.utils;

/**
 * The two answers of a confirm/cancel dialog.
 */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
