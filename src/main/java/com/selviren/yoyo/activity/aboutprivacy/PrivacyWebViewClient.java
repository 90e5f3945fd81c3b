/*
 * Keeps navigation inside the privacy WebView. Every URL the page tries to open is loaded into the
 * same view, and returning true tells WebView the app has handled it.
 */
package com.selviren.yoyo.activity.aboutprivacy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在当前WebView内打开链接
 */
class PrivacyWebViewClient extends WebViewClient {


    final AboutPrivacyActivity activity;

    PrivacyWebViewClient(AboutPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        webView.loadUrl(s);
        return true;
    }

}
