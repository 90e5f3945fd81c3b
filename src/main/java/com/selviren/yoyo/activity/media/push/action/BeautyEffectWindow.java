/*
 * Bottom dialog with three sliders and three option views (cancel, whiten, all) that set beauty
 * levels for live pushing. The chosen option decides which slider values count. progressValues
 * holds the effective raw progress, and each change reports it to the BeautyChangeListener as a
 * fraction of each slider's maximum. Values are saved to static fields on destroy and restored
 * into the sliders in the next onViewCreated, so settings carry across dialog instances in the
 * same process. BeautyClickListener and BeautySeekListener drive updates through package-private
 * fields.
 */
package com.selviren.yoyo.activity.media.push.action;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selviren.baselib.utils.CommonUtil;
import com.selviren.yoyo.R;
import com.selviren.yoyo.activity.media.push.action.MediaInfo.PushDialogListener;

/**
 * 美颜界面，继承于弹出框
 */
public class BeautyEffectWindow extends DialogFragment implements DialogInterface.OnDismissListener, View.OnTouchListener {
    /**
     * These hold raw progress, not fractions, and are shared by all instances. When all three are
     * zero, the cancel option is selected on open.
     */
    private static float savedLevel1 = 0;
    private static float savedLevel2 = 0;
    private static float savedLevel3 = 0;

    private PushDialogListener callback;

    SeekBar smoothSeekBar;
    SeekBar whitenSeekBar;
    SeekBar ruddySeekBar;
    TextView progressText;
    
    /**
     * Effective progress per slider, in smooth, whiten, ruddy order. An entry zeroed by the
     * current option stays zero even while its slider shows a value.
     */
    int[] progressValues = new int[3];
    
    private boolean enabled = false;
    
    BeautyChangeListener changeListener = null;

    /**
     * Cancel, whiten and all option views, in that order; selectOption compares against them by
     * index.
     */
    View[] optionViews = new View[3];

    private View.OnClickListener optionClickListener = new BeautyClickListener(this);

    private SeekBar.OnSeekBarChangeListener seekListener = new BeautySeekListener(this);
    
    public void setCallback(PushDialogListener callback) {
        this.callback = callback;
    }

    public void setChangeListener(BeautyChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Writes the label only while it is on screen; for example, 40 becomes "40 %".
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void showProgress(int value) {
        if (progressText.isShown()) {
            progressText.setText(value + " %");
        }
    }

    private void setSliderProgress(int progress1, int progress2, int progress3) {
        // Negative saved values are clamped to 0.
        smoothSeekBar.setProgress(progress1 < 0 ? 0 : progress1);
        whitenSeekBar.setProgress(progress2 < 0 ? 0 : progress2);
        ruddySeekBar.setProgress(progress3 >= 0 ? progress3 : 0);
    }

    /**
     * Selects only the matching option view, then sets the panel and values for it. Cancel hides
     * the progress panel and zeroes all three; whiten hides the ruddy row and zeroes ruddy; all
     * uses every slider. Levels are reported as progress over max, so 40 of 100 gives 0.4.
     */
    void selectOption(View optionView) {
        for (View view : optionViews) {
            if (view == optionView) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }

        if (optionView == optionViews[0]) {
            ((View)progressText.getParent()).setVisibility(View.GONE);

            progressValues[0] = 0;
            progressValues[1] = 0;
            progressValues[2] = 0;
        } else if (optionView == optionViews[1]) {
            ((View)progressText.getParent()).setVisibility(View.VISIBLE);
            ((View)ruddySeekBar.getParent()).setVisibility(View.GONE);

            progressValues[0] = smoothSeekBar.getProgress();
            progressValues[1] = whitenSeekBar.getProgress();
            progressValues[2] = 0;
        } else if (optionView == optionViews[2]) {
            ((View)progressText.getParent()).setVisibility(View.VISIBLE);
            ((View) ruddySeekBar.getParent()).setVisibility(View.VISIBLE);

            progressValues[0] = smoothSeekBar.getProgress();
            progressValues[1] = whitenSeekBar.getProgress();
            progressValues[2] = ruddySeekBar.getProgress();
        }

        if (changeListener != null) {
            changeListener.onBeautyChanged(
                    (float)progressValues[0] / smoothSeekBar.getMax(),
                    (float)progressValues[1] / whitenSeekBar.getMax(),
                    (float)progressValues[2] / ruddySeekBar.getMax());
        }
    }

    private void styleSeekBar(SeekBar seekBar) {
        seekBar.setBackgroundColor(Color.TRANSPARENT);
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_progress));

        // The thumb is made the same size as the bar's height, and the padding is derived from
        // that height: a 16dp bar gets 8dp of left padding and 16dp of right padding.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(16.0F));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = CommonUtil.dpToPx(3.0F);

        seekBar.setLayoutParams(layoutParams);

        Drawable thumb = createThumb(layoutParams.height);
        seekBar.setThumb(thumb);

        seekBar.setPadding(layoutParams.height / 2, 0, layoutParams.height, 0);
    }

    /**
     * Returns a size-by-size ARGB bitmap with the mipmap scaled into it. If the resource comes
     * back null, the thumb is a blank transparent square. The cast assumes a bitmap resource.
     */
    Drawable createThumb(int size) {
        Bitmap thumb = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Drawable drawable = getResources().getDrawable(R.mipmap.switch_trackable);
        if (drawable != null) {
            Canvas canvas = new Canvas(thumb);
            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, size, size), null);
        }

        return new BitmapDrawable(getResources(), thumb);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs before inflation.
        getDialog().getWindow().requestFeature(1);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return inflater.inflate(R.layout.item_live_beauty_effect, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the ruddy value depends on the option here. After selectOption picks cancel,
        // progressValues is all zeros, so the next open restores the cancel option.
        savedLevel1 = progressValues[0];
        savedLevel2 = progressValues[1];
        savedLevel3 = optionViews[2].isSelected() ? progressValues[2] : 0;

        if (changeListener != null) {
            // The savedLevel fields are float, so these divisions are not truncated.
            changeListener.onBeautyChanged(
                    savedLevel1 / smoothSeekBar.getMax(),
                    savedLevel2 / whitenSeekBar.getMax(),
                    savedLevel3 / ruddySeekBar.getMax());
        }

        if (callback != null) {
            callback.onDialogConfirm(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Makes the window full width and content height, pinned to the bottom, opaque, with no
        // dimming behind it and a transparent background.
        final WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.alpha = 1.0F;
        params.dimAmount = 0.0F;
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setAttributes(params);

        super.onResume();

        if (callback != null) {
            callback.onDialogCancel(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Dismisses when the touch lies above the close-button row, or above the settings layout
        // when that row is gone. Returning false leaves the event unconsumed.
        if ((getView() != null && getView().findViewById(R.id.bottom_panel_closeButtons).getVisibility() == View.VISIBLE && getView().findViewById(R.id.bottom_panel_closeButtons).getY() > event.getY())
                || (getView().findViewById(R.id.bottom_panel_closeButtons).getVisibility() == View.GONE && getView().findViewById(R.id.bottom_panel_laySetting).getY() > event.getY())) {
            dismissAllowingStateLoss();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setOnTouchListener(this);
        getDialog().setOnDismissListener(this);

        smoothSeekBar = (SeekBar)view.findViewById(R.id.beauty_smooth);
        whitenSeekBar = (SeekBar)view.findViewById(R.id.beauty_whiten);
        ruddySeekBar = (SeekBar)view.findViewById(R.id.beauty_ruddy);
        progressText = (TextView)view.findViewById(R.id.beauty_progress_text);

        styleSeekBar(smoothSeekBar);
        styleSeekBar(whitenSeekBar);
        styleSeekBar(ruddySeekBar);

        optionViews[0] = view.findViewById(R.id.beauty_option_cancel);
        optionViews[1] = view.findViewById(R.id.beauty_option_whiten);
        optionViews[2] = view.findViewById(R.id.beauty_option_all);

        optionViews[0].setOnClickListener(optionClickListener);
        optionViews[1].setOnClickListener(optionClickListener);
        optionViews[2].setOnClickListener(optionClickListener);

        // Listeners are attached before the restore, so setSliderProgress triggers
        // onProgressChanged, which updates the label only if it is shown.
        smoothSeekBar.setOnSeekBarChangeListener(seekListener);
        whitenSeekBar.setOnSeekBarChangeListener(seekListener);
        ruddySeekBar.setOnSeekBarChangeListener(seekListener);

        // Sliders are restored before selectOption because the whiten and all options read their
        // values back from the sliders.
        setSliderProgress((int) savedLevel1, (int) savedLevel2, (int) savedLevel3);

        if (savedLevel1 == 0 && savedLevel2 == 0 && savedLevel3 == 0) {
            selectOption(optionViews[0]);
        } else {
            // A non-zero ruddy level means the all option was selected; otherwise whiten is
            // chosen. For example, saved values of 30, 50 and 0 restore whiten and report 0.3 and
            // 0.5 if the maximum is 100.
            selectOption(savedLevel3 > 0 ? optionViews[2] : optionViews[1]);
        }
    }
}
