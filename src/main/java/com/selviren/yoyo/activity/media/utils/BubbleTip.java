/*
 * Builds a one-line popup tip with a rounded text bubble and a triangular arrow at an anchor view,
 * and dismisses it after a delay. make creates the PopupWindow and stores activity, text and
 * duration; setBgColor and setTextSize must come before show or showAt, since buildContent reads
 * them only then. showAt checks activity and anchor, builds the content, places the popup above or
 * below the anchor, and posts a DismissTipTask on the shared handler. Every size is derived from
 * textSize through dpToPx and dpToSp.
 */
package com.selviren.yoyo.activity.media.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * tip 气泡提示
 * BubbleTip.make(activity, "Too long the msg.", BubbleTip.LONG_DURATION).show(view);
 */
public class BubbleTip {

    /**
     * Durations in milliseconds, passed to make and later used as the postDelayed delay.
     */
    public static final int SHORT_DURATION = 3000;
    public static final int LONG_DURATION = 6000;
    /**
     * Applied to all four corners; GradientDrawable takes radii in pixels, so this is not scaled
     * by density.
     */
    public static final float CORNER_RADIUS = 8;
    private static final int DEFAULT_SHADOW_COLOR = 0x99000000;
    private static final int DEFAULT_TEXT_SIZE = 12;

    //气泡背景色 默认白色
    private int bgColor = 0xFFFFFFFF;
    private int textSize = DEFAULT_TEXT_SIZE;
    private CharSequence text;
    private long duration;

    PopupWindow popupWindow = null;

    Activity activity;

    /**
     * Static handler shared by every tip; it uses the looper of the thread that initializes this
     * class.
     */
    private static final Handler handler = new Handler();

    private BubbleTip() {
    }

    private Drawable createRoundedBackground(
            int backgroundColor, float[] outerRadii) {
        final GradientDrawable result = new GradientDrawable();
        result.setGradientType(GradientDrawable.RECTANGLE);
        result.setColor(backgroundColor);
        result.setCornerRadii(outerRadii);
        return result;
    }

    /**
     * Draws a filled triangle on a transparent square bitmap of arrowHeight pixels; for BOTTOM the
     * apex points up toward an anchor above, otherwise it points down.
     */
    private Drawable createArrowDrawable(Context context, final int
            arrowHeight, final int arrowColor, int gravity) {
        final Bitmap arrowBitmap =
                Bitmap.createBitmap(
                        arrowHeight,
                        arrowHeight,
                        Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(arrowBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        final Path arrow = new Path();
        if (gravity == Gravity.BOTTOM) {
            arrow.moveTo(0, arrowBitmap.getHeight());
            arrow.lineTo(arrowBitmap.getWidth() / 2, 0);
            arrow.lineTo(arrowBitmap.getWidth(), arrowBitmap.getHeight());
        } else { // default is top
            arrow.moveTo(0, 0);
            arrow.lineTo(arrowBitmap.getWidth(), 0);
            arrow.lineTo(arrowBitmap.getWidth() / 2, arrowBitmap.getHeight());
        }
        arrow.close();
        final Paint paint = new Paint();
        paint.setColor(arrowColor);
        paint.setAntiAlias(true);
        canvas.drawPath(arrow, paint);

        return new BitmapDrawable(context.getResources(), arrowBitmap);
    }

    private View createTextView(@NonNull Context context, @NonNull CharSequence
            text, int bgColor) {
        final TextView result = new TextView(context);
        // With textSize 12 and density 2, padding is 24 / 2 = 12 px on each side.
        int padding = dpToPx(textSize) / 2;
        result.setPadding(padding, padding, padding, padding);
        result.setGravity(Gravity.CENTER);
        result.setMaxLines(1);//设置提示为只有一行
        result.setBackgroundDrawable(createRoundedBackground(bgColor,
                new float[]{CORNER_RADIUS, CORNER_RADIUS,
                        CORNER_RADIUS, CORNER_RADIUS,
                        CORNER_RADIUS, CORNER_RADIUS,
                        CORNER_RADIUS, CORNER_RADIUS}));
        // Only exact white gets black text; any other color, even a light one, gets white.
        result.setTextColor(bgColor == Color.WHITE ? Color.BLACK : Color.WHITE);
        result.setText(text);
        // setTextSize takes sp, so the px value is converted back: with density and scaledDensity
        // both 2, 12 dp gives 24 px and then 12 sp.
        result.setTextSize(dpToSp(textSize));
        return result;
    }

    public static BubbleTip make(Activity activity, CharSequence text, long duration) {
        final BubbleTip result = new BubbleTip();
        // The transparent background leaves only the rounded text and the arrow visible.
        result.popupWindow = new PopupWindow(activity);
        result.popupWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        result.activity = activity;
        result.text = text;
        result.duration = duration;
        return result;
    }

    private void scheduleDismiss(long delay) {
        // A negative delay is clamped to 0, so the dismiss task runs as soon as the handler
        // reaches it.
        handler.postDelayed(new DismissTipTask(this), delay < 0 ? 0 : delay);
    }

    /**
     * show tip when the activity is in the top of the stack
     */
    private boolean isTopActivity() {
        boolean isTopActivity = false;

        if (activity == null) {
            return isTopActivity;
        }

        ActivityManager activityManager = (ActivityManager) activity
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        if (runningTaskInfos != null) {
            // Counts as top when the top component's string contains this activity's class name.
            if (runningTaskInfos.get(0).topActivity != null &&
                    runningTaskInfos.get(0).topActivity.toString().contains(activity.getClass()
                            .getName())) {
                isTopActivity = true;
            }
        }

        return isTopActivity;
    }


    private void buildContent(@NonNull View attachView, @NonNull int gravity) {
        LinearLayout container = new LinearLayout(activity);

        // Create the arrow.
        final View arrow = new View(activity);
        arrow.setBackgroundDrawable(createArrowDrawable(
                activity,
                dpToPx(textSize) / 2, bgColor, gravity));
        // With a 12 px arrow height the view is (int)(12 * 2.25) = 27 px wide, so the square
        // bitmap is stretched sideways.
        arrow.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (dpToPx(textSize) / 2 * 2.25), dpToPx(textSize) / 2));


        // For BOTTOM the arrow goes first, nearest an anchor above the popup; otherwise it goes
        // last, nearest an anchor below.
        if (gravity == Gravity.BOTTOM) {
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER_HORIZONTAL);
            container.addView(arrow);
            container.addView(createTextView(activity, text, bgColor));
        } else {
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER_HORIZONTAL);
            container.addView(createTextView(activity, text, bgColor));
            container.addView(arrow);
        }
        // Width is one textSize step per character plus one step, not the measured text width:
        // with 24 px steps, 5 characters give 5 * 24 + 24 = 144 px.
        popupWindow.setWidth(text.length() * dpToPx(textSize) + dpToPx(textSize));
        // Height adds the text size in sp, two steps and half a step for the arrow: 12 + 48 + 12 =
        // 72 px at density 2.
        popupWindow.setHeight(dpToSp(textSize) + dpToPx(textSize) * 2 + dpToPx
                (textSize) / 2);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(container);
    }


    public BubbleTip setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    /**
     * Places the tip above the anchor.
     */
    public void show(@NonNull View attachView) {
        showAt(attachView, Gravity.TOP);
    }

    public void showAt(View attachView, @NonNull int gravity) {
        // Shows nothing when the anchor is null, the activity is not on top, the anchor has no
        // window token, or the activity is finishing.
        if (attachView == null || !isTopActivity() || attachView.getWindowToken() == null || activity.isFinishing()) {
            return;
        }

        // Content is rebuilt on each call, so setter changes made before this point take effect.
        buildContent(attachView, gravity);

        try {
            if (gravity == Gravity.BOTTOM) {
                // Centers horizontally: a 100 px anchor and a 144 px popup give x = -22; y 0 puts
                // the popup right below the anchor.
                popupWindow.showAsDropDown(attachView,
                        (attachView.getWidth() - popupWindow.getWidth()) / 2, 0);
            } else {
                // The drop-down position starts at the anchor's bottom, so moving up by popup
                // height plus anchor height puts the popup just above the anchor's top.
                popupWindow.showAsDropDown(attachView,
                        (attachView.getWidth() - popupWindow.getWidth()) / 2,
                        -popupWindow.getHeight() - attachView.getHeight());
            }
        } catch (Exception e) {
        }

        // Scheduled even if showing threw, since the exception is swallowed above.
        scheduleDismiss(duration);
    }


    /**
     * Given in dp; it sets padding, arrow size and popup size as well as the text size.
     */
    public BubbleTip setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public int dpToPx(int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 12 dp at density 2.625 gives 31.5 + 0.5 = 32.
        return (int) (dp * density + 0.5f);
    }


    public int pxToSp(int px) {
        float fontScale = activity.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale; the result is rounded to nearest.
        return (int) (px / fontScale + 0.5f);
    }


    public int dpToSp(int dp) {
        return pxToSp(dpToPx(dp));
    }
}
