package com.selviren.yoyo.activity.showweb;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links inside the web view and hides the loading hint when a page is done.
 */
class ShowWebViewClient extends WebViewClient {

    final ShowWebActivity activity;

    ShowWebViewClient(ShowWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingView.setVisibility(View.GONE);
    }
}
