/*
 * Hosts a single web page in a WebView with a toolbar title and a progress bar. The page address
 * comes from the URL extra, along with an optional BAN_SKIP flag. onCreate reads both extras,
 * configures the WebView and its clients in initView, then loads the address. Once the page's
 * title arrives, it replaces the app name in the toolbar. The WebView follows the activity
 * lifecycle: it pauses and resumes with it, steps back through its history on the back key, and is
 * cleared and destroyed in onDestroy.
 */
package com.ixneren.dxkt.modules.main.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.UIUtils
import com.valtarix.ixneren.R

import kotlinx.android.synthetic.main.acivity_have_toolbar_web.*

class PublicWebViewActivity : BaseActivity() {
    private var url = ""
    // When true, every in-page navigation is blocked, so the user stays on the first loaded page.
    private var isBanSkip:Boolean = false
    companion object {
        const val URL = "url"
        const val BAN_SKIP = "ban_skip"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acivity_have_toolbar_web)
        // The extras are read before initView and loadUrl, so isBanSkip is already set when the
        // WebViewClient first checks it.
        url = intent.getStringExtra(URL)
        isBanSkip = intent.getBooleanExtra(BAN_SKIP,false)
        initView()
        loadUrl()

    }

    private fun loadUrl() {
        webview.loadUrl(url)
    }

    private fun initView() {
        tv_page_title.text = UIUtils.getString(R.string.app_name)
        initWebViewSetting()
        //流程1. 添加硬件渲染机制
        webview.setLayerType(View.LAYER_TYPE_HARDWARE,null)
        //流程4.设置WebView加载网页时WebView自身处理
        webview.webViewClient = object:WebViewClient(){
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // With BAN_SKIP set, returning true cancels the navigation; otherwise the
                // requested URL is loaded in this same WebView.
                if (request != null){
                    if (isBanSkip){
                        //拦截
                        return true
                    }
                    view?.loadUrl(request.url.toString())
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request as WebResourceRequest?)
            }
        }
        //流程6. 设置WebView可加载进度条
        webview.webChromeClient = object: WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                //流程9. 计算加载域名的 进度条完成效果
                setProgress(newProgress * 100)
                //流程7. 接收WebView加载网页的进度更新UI
                if (newProgress >= 95){
                    pb_webview.visibility = View.GONE
                }else{
                    pb_webview.visibility = View.VISIBLE
                    pb_webview.progress = newProgress
                }
            }



            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                tv_page_title.text = title
            }
        }

        iv_back.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun initWebViewSetting() {

        val  settings =  webview.settings
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.domStorageEnabled = true
        //设置默认字符集
        settings.defaultTextEncodingName = "UTF-8"
        settings.allowContentAccess = true

        //设置访问文件
        settings.allowFileAccess = true
        // File URLs may be loaded, but scripts inside them cannot reach other file URLs or other
        // origins.
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false

        //流程3. 开启WebView的JavaScript交互机制
        settings.javaScriptEnabled = true

        //支持缩放
        settings.setSupportZoom(true)
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
    }

    override fun onResume() {
        super.onResume()
        //调用的时候处理webview.onResume()
        webview.onResume()
    }

    override fun onPause() {
        super.onPause()
        webview.onPause()
    }

    // While page history exists, the back key steps back and is consumed; with no history the
    // activity finishes. Every other key returns false without calling super.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()){
                //流程8.按后退键 网页后退
                webview.goBack()
                return true
            }else{
                finish()
            }

        }
        return false
    }

    /**
     * 在Activity销毁的时候，清除WebView的缓存和历史记录，销毁WebView并将其隐藏。
     */
    override fun onDestroy() {
        super.onDestroy()
        // The ?. call skips cleanup if the view lookup yields null; otherwise cache, history and
        // the WebView itself are released after super.onDestroy.
        webview?.apply {
            this.clearCache(true)
            this.clearHistory()
            this.destroy()
            this.visibility = View.GONE
        }

    }
}
