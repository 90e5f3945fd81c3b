/*
 * In-app web page screen that reads a URL and title from the launching intent, copies the app's
 * matching session cookies into the WebView cookie store, and then loads the page. initView
 * inflates the layout, wipes all WebView cookies and finds the views. initListener binds the back
 * controls and then configures the WebView and loads the page, so it depends on initView having
 * run first. Back, whether from the on-screen controls or the hardware key, walks the page history
 * before it leaves the screen.
 */
package com.selviren.yoyo.activity.showweb;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;
import com.selviren.yoyo.utils.CookieUtil;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

public class ShowWebActivity extends BaseActivity<ShowWebController> {

    private CookieManager cookieManager;
    private WebView webView;

    /**
     * This field is package-visible so ShowWebChromeClient can hide it as the page loads.
     */
    TextView loadingView;

    private ImageView backButton;
    private TextView backTextView;
    private TextView titleView;

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and database storage are enabled for script-driven pages. The
        // wide viewport with overview mode fits the page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        // All three listeners are installed before loadPage, so they see the events of the first
        // load.
        webView.setWebChromeClient(new ShowWebChromeClient(this));
        webView.setWebViewClient(new ShowWebViewClient(this));
        webView.setDownloadListener(new ShowWebDownloadListener(this));
        loadPage();
    }

    private void loadPage() {
        String url = null;
        String name = null;
        Intent intent = getIntent();
        // The URL and title are accepted either inside a "data" bundle or as top-level extras. The
        // bundle wins when it is present; otherwise the extras are read.
        Bundle bundle = intent.getBundleExtra("data");
        if (null != bundle) {
            url = bundle.getString("url");
            name = bundle.getString("name");
        } else {
            url = intent.getStringExtra("url");
            name = intent.getStringExtra("name");
        }

        // Hand the app's session cookies that belong to the page's host to the web view.
        cookieManager.setAcceptCookie(true);
        List<HttpCookie> cookies = CookieUtil.INSTANCE.getCookies();
        URI uri = URI.create(url);
        // A URL with no host, such as a file path, yields null here, and the loop then copies no
        // cookies.
        String host = uri.getHost();
        for (int i = 0; i < cookies.size(); i++) {
            HttpCookie cookie = cookies.get(i);
            if (host != null && HttpCookie.domainMatches(cookie.getDomain(), host)) {
                // Each matching cookie is set under the bare host, using its string form as the
                // cookie value.
                cookieManager.setCookie(host, cookie.toString());
            }
        }
        // Requests a sync of the cookies just set into the WebView's store before the page request
        // starts.
        CookieSyncManager.getInstance().sync();

        titleView.setText(name);
        webView.loadUrl(url);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_webview_container);

        // CookieSyncManager must be created before loadPage calls its getInstance. Wiping every
        // cookie here means only the cookies copied in loadPage exist for this screen.
        CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        webView = (WebView) findViewById(R.id.web_webview);

        backButton = (ImageView) findViewById(R.id.back_imageview);
        backTextView = (TextView) findViewById(R.id.back_textview);
        titleView = (TextView) findViewById(R.id.title_textview);
        loadingView = (TextView) findViewById(R.id.loading_textview);

        backTextView.setText("返回");
        backTextView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        bindClickListener(backButton, "back");
        bindClickListener(backTextView, "back");
        // initWebView comes last because it loads the page immediately.
        initWebView();
    }

    @Override
    public void handleClick(View v, Object data) {
        // The click tag is cast to String, and only "back" is acted on.
        String flag = (String) data;
        if ("back".equals(flag)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // When leaving by the on-screen back control, the WebView cache, including its
                // disk files, is cleared before finishing; the hardware back key in onKeyDown does
                // not do this.
                webView.clearCache(true);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes back in page history while there is any; otherwise the event
        // falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onServerData(String server, ServerBinderData obj) {

    }
}
