/*
 * Shows a web page whose address arrives in the launching intent's "url" extra, inside a WebView
 * with a back button that finishes the activity. onCreate binds the views through ButterKnife
 * before initView runs, because initView uses the bound webview. A progress dialog is shown before
 * loading and dismissed when a page finishes or the activity is destroyed. The page's JavaScript
 * can call an AndroidtoJsShare instance under the name "android", and the WebView is paused,
 * resumed and destroyed together with the activity.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.mycourse.listener.AndroidtoJsShare;
import com.valtarix.ixneren.R;

public class EntranceExamTimeActivity extends BaseActivity {
    private Context context;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.back)
    ImageView back;
    private String url;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance_exam_time);
        ButterKnife.bind(this);
        context = this;
        url = getIntent().getStringExtra("url");
        initView();
    }
    /**
     * Settings, both clients and the JavaScript bridge are all set before loadUrl, so the first
     * page load already runs with them.
     */
    private void initView() {
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
        WebSettings webSettings = webview.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        // Initial scale is a percentage, so 25 starts the page at a quarter of its size; zoom
        // support and wide viewport let the user scale it up from there.
        webview.setInitialScale(25);
        webSettings.setUseWideViewPort(true);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished page, including later navigations; the dialog is shown
                // only once, so the extra dismiss calls find it already hidden.
                progressDialog.dismiss();
            }
        });
        webview.setWebChromeClient(new WebChromeClient());
        webview.addJavascriptInterface(new AndroidtoJsShare(context), "android");//AndroidtoJsShare对象映射到js的android对象
        webview.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
    }


    @OnClick(R.id.back)
    public void onclick() {
        finish();
    }
    @Override
    protected void onDestroy() {
        // If the page never finished, the dialog is still showing here and is dismissed so it does
        // not outlive the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        // The decor view's children were removed just above, so the WebView is already out of the
        // view hierarchy when it is destroyed.
        webview.destroy();
    }
}
