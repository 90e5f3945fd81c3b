/*
 * Shows short text messages one at a time in a RelativeLayout of an attached window and queues the
 * rest. show appends a message and, when none is current, shows the head of the queue; showMessage
 * skips empty entries, inflates the banner and marks it current. After its first layout, the
 * banner slides in from the left, and its slide-out text then fades while moving right, twice. One
 * second after that sequence, a RemoveViewTask is posted with this manager and the view. attach
 * must run first, and detach drops the queue and the current message.
 */
package com.selviren.yoyo.activity.media.ui_cons.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;

import java.util.LinkedList;

public class TextBannerManager {
    /**
     * Milliseconds between the end of the animation sequence and the run of the posted task.
     */
    private static final int DISPLAY_DURATION = 1000;

    /**
     * Static Handler bound to the looper of the thread that first loads this class; every posted
     * task runs there.
     */
    static Handler handler = new Handler();

    private static TextBannerManager instance;

    /**
     * FIFO of messages waiting to be shown. It is created once in the constructor and only
     * cleared, never replaced.
     */
    LinkedList<CharSequence> messageQueue = null;
    private Window window;
    private RelativeLayout container;
    private int screenWidth = 0;
    /**
     * Non-null while a message is shown; show only dequeues when it is null.
     */
    CharSequence currentMessage = null;

    TextBannerManager() {
        messageQueue = new LinkedList<>();
    }

    /**
     * 14 dp converted to pixels.
     */
    public static float getTextSize() {
        return CommonUtil.dpToPx(14.0F);
    }

    /**
     * Every attach reuses the same instance and overwrites its window, width and container. It
     * returns null and clears instance if the id is not found.
     */
    public static TextBannerManager attach(@NonNull Window targetWindow, int id) {
        instance = AnimQueueHolder.instance;
        instance.window = targetWindow;
        instance.screenWidth = instance.window.getContext().getResources().getDisplayMetrics().widthPixels;
        instance.container = (RelativeLayout) instance.window.findViewById(id);
        // On failure, the holder object still keeps the window and the null container, even though
        // the static instance is cleared.
        if (instance.container == null) {
            instance = null;
        }
        return instance;
    }

    /**
     * Synchronized on the class, so callers add to the queue one at a time. Example: with the
     * queue empty and nothing current, "a" is added and polled straight back out to be shown; a
     * second call with "b" while "a" is current leaves "b" queued.
     */
    public static synchronized void show(CharSequence text) {
        // Before attach or after detach, messages are dropped.
        if (instance != null && instance.messageQueue != null) {
            instance.messageQueue.add(text);

            if (instance.currentMessage == null) {
                instance.showMessage(instance.messageQueue.poll());
            }
        }
    }

    @TargetApi(16)
    private ViewTreeObserver.OnGlobalLayoutListener createGlobalLayoutListener(@NonNull final View view) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                AnimatorSet animatorSet = new AnimatorSet();
                // Runs in order: the banner slides in over 1000 ms, starting at -510 for a 500 px
                // banner. Then the slide-out text moves right by the banner width plus 30 px while
                // fading out, twice, 500 ms each, for 2000 ms in total. The second step restarts
                // from translation 0 and alpha 1.
                animatorSet.playSequentially(
                        createMoveAnimator(
                                view,
                                1000,
                                -10 - view.getWidth(), 0),
                        createFadeMoveAnimator(
                                view.findViewById(R.id.txv_slide_out),
                                500,
                                0, view.getWidth() + 30),
                        createFadeMoveAnimator(
                                view.findViewById(R.id.txv_slide_out),
                                500,
                                0, view.getWidth() + 30)
                );
                // The listener's end callback schedules the delayed task.
                animatorSet.addListener(createAnimatorListener(view));
                animatorSet.start();
            }
        };
    }

    /**
     * The holder object is kept, so the next attach reuses it with an empty queue.
     */
    public static void detach() {
        if (instance != null) {
            instance.window = null;
            instance.container = null;
            instance.currentMessage = null;
            if (instance.messageQueue != null) {
                instance.messageQueue.clear();
            }
            instance = null;
        }
    }

    void showMessage(CharSequence charSequence) {
        // Null and empty entries are discarded until a non-empty one turns up or the queue runs
        // out.
        while (TextUtils.isEmpty(charSequence) && !messageQueue.isEmpty()) {
            charSequence = messageQueue.poll();
        }
        if (TextUtils.isEmpty(charSequence)) {
            // When no non-empty message remains, currentMessage is left unchanged and no view is
            // added.
            return;
        }
        currentMessage = charSequence;
        View view = window.getLayoutInflater().inflate(R.layout.layout_text_banner, null);
        // Registered before addView so the animation starts on the first layout, when the banner's
        // width is known.
        view.getViewTreeObserver().addOnGlobalLayoutListener(createGlobalLayoutListener(view));
        ((TextView) view.findViewById(R.id.txv_msg)).setText(currentMessage);
        // Added without layout params, so the RelativeLayout's default wrap-content params apply.
        container.addView(view);
    }

    private Animator createRotateAnimator(Object target, int duration, float... value) {
        Animator animator = ObjectAnimator.ofFloat(target, "rotation", value);
        animator.setDuration(duration);
        return animator;
    }

    private Runnable createRemoveRunnable(@NonNull View view) {
        return new RemoveViewTask(this, view);
    }

    private Animator createAlphaAnimator(Object target, int duration, float... value) {
        Animator animator = ObjectAnimator.ofFloat(target, "alpha", value);
        animator.setDuration(duration);
        // Accelerating, so the fade is slowest at the start.
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }

    private Animator createMoveAnimator(Object target, int duration, float... value) {
        // No interpolator is set, so ObjectAnimator's default ease-in/ease-out applies.
        Animator animator = ObjectAnimator.ofFloat(target, "translationX", value);
        animator.setDuration(duration);
        return animator;
    }

    private Animator createFadeMoveAnimator(Object target, int duration, float... value) {
        AnimatorSet set = new AnimatorSet();
        // The move and the fade share the duration and run in parallel.
        set.playTogether(
                createMoveAnimator(target, duration, value),
                createAlphaAnimator(target, duration, 1, 0));
        return set;
    }

    private Animator.AnimatorListener createAnimatorListener(@NonNull final View view) {
        return new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    TextView txv = ((TextView) view.findViewById(R.id.txv_msg));
                    // The banner stays as it is for DISPLAY_DURATION after the sequence before the
                    // task posted with this manager and view runs.
                    handler.postDelayed(createRemoveRunnable(view), DISPLAY_DURATION);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }

}
