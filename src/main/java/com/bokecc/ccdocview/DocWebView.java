/*
 * Hosts the document page in a WebView, drives it with JavaScript calls and turns the page's
 * callbacks into load status and page-change events. A page change goes through
 * loadPageChangeData, which stores the JSON, calls pageChange in the page and schedules a timeout
 * on the handler. The page answers through the JsBridge object registered as "android", and a
 * success callback posts completePageChange, which clears that timeout. If the timeout fires first
 * the request is sent again, and after the third timeout it is abandoned with STATE_LOAD_TIMEOUT.
 * History data that arrives before the page reports dpLoadComplete is held and replayed once that
 * message is handled.
 */
package com.bokecc.ccdocview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bokecc.ccdocview.listener.WaitingDataListener;
import com.bokecc.common.utils.Tools;

import org.json.JSONObject;

public class DocWebView extends WebView {

    private static final String TAG = "DocWebView";

    /**
     * Receives one of the STATE_ codes; the animation counts are 0 except on the STATE_LOADED
     * calls made from the animation, image and whiteboard callbacks.
     */
    protected interface LoadStatusListener {
        /**
         * @param status {@link #STATE_LOADING}等状态码
         */
        void onStatusChanged(int status, int animeTotal, int animeIndex);
    }

    /**
     * Told when a page-change attempt ends: on success, after giving up on timeouts, when a
     * timeout finds waiting data, or when the page finishes loading with no history to replay.
     */
    protected interface PageChangeListener {

        /**
         * 当前翻页任务结束（无论成功或失败）
         */
        void onPageChangeDone();
    }

    /**
     * dpLoading and the dpLoadError from loadDataError run on the caller's thread; the other calls
     * come from JsBridge on WebView's JavaScript thread, not the UI thread.
     */
    public interface OnDpCompleteListener {
        void dpLoadComplete(int animeTotal, int animeIndex);

        void dpAnimationChange(int animeTotal);

        void dpLoadError();

        void dpLoading();
    }

    /**
     * Status codes passed to LoadStatusListener; STATE_LOAD_TIMEOUT comes only from the timeout
     * handler, every other code from a load method or a JsBridge callback.
     */
    protected static final int STATE_LOADING = 1;
    protected static final int STATE_LOADED = 2;
    protected static final int STATE_LOAD_ERROR = 3;
    protected static final int STATE_IMAGE_ERROR = 4;
    protected static final int STATE_ANIMATE_ERROR = 5;
    protected static final int STATE_WHITEBOARD_ERROR = 6;
    protected static final int STATE_LOAD_TIMEOUT = 7;

    /**
     * Delay of each page-change timeout; with three attempts a request is abandoned about 15
     * seconds after it was first sent.
     */
    private static final long LOAD_TIMEOUT_MS = 5000L;
    private static final int MSG_CHECK_LOAD = 1;
    private static final int MSG_LOAD_SUCCESS = 2;

    /**
     * Set true only when MSG_LOAD_SUCCESS is handled and never reset in this class; until then
     * setDocHistory buffers its data instead of sending it.
     */
    private boolean hasLoaded;

    private String docBackgroundColor = "#FFFFFF";
    private String whiteBoardBackgroundColor = "#FFFFFF";

    /**
     * False by default, so touches are not consumed until setCanScroll(true) is called.
     */
    private boolean canScroll;

    private LoadStatusListener dataListener;

    /**
     * Last JSON sent with pageChange; each timeout retry resends this same object.
     */
    private JSONObject pageChangeData;
    /**
     * Counts timeouts for the current request; reset by setPPTBackground, by success and by the
     * waiting-data branch, but not by loadPageChangeData, so retries accumulate.
     */
    private int retryCount;

    private PageChangeListener pageChangeListener;
    /**
     * Latest history JSON received before the page loaded; a later call overwrites it, so only one
     * is replayed.
     */
    private JSONObject historyData;
    // 感知是否有等待中的数据
    private WaitingDataListener waitingDataSource;

    private OnDpCompleteListener dpCompleteListener;

    /**
     * Bound to the looper of the thread that constructs the view, so bridge callbacks that send
     * messages or post here are moved onto that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_CHECK_LOAD) {
                log("After 3 seconds, it is not loaded");

                // When other data is queued, the stalled request is not retried; retryCount is
                // reset, pageChangeComplete is left as it was, and the listener is told the change
                // is done.
                if (waitingDataSource != null && waitingDataSource.haveWaitingData()) {
                    retryCount = 0;
                    if (pageChangeListener != null) {
                        log("After 3 seconds, there is unloaded data, enter the callback function");
                        pageChangeListener.onPageChangeDone();
                    }
                } else {
                    // A finished change (success, give-up, loadDataError or setNOPPTDocBackground)
                    // makes a late timeout do nothing.
                    if (!pageChangeComplete) {
                        // Example: the first timeout makes the count 1 and resends, the second
                        // makes it 2 and resends, the third reaches 3 and gives up, so pageChange
                        // runs three times in all.
                        retryCount++;
                        if (retryCount >= 3) {
                            pageChangeComplete = true;
                            log("Three seconds later, three failed to load, stop loading。。。");
                            if (pageChangeListener != null) {
                                pageChangeListener.onPageChangeDone();
                            }
                            if (dataListener != null) {
                                dataListener.onStatusChanged(STATE_LOAD_TIMEOUT, 0, 0);
                            }
                            return true;
                        }

                        if (pageChangeData != null) {
                            log("Three seconds, the load is abnormal, try the " + (retryCount + 1) + " time load");
                            // This also schedules the next timeout, since loadPageChangeData
                            // removes and re-posts MSG_CHECK_LOAD.
                            loadPageChangeData(pageChangeData);
                        }
                    }
                }
            } else if (msg.what == MSG_LOAD_SUCCESS) {
                // Handled on the handler thread after dpLoadComplete; from here on, page changes
                // are sent directly instead of buffered.
                DocWebView.this.setVisibility(VISIBLE);
                hasLoaded = true;

                if (historyData != null) {
                    log("--There is historical data---");
                    // The field is cleared before replay so a repeated load message cannot replay
                    // the same data; onPageChangeDone is skipped here and comes later from that
                    // request's completion or timeout.
                    JSONObject history = historyData;
                    historyData = null;
                    setPPTBackground(history, false);
                    return true;
                }

                log("--No historical data---");
                retryCount = 0;

                if (pageChangeListener != null) {
                    log("enter the callback function");
                    pageChangeListener.onPageChangeDone();
                }
            }
            return true;
        }
    });

    /**
     * Defaults true; needEvent(false) makes onTouchEvent ignore every touch whatever canScroll
     * says.
     */
    private boolean eventEnabled = true;

    /**
     * Written from handler runnables, the timeout handler and public setters, and read by
     * isLoadComplete; volatile makes each write visible to other threads at once.
     */
    private volatile boolean pageChangeComplete = false;

    public DocWebView(Context context) {
        super(context);
        initWebSettings();
    }

    public DocWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebSettings();
    }

/**
 * Only stored; the colour reaches the page through setDocCss at the next completion or error
 * callback.
 */
public void setDocBackGroundColor(String docBackgroundColor) {
        this.docBackgroundColor = docBackgroundColor;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {

        WebSettings webSettings = getSettings();

        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load HTTP resources on API 21 and later.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Every load fetches from the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // Fixes text scale at 100 percent so the system font size setting does not change the page
        // layout.
        webSettings.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);

        // A new view counts as having no change in progress; isLoadComplete still stays false
        // until the page reports loaded.
        pageChangeComplete = true;
        // Page scripts reach JsBridge methods as window.android; this needs the JavaScript setting
        // enabled above.
        addJavascriptInterface(new JsBridge(), "android");
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event reaches WebView handling only when events are enabled and scrolling is
        // allowed; otherwise returning false leaves it unconsumed for parent views.
        if (!eventEnabled) {
            return false;
        } else {
            if (canScroll)
                return super.onTouchEvent(event);
            else
                return false;
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    protected void setPPTBackground(JSONObject jsonObject, boolean isChange) {
        log("--Load webview page turning data---");
        // Starting at 0 gives each new request the full three attempts; retries call
        // loadPageChangeData directly so they keep counting.
        retryCount = 0;
        loadPageChangeData(jsonObject);
    }

    private void loadPageChangeData(JSONObject jsonObject) {
        pageChangeData = jsonObject;
        // Stays in progress until a success callback, the third timeout or an explicit setter ends
        // it.
        pageChangeComplete = false;

        // Only one timeout is pending at a time: a new request or retry cancels the previous one
        // before scheduling its own.
        handler.removeMessages(MSG_CHECK_LOAD);
        log("-pageChangeData:" + jsonObject.toString());

        this.setVisibility(VISIBLE);
        // Scheduled before the script runs, so a page that never answers still ends in a retry or
        // a timeout.
        handler.sendEmptyMessageDelayed(MSG_CHECK_LOAD, LOAD_TIMEOUT_MS);
        // The JSON text is inserted as a JavaScript object literal, so pageChange receives it as
        // an object.
        runJavascript("javascript:pageChange(" + jsonObject.toString() + ")");

        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoading();
        }

        if (dataListener != null) {
            dataListener.onStatusChanged(STATE_LOADING, 0, 0);
        }
    }

    @Deprecated
    public void setPPTHistory(JSONObject jsonObject) {
        log("==Directly load ppt historical local animation==");
    }

    /**
     * Runs animationChange without storing the data or scheduling a timeout, so this path is never
     * retried and leaves pageChangeComplete unchanged.
     */
    protected void setPPTDocBackground(JSONObject jsonObject) {
        log("==Directly load ppt local animation==");
        this.setVisibility(VISIBLE);
        runJavascript("javascript:animationChange(" + jsonObject.toString() + ")");

        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoading();
        }

        if (dataListener != null) {
            dataListener.onStatusChanged(STATE_LOADING, 0, 0);
        }
    }

    public void setNOPPTDocBackground() {
        log("==setNOPPTDocBackground==");
        // Replaces any client set earlier with one that only runs the default onPageFinished.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Marks no change in progress, so a pending timeout returns without retrying.
        pageChangeComplete = true;
    }

    public void setDocBackground() {
        log("=Initialization document=setDocBackground==");
        this.setVisibility(VISIBLE);
        // Loads on the calling thread and reports STATE_LOADING at once; STATE_LOADED follows only
        // when the page calls dpLoadComplete.
        loadUrl("https://image.docservice.example/iclass/dp.html?displayMode=1&t=100");

        if (dataListener != null) {
            dataListener.onStatusChanged(STATE_LOADING, 0, 0);
        }
    }

    public void setDocBackground(final int displayMode) {
        // The load is posted to the view's thread while STATE_LOADING is reported right away on
        // the calling thread, so listeners see it before loading starts; for example displayMode 2
        // gives the query displayMode=2&t=100.
        super.post(new Runnable() {
            @Override
            public void run() {
                try {
                    DocWebView.this.setVisibility(VISIBLE);
                    loadUrl("https://image.docservice.example/iclass/dp.html?displayMode=" + displayMode + "&t=" + 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (dataListener != null) {
            dataListener.onStatusChanged(STATE_LOADING, 0, 0);
        }
    }

    public void setDocHistory(JSONObject jsonObject) {
        log("==setDocHistory Load webview history page turning data==");
        // Marked in progress even when buffered, so isLoadComplete stays false until the replayed
        // request completes.
        pageChangeComplete = false;
        if (!hasLoaded) {
            log("==dp No successful loading, wait for page turning data。。。");
            historyData = jsonObject;
        } else {
            setPPTBackground(jsonObject, false);
        }
    }

    public void setPageChangeComplete(boolean isPageChangeComplete) {
        // Sets the flag directly: true makes a pending timeout do nothing, false makes the next
        // timeout count a retry and resend pageChangeData when one is stored.
        pageChangeComplete = isPageChangeComplete;
    }

    protected void setOnDpListner(LoadStatusListener DpListener) {
        this.dataListener = DpListener;
    }

    public void needEvent(boolean isNeed) {
        this.eventEnabled = isNeed;
    }

    private void setDocBackgroundColor(String color) {
        // Example with #FFFFFF: the page runs setDocCss("background-color:#FFFFFF;\n" +
        // "display:inline-block;"), a JavaScript concatenation of both CSS rules; the colour is
        // inserted unescaped, so it must not contain a double quote.
        runJavascript("javascript:window.setDocCss(\"background-color:" + color + ";\\n\" +\n" +
                "\"display:inline-block;\")");
    }

    /**
     * Shared end point for a successful page change: it clears the retry state and the pending
     * timeout, then restores the background colour. The work is posted to the UI thread, so it is
     * ordered with the timeout handler.
     */
    private void completePageChange(final String backgroundColor) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                retryCount = 0;
                pageChangeComplete = true;
                log("isPageChangeComplete=======" + pageChangeComplete);
                handler.removeMessages(MSG_CHECK_LOAD);
                setDocBackgroundColor(backgroundColor);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChangeDone();
                }
            }
        });
    }

    /**
     * Only notifies the host; pageChangeComplete and the pending timeout are left as they are, so
     * the timeout may still retry the request.
     */
    private void notifyPageChangeError() {
        log("---pageChangeException--");
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoadError();
        }
    }

    void handleMediaData(String data) {
        Tools.log("docMeida", "==handleMediaData==" + data);
        // data is inserted as JavaScript source, so it must already be a valid expression such as
        // JSON text.
        runJavascript("javascript:mediaHandle(" + data + ")");
    }

    private void runJavascript(final String script) {
        // Runs immediately on the main thread; from bridge or other threads the script is posted
        // to the view, since WebView methods must be called on its UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // evaluateJavascript exists from API 19; older versions run the script through loadUrl
            // with the javascript: scheme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                evaluateJavascript(script, null);
            } else {
                loadUrl(script);
            }
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        evaluateJavascript(script, null);
                    } else {
                        loadUrl(script);
                    }
                }
            });
        }
    }

    public void setOnDpCompleteListener(OnDpCompleteListener dpCompleteListener) {
        this.dpCompleteListener = dpCompleteListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending timeout, unhandled load messages and runnables from
        // completePageChange; scripts queued through View.post are not on this handler and are not
        // removed here.
        handler.removeCallbacksAndMessages(null);
        log("--handler.removeCallbacksAndMessages--");
        super.onDetachedFromWindow();
    }

    /**
     * Methods run on WebView's JavaScript thread, so state owned by the handler is changed through
     * sendEmptyMessage or completePageChange, while listener calls here run directly on that
     * thread.
     */
    class JsBridge {

        @JavascriptInterface
        public void dpLoadComplete() {
            log("-JavascriptInterface-dp Successfully loaded---");
            // hasLoaded and the history replay are set later on the handler thread, so
            // STATE_LOADED below may reach the listener before hasLoaded is true.
            handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
            if (dataListener != null) {
                dataListener.onStatusChanged(STATE_LOADED, 0, 0);
            }
        }

        @JavascriptInterface
        public void dpAnimateComplete(Object animateId) {
            log("-JavascriptInterface-Animation complete---");
        }

        @JavascriptInterface
        public void dpAnimateLoadComplete(int animeTotal, int animeIndex) {
            log("-JavascriptInterface-Partial animation is loaded----");
            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadComplete(animeTotal, animeIndex);
            }

            if (dataListener != null) {
                dataListener.onStatusChanged(STATE_LOADED, animeTotal, animeIndex);
            }
            setDocBackgroundColor(docBackgroundColor);
        }

        @JavascriptInterface
        public void dpImageLoadComplete(int animeTotal, int animeIndex) {
            log("-JavascriptInterface-dpImageLoadComplete---");

            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadComplete(animeTotal, animeIndex);
            }

            if (dataListener != null) {
                dataListener.onStatusChanged(STATE_LOADED, animeTotal, animeIndex);
            }
            completePageChange(docBackgroundColor);
        }

        @JavascriptInterface
        public void dpwhiteBoardComplete(int animeTotal, int animeIndex) {
            log("=JavascriptInterface=dpwhiteBoardComplete==");
            // Called before the listeners, unlike the image path; the completion itself is posted
            // to the UI thread.
            completePageChange(whiteBoardBackgroundColor);
            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadComplete(animeTotal, animeIndex);
            }

            if (dataListener != null) {
                dataListener.onStatusChanged(STATE_LOADED, animeTotal, animeIndex);
            }
        }

        @JavascriptInterface
        public void animationSliderChange(int animeTotal) {
            log("=JavascriptInterface=animationSliderChange==" + animeTotal);
            if (dpCompleteListener != null) {
                dpCompleteListener.dpAnimationChange(animeTotal);
            }
            completePageChange(docBackgroundColor);
        }

        @JavascriptInterface
        public void dpImageLoadError(String error) {
            log("=JavascriptInterface=dpImageLoadError==");
            notifyPageChangeError();
            setDocBackgroundColor(docBackgroundColor);
            if (dataListener != null) {
                dataListener.onStatusChanged(STATE_IMAGE_ERROR, 0, 0);
            }
        }

        @JavascriptInterface
        public void dpAnimateLoadError(String error) {
            log("-JavascriptInterface-dpAnimateLoadError:" + error);
            if (dataListener != null) {
                dataListener.onStatusChanged(STATE_ANIMATE_ERROR, 0, 0);
            }
        }

        @JavascriptInterface
        public void dpwhiteBoardError(String error) {
            log("=JavascriptInterface=dpwhiteBoardError==");
            notifyPageChangeError();
            setDocBackgroundColor(whiteBoardBackgroundColor);
            if (dataListener != null) {
                dataListener.onStatusChanged(STATE_WHITEBOARD_ERROR, 0, 0);
            }
        }

        @JavascriptInterface
        public void dpLoadError() {
            log("-JavascriptInterface-dpLoadError:");
            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadError();
            }
            if (dataListener != null) {
                dataListener.onStatusChanged(STATE_LOAD_ERROR, 0, 0);
            }
        }
    }

    /**
     * True only after the page has loaded once and no page change is in progress.
     */
    public boolean isLoadComplete() {
        return hasLoaded && pageChangeComplete;
    }

    protected void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        log("--setOnPageChangeListener--");
        this.pageChangeListener = pageChangeListener;
    }

    private void log(String content) {
        Tools.log("DocWebView", content);
    }

    public void loadDataError() {
        log("--loadDataError--");
        // Marks the change done without cancelling the timeout; when it fires it finds
        // pageChangeComplete true and stops, unless waiting data makes it call onPageChangeDone.
        pageChangeComplete = true;
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoadError();
        }
    }

    /**
     * Consulted only when a page-change timeout fires.
     */
    protected void setWaitingDataListener(WaitingDataListener listener) {
        waitingDataSource = listener;
    }
}
