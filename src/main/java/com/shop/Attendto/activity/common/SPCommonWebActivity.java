/*
 * The title comes from the intent before super.onCreate so the bar shows it. initSubViews prepares
 * the WebView, and only then does initData load the page.
 */
package com.shop.Attendto.activity.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.shop.Attendto.R;

/**
 * Shows a web page: the "web_title" extra in the title bar over the "web_url" page.
 */
public class SPCommonWebActivity extends SPBaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, getIntent().getStringExtra("web_title"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        super.init();
    }

    @Override
    public void initSubViews() {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this view instead of in another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }
}
