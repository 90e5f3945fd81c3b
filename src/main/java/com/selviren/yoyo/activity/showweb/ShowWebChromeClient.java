/*
 * Watches page load progress for the web screen and removes its loading hint from the layout at
 * the first report of 50 or more. Later reports leave it gone, since nothing here shows it again.
 */
package com.selviren.yoyo.activity.showweb;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShowWebChromeClient extends WebChromeClient {

    final ShowWebActivity activity;

    ShowWebChromeClient(ShowWebActivity activity) {
        this.activity = activity;
    }

    // Hides the loading hint once the page is half loaded.
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 50) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
