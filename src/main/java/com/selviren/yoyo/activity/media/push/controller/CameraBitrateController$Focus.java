package com.selviren.yoyo.activity.media.push.controller;

/**
 * Only H changes results, and only in RD. fillSettings passes N.
 */
public enum CameraBitrateController$Focus {
    H, N, L
}
