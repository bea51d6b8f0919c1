/*
 * Shows a web page in a full-screen WebView under a title bar. start packs the url and title into
 * intent extras, onCreate reads them back, and initView configures the WebView, shows a progress
 * dialog until a page finishes loading, and loads the url. The lifecycle methods pass pause and
 * resume on to the WebView. Back navigation walks the page history before closing, and onDestroy
 * detaches and destroys the WebView.
 */
package com.ixneren.dxkt.modules.vipwritten.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.bokecc.livemodule.R;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.modules.mycourse.listener.AndroidtoJsShare;
import com.jaeger.library.StatusBarUtil;

/**
 * 功能：vip webview
 */
public class VipWebViewActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(com.valtarix.ixneren.R.id.back)
    ImageView back;
    @BindView(com.valtarix.ixneren.R.id.tv_title)
    TextView tvTitle;

    private Context context;
    private String url;
    private String title = "";
    private ProgressDialog progressDialog;
    private static final String INTENT_KEY_URL = "url";
    private static final String INTENT_KEY_TITLE = "title";


    /**
     * The extra keys are private to this class, so outside callers have no constant for them and
     * should go through start.
     */
    public static void start(@NonNull Activity activity, String url, String title) {
        Intent intent = new Intent(activity, VipWebViewActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString(INTENT_KEY_URL, url);
        mBundle.putString(INTENT_KEY_TITLE, title);
        intent.putExtras(mBundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valtarix.ixneren.R.layout.vip_activity_web_view);
        // Binding must follow setContentView so the webview, back and title views exist to be
        // found; initView depends on these fields.
        ButterKnife.bind(this);
        context = this;
        Intent intent = getIntent();
        url = intent.getStringExtra(INTENT_KEY_URL);
        title = intent.getStringExtra(INTENT_KEY_TITLE);
        initView();
    }

    private void initView() {
        setBgTitle();
        tvTitle.setText(title);
        // Created with the activity context and shown before loading starts; it is dismissed only
        // in onPageFinished or in onDestroy.
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
        WebSettings ws = webview.getSettings();
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setSupportZoom(true);
        // Initial scale 100 shows the page at 100 percent, and a wide viewport lets the page's
        // viewport meta tag set its layout width.
        webview.setInitialScale(100);
        ws.setUseWideViewPort(true);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This may fire again for later pages or redirects; dismissing a dialog that is no
                // longer showing has no effect.
                super.onPageFinished(view, url);
                progressDialog.dismiss();
            }
        });
        webview.setWebChromeClient(new WebChromeClient());
        // Scripts in the loaded page reach the AndroidtoJsShare object under the name android,
        // which needs the JavaScript setting enabled above.
        webview.addJavascriptInterface(new AndroidtoJsShare(context), "android");
        webview.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding resume and pause lets the WebView restart and suspend its page work together
        // with the activity.
        webview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
    }

    @OnClick(com.valtarix.ixneren.R.id.back)
    public void onclick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog still showing before the activity goes away keeps its window from
        // being leaked.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        // Removing the decor view's children detaches the WebView from the window before destroy
        // is called on it.
        ViewGroup parent = (ViewGroup) getWindow().getDecorView();
        parent.removeAllViews();
        webview.destroy();
    }

    // 设置标题栏背景
    private void setBgTitle() {
        StatusBarUtil.setTranslucentForImageView(VipWebViewActivity.this, 0, findViewById(com.valtarix.ixneren.R.id.include));
        ImageView ivBgTitle = (ImageView) findViewById(com.valtarix.ixneren.R.id.iv_bg_title);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBgTitle.getLayoutParams();
        // For example, at density 3 with a 72 px status bar, 44 dp is 132 px and the height
        // becomes 204 px, so the background also covers the area behind the status bar.
        params.height = SizeUtils.dp2px(44) + DensityUtil.getStatusBarHeight(this);//高度为状态栏高度加44dp
        ivBgTitle.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        //处理webView返回退出H5
        if (webview != null && webview.canGoBack()) { //表示按返回键 时的操作
            webview.goBack();
        } else {
            finish();
        }
    }

}
