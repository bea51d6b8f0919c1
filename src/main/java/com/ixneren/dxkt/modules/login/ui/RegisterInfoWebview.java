/*
 * Shows a web page in a WebView under a title bar. With no url nothing is loaded. With no title
 * extra, the bar is filled from the page's own title once it arrives. The WebView is paused,
 * resumed and torn down together with the activity.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.valtarix.ixneren.R;

/**
 * 注册协议页
 * <p>
 * Shows a registration document (e.g. the user agreement) in a WebView. Extras: "title" for the
 * title bar and "url" for the page. Links inside the page open in the same view; back steps
 * through the page history before closing the screen.
 */
public class RegisterInfoWebview extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_info_webview);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        TextView tvTitle = (TextView) findViewById(R.id.tv_web_title);
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_web_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.pb_web);
        webView = (WebView) findViewById(R.id.wv_register_info);
        // usePageTitle is true only when no title extra was given, which lets onReceivedTitle fill
        // the bar.
        initWebView(tvTitle, TextUtils.isEmpty(title));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(final TextView tvTitle, final boolean usePageTitle) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for pages that need them, while pages loaded from file
        // URLs may not read other files or content from any origin.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides from 95 up, so it can vanish before a page reports 100. For
                // example, 40 shows the bar at 40 and 96 hides it.
                if (newProgress >= 95) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The caller's title wins; the page title only fills an empty bar.
                if (usePageTitle && !TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while one exists; otherwise the default handling closes
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity, so the page's work stops ahead of the
        // activity's own pause.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Clients are detached before destroy so no callback reaches the finished activity.
            // The field is then nulled, so onKeyDown's null check stops using it.
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
