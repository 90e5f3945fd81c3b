/*
 * Shows a bundled HTML page in a WebView under a top bar. initView finds the views, and
 * initTitleAndPage picks the title and page from the "noShow" boolean extra. When the extra is
 * false or absent, the privacy page is shown with the back label; when it is true, url is switched
 * to the terms page. initWebView then loads that url and keeps link taps inside the view through
 * PrivacyWebViewClient. Only the back button gets a click tag, "back", which AboutPrivacyPresenter
 * handles.
 */
package com.selviren.yoyo.activity.aboutprivacy;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.ui.BaseActivity;
import com.selviren.yoyo.R;

/**
 * 隐私政策页面
 */
public class AboutPrivacyActivity extends BaseActivity<AboutPrivacyPresenter> {

    private ImageView backButton;

    private TextView actionText;

    private TextView titleView;

    private WebView webView;

    private  Context context;

    /**
     * Default page; initTitleAndPage may replace it before initWebView loads it.
     */
    private String url ="file:///android_asset/privacy.html";


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_aboutprivacy);
        context = this;
        backButton = (ImageView) findViewById(R.id.main_top_bar_back_button);
        actionText = (TextView) findViewById(R.id.main_top_bar_text);
        titleView = (TextView) findViewById(R.id.main_top_bar_title);
        webView = (WebView) findViewById(R.id.aboutprivacy_web_view);

        initTitleAndPage();

    }

    @Override
    protected void initListener() {
        bindClickListener(backButton, "back");
    }

    private void initTitleAndPage() {
        backButton.setVisibility(View.VISIBLE);

        // For example, an intent with noShow=true loads regulation.html and sets the terms title.
        // In that case actionText's visibility and text are left as the layout defines them.
        if(!isNoShowIntent()) {
            actionText.setVisibility(View.VISIBLE);
            actionText.setText("我");
            titleView.setText("隐私政策");
        }else{
            url="file:///android_asset/regulation.html";
            titleView.setText("服务条款");
        }

        // Must run after url is chosen above, because initWebView loads whatever the field holds.
        initWebView();
    }

    private void initWebView() {
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webView的大小
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        // With this client installed, links on the page open in this same WebView rather than
        // being handed to another app.
        webView.setWebViewClient(new PrivacyWebViewClient(this));
    }

    /**
     * Returns false when there is no intent or the extra is missing, which makes the privacy page
     * the default.
     */
    private boolean isNoShowIntent() {
        if(getIntent()!=null){
            return  getIntent().getBooleanExtra("noShow",false);
        }
        return false;
    }


    @Override
    public void handleClick(View v, Object position) {

    }

    @Override
    public void onServerData(String content, ServerBinderData serverBinderData) {

    }
}
