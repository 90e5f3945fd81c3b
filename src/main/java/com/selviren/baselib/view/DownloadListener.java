/*
 * Callback pair for download progress values and a completion success flag.
 */
package com.selviren.baselib.view;

public interface DownloadListener {
    public void onProgress(float per);

    public void onComplete(boolean succ);
}
