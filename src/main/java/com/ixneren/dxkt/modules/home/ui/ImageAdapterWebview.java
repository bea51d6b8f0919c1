/*
 * Shows one web page from the "url" extra in a WebView. Navigations to http and https addresses
 * stay inside it, while other schemes go to whatever app handles ACTION_VIEW. After every page
 * finishes, a script runs to shrink wide images. The WebChromeClient drives the progress bar and
 * replaces the toolbar title as the page reports one; the back key walks the WebView history
 * first, and onDestroy stops and destroys the WebView.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixneren.dxkt.base.BaseActivity;
import com.valtarix.ixneren.R;

/**
 * 应用内网页:打开intent中"url"指定的页面,页面里的图片按屏幕宽度缩放显示,
 * 标题取网页标题;非http(s)链接(如电话、应用协议)交给系统处理。
 */
public class ImageAdapterWebview extends BaseActivity {

    /** 页面加载完后把所有图片限制在屏幕宽度内 */
    private static final String IMAGE_ADAPT_JS = "javascript:(function(){var imgs=document.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){imgs[i].style.maxWidth='100%';imgs[i].style.height='auto';}})()";

    private WebView mWebView;
    private ProgressBar mProgressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_image_adapter_webview);
        // Starts with an empty title; onReceivedTitle fills it in once the page supplies one.
        initTitleCenterToolbar("");
        mWebView = (WebView) findViewById(R.id.wv_image_adapter);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_image_adapter);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode scales the page to the screen width, and
        // SINGLE_COLUMN lays the content out in one column of that width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // If no app handles the scheme, the thrown exception is caught and logged;
                // returning true in both cases keeps the WebView from loading the link itself.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished page, including pages reached by following links, so
                // images on later pages are scaled too.
                view.loadUrl(IMAGE_ADAPT_JS);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar stays visible until progress reaches 100 and reappears when a new load
                // reports lower progress.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title starting with "http", such as a bare address, is ignored, so the toolbar
                // keeps its previous text.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    initTitleCenterToolbar(title);
                }
            }
        });

        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // Whitespace is trimmed because the value can come straight from scanned text.
            mWebView.loadUrl(url.trim());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //网页内可以后退时先后退
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
