/*
 * Builds, once per process, stream settings for each camera preview size and picks the one whose
 * aspect ratio best fits the screen. The constructor counts cameras by facing, briefly opens a
 * camera to read its preview sizes, and configures a CameraBitrate for each size; with both
 * facings, only back sizes also offered by the front camera go into matchedSizes. pickSettings
 * takes the matched ratio closest to the display's and stores it as current.
 */
package com.selviren.yoyo.activity.media.push.controller;

import android.content.res.Resources;
import android.hardware.Camera;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * @description: 记录分辨率信息和码率配置信息
 */
public class CameraBitrateController {

    private String tag = "Helper TAG";
    private Map<Camera.Size, CameraBitrate> frontSizes = new LinkedHashMap<>();
    ;
    private Map<Camera.Size, CameraBitrate> backSizes = new LinkedHashMap<>();
    ;
    /**
     * What pickSettings chooses from; e.g. two back cameras give facing code 4, which no branch
     * handles, so it stays empty and defaults are used.
     */
    private Map<Camera.Size, CameraBitrate> matchedSizes = new LinkedHashMap<>();
    ;
    private CameraBitrate current = defaultSettings();
    private DECODE decodeMode = DECODE.HD;
    Looper looper;
    Camera camera;
    private Thread cameraThread;

    CameraBitrateController() {
        // Above JELLY_BEAN_MR1 the HD rates apply; on JELLY_BEAN_MR1 itself RD applies, and below
        // it getCameraFacingCode returns 0 so no sizes are read.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            decodeMode = DECODE.HD;
        } else {
            decodeMode = DECODE.RD;
        }
        final int code = getCameraFacingCode();
        if (code == 1) {
            fillSettings(getPreviewSizes(Camera.CameraInfo.CAMERA_FACING_FRONT),
                         frontSizes);
            matchedSizes.putAll(frontSizes);
        } else if (code == 2) {
            fillSettings(getPreviewSizes(Camera.CameraInfo.CAMERA_FACING_BACK), backSizes);
            matchedSizes.putAll(backSizes);
        } else if (code == 3) {
            final List<Camera.Size> previewSizes = getPreviewSizes(
                    Camera.CameraInfo.CAMERA_FACING_FRONT);
            fillSettings(previewSizes, frontSizes);
            final List<Camera.Size> previewSizes1 = getPreviewSizes(
                    Camera.CameraInfo.CAMERA_FACING_BACK);
            fillSettings(previewSizes1, backSizes);
            // A back size is kept only if the front list has the same width and height, matched by
            // "WxH" string, and it keeps the back camera's settings.
            Map<String, Camera.Size> mf = new HashMap<>();
            for (Camera.Size s : previewSizes) {
                mf.put(s.width + "x" + s.height, s);
            }
            for (Camera.Size s : previewSizes1) {
                if (mf.containsKey(s.width + "x" + s.height)) {
                    matchedSizes.put(s, backSizes.get(s));
                }
            }
        }
    }

    /**
     * Long side over short side, so 1280x720 and 720x1280 both give about 1.778.
     */
    private double aspectRatio(@NonNull Camera.Size size) {
        final double ratio;
        if (size.width > size.height) {
            ratio = (double) size.width / size.height;
        } else {
            ratio = (double) size.height / size.width;
        }
        return ratio;
    }

    public static CameraBitrateController getInstance() {
        return CameraBitrateHolder.instance;
    }

    /**
     * One size per ratio: a later size replaces an earlier one of the same ratio unless it is
     * under 960 wide, so 1280x720 wins over 640x360 in either order.
     */
    private Map<Double, Camera.Size> indexByAspectRatio(@NonNull Map<Camera.Size, CameraBitrate> sizeMap) {
        Map<Double, Camera.Size> r = new HashMap<>();
        for (Map.Entry<Camera.Size, CameraBitrate> entry : sizeMap.entrySet()) {
            if (r.containsKey(aspectRatio(entry.getKey())) && entry.getKey().width < 960) {
                continue;
            }
            r.put(aspectRatio(entry.getKey()), entry.getKey());
        }
        return r;
    }

    private void logDebug(Object v) {
        Log.d(tag, "l: " + v);
    }

    /**
     * Each size gets its own CameraBitrate using the current decodeMode and Focus N; null
     * arguments add nothing.
     */
    private void fillSettings(List<Camera.Size> sizes, Map<Camera.Size, CameraBitrate> settings) {
        if (sizes != null && settings != null) {
            for (Camera.Size s : sizes)
                settings.put(s, new CameraBitrate().configure(s, decodeMode, Focus.N));
        }
    }

    private void openCamera(int cameraId) {
        final Semaphore acquireCount = new Semaphore(0);
        final RuntimeException[] exceptions = new RuntimeException[1];
        cameraThread = new Thread(new CameraOpener(this, cameraId, exceptions, acquireCount));
        cameraThread.start();
        // Blocks until the opener thread has tried Camera.open and released its permit, so camera
        // is either opened or still null when this returns.
        acquireCount.acquireUninterruptibly();
    }

    private void reconnectCamera() {
        try {
            camera.reconnect();
        } catch (Exception ignored) {
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            reconnectCamera();
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public CameraBitrate pickSettings(@NonNull Resources resources) {
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        final double dh;
        if (metrics.widthPixels > metrics.heightPixels) {
            dh = (double) metrics.widthPixels / metrics.heightPixels;
        } else {
            dh = (double) metrics.heightPixels / metrics.widthPixels;
        }
        Map<Double, Camera.Size> sizeMap = indexByAspectRatio(matchedSizes);
        Map<Double, Double> hash = new HashMap<>();
        for (Double f : sizeMap.keySet()) {
            // Each ratio is keyed by its distance from the display ratio and the smallest key
            // wins; e.g. on a 1920x1080 screen, ratios 1.333 and 1.778 give 0.444 and 0, so the
            // 16:9 size is chosen. Equal distances share a key and the later one survives.
            hash.put(Math.abs(dh - f), f);
        }
        List<Double> df = new ArrayList<>(hash.keySet());
        Collections.sort(df);
        final CameraBitrate r;
        if (df.size() > 0) {
            r = matchedSizes.get(sizeMap.get(hash.get(df.get(0))));
        } else {
            // Fresh defaults (960x720, 1,100,000, 20 fps) are used when nothing matched; either
            // way the result becomes current.
            r = defaultSettings();
        }
        current = r;
        return r;
    }

    /**
     * 获取预览分辨率
     *
     * @return 打开相机失败时为空列表
     */
    public final List<Camera.Size> getPreviewSizes(int cameraFacing) {
        // The facing constant is passed to openCamera as the camera id, and finally releases the
        // camera even after a successful return.
        openCamera(cameraFacing);
        List<Camera.Size> sizes;
        try {
            if (camera != null) {
                sizes = camera.getParameters().getSupportedPreviewSizes();
                return sizes;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseCamera();
        }
        sizes = new ArrayList<>(0);
        return sizes;
    }

    /**
     * 获取摄像头类型,1:前置,2:后置,3：两者都是
     *
     * @return 摄像头类型
     */
    public int getCameraFacingCode() {
        // Adds 2 per back camera and 1 per front camera, so one of each gives 3; before
        // JELLY_BEAN_MR1 nothing is counted and the result is 0.
        int value = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final int cameraCount = Camera.getNumberOfCameras();
            for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(camIdx, cameraInfo);
                if (Camera.CameraInfo.CAMERA_FACING_BACK == cameraInfo.facing) {
                    value += 2;
                } else if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing) {
                    value += 1;
                }
            }
        }
        return value;
    }

    public CameraBitrate defaultSettings() {
        CameraBitrate settings = new CameraBitrate();
        settings.width = 960;
        settings.height = 720;
        settings.bitrate = 1100000;
        settings.fps = 20;
        return settings;
    }

    public enum DECODE {
        HD, RD
    }

    public enum Focus {
        H, N, L
    }
}
