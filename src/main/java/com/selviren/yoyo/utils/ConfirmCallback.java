package com.selviren.yoyo.utils;

/**
 * Runs when a one-button tip dialog is confirmed.
 */
public abstract class ConfirmCallback {
    public abstract void onCallback();
}
