/*
 * Builds flat key/value maps for classroom events and hands them to CCLogManager: setBaseInfo
 * registers the shared account, room and user fields, and each report method calls send with an
 * event name, a code and optional extra fields. Successes use code 200 and failures pass their own
 * error code, while connection reports use the state itself as the code. Methods taking a
 * startTime add a cost field, the milliseconds elapsed since it.
 */
package com.bokecc.sskt.base.common.report;

import com.bokecc.common.log.CCLogManager;
import com.bokecc.stream.bean.CCStream;

import java.util.HashMap;

/**
 * Event reports of the classroom client (init, join, publish, play, connection state, live and
 * link-mic requests), sent through {@link CCLogManager} with the user and room set by
 * {@link #setBaseInfo}.
 */
public final class CCEventLogger {
    /**
     * Written under the "business" key of the base info on every setBaseInfo call.
     */
    private static final String BUSINESS = "2002";

    private CCEventLogger() {
    }

    public static void setBaseInfo(String accountId, String role, String roomId, String userId, String userName,
                                   int platform, String areaCode) {
        HashMap<String, Object> base = new HashMap<>();
        base.put("business", BUSINESS);
        base.put("accountid", accountId);
        base.put("role", role);
        base.put("roomid", roomId);
        base.put("userid", userId);
        base.put("username", userName);
        base.put("platform", platform);
        base.put("areacode", areaCode);
        // A new map is built and handed to CCLogManager on each call; nothing is kept here.
        CCLogManager.getInstance().setBaseInfo(base);
    }

    private static void send(String event, int code, HashMap<String, Object> extra) {
        // A map passed in is changed in place, gaining the event and code keys; a null extra
        // becomes a new map holding just those two.
        HashMap<String, Object> e = extra == null ? new HashMap<String, Object>() : extra;
        e.put("event", event);
        e.put("code", code);
        CCLogManager.getInstance().log(e);
    }

    private static HashMap<String, Object> map(Object... kv) {
        HashMap<String, Object> m = new HashMap<>();
        // Reads the arguments as key, value pairs; a trailing key with no value is dropped, e.g.
        // map("a", 1, "b") gives {a=1}, and keys are turned into strings with String.valueOf.
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    public static void reportInitSuccess() {
        send("rtc_init", 200, null);
    }

    public static void reportInitFailure(int errCode) {
        send("rtc_init", errCode, null);
    }

    public static void reportJoinSuccess() {
        // Reports rtc_join; the three-argument overload below reports the separate room_join
        // event.
        send("rtc_join", 200, null);
    }

    public static void reportJoinFailure(int errCode) {
        send("rtc_join", errCode, null);
    }

    /** Room join through the API; cost is measured from startTime. */
    public static void reportJoinSuccess(String userId, String sessionId, long startTime) {
        // cost is now minus startTime in milliseconds, e.g. a startTime taken 350 ms ago gives
        // 350.
        send("room_join", 200, map("userid", userId, "sessionid", sessionId, "cost", System.currentTimeMillis() - startTime));
    }

    public static void reportJoinFailure(String userId, String sessionId, int errCode, String errMsg, long startTime) {
        send("room_join", errCode, map("userid", userId, "sessionid", sessionId, "msg", errMsg,
                "cost", System.currentTimeMillis() - startTime));
    }

    public static void reportPublishSuccess(int platform, String streamId) {
        send("publish", 200, map("platform", platform, "streamid", streamId));
    }

    public static void reportPublishFailure(int platform, String streamId, int errCode, String errMsg) {
        send("publish", errCode, map("platform", platform, "streamid", streamId, "msg", errMsg));
    }

    public static void reportPlaySuccess(int platform, String streamId) {
        send("play", 200, map("platform", platform, "streamid", streamId));
    }

    public static void reportPlayFailure(int platform, String streamId, int errCode, String errMsg) {
        send("play", errCode, map("platform", platform, "streamid", streamId, "msg", errMsg));
    }

    /** state: 200 connected, 201 reconnected, 400 disconnected, 401 reconnect failed, 402 reconnecting. */
    public static void reportLiveConnectionState(int state) {
        send("rtc_connection", state, null);
    }

    public static void reportSocketState(int state) {
        send("socket_connection", state, null);
    }

    public static void reportStreamAdded(CCStream stream) {
        // A null stream is still reported, with a null streamid value.
        send("stream_added", 200, map("streamid", stream == null ? null : stream.getStreamId()));
    }

    public static void reportStreamRemoved(CCStream stream) {
        send("stream_removed", 200, map("streamid", stream == null ? null : stream.getStreamId()));
    }

    public static void logStartLive(String roomId, String userId, int liveType, long startTime) {
        send("start_live", 200, map("roomid", roomId, "userid", userId, "type", liveType,
                "cost", System.currentTimeMillis() - startTime));
    }

    public static void logStartLiveFailure(String roomId, String userId, int liveType, int errCode, String errMsg, long startTime) {
        send("start_live", errCode, map("roomid", roomId, "userid", userId, "type", liveType, "msg", errMsg,
                "cost", System.currentTimeMillis() - startTime));
    }

    /**
     * code is sent as given, so success and failure of a link-mic step share this one method.
     */
    public static void logLianmaiStatus(String roomId, String userId, int aid, int code, String msg, long startTime) {
        send("lianmai_status", code, map("roomid", roomId, "userid", userId, "aid", aid, "msg", msg,
                "cost", System.currentTimeMillis() - startTime));
    }

    public static void logTeacherSwitchPlatform() {
        // "presenter" and "talker" are the names ParseUtil.parseRole gives to role indexes 0 and
        // 1.
        send("switch_platform", 200, map("role", "presenter"));
    }

    public static void logStudentSwitchPlatform() {
        send("switch_platform", 200, map("role", "talker"));
    }
}
