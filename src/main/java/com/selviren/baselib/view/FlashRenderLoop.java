/*
 * Render loop for a FlashSurfaceView. While the view is not stopped, it advances the parser clock
 * by measured wall time, draws one frame onto a locked surface canvas, then sleeps out the frame
 * budget. While paused, hidden or without a surface, it polls every 100 ms and clears the drawing
 * flag, so the gap adds no time.
 */
package com.selviren.baselib.view;

import android.graphics.Canvas;

class FlashRenderLoop implements Runnable {
    final FlashSurfaceView view;

    FlashRenderLoop(FlashSurfaceView view) {
        this.view = view;
    }

    private double currentTimeSeconds() {
        return System.currentTimeMillis() / 1000.0;
    }

    private boolean drawFrame() {
        boolean succ = false;
        // Returns true only when a canvas was locked and a frame drawn without an exception.
        if (view.surfaceAvailable) {
            Canvas canvas = null;
            try {
                //这个方法会锁住SurfaceHolder的内部锁，防止其他线程改变。
                synchronized (view.holder) {
                    canvas = view.holder.lockCanvas();
                    if (canvas == null) {
                        FlashDataParser.log("[ERROR] canvas is null in update()");
                        return succ;
                    }
                    if (view.isStopped()) {
                        view.parser.clearCanvas(canvas);
                        return succ;
                    }
                    view.drawing = true;
                    view.parser.clearCanvas(canvas);
                    // drawCanvas gets the first chance; if it reports false and animName is set,
                    // the frame at frameIndex of that animation is drawn instead.
                    if (!view.parser.drawCanvas(canvas) && view.animName != null) {
                        view.parser.drawFrame(canvas, view.frameIndex, view.animName, false);
                    }
                    succ = true;
                }
            } catch (Exception e) {
                FlashDataParser.logException(e);
            } finally {
                //这个解锁应该放在finally里面。因为万一绘画过程中出现异常。就不会unlock，画面卡死.
                if (canvas != null) {
                    view.holder.unlockCanvasAndPost(canvas);
                }
            }
        }
        return succ;
    }

    @Override
    public void run() {
        // Holding this object's monitor stops two threads from running the same loop at once.
        synchronized (this) {
            double lastTime = -1;
            while (!view.isStopped()) {
                if (view.isPaused() || (!view.surfaceAvailable) || (!view.isShown())) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        FlashDataParser.logException(e);
                    }
                    view.drawing = false;
                    continue;
                }
                // After any pause lastTime resets, so the first frame back adds no time.
                if (!view.drawing) {
                    lastTime = -1;
                }
                double now = currentTimeSeconds();
                if (lastTime != -1) {
                    view.parser.increaseTotalTime(now - lastTime);
                }
                // Retries with no delay until a frame is drawn or the view can no longer draw.
                while (!view.isStopped() && !view.isPaused() && view.surfaceAvailable && view.isShown()) {
                    if (drawFrame()) {
                        break;
                    }
                }
                try {
                    double now2 = currentTimeSeconds();
                    // Subtracting 100 ms means the loop sleeps only when more than 100 ms of the
                    // budget remains. A 0.25 s frame time with 0.05 s of work sleeps 100 ms, while
                    // a 1/30 s frame time never sleeps.
                    long sleepTime = (long) ((1000.0 * (view.parser.getOneFrameTime() - (now2 - now))) - 100);
                    if (sleepTime > 0) {
                        Thread.sleep(sleepTime);
                    }
                } catch (InterruptedException e) {
                    FlashDataParser.logException(e);
                }
                lastTime = now;
            }
            // Once stopped, isStopped is already true, so this makes a single drawFrame call that
            // clears the canvas if the surface is available.
            while (true) {
                if (drawFrame() || view.isStopped()) {
                    break;
                }
            }
        }
    }
}
