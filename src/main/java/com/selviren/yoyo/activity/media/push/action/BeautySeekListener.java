/*
 * Seek-bar listener shared by the three sliders. Dragging shows the percent label, and releasing
 * hides it, recomputes BeautyEffectWindow.progressValues and reports them.
 */
package com.selviren.yoyo.activity.media.push.action;

import android.view.View;
import android.widget.SeekBar;

/**
 * 进度条拖拽监听
 */
class BeautySeekListener implements SeekBar.OnSeekBarChangeListener {
    final BeautyEffectWindow window;

    BeautySeekListener(BeautyEffectWindow window) {
        this.window = window;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        window.showProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        window.progressText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        window.progressText.setVisibility(View.GONE);

        // Releasing any slider recomputes all three values. Ruddy counts only while the all option
        // is selected, which matches selectOption and onDestroy.
        window.progressValues[0] = window.smoothSeekBar.getProgress();
        window.progressValues[1] = window.whitenSeekBar.getProgress();
        window.progressValues[2] = window.optionViews[2].isSelected() ? window.ruddySeekBar.getProgress() : 0;

        if (seekBar != null) {
            window.showProgress(seekBar.getProgress());
        }

        if (window.changeListener != null) {
            // The float casts keep each division fractional, so 25 of 100 gives 0.25 rather than
            // 0.
            window.changeListener.onBeautyChanged(
                    (float)window.progressValues[0] / window.smoothSeekBar.getMax(),
                    (float)window.progressValues[1] / window.whitenSeekBar.getMax(),
                    (float)window.progressValues[2] / window.ruddySeekBar.getMax());
        }
    }
}
