/*
 * Camera preview callback. It stores each frame on its CameraSource, runs the frame through that
 * source's filter when one is set, passes the result to handlePreviewFrame, and then returns the
 * buffer to the camera.
 */
package recorder;

import android.hardware.Camera;

class PreviewFrameHandler implements Camera.PreviewCallback {
    final CameraSource owner;

    PreviewFrameHandler(CameraSource cm) {
        owner = cm;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        owner.previewData = data;

        if (owner.frameFilter != null) {
            owner.previewData = owner.frameFilter.filter(data);
        }

        owner.handlePreviewFrame(owner.previewData);
        // hand the buffer back to the camera for reuse
        camera.addCallbackBuffer(data);
    }
}
