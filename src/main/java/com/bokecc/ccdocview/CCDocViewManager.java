/*
 * Keeps a shared document display, made of a DocView drawing layer and a DocWebView page renderer,
 * in step with room events: socket page turns, PPT animation steps and drawing data, plus a second
 * sync channel and a history request. setDocHistory must run first to attach the views and load
 * the room's last page, animation and drawing; until it does, and after release, the listeners
 * drop incoming events. A page turn is dropped if it repeats the current doc and page or is not
 * newer than the last accepted timestamp. Otherwise it is applied on the main-thread handler, or
 * parked in waitingPageData while the web view is still loading or history is still loading.
 * PageChangeCallback then drains the parked page, and once no page is waiting it applies the
 * pending animation, starts drawing and reports completion. The remaining methods wrap
 * document-server requests (list, single doc, delete) and forward presenter actions to the socket
 * layer.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bokecc.ccdocview.listener.WaitingDataListener;
import com.bokecc.ccdocview.http.HttpCallback;
import com.bokecc.ccdocview.http.HttpHelper2;
import com.bokecc.ccdocview.http.HttpRequest;
import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccdocview.model.DocPage;
import com.bokecc.ccdocview.model.RoomDocs;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.LogUtil;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.sskt.base.socket.listener.CCDocSocketListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; it implements WaitingDataListener so the attached DocWebView can ask,
 * through haveWaitingData, whether a page turn is parked.
 */
public class CCDocViewManager implements WaitingDataListener {
    private static final String TAG = "CCDocViewManager";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile CCDocViewManager instance;
    private OnDocPageChangeListener docPageChangeListener;
    /**
     * DOC_MODE_FIT selects the no-argument setDocBackground call in setDocHistory; any other mode
     * value is passed through to the web view unchanged.
     */
    public static final int DOC_MODE_FIT = 1;
    public static final int DOC_MODE_FILL_WIDTH = 2;
    /**
     * Latest animation message held back because the web view was still loading, or taken from
     * history; PageChangeCallback applies it once no page turn is waiting, and a new page turn
     * clears it so an old step never lands on a new page.
     */
    private JSONObject pendingAnimation;
    /**
     * currentDocId and currentPage identify the page last accepted, and handlePageTurn uses them
     * to drop exact repeats; release resets them so the first turn after reattaching is never
     * treated as a repeat.
     */
    private String currentDocId;
    private int currentPage;
    private DocWebView docWebView;


    private DocView docView;

    private CCAtlasClient atlasClient;
    private DocInfo docInfo;
    private CCDocSocketListener docSocketListener;
    private OnOperationDocListener operationListener;
    private OnDoubleTeacherDocListener doubleTeacherListener;
    /**
     * Whether the local talker has been granted teacher rights; set from onSetTeacherStatus and
     * copied into every DocInfo built from page data.
     */
    private boolean teacherSetup = false;
    private RoomDocRelate roomDocRelate;
    private OnTalkerAuthDocListener talkerAuthDocListener;
    private OnDocSyncMessageListener docSyncListener;
    /**
     * Newest currentTime accepted from a page turn; page turns at or below it are ignored, and the
     * sync channel only acts on messages stamped later than it.
     */
    private long lastPageChangeTime = 0L;
    /**
     * Raw JSON of the page turn accepted most recently; the runnable posted by handlePageTurn
     * reads this field when it runs.
     */
    private String lastPageData = null;
    /**
     * Page turn parked while the web view or history is loading; non-null makes haveWaitingData
     * return true, and PageChangeCallback consumes and clears it.
     */
    private String waitingPageData = null;
    private long lastDrawTime = 0L;
    private PageChangeCallback pageChangeCallback;
    private MessageHandler handler;
    private CCDocDrawCompleteListener drawCompleteListener;
    private long lastSyncTime;
    /**
     * Static and volatile because HTTP callbacks and socket listeners read it from other threads;
     * it is true from the history request until its response or failure, and page turns arriving
     * meanwhile are parked.
     */
    public static volatile boolean isLoadingHistory;

    public void setDocDrawCompleteListener(CCDocDrawCompleteListener listener) {
        drawCompleteListener = listener;
    }

    public interface CCDocDrawCompleteListener {
        void allDataLoadComplete();
    }

    /**
     * The handler is bound to the main looper so every posted runnable touches views on the UI
     * thread; listeners are registered here once, since the constructor runs only through
     * getInstance.
     */
    private CCDocViewManager() {
        atlasClient = CCAtlasClient.getInstance();
        handler = new MessageHandler(Looper.getMainLooper());
        HttpHelper2.init();
        addInteractListeners();
    }

    /**
     * Double-checked locking: the outer check avoids locking on every call and the inner check
     * stops two threads that both saw null from building two instances.
     */
    public static CCDocViewManager getInstance() {
        if (instance == null) {
            synchronized (CCDocViewManager.class) {
                if (instance == null) {
                    instance = new CCDocViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the four listener objects and registers them with the client and socket manager;
     * calling it again replaces the registrations with new anonymous instances that share the same
     * manager state.
     */
    public void addInteractListeners() {
        docSocketListener = new CCDocSocketListener() {

            @Override
            public void PageChangeListener(String contentJson) {
                log("==收到pusher翻页事件通知=====");
                // Socket page turns and sync-channel page turns go through the same
                // handlePageTurn, so both get the same repeat and timestamp filtering.
                handlePageTurn(contentJson);
            }

            @Override
            public void PPtAnimationListener(String contentJson) {
                try {
                    log("--收到局部动画事件通知--\n" + contentJson);
                    if (docView == null) {
                        log("--控件已销毁，局部动画事件结束--");
                        return;
                    }
                    log(contentJson);
                    // Parsing happens before the role check, so malformed JSON is swallowed by the
                    // catch and leaves docInfo's step and pendingAnimation unchanged.
                    JSONObject valueJson = new JSONObject(contentJson);
                    final JSONObject value = valueJson.getJSONObject("value");
                    // tempMap only gathers docid, step and page from value; step is read back with
                    // optInt, so a missing step is stored as 0.
                    JSONObject tempMap = new JSONObject();
                    tempMap.put("docid", value.opt("docid"));
                    tempMap.put("step", value.opt("step"));
                    tempMap.put("page", value.opt("page"));
                    // Only talkers and inspectors record the step in docInfo, matching
                    // parseHistoryAnimation, so their DocInfo reflects the presenter's animation
                    // position.
                    if (atlasClient.getRole() == CCAtlasClient.TALKER
                            || atlasClient.getRole() == CCAtlasClient.INSPECTOR) {
                        if (docInfo != null) {
                            docInfo.setStep(tempMap.optInt("step"));
                        }
                    }

                    // When the renderer has finished loading, the full message is applied on the
                    // main thread; otherwise it is held for PageChangeCallback.
                    if (docWebView.isLoadComplete()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                docWebView.setPPTDocBackground(valueJson);
                            }
                        });
                    } else {
                        // Each message overwrites the previous one, so only the latest step held
                        // back during loading is applied, e.g. steps 2, 3, 4 arriving while
                        // loading leave only step 4.
                        pendingAnimation = valueJson;
                        log("==ppt is loading ,PPtAnimation waiting=====");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void drawlistenerlistener(String contentJson) {
                try {
                    log("receive drawlistenerlistener json");
                    if (docView == null) {
                        log("控件销毁，stop drawlistenerlistener");
                        return;
                    }
                    JSONObject obj = new JSONObject(contentJson);
                    // Only value.data is handed on; a message without value is ignored, and a
                    // missing data object reaches handleDrawData as null, which returns at once.
                    JSONObject tempValue = obj.optJSONObject("value");
                    if (tempValue != null) {
                        JSONObject dataObj = tempValue.optJSONObject("data");
                        handleDrawData(dataObj);
                    }
                } catch (Exception e) {
                    Tools.handleException(TAG, e);
                }
            }

            @Override
            public void onReconnect() {
                if (docView == null || docWebView == null) {
                    return;
                }
                log("onReconnect: doc data restore...");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setDocHistory(docView, docWebView);
                    }
                });
            }
        };

        // Second channel for page turns: for example, with lastPageChangeTime at 1000 a message
        // stamped 1200 is applied and one stamped 900 is ignored; applied data still passes
        // handlePageTurn's own repeat and currentTime checks.
        docSyncListener = new OnDocSyncMessageListener() {

            @Override
            public void OnDocSyncMessageReceived(JSONObject obj) {
                try {
                    log("====receive mqtt pagechange msg");

                    if (lastPageChangeTime < obj.optLong("timestamp")) {
                        log("====pusher The message was not received, mqtt received the page changing synchronization message======");
                        String pageChangeJson = obj.optString("pageData");
                        // An empty pageData means there is nothing to apply, and it would
                        // otherwise fail JSON parsing inside handlePageTurn.
                        if (TextUtils.isEmpty(pageChangeJson)) {
                            return;
                        }
                        handlePageTurn(pageChangeJson);
                    }
                } catch (Exception e) {
                    Tools.handleException(TAG, e);
                }
            }

            // Array-form sync messages are ignored.
            @Override
            public void OnDocSyncMessageReceived(JSONArray array) {
            }

        };

        operationListener = new OnOperationDocListener() {
            @Override
            public void onAuth(String teacherId, boolean auth) {

                if (talkerAuthDocListener != null) {
                    talkerAuthDocListener.onAuth(teacherId, auth);
                }
            }

            @Override
            public void onSetTeacherStatus(String userId, boolean auth) {
                if (talkerAuthDocListener != null) {
                    if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.INSPECTOR) {

                        talkerAuthDocListener.onSetTeacherStatus(userId, auth);
                    } else if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER) {

                        talkerAuthDocListener.onSetTeacherStatus(userId, auth);
                    } else if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT) {

                        talkerAuthDocListener.onSetTeacherStatus(userId, auth);
                    } else {
                        // getUserId() on the interact bean must be non-null here, since equals is
                        // called on it; a null would throw out of the callback.
                        if (atlasClient.getInteractBean().getUserId().equals(userId) && CCAtlasClient.getInstance().getRole() == CCAtlasClient.TALKER) {
                            teacherSetup = auth;
                            if (docInfo != null) {
                                docInfo.setSetupTeacher(teacherSetup);
                                talkerAuthDocListener.onSetTeacherToPage(docInfo, docInfo.getPosition());
                            }
                        }
                        talkerAuthDocListener.onSetTeacherStatus(userId, auth);
                    }
                }
            }
        };

        doubleTeacherListener = new OnDoubleTeacherDocListener() {
            @Override
            public void doubleTeacherToDoc(String techRoomId) {
                Map<String, Object> maps = new HashMap<>();
                maps.put("roomid", techRoomId);
                maps.put("userid", CCAtlasClient.getInstance().getUserId());
                maps.put("key", CCAtlasClient.getInstance().getmSessionId());
                HttpRequest request = new HttpRequest.Builder().method(1)
                        .url("https://view.classroom.example/api/view/info").params(maps).build();
                HttpHelper2.request(CCInteractSDK.getInstance().getContext(), request, new HttpCallback() {
                    @Override
                    public void onFailed(int responseCode, String error) {
                        Log.i(TAG, "xyz----->onFailure: " + error);
                    }

                    @Override
                    public void onSuccessed(String resultStr) {
                        log("==onSuccessed======" + Thread.currentThread());
                        if (CCAtlasClient.getInstance().isRoomLive()) {
                            try {
                                // parseDocHistoryInfo yields the object holding the pageChange
                                // array; a parse or API error is only printed and nothing changes.
                                JSONObject dataJson = ParseUtil.parseDocHistoryInfo(resultStr);
                                JSONArray pages = dataJson.getJSONArray("pageChange");
                                parseHistoryPageChange(pages);
                            } catch (JSONException | ApiException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        };

        // Registration comes last, after every listener field is assigned, so no callback can
        // arrive for a listener that is still null.
        atlasClient.setDocSyncMessageListener(docSyncListener);
        CCSocketManager.getInstance().setDocSocketListener(docSocketListener);
        atlasClient.setOnOperationDocListener(operationListener);
        atlasClient.setDoubleTeacherDocListener(doubleTeacherListener);
    }

    /**
     * Validates a page turn, updates the current page state, and either posts it for rendering or
     * parks it until the web view finishes loading.
     */
    private void handlePageTurn(String contentJson) {
        try {
            log("==翻页事件数据=====\n" + contentJson);
            // Without attached views, setDocHistory has not run or release has, so events are
            // dropped rather than stored.
            if (docView == null || docWebView == null) {
                log("==控件已销毁，翻页事件结束=====");
                return;
            }
            JSONObject contentObj = new JSONObject(contentJson);
            JSONObject pageChangeObj = contentObj.optJSONObject("value");
            int newPage = pageChangeObj.optInt("page");
            String newDocId = pageChangeObj.optString("docid");
            log("翻页文档 DocId：" + newDocId + "  ，翻页文档页码：" + newPage);
            // Exact repeats are dropped, e.g. current doc a page 3 and incoming doc a page 3; doc
            // a page 4 or doc b page 3 passes.
            if (currentPage == newPage && TextUtils.equals(currentDocId, newDocId)) {
                log("相同文档 id 和相同文档页码，停止加载");
                return;
            }

            // Ordering applies only to messages that carry currentTime: with lastPageChangeTime
            // 600, a turn stamped 500 or 600 is dropped and 700 is accepted and becomes the new
            // mark; messages without it skip this check.
            if (pageChangeObj.has("currentTime")) {
                long changTime = pageChangeObj.optLong("currentTime");
                if (lastPageChangeTime >= changTime) {
                    log("--翻页数据不是最新，停止加载");
                    return;
                }
                lastPageChangeTime = changTime;
            }
            // The held animation belonged to the previous page, so it is discarded before the new
            // page is recorded.
            pendingAnimation = null;
            lastPageData = contentJson;
            currentPage = newPage;
            currentDocId = newDocId;

            log("DocWebView.isLoadComplete()=" + docWebView.isLoadComplete());
            boolean loadComplete = docWebView.isLoadComplete();
            // The posted runnable reads the lastPageData field when it runs, not when posted, so
            // if two turns arrive before it runs, the later one is applied.
            if (lastPageData == null || (loadComplete && !isLoadingHistory)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handlePageChangeData(lastPageData);
                    }
                });

            } else {
                // Parking overwrites any earlier parked turn, so only the newest page waits for
                // PageChangeCallback.
                waitingPageData = contentJson;
                log("ppt 正在加载，进入等待加载翻页数据");
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * Main-looper handler; handleMessage draws a JSONObject or JSONArray carried in msg.obj onto
     * the DocView, ignores other payload types, and does nothing once the view is gone.
     */
    private class MessageHandler extends Handler {
        MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (docView == null || msg == null) {
                log("==mDocView==" + docView + "====msg" + msg);
                return;
            }

            if (msg.obj != null) {
                if (msg.obj instanceof JSONObject) {
                    docView.drawContent((JSONObject) msg.obj);
                } else if (msg.obj instanceof JSONArray) {
                    docView.drawContent((JSONArray) msg.obj);
                }
            }
        }
    }

    /**
     * Synchronized so socket drawing events and history drawing are not fed into the DocView at
     * the same time; content is handed to the view on the calling thread, and painting is
     * triggered later on the main thread.
     */
    private synchronized void handleDrawData(final Object drawObjc) {
        try {
            if (drawObjc == null || docView == null) {
                return;
            }
            log("----handleDrawData--" + drawObjc.toString());

            // docViewRef pins the view that received the data, so the enable and disable pair
            // below acts on that view even if setDocHistory swaps docView before the post runs.
            final DocView docViewRef = docView;
            if (drawObjc instanceof JSONObject) {
                docView.drawContent((JSONObject) drawObjc);
            } else if (drawObjc instanceof JSONArray) {
                docView.drawContent((JSONArray) drawObjc);
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (docWebView == null || docView == null) {
                        return;
                    }
                    // When the page is still loading, painting is left to PageChangeCallback,
                    // which calls startDrawPaint once the page change is done.
                    if (docWebView.isLoadComplete()) {
                        docViewRef.enableDrawOnce();
                        log(" ppt 数据加载完成，画笔数据准备加载");
                        docView.startDrawPaint();
                    } else {
                        log("正在加载 ppt，画笔数据稍后加载。。。");
                    }
                    // disableDrawOnce runs in both branches, so the one-shot enable is never left
                    // switched on after this pass.
                    docViewRef.disableDrawOnce();
                }
            });

        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * Turns accepted page-turn JSON into a DocPage, rebuilds docInfo for the four document roles,
     * notifies the talker listener, and renders the page; any exception is printed and leaves the
     * views unchanged.
     */
    private void handlePageChangeData(String contentJson) {
        try {
            log("--handlePageChangeData--");
            JSONObject contentObj = new JSONObject(contentJson);
            JSONObject pageChangeObj = contentObj.optJSONObject("value");
            DocPage dPage = new DocPage(pageChangeObj);
            // The live message carries the page count as totalPage, while history entries use
            // docTotalPage.
            int pagetotal = pageChangeObj.optInt("totalPage");
            String docName = dPage.getFileName();
            if (atlasClient.getRole() == CCAtlasClient.TALKER
                    || atlasClient.getRole() == CCAtlasClient.INSPECTOR
                    || atlasClient.getRole() == CCAtlasClient.PRESENTER
                    || atlasClient.getRole() == CCAtlasClient.ASSISTANT) {
                docInfo = new DocInfo();
                docInfo.setDocId(dPage.getDocId());
                docInfo.setName(docName);
                docInfo.setPageTotalNum(pagetotal);
                docInfo.setWidth(dPage.getWith());
                docInfo.setHeight(dPage.getHeight());
                docInfo.setUseSDK(dPage.isUseSDK());
                docInfo.setDocMode(dPage.getDocMode());
                ArrayList<String> allPageUrls = new ArrayList<>();
                // The whiteboard id must match the literal used in getWhiteBoardInfo; whiteboard
                // pages get an empty URL list.
                if (!dPage.getDocId().equals("WhiteBorad")) {
                    // Image URLs are derived from the current page URL's folder: for x/y/5.jpg
                    // with totalPage 3 the list is x/y/0.jpg, x/y/1.jpg, x/y/2.jpg; a URL with no
                    // slash gives an empty folder, so the entries are just 0.jpg, 1.jpg and so on.
                    String folderPath = dPage.getPageUrl()
                            .substring(0, dPage.getPageUrl().lastIndexOf("/") + 1);
                    for (int i = 0; i < pagetotal; i++) {
                        allPageUrls.add(folderPath + i + ".jpg");
                    }
                }
                docInfo.setPosition(dPage.getPageIndex());
                docInfo.setAllImgUrls(allPageUrls);
                docInfo.setSetupTeacher(teacherSetup);

                if (talkerAuthDocListener != null) {
                    // A talker is told about the new document only while it holds teacher rights;
                    // other roles are not notified here.
                    if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.TALKER) {
                        if (docInfo.isSetupTeacher()) {
                            talkerAuthDocListener.onSetTeacherToDoc(docInfo, docInfo.getPosition());
                        }
                    }

                }
            }
            // The presenter receives just the page index, which applies even when the talker
            // listener ignores docInfo.
            if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER) {
                if (talkerAuthDocListener != null) {
                    talkerAuthDocListener.onTeacherToTalkerAuth(dPage.getPageIndex());
                }
            }
            docView.setDocBackground(dPage);
            docView.setWebViewData(pageChangeObj);
            if (docPageChangeListener != null) {
                docPageChangeListener.onDocPageChange(dPage.getDocId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses DOC_MODE_FIT; onReconnect relies on this overload.
     */
    public void setDocHistory(DocView docView, DocWebView docWebView) {
        setDocHistory(docView, docWebView, DOC_MODE_FIT);
    }

    /**
     * Attaches the views, then requests the room's stored view state; the page, animation and
     * drawing history are applied in that order once the response arrives.
     */
    public void setDocHistory(DocView docView, DocWebView docWebView, int mode) {
        this.docView = docView;
        this.docWebView = docWebView;
        // One PageChangeCallback is kept across calls so reattaching does not create a new
        // callback each time.
        if (pageChangeCallback == null) {
            pageChangeCallback = new PageChangeCallback();
        }
        docWebView.setOnPageChangeListener(pageChangeCallback);
        docWebView.setWaitingDataListener(this);

        if (mode == DOC_MODE_FIT) {
            docWebView.setDocBackground();
        } else {
            this.docWebView.setDocBackground(mode);
        }

        log("setDocHistory");
        Map<String, Object> maps = new HashMap<>();
        // When doubleTechSwitch is 1 the history of the teaching room is loaded instead of the
        // local room.
        String roomId = atlasClient.getInteractBean().getDoubleTechSwitch() == 1
                ? atlasClient.getInteractBean().getTechRoomId() :
                CCAtlasClient.getInstance().getRoomId();
        maps.put("roomid", roomId);
        maps.put("userid", CCAtlasClient.getInstance().getUserId());
        maps.put("key", CCAtlasClient.getInstance().getmSessionId());
        HttpRequest request = new HttpRequest.Builder().method(1)
                .url("https://view.classroom.example/api/view/info").params(maps).build();

        //历史数据加载中
        isLoadingHistory = true;
        HttpHelper2.request(CCInteractSDK
                .getInstance().getContext(), request, new HttpCallback() {
            @Override
            public void onFailed(int responseCode, String error) {
                // Failure only clears the loading flag; the views keep whatever they showed, and
                // parked page turns stay parked until the web view reports a page change.
                isLoadingHistory = false;
                log("==onFailed====code：" + responseCode + " ，errorMsg" + error);
            }

            @Override
            public void onSuccessed(String resultStr) {
                log("==onSuccessed======");
                isLoadingHistory = false;
                // The flag is cleared before the live check, so a response for a room that is not
                // live still releases page turns.
                if (CCAtlasClient.getInstance().isRoomLive()) {
                    try {
                        JSONObject respJson = new JSONObject(resultStr);
                        boolean success = respJson.optBoolean("success");
                        // getString throws when msg is missing, which the catch below swallows, so
                        // such a response applies no history at all.
                        String msg = respJson.getString("msg");
                        if (!success) {
                            log("fail msg:" + msg);
                        } else {
                            JSONObject datasObj = respJson.optJSONObject("datas");
                            JSONObject metaObj = null;
                            if (datasObj != null) {
                                metaObj = datasObj.optJSONObject("meta");
                            }
                            if (metaObj == null) {
                                log("fail msg:history data error");
                            } else {
                                JSONArray pCArray = metaObj.optJSONArray("pageChange");
                                if (pCArray != null) {
                                    // Page change is parsed first because it builds docInfo, which
                                    // parseHistoryAnimation then updates with the step, and
                                    // because the animation is checked against the same last page
                                    // entry.
                                    parseHistoryPageChange(pCArray);
                                    JSONArray aniArray = metaObj.optJSONArray("animation");
                                    parseHistoryAnimation(pCArray, aniArray);
                                    JSONArray drawArray = metaObj.optJSONArray("draw");
                                    parseHistoryDraw(drawArray);
                                } else {
                                    log("fail msg:history data error");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Applies only the last entry of the history array, as it holds the room's current page; the
     * throws clause is never used because every exception is caught below.
     */
    private void parseHistoryPageChange(JSONArray pageArray) throws JSONException {
        try {
            JSONObject pageChangeObj;
            // An empty history leaves currentPage, currentDocId and the views untouched.
            if (pageArray.length() <= 0) {
                log("--文档历史接口-文档数据为空---" + pageArray);
                return;
            } else {
                pageChangeObj = (JSONObject) pageArray.get(pageArray.length() - 1);
            }
            log("===parseHistoryPageChange==\n" + pageChangeObj.toString());

            int pagetotal = pageChangeObj.optInt("docTotalPage");
            // Storing the history page makes a later live turn to the same doc and page count as a
            // repeat; lastPageChangeTime is not touched, so the first timestamped live turn is
            // still accepted.
            currentPage = pageChangeObj.optInt("page");
            // History entries name the document by encryptDocId, whereas live page turns use
            // docid.
            currentDocId = pageChangeObj.optString("encryptDocId");
            log("history DocId：" + currentDocId + "  ，history doc page：" + currentPage);
            DocPage dPage = new DocPage();
            dPage.parseHistory(pageChangeObj);
            if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.TALKER
                    || CCAtlasClient.getInstance().getRole() == CCAtlasClient.INSPECTOR
                    || CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER
                    || CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT) {
                docInfo = new DocInfo();
                docInfo.setDocId(dPage.getDocId());
                docInfo.setName(dPage.getFileName());
                docInfo.setPageTotalNum(pagetotal);
                docInfo.setRoomId(CCAtlasClient.getInstance().getRoomId());
                docInfo.setWidth(dPage.getWith());
                docInfo.setHeight(dPage.getHeight());
                docInfo.setUseSDK(dPage.isUseSDK());
                docInfo.setDocMode(dPage.getDocMode());

                ArrayList<String> allPageUrls = new ArrayList<String>();
                if (!dPage.getDocId().equals("WhiteBorad")) {
                    for (int i = 0; i < pagetotal; i++) {
                        // Same folder derivation as in handlePageChangeData, computed inside the
                        // loop each time.
                        String folderPath = dPage.getPageUrl().substring(0,
                                dPage.getPageUrl().lastIndexOf("/") + 1);
                        allPageUrls.add(folderPath + i + ".jpg");
                    }
                }
                docInfo.setAllImgUrls(allPageUrls);
                docInfo.setPosition(dPage.getPageIndex());
                docInfo.setSetupTeacher(teacherSetup);

                // Unlike the live path, presenter and assistant also receive onSetTeacherToDoc
                // here; a talker receives it only while holding teacher rights.
                if (talkerAuthDocListener != null) {
                    if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.TALKER) {
                        if (docInfo.isSetupTeacher()) {
                            log("---mDocInfo.isSetupTeacher()");
                            talkerAuthDocListener.onSetTeacherToDoc(docInfo,
                                    docInfo.getPosition());
                        }
                    } else if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER
                            || CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT) {
                        log("---老师进入---");
                        talkerAuthDocListener.onSetTeacherToDoc(docInfo,
                                docInfo.getPosition());
                    }
                }
            }
            docView.setDocBackground(dPage);
            // setHistoryData is used here instead of setWebViewData, which the live page turn path
            // calls.
            docView.setHistoryData(pageChangeObj);
            if (docPageChangeListener != null) {
                docPageChangeListener.onDocPageChange(dPage.getDocId());
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    private void parseHistoryAnimation(JSONArray pageArray,
                                       JSONArray aniArray) throws JSONException {
        // Returns when the animation array is missing or either array is empty, since there is
        // nothing to pair.
        if (pageArray.length() <= 0 || aniArray == null || aniArray.length() <= 0) {
            return;
        }
        // Only the latest page entry and the latest animation entry are compared.
        JSONObject pageObj = (JSONObject) pageArray.get(pageArray.length() - 1);
        JSONObject aniObj = (JSONObject) aniArray.get(aniArray.length() - 1);
        // The animation is usable only for the same docId and pageNum and when it is not older
        // than the page entry: page time 100 with animation time 120 is kept, while animation time
        // 90 is discarded and the plain background set; getString and getInt throw on missing
        // keys, which skips the drawing history in setDocHistory.
        if (!pageObj.getString("docId").equals(aniObj.getString("docId"))
                || !pageObj.getString("pageNum").equals(
                aniObj.getString("pageNum"))
                || pageObj.getInt("time") > aniObj.getInt("time")) {
            Tools.log(TAG, "parseHistoryAnimation not available animation data");
            docWebView.setNOPPTDocBackground();
            return;
        }
        // Held instead of applied directly, so PageChangeCallback applies it after the page has
        // loaded.
        pendingAnimation = aniObj;
        if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.TALKER
                || CCAtlasClient.getInstance().getRole() == CCAtlasClient.INSPECTOR) {
            if (docInfo != null) {
                docInfo.setStep(aniObj.optInt("step"));
            }
        }
    }

    /**
     * Only presenters and assistants send the request; any other role gets no callback at all.
     */
    public void getRoomDocs(String roomId, final AtlasCallBack<RoomDocs> callBack) {
        log("---getRoomDocs---");
        if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER
                || CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT) {
            String accountId = atlasClient.getUserId();
            // An empty roomId falls back to the client's own room.
            String docRoomId = TextUtils.isEmpty(roomId) ? atlasClient.getRoomId() : roomId;
            requestMigratedRoomDocs(CCInteractSDK.getInstance().getContext(), accountId, docRoomId, new ServerApiCallBack<RoomDocs>() {
                @Override
                public void onSuccessed(RoomDocs roomDocs) {
                    handleRoomDocs(roomDocs);
                }

                @Override
                public void onFailed(String information) {
                    if (callBack != null) {
                        callBack.onFailure(information);
                    }
                }

                public void handleRoomDocs(RoomDocs roomDocs) {
                    if (callBack != null) {
                        // roomDocRelate is rebuilt only when a callback is given; the loop
                        // overwrites the same two fields, so it ends up holding the last done
                        // document's id and room.
                        roomDocRelate = new RoomDocRelate();
                        if (roomDocs.getDoneDocs().size() > 0) {
                            for (int i = 0; i < roomDocs.getDoneDocs().size(); i++) {
                                roomDocRelate.setmDocid(roomDocs.getDoneDocs().get(i).getDocId());
                                roomDocRelate.setmRoomId(roomDocs.getDoneDocs().get(i).getRoomId());
                            }
                            callBack.onSuccess(roomDocs);
                        } else {
                            callBack.onSuccess(roomDocs);
                        }
                    }
                }
            });
        }
    }

    /**
     * 请求房间文件列表
     */
    private static void requestRoomDocs(Context context, String docServer, String roomId,
                                        final ServerApiCallBack<RoomDocs> callBack) {
        // Joins the path without a doubled slash: a server of s/ or s both give s/servlet/docs.
        String urlBase = docServer.endsWith("/") ? "servlet/" : "/servlet/";
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);

        params.put("supportmode", 2);
        HttpRequest request = new HttpRequest.Builder().method(1)
                .url(docServer + urlBase + "docs")
                .params(params).build();
        // Parse failures are reported through onFailed with the exception message, so the caller
        // sees one failure path for network and format errors.
        HttpHelper2.request(context, request, new HttpCallback() {
            @Override
            public void onFailed(int responseCode, String error) {
                LogUtil.e(TAG, "onFailed: " + error);
                Tools.log(TAG, "onFailed: " + error);
                if (callBack != null) {
                    callBack.onFailed(error);
                }
            }

            @Override
            public void onSuccessed(String resultStr) {
                try {
                    RoomDocs roomDocs = DocResponseParser.parseRoomDocs(resultStr);
                    if (callBack != null) {
                        callBack.onSuccessed(roomDocs);
                    }
                } catch (JSONException | ApiException e) {
                    LogUtil.e(TAG, "onSuccessed: " + e.getMessage());
                    Tools.handleException(TAG, e);
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    public void getRoomDoc(String techRoomId, String docId, final AtlasCallBack<DocInfo> callBack) {
        log("getRoomDoc");
        // The document server address comes from the interact bean, and an empty techRoomId falls
        // back to the client's room.
        requestDoc(CCInteractSDK.getInstance().getContext(), atlasClient.getInteractBean().getDocServer(),
                TextUtils.isEmpty(techRoomId) ? atlasClient.getRoomId() : techRoomId, docId, new ServerApiCallBack<DocInfo>() {
                    @Override
                    public void onSuccessed(DocInfo docInfo) {
                        handleDocInfo(docInfo);
                    }

                    @Override
                    public void onFailed(String information) {
                        if (callBack != null) {
                            callBack.onFailure(information);
                        }
                    }

                    public void handleDocInfo(DocInfo docInfo) {
                        if (callBack != null) {
                            callBack.onSuccess(docInfo);
                        }
                    }
                });
    }

    /**
     * 获取房间文档信息
     */
    private static void requestDoc(Context context, String docServiceUrl, String roomId, String docId,
                                   final ServerApiCallBack<DocInfo> callBack) {
        // With no document server address the request is skipped and the callback is never called.
        if (docServiceUrl == null) {
            return;
        }
        String urlBase = docServiceUrl.endsWith("/") ? "servlet/" : "/servlet/";
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("docid", docId);
        HttpRequest request = new HttpRequest.Builder().method(1)
                .url(docServiceUrl + urlBase + "doc")
                .params(params).build();
        HttpHelper2.request(context, request, new HttpCallback() {
            @Override
            public void onFailed(int responseCode, String error) {
                if (callBack != null) {
                    callBack.onFailed(error);
                }
            }

            @Override
            public void onSuccessed(String resultStr) {
                try {
                    DocInfo docInfo = DocResponseParser.parseDocInfo(resultStr);
                    if (callBack != null) {
                        callBack.onSuccessed(docInfo);
                    }
                } catch (JSONException | ApiException e) {
                    if (callBack != null) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Lists room documents from the auth list endpoint using room id and account id, with
     * is_migrate set to 1; parse errors are logged and passed to onFailed.
     */
    static void requestMigratedRoomDocs(Context context, String accountId, String mRoomid,
                                        final ServerApiCallBack<RoomDocs> pcallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", mRoomid);
        params.put("account_id", accountId);
        params.put("is_migrate", 1);
        HttpRequest request = new HttpRequest.Builder().method(1)
                .url(ApiUrls.AUTH_LIST_URL)
                .params(params).build();
        HttpHelper2.request(context, request, new HttpCallback() {
            @Override
            public void onFailed(int responseCode, String error) {
                if (pcallback != null) {
                    pcallback.onFailed(error);
                }
            }

            @Override
            public void onSuccessed(String resultStr) {
                try {
                    RoomDocs roomDocs = DocResponseParser.parseMigratedRoomDocs(resultStr);
                    if (pcallback != null) {
                        pcallback.onSuccessed(roomDocs);
                    }
                } catch (JSONException | ApiException e) {
                    LogUtil.e(TAG, "onSuccessed: " + e.getMessage());
                    Tools.handleException(TAG, e);
                    if (pcallback != null) {
                        pcallback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Removes a document's link to a room; the parser is called only to validate the response, and
     * success passes null to the callback.
     */
    static void requestDeleteDoc(Context context, String accountId, String roomId, String docId,
                                 final ServerApiCallBack<Void> pcallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("doc_id", docId);
        params.put("room_id", roomId);
        params.put("account_id", accountId);
        params.put("is_migrate", 1);
        HttpRequest request = new HttpRequest.Builder().method(1)
                .url(ApiUrls.UNRELATE_URL)
                .params(params).build();
        HttpHelper2.request(context, request, new HttpCallback() {
            @Override
            public void onFailed(int responseCode, String error) {
                if (pcallback != null) {
                    pcallback.onFailed(error);
                }
            }

            @Override
            public void onSuccessed(String resultStr) {
                try {
                    DocResponseParser.parseDeleteResult(resultStr);
                    if (pcallback != null) {
                        pcallback.onSuccessed(null);
                    }
                } catch (JSONException | ApiException e) {
                    if (pcallback != null) {
                        pcallback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Only presenters and assistants may delete; other roles get an immediate failure with a fixed
     * message and no request is sent.
     */
    public void delDoc(String roomId, String docId, final AtlasCallBack<Void> callBack) {
        log("---delDoc===");
        if (CCAtlasClient.getInstance().getRole() == CCAtlasClient.PRESENTER
                || CCAtlasClient.getInstance().getRole() == CCAtlasClient.ASSISTANT) {
            requestDeleteDoc(CCInteractSDK.getInstance().getContext(), CCAtlasClient.getInstance().getUserId(),
                    TextUtils.isEmpty(roomId) ? atlasClient.getRoomId() : roomId, docId, new ServerApiCallBack<Void>() {
                        @Override
                        public void onSuccessed(Void docInfo) {
                            handleDeleteResult(docInfo);
                        }

                        @Override
                        public void onFailed(String information) {
                            if (callBack != null) {
                                callBack.onFailure(information);
                            }
                        }

                        public void handleDeleteResult(Void docInfo) {
                            if (callBack != null) {
                                callBack.onSuccess(docInfo);
                            }
                        }
                    });
        } else {
            if (callBack != null) {
                callBack.onFailure("没有权限");
            }
        }
    }

    /**
     * Forwards a presenter page turn to the socket manager stamped with the room's live time; any
     * exception is printed and reported as false.
     */
    public boolean docPageChange(String docId, String fileId, int page, String viewUrlPrefix, boolean animation,
                                 int step, int animationNum, int docWidth, int docHeight) {
        try {
            log("-----docPageChange--width=" + docWidth + "----height=" + docHeight);
            return CCSocketManager.getInstance().socketdocPageChange(docId, fileId, page, viewUrlPrefix, animation, step, animationNum,
                    docWidth, docHeight, atlasClient.getLiveTime());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * When the room is live the step goes out through the socket; when it is not, only a presenter
     * applies the returned JSON directly to the local web view, and other roles do nothing but
     * still get true.
     */
    public boolean pptAnimationChange(String docId, int step, int page) {
        try {
            if (atlasClient.isRoomLive()) {
                CCSocketManager.getInstance().pptAnimationChange(docId, step, page, 0L, true);
            } else {
                if (atlasClient.getRole() == CCAtlasClient.PRESENTER) {
                    JSONObject exceptionContent = CCSocketManager.getInstance().pptAnimationChange(docId, step, page, 0L, true);
                    docWebView.setPPTDocBackground(exceptionContent);
                }
            }
        } catch (JSONException e) {
            // Only a JSONException yields false; other exceptions propagate to the caller.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /*****
     * 获取文档授权事件
     */
    public interface OnTalkerAuthDocListener {
        void onAuth(String userId, boolean auth);

        /**
         * Called with a freshly built DocInfo and its page position when page data is applied: for
         * a talker holding teacher rights, and in history also for presenter and assistant.
         */
        void onSetTeacherToDoc(DocInfo docInfo, int page);

        /**
         * Called from onSetTeacherStatus when the local talker's teacher rights change, with the
         * current docInfo and its position.
         */
        void onSetTeacherToPage(DocInfo docInfo, int page);

        void onSetTeacherStatus(String userId, boolean auth);

        /**
         * Called with the new page index each time a live page turn is rendered for the presenter.
         */
        void onTeacherToTalkerAuth(int page);
    }

    public void setOnTalkerAuthDocListener(OnTalkerAuthDocListener listener) {
        log("---setOnTalkerAuthDocListener");
        this.talkerAuthDocListener = listener;
    }

    /**
     * The returned flag comes straight from the client call; this manager keeps no state about the
     * grant.
     */
    public boolean authUserTeacher(String userId) {
        log("---authUserTeacher");
        return atlasClient.AuthTeacherToTalker(true, userId);
    }

    public boolean cancleAuthUserTeacher(String userId) {
        log("---cancleAuthUserTeacher");
        return atlasClient.AuthTeacherToTalker(false, userId);
    }

    public boolean authUserDraw(String userId) {
        log("---authUserDraw");
        return atlasClient.switchAuthUserDraw(true, userId);
    }

    public boolean cancleAuthUserDraw(String userId) {
        log("---cancleAuthUserDraw");
        return atlasClient.switchAuthUserDraw(false, userId);
    }

    /**
     * A missing draw array arrives as null and handleDrawData returns at once.
     */
    private void parseHistoryDraw(JSONArray drawArray) throws JSONException {
        handleDrawData(drawArray);
    }

    public interface OnDocPageChangeListener {
        void onDocPageChange(String docId);
    }

    public interface AtlasCallBack<Result> {
        void onSuccess(Result result);

        void onFailure(String errorStr);
    }

    public void setDocPageChangeListener(OnDocPageChangeListener listener) {
        log("--setDocPageChangeListener--");
        this.docPageChangeListener = listener;
    }

    /**
     * Resets page tracking, destroys the web view and clears posted work; views are nulled last so
     * listener events arriving afterwards are dropped by their null checks.
     */
    public void release() {

        try {
            docPageChangeListener = null;
            currentDocId = null;
            // -1 never matches an incoming page, and with currentDocId null the first turn after
            // reattaching is never taken for a repeat.
            currentPage = -1;
            waitingPageData = null;
            pendingAnimation = null;
            docSocketListener = null;
            // Resetting to 0 lets the next session's page turns pass the timestamp check even if
            // their clock values are lower.
            lastPageChangeTime = 0L;
            pageChangeCallback = null;
            if (docWebView != null && docWebView instanceof DocWebView) {
                DocWebView webView = docWebView;
                // The web view is detached from its parent before destroy so the layout no longer
                // holds it.
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.clearHistory();
                webView.removeAllViews();
                webView.destroy();
            }
            docView.recycle();
            if (handler != null) {
                // Removes runnables posted by handlePageTurn, handleDrawData and the callbacks, so
                // none of them runs against the destroyed views.
                handler.removeCallbacksAndMessages(null);
            }
            docView = null;
            docWebView = null;
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    //返回默认1页白板
    public DocInfo getWhiteBoardInfo() {
        DocInfo whiteBoardInfo = new DocInfo();
        whiteBoardInfo.setDocMode(0);
        whiteBoardInfo.setUseSDK(false);
        whiteBoardInfo.setPosition(1);
        whiteBoardInfo.setPageTotalNum(1);
        whiteBoardInfo.setDocId("WhiteBorad");
        whiteBoardInfo.setName("WhiteBorad");
        whiteBoardInfo.setAllImgUrls(new ArrayList<String>());
        return whiteBoardInfo;
    }

    @Override
    public boolean haveWaitingData() {
        return waitingPageData != null;
    }

    private void log(String log) {
        Tools.log(TAG, log);
    }


    /**
     * Runs on the main thread each time the web view finishes a page change, and decides whether a
     * parked page, a held animation or drawing comes next.
     */
    private class PageChangeCallback implements DocWebView.PageChangeListener {

        @Override
        public void onPageChangeDone() {

            handler.post(new Runnable() {

                public void run() {
                    log("==onPageChange==start" + Thread.currentThread());
                    if (docWebView == null) {
                        return;
                    }
                    // A parked page takes priority: it is cleared before it is applied, so
                    // haveWaitingData is false during that load, and animation, drawing and the
                    // completion notice are not run in this pass.
                    if (waitingPageData != null) {
                        String pageData = new String(waitingPageData);
                        waitingPageData = null;
                        log("==Page turning data will be loaded soon==" + pageData);
                        handlePageChangeData(pageData);
                    } else {
                        // The held animation is applied at most once and then cleared.
                        if (pendingAnimation != null) {
                            log("==Partial animation is about to load==" + pendingAnimation.toString());
                            docWebView.setPPTDocBackground(pendingAnimation);
                            pendingAnimation = null;
                        }
                        // Painting starts only after the page and any animation are in place,
                        // which is why handleDrawData leaves it to this point while the page is
                        // still loading.
                        docView.startDrawPaint();
                        //数据加载完成
                        if (drawCompleteListener != null) {
                            drawCompleteListener.allDataLoadComplete();
                        }
                    }
                    log("==onPageChange==end");
                }
            });
        }
    }
}
