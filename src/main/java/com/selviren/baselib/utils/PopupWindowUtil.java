/*
 * Each show builds a FrameLayout mask around the inflated content, sizes a PopupWindow to the
 * masked area and stores the config under its anchor in a static map, closing any popup already
 * shown for that anchor. dismiss removes the map and checker entries and closes the window. One
 * daemon timer, started by the first show and cancelled only by stopCheck, runs the checker every
 * 500 ms for all anchors.
 */
package com.selviren.baselib.utils;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a layout in a popup that masks its anchor view (or a rectangle), placed by gravity.
 * Popups are kept by anchor; while one shows, its anchor is checked twice a second and the popup
 * hides with it.
 */
public class PopupWindowUtil {
    static Handler handler = new PopupHandler();

    private static final Map<View, PopupWindowConfig> configs = new HashMap<>();
    private static PopupChecker checker;
    private static Timer checkTimer;

    public static class PopupWindowConfig {
        public enum MaskType {VIEW, RECT}

        public enum ClickMode {CLOSE_TAP_ROUND, NON_CLOSE_TAP_ROUND}

        public MaskType maskType;
        public View anchorView;
        public View parentView;
        public int gravity = Gravity.CENTER;
        public int offsetX;
        public int offsetY;
        /**
         * The masked area for MaskType.RECT, in screen coordinates.
         */
        public Rect maskRect;
        public Rect rect;
        /**
         * Semi-transparent black in ARGB, drawn only when showMask is on and transparent is off.
         */
        public int maskColor = 0x80000000;
        public boolean showMask = true;
        public ClickMode clickMode = ClickMode.CLOSE_TAP_ROUND;
        public boolean backToClose = true;
        public boolean cancelable = true;
        public boolean focusable;
        public boolean outsideTouchable;
        public boolean transparent;
        public boolean force;
        public boolean dismissOnHide;
        public PopupWindow popupWindow;

        public PopupWindowConfig(MaskType maskType, View anchorView) {
            this.maskType = maskType;
            this.anchorView = anchorView;
        }
    }

    public static PopupWindow show(int layoutRes, final PopupWindowConfig config, ViewCallback callback) {
        final View anchor = config.anchorView;
        // Closes the anchor's previous window so it is not left open when its map entry is
        // overwritten.
        dismiss(anchor);
        FrameLayout mask = new FrameLayout(anchor.getContext());
        View content = LayoutInflater.from(anchor.getContext()).inflate(layoutRes, mask, false);
        // Keeps the content's own layout size from inflating against the mask, then places it by
        // gravity with offsetX and offsetY as left and top margins.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(content.getLayoutParams());
        lp.gravity = config.gravity;
        lp.leftMargin = config.offsetX;
        lp.topMargin = config.offsetY;
        // Clickable content consumes its own taps, so only taps on the mask around it reach the
        // click listener that closes the popup.
        content.setClickable(true);
        mask.addView(content, lp);
        if (config.showMask && !config.transparent) {
            mask.setBackgroundColor(config.maskColor);
        }
        mask.setOnTouchListener(new PopupTouchListener(config));
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.cancelable) {
                    dismiss(anchor);
                }
            }
        });

        Rect area = new Rect();
        // RECT uses maskRect as given; otherwise, including RECT without a maskRect, the mask
        // covers the anchor's current on-screen bounds.
        if (config.maskType == PopupWindowConfig.MaskType.RECT && config.maskRect != null) {
            area.set(config.maskRect);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            area.set(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        }
        // Focusable when either focusable or backToClose is set, since a PopupWindow only receives
        // the Back key with focus.
        PopupWindow window = new PopupWindow(mask, area.width(), area.height(), config.focusable || config.backToClose);
        window.setOutsideTouchable(config.outsideTouchable);
        window.setBackgroundDrawable(new ColorDrawable(0));
        config.popupWindow = window;
        configs.put(anchor, config);
        // The callback sees the content before the window shows, so it can fill views and set
        // listeners first.
        if (callback != null) {
            callback.onView(content);
        }
        // With NO_GRAVITY, area.left and area.top are screen coordinates, so the window lands
        // exactly over the masked area.
        window.showAtLocation(config.parentView != null ? config.parentView : anchor,
                Gravity.NO_GRAVITY, area.left, area.top);

        if (checker == null) {
            checker = new PopupChecker();
        }
        checker.add(anchor);
        if (checkTimer == null) {
            // Runs on a daemon thread; first check after 500 ms, then every 500 ms.
            checkTimer = new Timer(true);
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checker.run();
                }
            }, 500, 500);
        }
        return window;
    }

    public static void dismiss(View anchor) {
        // For an unknown anchor this only clears the checker entry, so dismiss can be called
        // freely.
        PopupWindowConfig config = configs.remove(anchor);
        if (checker != null) {
            checker.remove(anchor);
        }
        if (config != null && config.popupWindow != null) {
            config.popupWindow.dismiss();
            config.popupWindow = null;
        }
    }

    static PopupWindowConfig getConfig(View anchor) {
        PopupWindowConfig config = configs.get(anchor);
        // An anchor without a popup gets a fresh default VIEW config that is not stored.
        return config != null ? config : new PopupWindowConfig(PopupWindowConfig.MaskType.VIEW, anchor);
    }

    static boolean isViewVisible(View view) {
        return view.isShown();
    }

    static void stopCheck() {
        if (checkTimer != null) {
            checkTimer.cancel();
            // Cleared so the next show starts a new timer.
            checkTimer = null;
        }
    }
}
