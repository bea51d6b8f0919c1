/*
 * Shows a hosted chat page in a WebView below a toolbar that has a title and a back button.
 * onCreate inflates the layout, then initView applies the settings and attaches the clients, and
 * only then does loadUrl start the request, so the callbacks see the first load. The chrome client
 * drives the progress bar and the toolbar title, and it turns JavaScript confirm() calls into
 * native dialogs. The back key walks the WebView history before closing, and the lifecycle
 * overrides pass pause and resume to the WebView and destroy it at the end.
 */
package com.ixneren.dxkt.modules.welfare.ui

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.app.AlertDialog
import android.view.KeyEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ixneren.dxkt.base.BaseActivity
import com.ixneren.dxkt.common.utils.UIUtils
import com.valtarix.ixneren.R

import kotlinx.android.synthetic.main.acivity_have_toolbar_web.*

class BaiduQiaoAskActivity:BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acivity_have_toolbar_web)
        initView()
        loadUrl()
    }

    private fun loadUrl() {
        webview.loadUrl("https://p.qiao.baidu.com/im/index?siteid=YOUR_SITE_ID&ucid=YOUR_UCID&cp=&cr=&cw=")
    }

    private fun initView() {
        // This is the starting title; onReceivedTitle replaces it with the page's own title once
        // that arrives.
        tv_page_title.text=UIUtils.getString(R.string.app_name)
        initWebViewSetting()
            webview.setInitialScale(25)//为25%，最小缩放等级
            webview.settings.useWideViewPort = true//将图片调整到适合webview的大小
            webview.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
            webview.webViewClient = object : WebViewClient() {
                // Returning the default result lets the WebView load every link itself rather than
                // handing it to another app.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    return super.shouldOverrideUrlLoading(view, request)
            }

        }
        webview.webChromeClient=object : WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Activity.setProgress uses a 0–10000 scale, so the WebView's 0–100 value is
                // multiplied by 100; for example, 42 becomes 4200.
                setProgress(newProgress*100)
                // The bar hides at 95 rather than 100, and nothing here makes it visible again, so
                // later loads only update a hidden bar.
                if(newProgress>=95){
                    pb_webview.visibility=View.GONE
                } else{
                    pb_webview.progress=newProgress
                }
            }
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                tv_page_title.text=title
            }
            // Returning true tells the WebView that this code handles the dialog, so the page's
            // script waits until a button, or cancelling the dialog, calls confirm or cancel on result.
            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                val builder = AlertDialog.Builder(this@BaiduQiaoAskActivity)
                builder.setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton("确定", DialogInterface.OnClickListener { di, i ->
                            di.dismiss()
                            result?.confirm()

                        })
                        .setNegativeButton("取消", DialogInterface.OnClickListener { di, i ->
                            di.dismiss()
                            result?.cancel()
                        })
                        .setOnCancelListener(DialogInterface.OnCancelListener { di ->
                            result?.cancel()
                        })
                        .create()
                        .show()
                return true
            }
        }
        iv_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                finish()
            }

        })
    }
    // JavaScript and DOM storage are enabled for the chat page, and the two false settings stop
    // file URLs from reading other files or other origins. loadWithOverviewMode together with the
    // wide viewport zooms out to fit the content width.
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun initWebViewSetting() {
        webview.settings.useWideViewPort = true
        webview.settings.loadWithOverviewMode = true
        webview.settings.domStorageEnabled = true
        webview.settings.defaultTextEncodingName = "UTF-8"
        webview.settings.allowContentAccess = true
        webview.settings.allowFileAccess = true
        webview.settings.setAllowFileAccessFromFileURLs(false)
        webview.settings.setAllowUniversalAccessFromFileURLs(false)
        webview.settings.javaScriptEnabled = true
        webview.settings.setSupportZoom(true)

    }
    override fun onResume() {
        super.onResume()
        webview.onResume()
    }
    override fun onPause() {
        super.onPause()
        webview.onPause()
    }
    // The back key first steps back through the WebView history and finishes the activity only
    // when there is none; every other key returns false, so the default handling applies.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack() //goBack()表示返回webView的上一页面
                return true
            } else {
                finish() //关闭
            }
        }
        return false
    }
    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the cached files on disk; the cache and history are cleared
        // before destroy, because the WebView should not be used after destroy.
        webview.clearCache(true)
        webview.clearHistory()
        webview.destroy()
        webview.visibility=View.GONE
    }

}
