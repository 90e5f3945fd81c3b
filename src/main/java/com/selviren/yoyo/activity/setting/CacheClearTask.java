package com.selviren.yoyo.activity.setting;

import com.selviren.baselib.utils.FileUtil;
import com.selviren.yoyo.utils.AppPaths;

class CacheClearTask implements Runnable {
    final CacheClearAnimationListener listener;
    CacheClearTask(CacheClearAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Deletes the files under AppPaths.cacheDir on the executor thread, not the UI thread.
     */
    @Override
    public void run() {
        FileUtil.deleteFiles(AppPaths.cacheDir);
    }
}
