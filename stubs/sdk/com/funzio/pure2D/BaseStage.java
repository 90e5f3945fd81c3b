/*
 * Stand-in for the pure2D renderer's BaseStage, the GL view that shows a scene. It is a plain
 * SurfaceView that draws nothing (no GL thread is started); queued events run on the main looper.
 */
package com.funzio.pure2D;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class BaseStage extends SurfaceView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseScene scene;

    public BaseStage(Context context) {
        super(context);
    }

    public BaseStage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
    }

    public void setScene(BaseScene scene) {
        this.scene = scene;
    }

    public void queueEvent(Runnable event) {
        handler.post(event);
    }
}
