/*
 * Shows a web chat page in a full-screen WebView. onCreate binds the view, enables JavaScript,
 * installs default chrome and view clients, then loads a chat URL. The clients are set before
 * loadUrl so that page navigation is handled by this WebView from the first load.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseActivity;
import com.valtarix.ixneren.R;

public class IMWebViewActivity extends BaseActivity {

    @BindView(R.id.wv_imchat)
    WebView wvImchat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imweb_view);
        ButterKnife.bind(this);
        initTitleCenterToolbar("示例学堂");
        initWebView();
        initData();

    }

    public void initData() {
        String siteID = "YOUR_SITE_ID";//你的siteid
        // The site id becomes the siteid query parameter; the remaining parameters are sent empty.
        String url_site = "http://p.qiao.baidu.com/im/index?siteid=" + siteID + "&ucid=YOUR_UCID&cp=&cr=&cw=";
        wvImchat.loadUrl(url_site);

    }

    private void initWebView() {
        //启用支持javascript
        wvImchat.getSettings().setJavaScriptEnabled(true);
        wvImchat.setWebChromeClient(new WebChromeClient() {});
        wvImchat.setWebViewClient(new WebViewClient() {});
    }

}
