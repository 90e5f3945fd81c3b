/*
 * Drives cache clearing from the spinner animation started by SettingPresenter. The start callback
 * runs CacheClearTask on a background thread to delete the contents of AppPaths.CACHE_DIR, and the
 * end callback hides the spinner and shows the cache size again.
 */
package com.selviren.yoyo.activity.setting;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.selviren.baselib.utils.FileUtil;
import com.selviren.yoyo.utils.AppPaths;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class CacheClearAnimationListener implements Animation.AnimationListener {
    final SettingPresenter presenter;
    final View loadingView;
    final TextView cacheSizeView;

    CacheClearAnimationListener(SettingPresenter presenter, View loadingView, TextView cacheSizeView) {
        this.presenter = presenter;
        this.loadingView = loadingView;
        this.cacheSizeView =cacheSizeView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // A fresh single-thread executor is made for each animation. Calling shutdown right after
        // execute still lets the queued delete run, and the thread then ends.
        ExecutorService e = Executors.newSingleThreadExecutor();
        e.execute(new CacheClearTask(this));
        e.shutdown();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Shows the size text again, recomputed from AppPaths.CACHE_DIR at the moment the animation
        // ends.
        loadingView.setVisibility(View.GONE);
        cacheSizeView.setVisibility(View.VISIBLE);
        cacheSizeView.setText(FileUtil.formatSize(new File(AppPaths.CACHE_DIR)));
    }
}
