/*
 * Holds one stream setting (size, bitrate, fps) and derives the rates from a camera preview size.
 * configure buckets the preview width into 1280, 960 or 640, keeps the exact preview size, and
 * chooses fps and bitrate by bucket, DECODE mode and Focus; the static helpers test for
 * non-positive values and compare two settings.
 */
package com.selviren.yoyo.activity.media.push.controller;

import android.hardware.Camera;
import android.support.annotation.NonNull;

/**
 * @description: 记录最终匹配推流码率分辨率参数
 */
public final class CameraBitrate {
    /**
     * Bucket widths; pickResolution only ever returns the first three.
     */
    int[] resolutions = new int[]{1280, 960, 640, 320};

    public int width = 960;
    public int height = 720;
    public int bitrate = 880000;
    public int fps = 15;

    /**
     * Above 960 maps to 1280, 641 to 960 maps to 960, and 640 or less maps to 640; e.g. 1920 gives
     * 1280, 800 gives 960, 480 gives 640.
     */
    private int pickResolution(int width) {
        int resolution;
        if (width > 1280) {
            resolution = resolutions[0];
        } else if (width > 960 && width <= 1280) {
            resolution = resolutions[0];
        } else if (width > 640 && width <= 960) {
            resolution = resolutions[1];
        } else if (width <= 640) {
            resolution = resolutions[2];
        } else {
            resolution = resolutions[1];
        }
        return resolution;
    }

    protected static boolean isInvalid(CameraBitrate settings) {
        // True when width, height or bitrate is zero or negative; fps is not checked.
        return settings.width <= 0 || settings.height <= 0 || settings.bitrate <= 0 || settings.bitrate <= 0;
    }

    protected static boolean isSameSettings(CameraBitrate one, CameraBitrate two) {
        // fps is not compared, and null on either side gives false.
        return one != null && two != null &&
                one.width == two.width && one.height == two.height && one.bitrate == two.bitrate;
    }

    public CameraBitrate configure(@NonNull Camera.Size size, CameraBitrateController.DECODE decodeMode, CameraBitrateController.Focus focus) {
        final int width = pickResolution(size.width);
        // Changes and returns this same object, which is why fillSettings calls it on a new
        // CameraBitrate for each size.
        CameraBitrate settings = this;
        // The stored size is the preview's own, not the bucket, e.g. 1280x720 stays 1280x720 in
        // the 1280 bucket.
        settings.width = size.width;
        settings.height = size.height;
        // HD: 1280 is 20 fps at 1,650,000; 960 is 20 fps at 1,100,000 for any focus; 640 is 15 fps
        // at 1,100,000.
        if (decodeMode == CameraBitrateController.DECODE.HD) {
            switch (width) {
                case 1280:
                    settings.fps = 20;
                    settings.bitrate = 1650000;
                    break;
                case 960:
                    if (focus == CameraBitrateController.Focus.H) {
                        settings.fps = 20;
                        settings.bitrate = 1100000;
                    } else {
                        settings.fps = 20;
                        settings.bitrate = 1100000;
                    }
                    break;
                case 640:
                    settings.fps = 15;
                    settings.bitrate = 1100000;
                    break;
                default:
                    break;
            }
        } else {
            // Any mode other than HD: 1280 is 20 fps at 1,500,000 for focus H and 1,100,000
            // otherwise; 960 is 20 fps at 1,100,000; 640 is 1,100,000 at 20 fps for H and 15 fps
            // otherwise.
            switch (width) {
                case 1280:
                    if (focus == CameraBitrateController.Focus.H) {
                        settings.fps = 20;
                        settings.bitrate = 1500000;
                    } else {
                        settings.fps = 20;
                        settings.bitrate = 1100000;
                    }
                    break;
                case 960:
                    if (focus == CameraBitrateController.Focus.H) {
                        settings.fps = 20;
                        settings.bitrate = 1100000;
                    } else {
                        settings.fps = 20;
                        settings.bitrate = 1100000;
                    }
                    break;
                case 640:
                    if (focus == CameraBitrateController.Focus.H) {
                        settings.fps = 20;
                        settings.bitrate = 1100000;
                    } else {
                        settings.fps = 15;
                        settings.bitrate = 1100000;
                    }
                    break;
                default:
                    break;
            }
        }
        return settings;
    }

    @Override
    public String toString() {
        return "CameraBitrate:{" +
                "width=" + width +
                " | height=" + height +
                " | bitrate=" + bitrate +
                " | fps=" + fps +
                '}';
    }
}
