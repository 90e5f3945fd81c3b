/*
 * Owns at most one android.hardware.Camera: open picks the camera of the wanted facing and the
 * supported preview size nearest in area, then previews into the display surface with one NV21
 * callback buffer. handlePreviewFrame drops a frame unless a sink is set and video is on, mirrors
 * front frames in place when asked, and passes it on with wall-clock and since-setSink times.
 * Stabilization is remembered for each open; torch, zoom and focus act only on an open camera.
 */
package recorder;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import filter.FrameFilter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The camera of a recording: shows the preview on a surface and hands each preview frame
 * (NV21), through frameFilter, to the sink engine while video is on.
 */
public class CameraSource {
    private static final String LOGTAG = "CameraSource";

    FrameFilter frameFilter = null;
    byte[] previewData = null;

    private Camera camera = null;
    private int facing;
    /**
     * Requested size until open, then the size the camera actually delivers, which the frame
     * buffer and mirroring use.
     */
    private int width;
    private int height;
    private final int fps;
    private SurfaceHolder display = null;
    private boolean stabilization = false;
    private boolean mirror = false;
    /**
     * Read by the preview callback while setters may change it; volatile makes each write visible
     * there.
     */
    private volatile boolean videoEnabled = true;
    private volatile RecorderEngine sink = null;
    /**
     * Started at construction and restarted by each non-null setSink; frame times are read from
     * its start.
     */
    private StopWatch watch = new StopWatch(true);

    public CameraSource(int facing, int width, int height, int fps) {
        this.facing = facing;
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    public void setDisplay(SurfaceHolder display) {
        this.display = display;
    }

    /**
     * Opens the camera of the current facing and starts the preview; false when that fails.
     */
    public boolean open() {
        // Already open: nothing is reopened and the current size stays.
        if (camera != null) {
            return true;
        }
        try {
            camera = Camera.open(findCamera(facing));
            Camera.Parameters params = camera.getParameters();
            // Nearest by pixel count only: asked for 1280x720 (921600), 1280x960 differs by 307200
            // and 960x540 by 403200, so 1280x960 wins whatever its shape.
            Camera.Size size = closestSize(params.getSupportedPreviewSizes(), width, height);
            if (size != null) {
                width = size.width;
                height = size.height;
            }
            params.setPreviewSize(width, height);
            params.setPreviewFormat(ImageFormat.NV21);
            params.setPreviewFrameRate(fps);
            if (params.isVideoStabilizationSupported()) {
                params.setVideoStabilization(stabilization);
            }
            camera.setParameters(params);
            camera.setPreviewDisplay(display);
            camera.setPreviewCallbackWithBuffer(new PreviewFrameHandler(this));
            // One NV21 frame: width*height luma bytes plus half that in interleaved chroma, e.g.
            // 1280x720 needs 1382400 bytes.
            camera.addCallbackBuffer(new byte[width * height * 3 / 2]);
            camera.startPreview();
            return true;
        } catch (Exception e) {
            Log.e(LOGTAG, "open camera failed", e);
            // Releases a half-opened camera so camera is null again and a later open starts over.
            close();
            return false;
        }
    }

    public void close() {
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public boolean isPreviewing() {
        return camera != null;
    }

    /**
     * Turns to the other facing, reopening the camera if it was open.
     */
    public boolean switchCamera() {
        // Only a camera that was open is reopened; while closed, the new facing just waits for the
        // next open and the call returns true.
        boolean reopen = camera != null;
        close();
        facing = facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        return !reopen || open();
    }

    public int getFacing() {
        return facing;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    /**
     * Takes effect at the next open, which may still replace it by the nearest supported size.
     */
    public void setPreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean supportsPreviewSize(int width, int height) {
        if (camera == null) {
            return false;
        }
        for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
            if (size.width == width && size.height == height) {
                return true;
            }
        }
        return false;
    }

    public void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // Cameras without a flash may report no modes (null); an unsupported mode leaves the
        // settings untouched.
        if (modes != null && modes.contains(mode)) {
            params.setFlashMode(mode);
            camera.setParameters(params);
        }
    }

    public void setZoom(int value) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (params.isZoomSupported()) {
            params.setZoom(Math.max(0, Math.min(value, params.getMaxZoom())));
            camera.setParameters(params);
        }
    }

    /**
     * Focuses on the point (x, y) of the display surface, in its pixels.
     */
    public void setFocusPoint(float x, float y) {
        if (camera == null || display == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        Rect frame = display.getSurfaceFrame();
        if (params.getMaxNumFocusAreas() <= 0 || frame.width() <= 0 || frame.height() <= 0) {
            return;
        }
        // Camera areas run from -1000 to 1000 on both axes; the area is a tenth of that range.
        int cx = (int) (x / frame.width() * 2000) - 1000;
        int cy = (int) (y / frame.height() * 2000) - 1000;
        // Clamped to -1000..800 so the 200-wide square stays inside the range: on a 1080x1920
        // surface, a touch at (540, 480) gives centre (0, -500) and square (-100, -600)-(100,
        // -400).
        int left = Math.max(-1000, Math.min(cx - 100, 800));
        int top = Math.max(-1000, Math.min(cy - 100, 800));
        params.setFocusAreas(Collections.singletonList(
                new Camera.Area(new Rect(left, top, left + 200, top + 200), 1000)));
        camera.setParameters(params);
        camera.autoFocus(null);
    }

    public void setStabilization(boolean enabled) {
        stabilization = enabled;
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            if (params.isVideoStabilizationSupported()) {
                params.setVideoStabilization(enabled);
                camera.setParameters(params);
            }
        }
    }

    public void setFrameFilter(FrameFilter filter) {
        frameFilter = filter;
    }

    /**
     * Whether front camera frames are flipped to match the mirrored preview.
     */
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    /**
     * Frames go to engine from now on; null stops them. Frame times count from this call.
     */
    public void setSink(RecorderEngine engine) {
        // A null sink leaves the watch running, so only the latest non-null engine resets frame
        // times.
        if (engine != null) {
            watch.start();
        }
        sink = engine;
    }

    void handlePreviewFrame(byte[] data) {
        // Read once into a local so a concurrent setSink(null) cannot clear it between the check
        // and the call.
        RecorderEngine engine = sink;
        if (engine == null || !videoEnabled) {
            return;
        }
        if (mirror && facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Flips the callback's buffer in place; width and height are the size set by open,
            // which must match the buffer.
            mirrorNv21(data, width, height);
        }
        // Times passed: wall-clock milliseconds and milliseconds since setSink.
        engine.supplyVideoFrame(data, System.currentTimeMillis(),
                watch.getElapsed(TimeUnit.MILLISECONDS, true));
    }

    /**
     * Flips an NV21 frame left to right: each luma row, and each row of interleaved V/U pairs.
     */
    private static void mirrorNv21(byte[] data, int width, int height) {
        for (int row = 0; row < height; row++) {
            int start = row * width;
            for (int i = 0, j = width - 1; i < j; i++, j--) {
                byte t = data[start + i];
                data[start + i] = data[start + j];
                data[start + j] = t;
            }
        }
        // Chroma starts after width*height luma bytes and has height/2 rows of width bytes.
        int uv = width * height;
        for (int row = 0; row < height / 2; row++) {
            int start = uv + row * width;
            // Steps by two so each V/U pair moves as a unit: with width 4 the pairs at 0 and 2
            // swap, then i meets j and the row ends.
            for (int i = 0, j = width - 2; i < j; i += 2, j -= 2) {
                byte v = data[start + i];
                byte u = data[start + i + 1];
                data[start + i] = data[start + j];
                data[start + i + 1] = data[start + j + 1];
                data[start + j] = v;
                data[start + j + 1] = u;
            }
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // No camera with that facing: camera 0 is used.
        return 0;
    }

    private static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Strict less-than keeps the earlier size on ties; a null or empty list returns
                // null, and open then keeps the requested size.
                if (best == null || Math.abs(size.width * size.height - width * height)
                        < Math.abs(best.width * best.height - width * height)) {
                    best = size;
                }
            }
        }
        return best;
    }
}
