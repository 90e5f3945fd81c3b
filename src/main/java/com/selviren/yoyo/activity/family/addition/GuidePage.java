/*
 * Shows a full-screen dialog that dims the display except for one highlighted rectangle and draws
 * two arrow images around it. The dialog closes only when the user taps one of those arrows.
 * showGuide puts the rectangle into the fragment arguments, and onCreate reads it back into
 * highlightRect. onViewCreated paints the mask and both arrows into a bitmap the size of the
 * display and sets it as the view background. onResume stretches the window to the display with no
 * dim, so the bitmap alone supplies the shading. drawArrowAbove stores its drawable in
 * arrowDrawable, and onTouch checks taps against it.
 */
package com.selviren.yoyo.activity.family.addition;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;

public class GuidePage extends DialogFragment implements View.OnTouchListener {
    /**
     * Area left undimmed, in display-sized bitmap coordinates. When no arguments were supplied it
     * stays null, and then nothing is drawn and no touch listener is attached.
     */
    private Rect highlightRect;
    /**
     * Set only by drawArrowAbove. Its bounds are the one tap target that dismisses the dialog, and
     * while it is null no touch dismisses.
     */
    private Drawable arrowDrawable;
    /**
     * Holds the x, y and uptime in milliseconds of the last ACTION_DOWN, compared on release to
     * tell a tap from a drag or a long press.
     */
    long[] touchDown = new long[3];

    private Shader createGradientShader(Rect rect) {
        return new LinearGradient(0, 0, rect.right, rect.bottom, Color.argb(127, 255, 255, 255), Color.TRANSPARENT, Shader.TileMode.MIRROR);
    }

    private Drawable loadUpArrow() {
        return getResources().getDrawable(R.mipmap.pic_guide1);
    }

    /**
     * Paints black at alpha 127 over the whole canvas, then cuts highlightRect out of it. With
     * SRC_OUT the result alpha is the source alpha times one minus the destination alpha, so a
     * source alpha of 0 clears those pixels.
     */
    private void drawMask(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        paint.setColor(Color.BLACK);
        paint.setAlpha(127);
        canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setAlpha(0);
        canvas.drawRect(highlightRect, paint);
        paint.reset();
    }

    private void drawGradientEdge(Rect rect, Canvas canvas) {
        Rect topRect = new Rect(rect.left, rect.top, rect.left + 50, rect.bottom);
        Paint paint = new Paint();
        paint.setShader(createGradientShader(topRect));
        canvas.drawRect(topRect, paint);
    }

    /**
     * The rectangle travels in the arguments under the key "rect", so a recreated fragment can
     * read it again. The fragment tag is the class name.
     */
    public static void showGuide(@NonNull FragmentActivity activity, @NonNull Rect rect) {
        GuidePage guidePage = new GuidePage();
        Bundle args = new Bundle();
        args.putParcelable("rect", rect);
        guidePage.setArguments(args);
        guidePage.show(activity.getSupportFragmentManager(), GuidePage.class.getName());
        Log.e("loc", rect.toString());
    }

    private Drawable loadDownArrow() {
        return getResources().getDrawable(R.mipmap.pic_guide2);
    }

    /**
     * Places the pic_guide1 image 25dp under highlightRect.bottom, centred horizontally on the
     * highlight. If it would start left of 0, left becomes 30 and right moves by 30, so -30..70
     * becomes 30..100. If it overruns the right edge, it shifts to end 30px inside and keeps its
     * width: on a 1080px canvas, 1000..1100 becomes 950..1050.
     */
    private void drawArrowAbove(Canvas canvas) {
        Drawable drawable = loadUpArrow();
        arrowDrawable = drawable;
        int intrinsicWidth = drawable.getMinimumWidth();
        int intrinsicHeight = drawable.getMinimumHeight();

        Rect rect = new Rect();
        rect.top = highlightRect.bottom + CommonUtil.dpToPx(25);
        rect.left = ((highlightRect.right + highlightRect.left - intrinsicWidth) / 2);
        rect.right = ((highlightRect.left + highlightRect.right + intrinsicWidth) / 2);
        rect.bottom = rect.top + intrinsicHeight;

        if (rect.left < 0) {
            rect.left = 30;
            rect.right += 30;
        } else if (rect.right > canvas.getWidth()) {
            rect.left = rect.left + canvas.getWidth() - rect.right - 30;
            rect.right = canvas.getWidth() - 30;
        }

        drawable.setBounds(rect);
        drawable.draw(canvas);
    }

    private Bitmap createScreenBitmap() {
        return Bitmap.createBitmap(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
    }

    /**
     * Places the pic_guide2 image with its bottom 15dp above highlightRect.top, centred and
     * edge-clamped as in drawArrowAbove. Its drawable is not stored, so onTouch never checks it.
     */
    private void drawArrowBelow(Canvas canvas) {
        Drawable drawable = loadDownArrow();
        int intrinsicWidth = drawable.getMinimumWidth();
        int intrinsicHeight = drawable.getMinimumHeight();

        Rect rect = new Rect();
        rect.top = highlightRect.top - CommonUtil.dpToPx(15) - intrinsicHeight;
        rect.left = ((highlightRect.right + highlightRect.left - intrinsicWidth) / 2);
        rect.right = ((highlightRect.left + highlightRect.right + intrinsicWidth) / 2);
        rect.bottom = highlightRect.top - CommonUtil.dpToPx(15);
        if (rect.left < 0) {
            rect.left = 30;
            rect.right += 30;
        } else if (rect.right > canvas.getWidth()) {
            rect.left = rect.left + canvas.getWidth() - rect.right - 30;
            rect.right = canvas.getWidth() - 30;
        }

        drawable.setBounds(rect);
        drawable.draw(canvas);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            highlightRect = args.getParcelable("rect");
            Log.e("loc", highlightRect.toString());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // FEATURE_NO_TITLE must be requested before the dialog content is set. The empty View only
        // carries the background bitmap.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = new View(getContext());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Touches outside the dialog cannot cancel it, so closing depends on the arrow tap in
        // onTouch. The window fills the display with dimAmount 0 and a transparent background.
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        layoutParams.dimAmount = 0f;
        layoutParams.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown[0] = (int) event.getX();
                touchDown[1] = (int) event.getY();
                touchDown[2] = SystemClock.uptimeMillis();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (arrowDrawable != null) {
                    Rect bounds = arrowDrawable.getBounds();
                    // Counts as a tap only when all three hold: released within 250ms, inside the
                    // stored arrow's bounds, and at the same whole-pixel x and y as the down. Any
                    // one-pixel move or a slower release leaves the dialog open.
                    if (SystemClock.uptimeMillis() - touchDown[2] < 250L && bounds.contains((int) event.getX(), (int) event.getY()) && touchDown[0] == (int) event.getX() && touchDown[1] == (int) event.getY()) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        dismiss();
                    }
                }
                break;

            default:
                break;
        }
        // Consuming every event keeps touches from reaching the screen underneath and ensures
        // ACTION_UP is delivered after the consumed ACTION_DOWN.
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (highlightRect != null) {
            view.setOnTouchListener(this);
            Bitmap screenBitmap = createScreenBitmap();
            Canvas canvas = new Canvas(screenBitmap);
            // The mask is drawn first so the arrows land on top of it rather than being dimmed or
            // cut out.
            drawMask(canvas);
            drawArrowBelow(canvas);
            drawArrowAbove(canvas);
            view.setBackgroundDrawable(new BitmapDrawable(screenBitmap));
        }
    }
}
