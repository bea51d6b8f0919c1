/*
 * Shows a web page whose address comes from the launching intent in a full-screen WebView with no
 * toolbar, and closes itself when navigation reaches certain pages. onCreate reads the address,
 * initView sets up the WebView settings, navigation handler and progress handler, and only then
 * does loadUrl start loading. The back key steps back through the WebView's history before leaving
 * the screen. onDestroy wipes the cache and history before the WebView is destroyed.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ixneren.dxkt.base.BaseActivity
import com.valtarix.ixneren.R
import kotlinx.android.synthetic.main.acivity_no_toolbar_web.*

class MockTiKuWebActivity : BaseActivity() {

    // Holds the address read from the intent in onCreate; it is empty only until then.
    private var url: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acivity_no_toolbar_web)
        // The launching intent must carry a string under URL. It is stored before initView and
        // loadUrl run, because loadUrl reads it.
        url = intent.getStringExtra(URL)
        initView()
        loadUrl()
    }

    private fun loadUrl() {
        webview.loadUrl(url)
    }

    private fun initView() {
        initWebViewSetting()
        // Opens pages at 25 percent zoom; together with the wide viewport and overview mode set in
        // initWebViewSetting, pages start zoomed out to fit.
        webview.setInitialScale(25)
        webview.settings.useWideViewPort = true // 将图片调整到适合webView的大小
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.webViewClient = object : WebViewClient() {
            // Each navigation is routed by substring checks on the full URL, in order. A paper
            // detail or MBA profession address calls finish(). A report address returns true, so
            // the WebView does not go there. Any other address is loaded into this same view and
            // returns true, so it is not loaded twice. The finish cases return the superclass result.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

                if (request != null) {
                    if (request.url.toString().contains("https://ktiku.ixneren.com/ixneren/paper/detail/")) {
                        finish()
                    } else if (request.url.toString().contains("https://ktiku.ixneren.com/profession/mba")) {
                        finish()
                    } else if (request.url.toString().contains("https://ktiku.ixneren.com/ixneren/paper/report")) {
                        return true
                    } else {
                        view?.loadUrl(request.url.toString())
                        return true
                    }
                }

                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {

                super.onProgressChanged(view, newProgress)
                // setProgress works on the window's 0 to 10000 scale, so the WebView's 0 to 100
                // value is multiplied by 100; for example, 40 becomes 4000.
                setProgress(newProgress * 100)
                // The bar is hidden from 95 percent on, and nothing here makes it visible again.
                if (newProgress >= 95) {
                    pb_webview.visibility = View.GONE
                } else {
                    pb_webview.progress = newProgress
                }
            }
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun initWebViewSetting() {
        // These settings are applied before any URL loads, because onCreate calls initView ahead
        // of loadUrl. Pages get JavaScript and DOM storage, but file URLs may not read other files
        // or other origins.
        webview.settings.apply {
            useWideViewPort = true// 将图片调整到适合webView的大小
            loadWithOverviewMode = true// 缩放至屏幕的大小
            domStorageEnabled = true
            defaultTextEncodingName = "UTF-8"//设置编码格式
            allowContentAccess = true
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            javaScriptEnabled = true
            setSupportZoom(true)

        }
    }

    override fun onResume() {
        super.onResume()
        webview.onResume()
    }

    override fun onPause() {
        super.onPause()
        webview.onPause()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key first walks back through the WebView history and closes the screen only
        // when no history is left. The method returns false for every other key and after
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击手机上的返回键，返回上一层
            if (webview.canGoBack()) {
                webview.goBack()
                return true
            } else {
                finish()
            }
        }
        return false
    }


    override fun onDestroy() {
        super.onDestroy()
        // The cache (including disk files, because of true) and the history are cleared before
        // destroy(), since the WebView must not be used once it is destroyed.
        webview.clearCache(true)
        webview.clearHistory()
        webview.destroy()
        webview.visibility=View.GONE
    }

    companion object {
        const val URL = "url"
    }
}
