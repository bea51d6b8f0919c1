/*
 * Combines a document web view with a drawing overlay to show a synced slide or whiteboard, paint
 * strokes on it, and send page, animation and document-operation events through the socket layer.
 * Incoming page-change JSON goes through handlePageChangeEvent, which drops messages whose
 * receiveTime is not newer than the last one accepted. It then either posts handlePageChangeData
 * to the main handler or parks the raw message in waitingData while the web view is still loading.
 * When the web view reports a finished page load, PageChangeListener replays parked page data
 * first; otherwise it applies a parked animation and starts painting. Draw events reach the
 * overlay through handleDrawData on the handler thread, and release() destroys both views and
 * drops queued callbacks, leaving the view fields null.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.bokecc.ccdocview.listener.WaitingDataListener;
import com.bokecc.ccdocview.request.DrawHistoryRequest;
import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccdocview.model.DocOperatorBean;
import com.bokecc.ccdocview.model.DocPage;
import com.bokecc.ccdocview.model.DrawInfo;
import com.bokecc.common.utils.NetUtils;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.util.LogUtil;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.example.ccdoclibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WaitingDataListener so the web view can ask, through haveWaitingData, whether a page
 * change is parked until its current load finishes.
 */
public class CCDocPaintView extends RelativeLayout implements WaitingDataListener {
    private static final String TAG = "CCDocPaintView";
    public static final int DOC_MODE_FIT = 1;
    public static final int DOC_MODE_FILL_WIDTH = 2;
    private DocWebView webView;
    private DocView docView;
    /**
     * Highest receiveTime among accepted page-change messages, starting at 0. With 1000 stored, a
     * message stamped 1000 or 900 is dropped, while one stamped 1001 is applied and becomes the
     * new value.
     */
    private long lastReceiveTime;
    private String docId;
    private OnTalkerAuthDocListener talkerAuthListener;
    private RelativeLayout docRootView;

    // 老师设置文档的权限 --- 学生端标记
    private boolean setupTeacher;

    //draw paint
    private int paintTool = Tool_PEN;
    /**
     * Created in initViews without a looper argument, so it binds to the looper of the thread that
     * builds the view. All posted drawing, animation and page-change work runs there one task at a
     * time.
     */
    private Handler handler;
    /**
     * When true and the web view has not finished loading, incoming strokes are stored on the
     * overlay but painting waits for onPageChangeDone. When false, strokes are painted at once.
     */
    private boolean needPageChange = true;
    // 标识正在加载历史文档
    public volatile boolean isLoadingHistory = false;
    private OnDpListener dpListener;
    private DocInfo docInfo;
    private PageChangeListener pageChangeListener;
    private DocIDListener docIdListener;
    /**
     * Page index from the last accepted page change; release() sets it to -1.
     */
    private int currentPage;
    /**
     * Display mode recorded by setDocHistory; 1 is DOC_MODE_FIT, and any other value is handed to
     * the web view as the mode.
     */
    private int historyDocMode;
    // 存放翻页数据
    private String pendingPageData = null;
    // ppt 加载中时，记录最后一次的翻页数据
    private String waitingData = null;
    private OnDocPageChangeListener docPageChangeListener;
    private boolean canScroll;
    private CCBaseRequest baseRequest;
    private IDocSizeChangeListener docSizeChangeListener;

    /**
     * Last zoom mode given to setDocFrame: 1 means fit and 2 means full width, matching
     * DOC_MODE_FIT and DOC_MODE_FILL_WIDTH.
     */
    private int zoomMode;
    private TextClickListener textClickListener;

    /* js脚本-总步数 */
    private static final String TOTAL_STEP_SCRIPT = "javascript:window.ANIMATIONSTEPSCOUNT";
    /* js脚本-当前步数 */
    private static final String TRIGGERED_STEP_SCRIPT = "javascript:window.TRIGGERED_ANIMATION_STEP";

    public int getCurrentDocZoomMode() {
        return zoomMode;
    }

    /**
     * Animation message that arrived while a page was loading. onPageChangeDone applies it after
     * the load, and any newly accepted page change discards it, because it belongs to the previous
     * page.
     */
    private JSONObject pendingAnimation;
    /**
     * The tool values are stored in paintTool and forwarded to the overlay by setCurrentPaintTool.
     */
    public static final int Tool_PEN = 0; // 画笔
    public static final int Tool_TEXT = 1; // 文本
    public static final int Tool_DELETE = 2; // 删除
    public static final int TOOL_FLUORESCENT_PEN = 3; // 荧光笔
    public static final int Tool_ALBUM = 4; // 相册
    public static final int Tool_UNDO = 5; // 撤销
    public static final int TOOL_STRAIGHT_LINE = 6; // 直线

    public DocInfo getDocInfo() {
        return docInfo;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public long getLastClickTime() {
        return docView.getLastClickTime();
    }

    public int getCurrentPaintTool() {
        return paintTool;
    }

    /**
     * Keeps the local copy and the overlay's tool in step, so getCurrentPaintTool reports what the
     * overlay is using.
     */
    public void setCurrentPaintTool(int canvasPaintTool) {
        paintTool = canvasPaintTool;
        docView.setCurrentPaintTool(canvasPaintTool);
    }

    public interface TextClickListener {
        void onClick();
    }

    /**
     * Returns 0 until a page change from one of the roles handled in handlePageChangeData has
     * built docInfo.
     */
    public int getTotalPage() {
        if (docInfo == null) {
            return 0;
        }
        return docInfo.getPageTotalNum();
    }

    // 回调给业务层，点击文档
    public interface DocIDListener {
        void getDocID();
    }

    /**
     * Stores the flag and forwards it to the web view. A later setDocFrame call turns web view
     * scrolling off again without changing this field.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        this.webView.setCanScroll(canScroll);
    }

    /**
     * 主动翻页接口
     *
     * @param page 页数
     * @return 是否翻页成功
     */
    public boolean changePage(int page) {
        // Builds the full page-change payload and sends it over the socket. For a document,
        // docInfo must already exist from an earlier page change, and page indexes the URL list
        // that handlePageChangeData filled with totalPage entries, so the valid range is 0 to
        // totalPage-1.
        String imgUrl;
        String docId;
        String docName;
        int docPageCount;
        int docMode;
        int docWidth;
        int docHeight;
        int index = page;
        boolean isUseSDK;

        // The whiteboard ignores the requested page and sends fixed placeholder id, name and URL,
        // mode 0, one page and index -1, using only the overlay's current size.
        if (docView.isWhiteboard()) {
            // 白板不使用网址
            imgUrl = "#";
            docId = "WhiteBorad";
            docName = "WhiteBorad";
            docMode = 0;
            docWidth = docView.getDocWidth();
            docHeight = docView.getDocHeight();
            docPageCount = 1;
            index = -1;
            isUseSDK = false;
        } else {
            // An index outside the URL list throws here, before the send is attempted, and the
            // exception is not caught in this method.
            imgUrl = docInfo.getAllImgUrls().get(page);
            /**
             * 需要刷新的文档
             * <p>
             * 1、文档id
             * 2、文档名称
             * 3、文档总页数
             * 4、文档url
             * 5、文档是否使用SDK
             * 6、文档page
             * 7、文档模式，适应还是百分百
             * 8、文档宽度
             * 9、文档高度
             */
            docId = docInfo.getDocId();
            docName = docInfo.getName();
            docPageCount = docInfo.getPageTotalNum();
            isUseSDK = docInfo.isUseSDK();
            docMode = docInfo.getDocMode();
            docWidth = docView.getDocWidth();
            docHeight = docView.getDocHeight();
        }

        // The overlay's current size is sent for both cases, so a receiver can scale the page to
        // the sender's frame.
        return docPageChange(docId, docName, docPageCount, imgUrl, isUseSDK, index, docMode, docWidth, docHeight);
    }

    /**
     * Forwards all fields plus the client's live time to the socket manager and returns its
     * result. Any exception is printed and yields false.
     */
    public boolean docPageChange(String docId, String docName, int docPageCount, String imgUrl, boolean isUseSDK, int index, int docMode, int docWidth, int docHeight) {
        try {
            log("-----docPageChange--width=" + docWidth + "----height=" + docHeight);
            return CCSocketManager.getInstance().socketdocPageChange(docId, docName,
                    docPageCount, imgUrl, isUseSDK, index, docMode, docWidth, docHeight, CCAtlasClient.getInstance().getLiveTime());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * Overrides the layout's own method so the color is applied to the web view only, not to this
     * container.
     */
    public void setBackgroundColor(int color) {
        webView.setBackgroundColor(color);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        // evaluateJavascript exists only from API 19. On older devices the script is skipped, an
        // error is logged, and resultCallback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, resultCallback);
        } else {
            LogUtil.e(TAG, "evaluateJavascript not perform because Build.VERSION.SDK_INT "
                    + Build.VERSION.SDK_INT + " is lower than "
                    + Build.VERSION_CODES.KITKAT);
        }
    }

    /**
     * 获取ppt总步数
     *
     * @param resultCallback js调用回调
     */
    public void getTotalStep(ValueCallback<String> resultCallback) {
        // Runs the total-steps script in the page. As with WebView.evaluateJavascript in general,
        // the callback receives the JavaScript value encoded as a JSON string, for example "null"
        // when the global is not defined.
        Tools.log(TAG, "getTotalStep");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(TOTAL_STEP_SCRIPT, resultCallback);
        } else {
            LogUtil.e(TAG, "evaluateJavascript not perform because Build.VERSION.SDK_INT "
                    + Build.VERSION.SDK_INT + " is lower than "
                    + Build.VERSION_CODES.KITKAT);
        }
    }

    /**
     * 获取ppt当前步数
     *
     * @param resultCallback js调用回调
     */
    public void getCurrentStep(ValueCallback<String> resultCallback) {
        // Same path as getTotalStep, but reads the page's global for the step that has already
        // been triggered.
        Tools.log(TAG, "getCurrentStep");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(TRIGGERED_STEP_SCRIPT, resultCallback);
        } else {
            LogUtil.e(TAG, "evaluateJavascript not perform because Build.VERSION.SDK_INT "
                    + Build.VERSION.SDK_INT + " is lower than "
                    + Build.VERSION_CODES.KITKAT);
        }
    }

    /**
     * True while a page change received during loading has not yet been replayed by
     * onPageChangeDone.
     */
    @Override
    public boolean haveWaitingData() {
        return waitingData != null;
    }

    /********
     * 任课老师接口
     ************/
    // 1 撤销
    public void undo() {
        // Teacher-side actions from this point on delegate straight to the overlay, which owns the
        // stroke state.
        docView.teacherUndo();
    }

    // 2 即时文字
    public void showInTimeText(String content) {
        docView.showInTimeText(content);
    }

    // 3 文本
    public void setTextSize(int textSize) {
        docView.setTextSize(textSize);
    }

    public void sendDrawText(String msg) {
        docView.sendDrawText(msg);
    }

    /**
     * 本地视频播放控制
     */
    public void handleMediaData(String data) {
        webView.handleMediaData(data);
    }

    /**
     * 回放-移到文档的指定位置
     *
     * @param scrollXRate 横向滚动比
     * @param scrollYRate 纵向滚动比
     */
    public void scrollDocByRate(double scrollXRate, double scrollYRate) {
        // Converts playback scroll ratios into pixels using the overlay's size and applies them to
        // the web view. For example, ratios 0.5 and 0.25 on an 800 by 600 overlay give scrollX 400
        // and scrollY 150, with fractions truncated.
        Tools.log(TAG, "scrollXRate:" + scrollXRate + "  , scrollYRate:" + scrollYRate + ", mDocView.getHeight():" + docView.getHeight());
        int x = (int) (scrollXRate * docView.getWidth());
        int y = (int) (scrollYRate * docView.getHeight());
        webView.setScrollX(x);
        webView.setScrollY(y);
    }

    public void getDocHistory(String liveid, String begintime, String endtime,String time) {
    }

    public void setDocIDListener(DocIDListener docIDListener) {
        this.docIdListener = docIDListener;
    }

    /**
     * All three constructors end in initViews, so the child views and the handler exist before any
     * public method is called.
     */
    public CCDocPaintView(Context context) {
        super(context);
        initViews(context);
    }

    public CCDocPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CCDocPaintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflates the layout into this container and wires the child views. The overlay's text clicks
     * are read through the textClickListener field when they happen, so setTextClickListener can
     * be called before or after this point.
     */
    private void initViews(Context context) {
        handler = new Handler();
        LayoutInflater.from(context).inflate(R.layout.cc_view_docpaint_layout, this);
        docRootView = (RelativeLayout) findViewById(R.id.rootView);
        webView = (DocWebView) findViewById(R.id.docWebView);
        docView = (DocView) findViewById(R.id.docView);
        // Timely painting is switched off on the overlay, and the web view is passed to it so the
        // overlay can control the web view's visibility.
        docView.setTimelyPaint(false);
        docView.setDocWebViewSetVisibility(webView);
        docView.setTextClickListener(new DocView.TextClickListener() {
            @Override
            public void onClick() {
                if (textClickListener != null) {
                    textClickListener.onClick();
                }
            }
        });
        // Load-state changes go to DpLoadListener, and the web view queries parked page data
        // through this class's haveWaitingData.
        webView.setOnDpListner(new DpLoadListener());
        webView.setWaitingDataListener(this);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // On a load error the web view switches to a blank page before the error is
                // reported, so a broken page is not left on screen.
                view.loadUrl("about:blank");
                super.onReceivedError(view, errorCode, description, failingUrl);
                String msg = "onReceivedError," +
                        "description:" + description + "," +
                        "errorCode" + errorCode + "," +
                        "failingUrl:" + failingUrl;
                Tools.handleException(msg);
                LogUtil.e(TAG, msg);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Every resource request made while the device has no network replaces the page
                // with a blank one.
                if (!NetUtils.isNetworkAvailable(getContext())) {
                    view.loadUrl("about:blank");
                }
                super.onLoadResource(view, url);
            }
        });
    }

    /**
     * Clears only the overlay's strokes; the document page in the web view stays loaded.
     */
    public void clearPaintData() {
        docView.clear();
    }

    /**
     * Controls whether painting waits for the page load; see the checks in loadHistoryDrawData and
     * handleDrawData.
     */
    public void setNeedPageChange(boolean needPageChange) {
        this.needPageChange = needPageChange;
    }

    /*********************文档逻辑保持一致********************/

    public void setStrokeWidth(float width) {
        docView.setStrokeWidth(width);
    }

    public void setColor(String color) {
        docView.setColor(color);
    }

    /***************************历史文档流程**************************/
    private int lastDocWidth;

    /**
     * Creates a DrawHistoryRequest whose response is regrouped by document before it reaches
     * requestCallback. Failures pass through with their code and message unchanged.
     */
    public static void getDrawHistory(final CCRequestCallback<HashMap<String, JSONArray>> requestCallback) {
        DrawHistoryRequest request = new DrawHistoryRequest(new CCRequestCallback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray data) {
                buildHistoryMap(data);
            }

            // 按文档 id 分组历史画笔数据
            public void buildHistoryMap(JSONArray data) {
                // Each array element carries its payload as a JSON string under "data". Entries
                // whose type is 12 or that have an empty docid are skipped, and the others are
                // grouped by docid in arrival order. For example, elements for A, B and A give {A:
                // [first, third], B: [second]}; the outer element, not the parsed payload, is
                // stored.
                HashMap<String, JSONArray> historyMap = new HashMap<>();
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        try {
                            JSONObject json = data.optJSONObject(i);
                            // 处理数据
                            if (json == null) {
                                continue;
                            }
                            // A missing or malformed payload makes the parse throw. The catch
                            // below skips just that element and keeps looping.
                            String value = json.optString("data");
                            JSONObject data2 = new JSONObject(value);
                            int messageType = data2.getInt("type");

                            if (messageType != 12) {
                                String docId = data2.getString("docid");
                                if (!TextUtils.isEmpty(docId)) {
                                    if (!historyMap.containsKey(docId)) {
                                        JSONArray mJsonArray = new JSONArray();
                                        mJsonArray.put(json);
                                        historyMap.put(docId, mJsonArray);
                                    } else {
                                        JSONArray mJsonArray = historyMap.get(docId);
                                        mJsonArray.put(json);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Always called once, with an empty map when the response is null or has no usable
                // entries.
                requestCallback.onSuccess(historyMap);
            }

            @Override
            public void onFailure(int code, String exception) {
                requestCallback.onFailure(code, exception);
            }
        });
    }

    /**
     * Prepares playback of a stored page change. The page-load listener is installed first, so the
     * load that the page change starts ends in onPageChangeDone, which paints strokes and replays
     * parked data.
     */
    public void setDocHistory(int docMode, String docPageChangeData) {
        historyDocMode = docMode;
        if (pageChangeListener == null) {
            pageChangeListener = new PageChangeListener();
        }
        webView.setOnPageChangeListener(pageChangeListener);
        // 1进入回放界面，docmode是回放的ppt文档的显示方式
        if (docMode == DOC_MODE_FIT) { // 适应
            // Mode 1 uses the web view's default fit background; any other mode, such as 2 for
            // full width, is passed through.
            webView.setDocBackground();
        } else {
            webView.setDocBackground(docMode); // 百分百docmode==2
        }
        log("setDocHistory2");
        receivePageChangeEvent(docPageChangeData);
    }

    /**
     * Array history goes through handleDrawData, so it is drawn later on the handler thread rather
     * than during this call.
     */
    public void loadHistoryDrawData(JSONArray historyDatas) {
        handleDrawData(historyDatas);
    }

    public static JSONArray getHistoryDrawData() {
        final JSONArray[] historyDrawDatas = new JSONArray[1];
        return historyDrawDatas[0];
    }

    /**
     * Unlike the array overload, this draws the shape map on the caller's thread under the current
     * docId, and does nothing when the map is null.
     */
    public void loadHistoryDrawData(Map shapeMap) {
        if (shapeMap == null) {
            return;
        }
        docView.drawContent(getDocId(), shapeMap);
        // While the page image is still loading, painting is left to onPageChangeDone. Otherwise a
        // one-shot immediate draw is enabled and started.
        if (!webView.isLoadComplete() && needPageChange) {
                        /* 若非手动翻页加载画笔数据，则图片正在加载，画笔数据稍后加载 */
            log("正在加载 ppt，画笔数据稍后加载。。。");
        } else {
            // 需要立即绘制
            docView.enableDrawOnce();
            log(" ppt 数据加载完成，画笔数据准备加载");
            docView.startDrawPaint();
        }
        // Runs after both branches so the one-shot draw never carries over to later updates.
        docView.disableDrawOnce();
    }

    /**
     * The synchronized block only covers logging and posting; the actual drawing runs later on the
     * handler thread. A JSONObject is a single drawing event and a JSONArray is a batch. Any other
     * type draws nothing but still reaches the paint step.
     */
    private synchronized void handleDrawData(final Object data) {
        if (data == null) {
            log("----handleDrawData--data==null");
            return;
        }
        log("----handleDrawData--" + data.toString());
        // 普通绘制以及动态ppt动画绘制
        handler.post(new Runnable() {
            public void run() {
                if (data instanceof JSONObject) {
                    docView.drawContent((JSONObject) data);
                } else if (data instanceof JSONArray) {
                    // 区域刷新数据，根据不同情况进行绘制
                    docView.drawContent((JSONArray) data);
                }
                // The same deferral rule as loadHistoryDrawData, checked at run time on the
                // handler thread rather than when the data was posted.
                if (!webView.isLoadComplete() && needPageChange) {
                        /* 若非手动翻页加载画笔数据，则图片正在加载，画笔数据稍后加载 */
                    log("正在加载 ppt，画笔数据稍后加载。。。");
                } else {
                    // 需要立即绘制
                    docView.enableDrawOnce();
                    log(" ppt 数据加载完成，画笔数据准备加载");
                    docView.startDrawPaint();
                }
                docView.disableDrawOnce();
            }
        });
    }
    /*****  历史文档流程  *****/
    public void onReconnect() {
        if (docView != null && webView != null) {
            log("onReconnect: doc data restore...");
            handler.post(new Runnable() {
                             @Override
                             public void run() {
                             }
                         }
            );
        }
    }

    /**
     * The message is turned back into a string so it follows exactly the same ordering and parking
     * rules as pusher page changes. Errors are reported rather than thrown.
     */
    public void onDocSyncMessageReceived(JSONObject message) {
        try {
            log("====receive mqtt pagechange msg");
            handlePageChangeEvent(message.toString());
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * Entry point for page changes pushed by the server, and also the path setDocHistory uses for
     * playback data.
     */
    public void receivePageChangeEvent(String data) {
        log("==收到pusher翻页事件通知=====");
        handlePageChangeEvent(data);
    }

    public void receivePPTAnimationEvent(final String data) {
        try {
            log("--收到局部动画事件通知--\n" + data);
            if (docView == null) {
                log("--控件已销毁，局部动画事件结束--");
                return;
            }
            log(data);
            // The animation fields are read from the "value" object. A missing object throws, and
            // the whole event is then dropped by the catch below.
            final JSONObject pptAnimationJson = new JSONObject(data);
            JSONObject json = pptAnimationJson.getJSONObject("value");
            final JSONObject needResultData = new JSONObject();
            needResultData.put("docid", json.opt("docid"));
            needResultData.put("step", json.opt("step"));
            needResultData.put("page", json.opt("page"));
            final CCAtlasClient instance = CCAtlasClient.getInstance();
            // Only TALKER and INSPECTOR roles record the step on docInfo, and only when docInfo
            // has already been built.
            if (instance.getRole() == CCAtlasClient.TALKER || instance.getRole() == CCAtlasClient.INSPECTOR) {
                if (docInfo != null) {
                    docInfo.setStep(needResultData.optInt("step"));
                }
            }
            // When the page is loaded the animation is applied on the handler thread. Otherwise
            // the whole message is kept, replacing any earlier pending one, so only the latest
            // animation waits.
            if (webView.isLoadComplete()) { //若 loadComplete 则立即加载动画
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.setPPTDocBackground(pptAnimationJson);
                    }
                });
            } else {
                pendingAnimation = pptAnimationJson;
                log("==ppt is loading ,PPtAnimation waiting=====");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches msg.obj to the overlay by type on the looper it is constructed with. Null
     * messages and a destroyed overlay are only logged.
     */
    private final class DrawMessageHandler extends Handler {
        DrawMessageHandler(Looper paramLooper) {
            super(paramLooper);
        }
        public void handleMessage(Message msg) {
            if (docView == null || msg == null) {
                log("==mDocView==" + docView + "====msg" + msg);
                return;
            }
            if (docView != null && msg.obj != null) {
                if (msg.obj instanceof JSONObject) {
                    docView.drawContent((JSONObject) msg.obj);
                } else if (msg.obj instanceof JSONArray) {
                    docView.drawContent((JSONArray) msg.obj);
                }
            }
        }
    }

    /**
     * When a "value" object is present, its "data" object is drawn; if that key is absent, null is
     * passed and handleDrawData just logs it. Messages without "value" are drawn whole.
     */
    public void receiveDrawEvent(String data) {
        try {
            log("receive drawlistenerlistener json");
            if (docView == null) {
                /* 控件回收变量为 null，停止绘制 */
                log("控件销毁，stop drawlistenerlistener");
                return;
            }
            JSONObject json = new JSONObject(data);
            JSONObject jsondata = json.optJSONObject("value");

            if (jsondata != null) {
                handleDrawData(jsondata.optJSONObject("data"));
            } else {
                handleDrawData(json);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Filters and records one page change, then applies it immediately or parks it. A message
     * without a "value" object throws inside the try and is silently dropped.
     */
    private void handlePageChangeEvent(String data) {
        try {
            log("==翻页事件数据=====\n" + data);
            if (docView == null || webView == null) {
                log("==控件已销毁，翻页事件结束=====");
                return;
            }
            JSONObject json = new JSONObject(data);
            JSONObject pageChangeJson = json.optJSONObject("value");
            boolean isNeedContinue = true;
            // Messages without receiveTime skip the ordering check and leave lastReceiveTime
            // unchanged, so they are always accepted.
            if (pageChangeJson.has("receiveTime")) {
                long dataTime = pageChangeJson.optLong("receiveTime");
                if (dataTime <= lastReceiveTime) {
                    isNeedContinue = false;
                    Tools.log(TAG, "--翻页数据不是最新，停止加载 " + "dataTime:" + dataTime + ", receiveTime:" + lastReceiveTime);
                } else {
                    // 翻页数据有效，更新最新时间
                    lastReceiveTime = dataTime;
                }
            }

            if (!isNeedContinue) {
                return;
            }
            // A missing page yields 0 and a missing docid yields an empty string. Both are stored
            // as the current position before anything is applied.
            final int newPage = pageChangeJson.optInt("page");
            String newDocId = pageChangeJson.optString("docid");
            log("翻页文档 DocId：" + newDocId + "  ，翻页文档页码：" + newPage);
            if (currentPage == newPage && TextUtils.equals(docId, newDocId)) {
                log("相同文档 id 和相同文档页码，停止加载");
            }
            // 新的翻页数据到来，丢弃等待中的局部动画
            pendingAnimation = null;
            // The latest raw message is kept in pendingPageData. The runnable below reads this
            // field when it runs, so if a newer message arrives before the runnable executes, the
            // newer one is applied.
            pendingPageData = data;
            currentPage = newPage;
            docId = newDocId;

            log("DocWebView.isLoadComplete()=" + webView.isLoadComplete());
            boolean loadComplete = webView.isLoadComplete();
            // While the page is still loading or history is loading, only the newest message is
            // kept in waitingData. onPageChangeDone replays it once the current load ends, which
            // avoids switching pages in the middle of a load.
            if (pendingPageData != null && (!loadComplete || isLoadingHistory)) {
                waitingData = data;
                log("ppt 正在加载，进入等待加载翻页数据");
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handlePageChangeData(pendingPageData);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one page change to the views. For TALKER, INSPECTOR, ASSISTANT and PRESENTER roles
     * it first rebuilds docInfo from the message; every role then updates the overlay and the web
     * view and notifies docPageChangeListener with the new position.
     */
    private void handlePageChangeData(String data) {
        try {
            log("--handlePageChangeData--");
            JSONObject pageChangeJson = new JSONObject(data).optJSONObject("value");
            DocPage docPage = new DocPage(pageChangeJson);
            int totalPage = pageChangeJson.optInt("totalPage");
            final CCAtlasClient instance = CCAtlasClient.getInstance();
            if (instance.getRole() == CCAtlasClient.TALKER || instance.getRole() == CCAtlasClient.INSPECTOR || instance.getRole() == CCAtlasClient.ASSISTANT || instance.getRole() == CCAtlasClient.PRESENTER) {   //主讲，老师助教，观看
                docInfo = new DocInfo();
                docInfo.setDocId(docPage.getDocId());
                docInfo.setName(docPage.getFileName());
                docInfo.setPageTotalNum(totalPage);
                docInfo.setWidth(docPage.getWith());
                docInfo.setHeight(docPage.getHeight());
                docInfo.setUseSDK(docPage.isUseSDK());
                docInfo.setDocMode(docPage.getDocMode());

                // The whiteboard id gets an empty URL list, so getAllImgUrls holds nothing for it.
                List<String> imgUrls = new ArrayList<String>();
                String docIdStr = docPage.getDocId();
                if (!docIdStr.equals("WhiteBorad")) {
                    // The URL prefix runs up to and including the last "/". For a page URL ending
                    // in "doc/3.jpg" with totalPage 3, the list becomes doc/0.jpg, doc/1.jpg and
                    // doc/2.jpg under the same prefix.
                    String host = docPage.getPageUrl().substring(0, docPage.getPageUrl().lastIndexOf("/") + 1);
                    for (int i = 0; i < totalPage; i++) {
                        String url = host + i + ".jpg";
                        imgUrls.add(url);
                    }
                }

                docInfo.setPosition(docPage.getPosition());
                docInfo.setAllImgUrls(imgUrls);
                docInfo.setSetupTeacher(setupTeacher);
                // Only a TALKER whose setup-teacher flag is set is told about the new document and
                // its position.
                if (talkerAuthListener != null && CCAtlasClient.getInstance().getRole() == CCAtlasClient.TALKER && docInfo.isSetupTeacher()) {
                    talkerAuthListener.onSetTeacherToDoc(docInfo, docInfo.getPosition());
                }
            }
            // A PRESENTER is notified of the position whether or not docInfo was rebuilt in the
            // block above.
            if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER) {
                if (talkerAuthListener != null) {
                    talkerAuthListener.onTeacherToTalkerAuth(docPage.getPosition());
                }
            }
            // The overlay's background is set before the web view data, so the display mode is in
            // place when the new page starts loading.
            docView.setDocBackground(docPage); // 设置ppt文档显示模式

            docView.setWebViewData(pageChangeJson);
            if (docPageChangeListener != null)
                docPageChangeListener.onDocPageChange(docPage.getDocId(), docPage.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables or disables drawing on the overlay for this client, with no user check.
     */
    public void onAuth(boolean isAllowDraw) {
        log("onAuth-  isAllowDraw: " + isAllowDraw);
        docView.setNoInterceptor(isAllowDraw);
    }

    // 是否设置为老师
    public void onSetTeacherStatus(String userid, boolean isAllowsetupteacher) {
        // Unlike onAuth, this only takes effect when userid is this client's own pusher user id.
        log("onSetTeacherStatus- userid:" + userid + ", isAllowsetupteacher: " + isAllowsetupteacher);
        final CCAtlasClient instance = CCAtlasClient.getInstance();
        if (instance.getUserIdInPusher().equals(userid)) { // 学生本人授权
            docView.setNoInterceptor(isAllowsetupteacher);
        }
    }

    /**
     * Same effect as onAuth, but without logging the user or the reason.
     */
    public void setNoInterceptor(final boolean isAllowsetupteacher){
        docView.setNoInterceptor(isAllowsetupteacher);
        log("setNoInterceptor  one parameter :" + isAllowsetupteacher);
    }

    /**
     * 翻页 成功 监听
     *
     * @param listener OnDocPageChangeListener
     */
    public void setDocPageChangeListener(OnDocPageChangeListener listener) {
        // Called at the end of every successful handlePageChangeData, after the overlay and web
        // view have been updated.
        this.docPageChangeListener = listener;
    }

    /**
     * 设置文档区域大小
     *
     * @param width    文档宽
     * @param height   文档高
     * @param zoomMode 1--适应， 2--百分百
     */
    public void setDocFrame(int width, int height, int zoomMode) {
        // Resizes the root layout, passes the frame to the overlay, and then turns web view
        // scrolling off whatever setCanScroll set before. The size listener receives the current
        // docId, which may be null before the first page change or after release.
        this.zoomMode = zoomMode;

        ViewGroup.LayoutParams params = docRootView.getLayoutParams();
        params.width = width;
        params.height = height;
        docRootView.setLayoutParams(params);

        docView.setDocFrame(width, height, zoomMode);

        webView.setCanScroll(false);

        // Notified after both views have the new size.
        if (docSizeChangeListener != null) {
            docSizeChangeListener.docSizeChange(docId, width, height);
        }
    }

    /**
     * 回调给app层，图片/白板 是否加载完毕的监听 是否绘制完成的 监听
     *
     * @param onLoadListener
     */
    public void setDpListener(OnDpListener onLoadListener) {
        this.dpListener = onLoadListener;
    }

    /**
     * Maps each web view load state to the matching DpLoadType for the app and passes through the
     * current docId and size. Unknown states are ignored, and nothing happens when no listener is
     * set.
     */
    private class DpLoadListener implements DocWebView.LoadStatusListener {

        @Override
        public void onStatusChanged(int status, int width, int height) {
            if (dpListener != null) {
                switch (status) {
                    case DocWebView.STATE_LOADING:

                        dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeLoading, width, height);
                        break;
                    case DocWebView.STATE_LOADED:

                        dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeComplete, width, height);
                        break;
                    case DocWebView.STATE_LOAD_ERROR:

                        dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeErrorDp, width, height);
                        break;
                    case DocWebView.STATE_IMAGE_ERROR:

                        dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeErrorImage, width, height);
                        break;
                    case DocWebView.STATE_ANIMATE_ERROR:

                        dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeErrorAnimation, width, height);
                        break;
                    case DocWebView.STATE_WHITEBOARD_ERROR:

                        dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeErrorWB, width, height);
                        break;
                    case DocWebView.STATE_LOAD_TIMEOUT:

                        dpListener.onDpLoad(docId, DpLoadType.CCDocLoadTypeRetryFail, width, height);
                        break;
                }
            }
        }

    }

    private class PageChangeListener implements DocWebView.PageChangeListener {

        /**
         * Runs after the web view finishes loading a page. Parked page data takes priority and
         * returns early, before any painting, leaving pendingAnimation for a later call. Otherwise
         * a parked animation is applied, the strokes are painted, and CCDocDrawComplete is
         * reported with the overlay's size.
         */
        @Override
        public void onPageChangeDone() {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    log("==onPageChange==start" + Thread.currentThread());
                    if (webView == null) {
                        return;
                    }

                    if (waitingData != null) {
                        // 有等待中的翻页数据，先处理翻页
                        String tempAnimationData = new String(waitingData);
                        waitingData = null;
                        log("==Page turning data will be loaded soon==" + tempAnimationData);
                        handlePageChangeData(tempAnimationData);
                        return;
                    } else if (pendingAnimation != null) {
                        log("==Partial animation is about to load==" + pendingAnimation.toString());
                        webView.setPPTDocBackground(pendingAnimation);
                        pendingAnimation = null;
                    }

                    docView.startDrawPaint();

                    if (dpListener != null) {
                        dpListener.onDpLoad(docId, DpLoadType.CCDocDrawComplete, docView.getWidth(), docView.getHeight());
                    }
                    log("==onPageChange==end");
                }
            });
        }

    }


    private void log(String tag) {
        Tools.log(TAG, tag);
    }

    /**
     * In a live room the animation step is only sent. Outside one, only a PRESENTER sends it and
     * applies the returned message locally, and other roles do nothing. The method returns false
     * only when building the message throws JSONException.
     */
    public boolean pptAnimationChange(String docId, int step, int page) {
        try {
            CCAtlasClient instance = CCAtlasClient.getInstance();
            if (instance.isRoomLive()) {
                CCSocketManager.getInstance().pptAnimationChange(docId, step, page, 0, true);
            } else {
                if (instance.getRole() == CCAtlasClient.PRESENTER) {
                    JSONObject jsonObject = CCSocketManager.getInstance().pptAnimationChange(docId, step, page, 0, true);
                    webView.setPPTDocBackground(jsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // 设置文档区域的回调
    public void setTextClickListener(TextClickListener listener) {
        this.textClickListener = listener;
    }

    public Map<Integer, List<DrawInfo.DrawShape>> getCurrentData() {
        return docView.getCurrentData();
    }

    /**
     * 点击文档区域，发送文档的位置数据，大小数据，缩放数据
     *
     * @param docOperator
     */
    public static void sendPusherEvent(DocOperatorBean docOperator){
        // 毫秒
        long liveTime = Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
        // The live start time is parsed as milliseconds before this try, so a non-numeric value
        // throws NumberFormatException out of the method. The offset is in whole seconds; for
        // example, now 1,000,000 ms and a start of 400,000 ms give 600.
        try {
            long timeStamp = (System.currentTimeMillis()- liveTime)/1000; // 和直播开始时间的偏移量
            JSONObject message = new JSONObject();
            JSONObject data = new JSONObject();
            // Whiteboard status operations send an empty data object with no position or display
            // fields.
            if(!TextUtils.equals(docOperator.getDocId(),"whiteBoardStatus")){  // 不是白板
                JSONObject position = new JSONObject();
                position.put("left", docOperator.getLeftR());
                position.put("top", docOperator.getTopR());
                position.put("width", docOperator.getWidthR());
                position.put("height", docOperator.getHeightR());
                position.put("zIndex", docOperator.getzIndex());
                data.put("display", docOperator.getDisplay());
                data.put("pptDisplay", docOperator.getPptDisplay());
                JSONObject property = new JSONObject();
                property.put("docId", docOperator.getDocId());
                // A display value of 3 is sent as "enlarge", and every other value as "zoomIn".
                property.put("flag",docOperator.getDisplay() == 3 ? "enlarge" : "zoomIn");
                data.put("property", property);
                data.put("position", position);
            }
            message.put("recordid", docOperator.getRecordId());
            message.put("data", data);
            String liveId = CCAtlasClient.getInstance().getInteractBean().getLiveId();
            // An empty document id falls back to the live id as the resource id.
            message.put("rid", TextUtils.isEmpty(docOperator.getDocId())?liveId:docOperator.getDocId());
            message.put("type", "docDone"); // 文档操作
            message.put("liveid", liveId);
            message.put("operation", docOperator.getOperation());
            String userIdInPusher = CCAtlasClient.getInstance().getUserIdInPusher();
            // The message id joins the live id, the sender's user id and the current milliseconds,
            // so ids from one user differ between calls made in different milliseconds.
            message.put("msgid", liveId + "_" +userIdInPusher + "_"+ System.currentTimeMillis());

            JSONObject jsonMessage = new JSONObject();
            jsonMessage.put("action", "dom_operate_message");
            jsonMessage.put("time", timeStamp);
            jsonMessage.put("value", message);
            jsonMessage.put("roomId", docOperator.getRoomId());
            jsonMessage.put("message_from", userIdInPusher);
            CCAtlasClient.getInstance().sendDocOperator(jsonMessage.toString());
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    //一些资源回收的代码
    public void release() {
        // Clears the page and animation state, detaches and destroys the web view, recycles the
        // overlay, and removes queued handler work, so posted runnables that use the views never
        // run after they are set to null.
        try {
            docId = null;
            currentPage = -1;
            waitingData = null;
            pendingAnimation = null;
            pageChangeListener = null;
            if (webView != null) {
                // The web view is removed from its parent before it is destroyed, so the layout no
                // longer holds a destroyed view.
                final ViewParent webViewParent = webView.getParent();
                if (webViewParent != null) {
                    ((ViewGroup) webViewParent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            docView.recycle();

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            docView = null;
            webView = null;
        } catch (Exception e) {
            e.printStackTrace();
            Tools.handleException(TAG, e);
        }
    }

    /**
     * 设置文档大小变化监听
     * @param docSizeChangeListener
     */
    public void setDocSizeChangeListener(IDocSizeChangeListener docSizeChangeListener) {
        this.docSizeChangeListener = docSizeChangeListener;
    }

    //文档大小变化监听
    public interface IDocSizeChangeListener {
        /**
         * Receives the current docId with the width and height given to setDocFrame.
         */
        void docSizeChange(String docId, int width, int height);
    }

    /**
     * Called with the page-change message's docId and position after the page is applied.
     */
    public interface OnDocPageChangeListener {
        void onDocPageChange(String docId, int position);
    }

    /**
     * All values except CCDocDrawComplete come from DpLoadListener's state mapping;
     * CCDocDrawComplete is sent by onPageChangeDone after the strokes are painted.
     */
    public enum DpLoadType {
        // 图片加载中
        CCDocLoadTypeLoading,
        // 图片加载完成
        CCDocLoadTypeComplete,
        //  dp加载错误
        CCDocLoadTypeErrorDp,
        //  图片加载错误
        CCDocLoadTypeErrorImage,
        //  ppt动画加载错误
        CCDocLoadTypeErrorAnimation,
        //  白板加载错误
        CCDocLoadTypeErrorWB,
        //  重试失败，加载错误
        CCDocLoadTypeRetryFail,

        CCDocDrawComplete
    }

    /**
     * 图片加载状态的回调 --》 文档加载中，文档加载完毕， 文档绘制完成
     */
    public interface OnDpListener {
        /**
         * Called on the handler thread for draw completion and from the web view's load-state
         * callback for the other types.
         */
        void onDpLoad(String docId, DpLoadType type, int width, int height);
    }

    /**
     * 老师,助教：
     *
     */
    public interface OnTalkerAuthDocListener {

        /*** 切换ppt文档，重置文档信息，通知所有人恢复为正常的文档模式（能翻页） ***/
        void onSetTeacherToDoc(DocInfo docInfo, int position);

        /*** 主讲给老师助教翻页或者切换文档时，通知大家ppt文档信息（目前历史文档）  ***/
        void onSetTeacherToPage(DocInfo docInfo,int page);

        /*** 主讲将临时权限转移给老师助教后，主讲默认失去权限 ***/
        void onSetTeacherStatus(String userid, boolean isAllowSetupTeacher);

        /*** 主讲将文档权限返回给老师或者助教  针对推流端老师角色 ***/
        void onTeacherToTalkerAuth(int position);

        /*** 主讲将画笔权限转移给老师助教后，主讲默认失去权限 , 同时 老师助教翻页使能要在pageChange事件后控制 ***/
        void onAuth(String userid, boolean isAuth);
    }

}
