package com.selviren.yoyo.activity.showweb;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a file the page offers for download to the system (the browser or a downloader).
 */
class ShowWebDownloadListener implements DownloadListener {

    final ShowWebActivity activity;

    ShowWebDownloadListener(ShowWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
