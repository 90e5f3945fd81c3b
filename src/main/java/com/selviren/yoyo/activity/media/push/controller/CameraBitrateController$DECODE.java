package com.selviren.yoyo.activity.media.push.controller;

/**
 * HD above SDK 17, RD otherwise; chooses the table in configure.
 */
public enum CameraBitrateController$DECODE {
    HD, RD
}
