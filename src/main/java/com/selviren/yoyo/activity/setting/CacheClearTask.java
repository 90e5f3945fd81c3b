package com.selviren.yoyo.activity.setting;

import com.selviren.baselib.utils.FileUtil;
import com.selviren.yoyo.utils.AppPaths;

class CacheClearTask implements Runnable {
    final CacheClearAnimationListener listener;
    CacheClearTask(CacheClearAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Deletes the files under AppPaths.CACHE_DIR on the executor thread, not the UI thread.
     */
    @Override
    public void run() {
        FileUtil.deleteFiles(AppPaths.CACHE_DIR);
    }
}
