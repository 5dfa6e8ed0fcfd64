/*
 * Shows a web page inside a WebView, taking the address from the intent extra "key_extra_web_url".
 * A scheme is added when the address lacks one. A chrome client drives a 0 to 100 progress bar,
 * and a page client keeps followed links inside the same WebView.
 */
package com.we.tennis.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.blueware.agent.android.util.OneapmWebViewClient;
import com.we.tennis.R;
import com.we.tennis.api.HttpApi;
import com.we.tennis.utils.Utils;

/**
 * 圈子详情页
 */
public class WebCircleActivity extends BaseActivity {
    private String loadUrl = null;
    @InjectView(R.id.web_circle)
    public WebView mWebCircle;

    @InjectView(R.id.pb)
    public ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_web_circle);
        initActionBar("详情");
        ButterKnife.inject(this);
        // Matches the 0 to 100 range that onProgressChanged reports, so the progress value can be
        // passed through unchanged.
        progressBar.setMax(100);
        String url = getIntent().getStringExtra("key_extra_web_url");
        mWebCircle.getSettings().setJavaScriptEnabled(true);
        mWebCircle.getSettings().setSupportZoom(true);
        mWebCircle.getSettings().setBuiltInZoomControls(true);
        mWebCircle.getSettings().setUseWideViewPort(true);
        mWebCircle.setWebChromeClient(new WebViewClient());
        if (Utils.isHttp(url)) {
            loadUrl = url;
        } else {
            // the release host is served over https
            if ("www.app-host.example".equals(HttpApi.getHost())) {
                loadUrl = "https://" + url;
            } else {
                loadUrl = "http://" + url;
            }
        }
        mWebCircle.loadUrl(loadUrl);
        mWebCircle.setWebViewClient(new OneapmWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progressBar.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap
                    favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    private class WebViewClient extends WebChromeClient {
        /**
         * Hides the progress bar once a load reports 100. The bar stays visible at any lower
         * value.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
