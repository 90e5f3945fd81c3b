/*
 * Creates the controller singleton, camera probing included, when getInstance first touches this
 * class.
 */
package com.selviren.yoyo.activity.media.push.controller;

final class CameraBitrateHolder {
    static final CameraBitrateController instance = new CameraBitrateController();

    private CameraBitrateHolder() {
    }
}
