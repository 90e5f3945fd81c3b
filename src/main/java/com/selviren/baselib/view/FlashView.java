/*
 * Wraps a FlashDataParser in a View. Play calls hand the animation to the parser and, when it
 * accepts, start a single-thread scheduler whose period is one frame time. onDraw asks the parser
 * to draw its current frame around an origin kept in step with the view's size and offsetY. The
 * timer runs only while the view is attached and something plays: detaching, release and the
 * parser's STOP event all shut it down, and attaching restarts it when the parser is still
 * playing. Parser events pass on to the callback set with setEventCallback.
 */
package com.selviren.baselib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.selviren.yoyo.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Shows a FlashDataParser animation. A timer thread ticks once per frame time (FlashPostRunnable),
 * the tick moves to the main thread (FlashFrameTicker), advances the animation and redraws.
 * In a layout the animation is named by the flashAnimName attribute.
 */
public class FlashView extends View {

    FlashDataParser parser;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread; stopTimer removes any
     * tickRunnable still queued on it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable tickRunnable = new FlashFrameTicker(this);
    private ScheduledExecutorService timer;
    private boolean paused;
    private int offsetY;
    private FlashEventListener eventCallback;

    public FlashView(Context context, String animName) {
        super(context);
        init(new FlashDataParser(context, animName));
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlashView);
        init(new FlashDataParser(context, a.getString(R.styleable.FlashView_flashAnimName)));
        a.recycle();
    }

    /**
     * The ticks stop with the animation; events go on to the callback.
     */
    private void init(FlashDataParser parser) {
        this.parser = parser;
        // The listener reads eventCallback when each event arrives, so a callback set after
        // construction still gets events and one cleared by release gets none; on STOP the timer
        // is stopped before the event goes on.
        parser.setEventCallback(new FlashEventListener() {
            @Override
            public void onEvent(FlashDataParser.FlashViewEvent evt, FlashEventArgs args) {
                if (evt == FlashDataParser.FlashViewEvent.STOP) {
                    stopTimer();
                }
                if (eventCallback != null) {
                    eventCallback.onEvent(evt, args);
                }
            }
        });
    }

    public String getDefaultAnimName() {
        return parser.getDefaultAnimName();
    }

    /**
     * Plays the default animation once.
     */
    public void play() {
        // Loop count 1 and a to index of -1, which the parser turns into the anim's last frame.
        play(getDefaultAnimName(), 1, 0);
    }

    /**
     * Plays the default animation loopTimes times (0: without end).
     */
    public void start(int loopTimes) {
        play(getDefaultAnimName(), loopTimes, 0);
    }

    public void play(String animName, int loopTimes, int fromIndex) {
        play(animName, loopTimes, fromIndex, -1);
    }

    public void play(String animName, int loopTimes, int fromIndex, int toIndex) {
        // An unknown anim leaves the timer and the drawing as they were.
        if (parser.play(animName, loopTimes, fromIndex, toIndex)) {
            startTimer();
            invalidate();
        }
    }

    private void startTimer() {
        // A timer that is already running is kept, so a new play during playback reuses it. The
        // period truncates to whole milliseconds: at 24 frames per second, 1/24 s gives 41 ms.
        if (timer == null) {
            long period = (long) (parser.getOneFrameTime() * 1000);
            timer = Executors.newSingleThreadScheduledExecutor();
            timer.scheduleAtFixedRate(new FlashPostRunnable(this), period, period, TimeUnit.MILLISECONDS);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.shutdownNow();
            timer = null;
        }
        handler.removeCallbacks(tickRunnable);
    }

    public void replaceBitmap(String texName, Bitmap bitmap) {
        parser.replaceBitmap(texName, bitmap);
    }

    public void setEventCallback(FlashEventListener listener) {
        eventCallback = listener;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        // Before the first layout the size is 0, so the origin is (0, offsetY) until onSizeChanged
        // sets it again; a 400x300 view with offsetY 20 gets origin (200, 170).
        parser.setOrigin(getWidth() / 2f, getHeight() / 2f + offsetY);
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStopped() {
        return parser.isStopped();
    }

    public void release() {
        stopTimer();
        eventCallback = null;
        parser.stop();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        parser.setOrigin(w / 2f, h / 2f + offsetY);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Nothing here stops the timer when the window is hidden; only isPaused exposes the flag.
        paused = visibility != VISIBLE;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parser keeps its play position across a detach, so playback resumes where it left
        // off.
        if (!parser.isStopped()) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When nothing plays the parser draws nothing, so the view stays blank after STOP or
        // release.
        parser.drawCanvas(canvas);
    }
}
