/*
 * Builds and sends analytics events for a live or replay session: joins, play starts, heartbeats
 * and pusher connection results. Session fields from init, setBaseData and a successful
 * reportLogin are copied into each event by createBaseMap, and events go to CCLogManager. Join,
 * play and heartbeat reports run on the main thread through handler. Play and heartbeat maps first
 * pass through getIp, which resolves the cdn host on a background thread and messages the map back
 * to handler for logging. startLogin and startConnect set the times the et fields are measured
 * from.
 */
package com.bokecc.sdk.mobile.live.util.report;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bokecc.common.application.ApplicationData;
import com.bokecc.common.log.CCLogManager;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.logging.ELog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportLogUtils {
    private final String tag = ReportLogUtils.class.getSimpleName();
    /**
     * Created on the first getInstance call and then shared.
     */
    private static ReportLogUtils instance;
    private String roomId;
    private String appId;
    private String appVersion;
    private long loginStartTime;
    /**
     * When false, reportStartPlay, reportHeartbeat and reportJoin return without queueing
     * anything; reportPusher still updates its counters but does not log.
     */
    public boolean isReport = true;
    /**
     * Cleared by a successful login and by destroy; otherwise changed only through
     * setNeedReportFirst.
     */
    public boolean isNeedReportFirst = false;
    private ExecutorService executor;
    private long connectStartTime;
    /**
     * Failed connection attempts, sent as retry in pusher events and reset only by destroy.
     */
    private int retryCount;
    private String userId;
    
    private int sceneType;

    private ReportLogUtils() {
        // One worker thread, so getIp lookups run one at a time in submission order.
        executor = Executors.newFixedThreadPool(1);
    }

    public static ReportLogUtils getInstance() {
        if (instance == null) {
            instance = new ReportLogUtils();
        }
        return instance;
    }

    /**
     * Runs on the main thread; what 1 carries a heartbeat map and 3 a play map from getIp, both
     * logged, while 2 is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    CCLogManager.getInstance().log((HashMap<String, Object>) msg.obj);
                    break;
                case 2:
                    break;
                case 3:
                    CCLogManager.getInstance().log((HashMap<String, Object>) msg.obj);
                    break;
            }
        }
    };

    /**
     * Needed before events are built: it stores the version that createBaseMap puts in every map.
     */
    public void init(String version, Application app) {
        this.appVersion = version;
        Versions.name(app);
        ApplicationData.getInstance().init(app);
        CCLogManager.getInstance().init("2001", appVersion);
    }

    /**
     * Clears session identity and the retry counter; isReport, sceneType and the start timestamps
     * keep their values.
     */
    public void destroy() {
        roomId = null;
        userId = null;
        appId = null;
        retryCount = 0;
        isNeedReportFirst = false;
    }

    public void startLogin() {
        loginStartTime = System.currentTimeMillis();
    }

    public void reportLogin(final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty result reports FAIL, yet execution continues into the parse below,
                    // whose exception the catch logs.
                    if (TextUtils.isEmpty(result)) {
                        getInstance().reportJoin(Code.FAIL, "result is null");
                    }
                    JSONObject json = new JSONObject(result);
                    boolean success = json.getBoolean("success");
                    String msg = json.getString("msg");
                    if (success) {
                        // userId is stored before setBaseInfo so base info and later events carry
                        // the viewer id.
                        userId = new JSONObject(result).getJSONObject("datas").getJSONObject("viewer").getString("id");
                    }
                    CCLogManager.getInstance().setBaseInfo(createBaseMap());
                    if (!success) {
                        // A msg equal to the fixed password-error text becomes PASSWORD_ERROR; any
                        // other failure becomes FAIL.
                        if (msg.equals("密码错误")) {
                            getInstance().reportJoin(Code.PASSWORD_ERROR, msg);
                        } else {
                            getInstance().reportJoin(Code.FAIL, msg);
                        }
                        return;
                    }
                    // reportJoin posts another runnable, so the join is logged after this one
                    // finishes.
                    getInstance().reportJoin(Code.SUCCESS, "");
                    isNeedReportFirst = false;
                } catch (Exception e) {
                    ELog.e(tag, String.format("reportLogin Exception:%s", e.toString()));
                }

            }
        });
    }

    public void reportLoginError(final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getInstance().reportJoin(Code.FAIL, result);
            }
        });
    }

    /**
     * Reports only failures, an empty result or a result other than OK; a missing result field
     * throws JSONException, which is printed and reports nothing.
     */
    public void reportLiveStartPlay(final String result) {
        if (TextUtils.isEmpty(result)) {
            reportStartPlay(Code.FAIL, "", 0, 0L, "");
        } else {
            try {
                JSONObject json = new JSONObject(result);
                String success = json.getString("result");
                if (!"OK".equals(success)) reportStartPlay(Code.FAIL, "", 0, 0L, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as reportLiveStartPlay but judged by the boolean success field.
     */
    public void reportReplayStartPlay(final String result) {
        if (TextUtils.isEmpty(result)) {
            reportStartPlay(Code.FAIL, "", 0, 0L, "");
        } else {
            try {
                JSONObject json = new JSONObject(result);
                boolean success = json.getBoolean("success");
                if (!success) reportStartPlay(Code.FAIL, "", 0, 0L, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void reportStartPlay(final int code, final String cdn, final int retry, final long et, final String data) {
        if (!isReport) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> baseMap = createBaseMap();
                baseMap.put("event", Event.PLAY);
                baseMap.put("code", code);
                baseMap.put("cdn", cdn);
                baseMap.put("retry", retry);
                baseMap.put("et", et);
                baseMap.put("roomid", roomId);
                baseMap.put("liveid", roomId);
                baseMap.put("data", buildDataJson(data));
                baseMap.put("scene_type", sceneType);
                // Live scenes only: is_low_delay is 0 when the room's delay time is 0, else 1;
                // getRoomInfo must be non-null here.
                if (sceneType == Type.LIVE)
                	 baseMap.put("is_low_delay", DWLive.getInstance().getRoomInfo().getDelayTime() == 0 ? 0 : 1);
                // Not logged yet: getIp adds nodeip and hands the map to handler with what 3.
                getIp(cdn, baseMap, 3);
            }
        });
    }

    public void startConnect(){
        connectStartTime = System.currentTimeMillis();
    }

    public void retryConnect() {
        retryCount++;
    }

    public void reportPusher(int code, String data) {
        // A failure restarts the connection timer and counts a retry before the isReport check, so
        // counters advance even with reporting off, and et for these codes is near 0.
        if (code == Code.SOCKET_RECONNECT_FAIL ||
                code == Code.FAIL) {
            startConnect();
            retryConnect();
        }
        if (!isReport) return;
        // Unlike the other reports, this builds and logs on the calling thread.
        HashMap<String, Object> baseMap = createBaseMap();
        baseMap.put("event", Event.PUSHER);
        baseMap.put("code", code);
        baseMap.put("retry", retryCount);
        baseMap.put("data", buildDataJson(data));
        baseMap.put("et", System.currentTimeMillis() - connectStartTime);
        baseMap.put("roomid", roomId);
        baseMap.put("liveid", roomId);
        baseMap.put("scene_type", sceneType);
        CCLogManager.getInstance().log(baseMap);
    }

    public void reportHeartbeat(final String cdn, final long blockDuration,
                                final long blockTimes, final int num, final int playerStatus,
                                final long liveStartTime, final String data) {

        if (!isReport) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> baseMap = createBaseMap();
                baseMap.put("event", Event.HEARTBEAT);
                baseMap.put("code", Code.SUCCESS);
                baseMap.put("roomid", roomId);
                baseMap.put("liveid", roomId);
                baseMap.put("cdn", cdn);
                baseMap.put("heartinter", 60);
                baseMap.put("blockduration", blockDuration);
                baseMap.put("blocktimes", blockTimes);
                baseMap.put("num", num);
                baseMap.put("playerstatus", playerStatus);
                baseMap.put("livestarttime", liveStartTime);
                baseMap.put("scene_type", sceneType);
                if (sceneType == Type.LIVE){
                	baseMap.put("is_low_delay", DWLive.getInstance().getRoomInfo().getDelayTime() == 0 ? 0 : 1);
                }
                baseMap.put("data", buildDataJson(data));
                // Logged by handler with what 1 once the cdn host is resolved.
                getIp(cdn, baseMap, 1);
            }
        });
    }

    public boolean isNeedReportFirst() {
        return isNeedReportFirst;
    }

    public void setNeedReportFirst(boolean needFirstReport) {
        isNeedReportFirst = needFirstReport;
    }

    /**
     * Pushes the new base fields to the log manager at once; userId is whatever the last
     * successful login stored, or null after destroy.
     */
    public void setBaseData(String roomId, String appId, int sceneType) {
    	this.roomId = roomId;
    	this.appId = appId;
    	this.sceneType = sceneType;
        CCLogManager.getInstance().setBaseInfo(createBaseMap());
    }

    private HashMap<String, Object> createBaseMap() {
        // A new map per call, so each event adds fields without touching others; appVer and ver
        // carry the same version.
        HashMap<String, Object> basemap = new HashMap<>();
        basemap.put("appVer", appVersion);
        basemap.put("ver", appVersion);
        basemap.put("business", "2001");
        basemap.put("userid", userId);
        basemap.put("appid", appId);
        return basemap;
    }

    /**
     * e.g. "x" gives data x plus the current millis; empty msg omits data; a failure returns null.
     */
    private String buildDataJson(String msg) {
        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(msg)) {
                json.put("data", msg);
            }
            json.put("time", System.currentTimeMillis());
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void reportJoin(final int code, final String data) {
        if (!isReport) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> baseMap = createBaseMap();
                baseMap.put("event", Event.JOIN);
                baseMap.put("code", code);
                baseMap.put("roomid", roomId);
                // After logging, loginStartTime is zeroed, so a later join without startLogin
                // reports et as the full epoch millisecond value.
                baseMap.put("et", System.currentTimeMillis() - loginStartTime);
                baseMap.put("scene_type", sceneType);
                baseMap.put("data", buildDataJson(data));
                CCLogManager.getInstance().log(baseMap);
                loginStartTime = 0;
            }
        });
    }

    public void getIp(final String host, final HashMap<String, Object> map, final int what) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Starts empty so a failed lookup still sends the event, with an empty nodeip.
                InetAddress[] inetAddressArray = new InetAddress[0];
                try {
                    inetAddressArray = InetAddress.getAllByName(host);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                StringBuffer sb = new StringBuffer();
                String sep = ",";
                // Joins resolved addresses with commas, e.g. two addresses give "a,b".
                for (int i = 0; i < inetAddressArray.length; i++) {
                    if (i != 0) {
                        sb.append(sep);
                    }
                    sb.append(inetAddressArray[i].getHostAddress());
                }
                String ipStr = sb.toString();
                // The map returns to the main thread, where handler dispatches on what and logs
                // it.
                Message msg = handler.obtainMessage(what);
                map.put("nodeip", ipStr);
                msg.obj = map;
                handler.sendMessage(msg);
            }
        });
    }

    public interface Event{
        String JOIN = "join";
        String PLAY = "play";
        String HEARTBEAT = "heartbeat";
        String PUSHER = "pusher";
        String PAGE = "page";
    }

    public interface PlayType{
        int AUDIO = 0;
        int VIDEO =1;
    }

    /**
     * Values for the code field; FAIL and SOCKET_RECONNECT_FAIL make reportPusher count a retry.
     */
    public interface Code {
        int SUCCESS = 200;
        int FAIL = 400;
        int SOCKET_RECONNECT_FAIL = 402;
        int PLAY_ERROR = 401;
        int PASSWORD_ERROR = 403; // 密码错误
        int SOCKET_DISCONNECTL = 404; // 服务器返回断开的响应码
        int SOCKET_FIVE_FAIL = 405; // 连接服务器失败5次
    }

    /**
     * Values for sceneType; LIVE adds is_low_delay to play and heartbeat events.
     */
    public interface Type {
        int LIVE = 0;
        int REPLAY = 1;
    }
}
