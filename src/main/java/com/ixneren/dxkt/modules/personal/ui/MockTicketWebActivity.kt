/*
 * Shows a web page whose address comes from the launching intent in a WebView under a toolbar
 * whose title follows the loaded page. onCreate stores the address, initView sets up the title,
 * the WebView settings, the navigation and progress handlers and the back icon, and loadUrl then
 * starts loading. Links to one home page send the view back to the starting address, and one host
 * pattern is blocked. onDestroy clears the cache and history before destroying the WebView.
 */
package com.ixneren.dxkt.modules.personal.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.UIUtils
import com.valtarix.ixneren.R
import kotlinx.android.synthetic.main.acivity_have_toolbar_web.*

class MockTicketWebActivity : BaseActivity() {

    private var url: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acivity_have_toolbar_web)
        // The launching intent must carry a string under URL. It is kept so that the m_index case
        // below can reload it.
        url = intent.getStringExtra(URL)
        initView()
        loadUrl()
    }

    private fun loadUrl() {
        webview.loadUrl(url)
    }

    private fun initView() {
        // The app name is only a placeholder until onReceivedTitle replaces it with the page's
        // title.
        tv_page_title.text = UIUtils.getString(R.string.app_name)
        initWebViewSetting()
        webview.setInitialScale(25)
        webview.settings.useWideViewPort = true // 将图片调整到适合webView的大小
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.webViewClient = object : WebViewClient() {
            // Substring checks run in order. A link to the m_index page reloads the original
            // intent URL instead. Any URL containing "baidu" is blocked by returning true.
            // Anything else is loaded in this view. Every handled request returns true, and only a
            // null request gets the superclass result.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

                if (request != null) {
                    if (request.url.toString().contains("https://www.ixneren.com/m_index")) {
                        view?.loadUrl(url)
                    } else if (request.url.toString().contains("baidu")) {
                        return true
                    } else {
                        view?.loadUrl(request.url.toString())
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request as WebResourceRequest?)
            }
        }

        webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {

                super.onProgressChanged(view, newProgress)
                // The 0 to 100 page progress is scaled to the window's 0 to 10000 range; for
                // example, 95 becomes 9500. Past 95 the bar is hidden for good.
                setProgress(newProgress * 100)
                if (newProgress >= 95) {
                    pb_webview.visibility = View.GONE
                } else {
                    pb_webview.progress = newProgress
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // This runs for each page title, so the toolbar follows the current page; a null
                // title leaves the text blank.
                tv_page_title.text = title
            }
        }
        // The toolbar back icon always closes the screen, whatever history the WebView holds.
        iv_back.setOnClickListener {
            finish()
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun initWebViewSetting() {
        // These settings are applied before any load starts. JavaScript and DOM storage are
        // enabled, while file URLs are kept from reaching other files or origins.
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

    override fun onDestroy() {
        super.onDestroy()
        // Cache and history are cleared before destroy(), because the WebView must not be called
        // after it has been destroyed.
        webview.clearCache(true)
        webview.clearHistory()
        webview.destroy()
        webview.visibility=View.GONE
    }

    companion object {
        const val URL = "url"
    }
}
