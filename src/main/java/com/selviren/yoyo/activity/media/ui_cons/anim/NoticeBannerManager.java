/*
 * Shows notice banners in a RelativeLayout found in an attached window. Each banner slides in from
 * beyond the right edge, then its AutoScrollView scrolls the content text, and SlideOutListener
 * slides it out and removes it. attach must come before show, because show does nothing while
 * instance is null. The window must also be set before NoticeManagerHolder is first read, because
 * the constructor reads it. Window, container and instance are static and shared by every caller;
 * detach clears them and empties the container.
 */
package com.selviren.yoyo.activity.media.ui_cons.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviren.yoyo.R;
import org.xutils.x;

public class NoticeBannerManager {
    /**
     * Milliseconds for the slide-in from the right edge.
     */
    private final static int SCROLL_DURATION = 6000;
    private final static int DISPLAY_DURATION = 3000;

    /**
     * Runs once, when NoticeManagerHolder is initialised on the first attach, so screenWidth comes
     * from the first attached window and is not updated by later attaches.
     */
    NoticeBannerManager() {
        screenWidth = window.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    private static NoticeBannerManager instance = null;
    private static RelativeLayout container;
    private static Window window;
    int screenWidth = 0;
    /**
     * Starts at -1 so the first banner is aligned to the top.
     */
    private int alignRule = -1;

    public static NoticeBannerManager attach(Window targetWindow, int id) {
        window = targetWindow;
        container = (RelativeLayout) window.findViewById(id);
        // A missing container leaves instance null, which turns show into a no-op.
        return container == null ? (instance = null) : (instance = NoticeManagerHolder.manager);
    }

    public static void detach() {
        if (instance != null) {
            window = null;
            if (container != null) {
                // Removes every child of the container, not only banners.
                container.removeAllViews();
            }
            container = null;
            instance = null;
        }
    }


    public static void show(@NonNull NoticeInfo rowData) {
        if (instance == null || rowData == null) {
            return;
        }
        View root = window.getLayoutInflater().inflate(R.layout.layout_notice_banner, null);
        // The listener is registered before addView so the first layout pass, once the banner has
        // its size, starts the slide-in.
        root.getViewTreeObserver().addOnGlobalLayoutListener(instance.createGlobalLayoutListener(root));
        container.addView(root, instance.createNextParams());
        ((TextView) root.findViewById(R.id.txv_banner_level)).setText(rowData.title);
        ((TextView) root.findViewById(R.id.txv_banner_content)).setText(rowData.content);
        x.image().bind(((ImageView) root.findViewById(R.id.imv_banner_icon)), rowData.imageUrl);
    }

    @TargetApi(16)
    private ViewTreeObserver.OnGlobalLayoutListener createGlobalLayoutListener(@NonNull final View view) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so later layout passes do not restart the slide-in.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Starts fully off screen: with a 1080 px screen and a 600 px banner, it moves
                // from 1680 to 0 over six seconds at constant speed.
                Animator animator = ObjectAnimator.ofFloat(view, "translationX", screenWidth + view.getMeasuredWidth(), 0);
                animator.setDuration(SCROLL_DURATION);
                animator.setInterpolator(new LinearInterpolator());
                animator.addListener(createAnimatorListener(view));
                animator.start();
            }
        };
    }

    final Animator.AnimatorListener createAnimatorListener(@NonNull final View view) {
        return new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Paint pt = new Paint();
                TextView txv = ((TextView) view.findViewById(R.id.txv_banner_content));
                pt.setTextSize(txv.getTextSize());
                // Scroll time in seconds is three times the text's length measured in text-view
                // widths, plus one. For example, 900 px of text with 20 px padding on each side in
                // a 400 px view gives 940×3/400 + 1 = 8.05, so 8050 ms. A text view of width 0
                // makes the quotient infinite, and the int cast turns that into Integer.MAX_VALUE.
                float dur = (pt.measureText(txv.getText(), 0, txv.getText().length()) +
                        txv.getPaddingLeft() + txv.getPaddingRight()) * 3.0f / txv.getWidth() + 1;
                dur *= 1000;

                ((AutoScrollView) view.findViewById(R.id.as_notice_scroll)).
                        setDuration((int) dur).
                        addListener(new SlideOutListener(view)).
                        startAutoScroll();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }

    /**
     * Alternates the alignment: -1 leads to top, then bottom, then top again, so consecutive
     * banners land on opposite edges.
     */
    private RelativeLayout.LayoutParams createNextParams() {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (alignRule == RelativeLayout.ALIGN_PARENT_TOP) {
            alignRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
        } else {
            alignRule = RelativeLayout.ALIGN_PARENT_TOP;
        }
        rlp.addRule(alignRule);
        return rlp;
    }
}
