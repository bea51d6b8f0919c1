/*
 * Validates the "live_url" extra, configures the WebView's settings and clients, and only then
 * loads the page. Afterwards the Back key walks the page's own history, and the activity's pause,
 * resume and destroy calls are forwarded to the WebView.
 */
package com.ixneren.dxkt.modules.live.ui;

import android.annotation.SuppressLint;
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
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.valtarix.ixneren.R;

/**
 * Watches an interview-course live broadcast, which is a web page: the "live_url" extra is
 * opened in a WebView (with JavaScript and media playback allowed) under a toolbar.
 */
public class LiveBroadcastActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_broadcast);
        initTitleCenterToolbar("直播");
        webView = findViewById(R.id.wv_live_broadcast);
        progressBar = findViewById(R.id.pb_live_broadcast);

        String liveUrl = getIntent().getStringExtra("live_url");
        // A missing or empty extra shows "直播地址有误" ("the live address is wrong") and closes the
        // screen. The return stops the WebView from being configured or loaded.
        if (TextUtils.isEmpty(liveUrl)) {
            ToastUtil.showShort("直播地址有误");
            finish();
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets the stream's audio or video start without the user first tapping the page.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // With the next setting, the page is laid out at the width its viewport declares and then
        // zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return false, so the WebView loads every navigation itself,
                // whatever the scheme. No other app is asked to handle it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once a load reaches 100 and shows again when a later load reports
                // less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles and titles beginning with "http" are skipped, so the toolbar keeps
                // its earlier text, which starts as "直播".
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    initTitleCenterToolbar(title);
                }
            }
        });
        webView.loadUrl(liveUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The null check covers key events that arrive after onDestroy has cleared the field. With
        // no page history left, Back falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading is stopped before destroy. Clearing the field makes the Back-key and
            // pause/resume handlers skip the WebView from then on.
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
