/*
 * Builds the parameter map for each classroom API call and sends it through one shared EasyOKHttp
 * client. The client is created lazily from the stored base URL, or from ApiUrls.BASE_URL when
 * none is stored, together with the three timeouts. setBaseUrl, setTimeouts and refreshDomain each
 * discard the client, so the next call builds a fresh one with the new settings. Every call method
 * goes through call(), which hands the path, HTTP method and parameters to the client. Most maps
 * start from the roomid and userid pair and add the call's own fields.
 */
package com.bokecc.sskt.base;

import com.bokecc.sskt.base.common.network.ApiUrls;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyOKHttp;
import com.bokecc.sskt.base.common.network.net.EasyOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP API of the classroom service that {@link CCAtlasClient} calls directly (the calls that are
 * not {@code CCBaseRequest} subclasses). Every method enqueues its call at once and returns it so
 * the caller can cancel; a null callback means nobody waits for the answer.
 */
final class AtlasApiService {
    /**
     * Paths relative to the base URL; the remaining paths come from ApiUrls.
     */
    private static final String LIANMAI_STATUS_PATH = "/api/user/lianmai/status";
    private static final String UPLOAD_IMAGE_PATH = "/api/chat/image/upload";
    private static final String REWARD_REPORT_PATH = "/api/reward/report";
    private static final String REWARD_ROOM_PATH = "/api/reward/room";
    private static final String PUBLISH_REPORT_PATH = "/api/stream/publish/report";
    private static final String UNPUBLISH_REPORT_PATH = "/api/stream/unpublish/report";
    private static final String PUBLISH_START_PATH = "/api/stream/publish/start";
    private static final String PUBLISH_STOP_PATH = "/api/stream/publish/stop";
    private static final String TALKER_AUDIO_PATH = "/api/room/talker_audio";
    private static final String LIVE_INFO_PATH = "/api/live/info";
    private static final String MEDIA_SWITCH_PATH = "/api/user/media/switch";
    private static final String SPEAK_CANCEL_PATH = "/api/user/speak/cancel";
    private static final String SPEAK_FORBID_PATH = "/api/user/speak/forbid";
    private static final String SPEAK_STATUS_PATH = "/api/user/speak/status";
    private static final String UNPUBLISH_USER_PATH = "/api/user/unpublish";
    private static final String REGION_PATH = "/api/stream/region";

    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built object.
     */
    private static volatile AtlasApiService instance;

    /**
     * Null until set; http() then falls back to ApiUrls.BASE_URL.
     */
    private String baseUrl;
    /**
     * Each timeout defaults to 10_000 and is passed as-is to the client builder.
     */
    private long readTimeout = 10_000;
    private long connectTimeout = 10_000;
    private long writeTimeout = 10_000;
    /**
     * Cached client; every setter clears it, so new settings take effect only from the next call
     * on.
     */
    private EasyOKHttp http;

    private AtlasApiService() {
    }

    static AtlasApiService getInstance() {
        if (instance == null) {
            synchronized (AtlasApiService.class) {
                if (instance == null) instance = new AtlasApiService();
            }
        }
        return instance;
    }

    /** The base URL set last, or null when none was set yet. */
    synchronized String getBaseUrl() {
        return baseUrl;
    }

    synchronized void setBaseUrl(String baseUrl) {
        // A null base URL makes the next client fall back to ApiUrls.BASE_URL.
        this.baseUrl = baseUrl;
        http = null;
    }

    synchronized void setTimeouts(long read, long connect, long write) {
        this.readTimeout = read;
        this.connectTimeout = connect;
        this.writeTimeout = write;
        http = null;
    }

    /** Rebuilds the client against the current ApiUrls.BASE_URL (after a domain change). */
    synchronized void refreshDomain() {
        // Copies the value as it is now; later changes to ApiUrls.BASE_URL are not seen until this
        // runs again, unless it was null here.
        baseUrl = ApiUrls.BASE_URL;
        http = null;
    }

    /**
     * Synchronized with the setters, so concurrent callers share one client and never see one
     * built from half-changed settings.
     */
    private synchronized EasyOKHttp http() {
        if (http == null) {
            String base = baseUrl != null ? baseUrl : ApiUrls.BASE_URL;
            http = new EasyOKHttp.Builder().baseUrl(base).timeouts(readTimeout, connectTimeout, writeTimeout).build();
        }
        return http;
    }

    private EasyCall call(String path, String method, Map<String, Object> params, EasyCallback callback) {
        // The path goes into the options and is also passed to createCall.
        EasyOptions options = new EasyOptions.OKHttpOptionsBuilder().path(path).method(method).params(params).build();
        EasyCall call = http().createCall(path, options);
        call.enqueue(callback);
        return call;
    }

    /**
     * Several methods take userId before roomId, and each passes them here in roomId, userId
     * order.
     */
    private static HashMap<String, Object> room(String roomId, String userId) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("roomid", roomId);
        p.put("userid", userId);
        return p;
    }

    EasyCall updateLianmaiStatus(String roomId, String userId, int status, String streamId, EasyCallback cb) {
        HashMap<String, Object> p = room(roomId, userId);
        p.put("status", status);
        // streamid is left out of the request entirely when null.
        if (streamId != null) p.put("streamid", streamId);
        return call(LIANMAI_STATUS_PATH, EasyOptions.POST, p, cb);
    }

    EasyCall uploadImage(String userId, String fileName, long fileLength, String roomId, EasyCallback cb) {
        HashMap<String, Object> p = room(roomId, userId);
        p.put("filename", fileName);
        p.put("filelength", fileLength);
        // Sends only the file name and length as GET parameters; no file bytes travel in this
        // request.
        return call(UPLOAD_IMAGE_PATH, EasyOptions.GET, p, cb);
    }

    EasyCall getPicToken(String userId, String roomId, EasyCallback cb) {
        // Same roomid and userid pair, sent to the token path from ApiUrls.
        return call(ApiUrls.OSS_TOKEN_PATH, EasyOptions.GET, room(roomId, userId), cb);
    }

    EasyCall reportRewardNum(String roomId, String userId, int rewardNum, EasyCallback cb) {
        HashMap<String, Object> p = room(roomId, userId);
        p.put("num", rewardNum);
        return call(REWARD_REPORT_PATH, EasyOptions.POST, p, cb);
    }

    EasyCall getRoomReward(String roomId, String userId, EasyCallback cb) {
        return call(REWARD_ROOM_PATH, EasyOptions.GET, room(roomId, userId), cb);
    }

    EasyCall logoutRequest(String sessionId, EasyCallback cb) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("sessionid", sessionId);
        // Carries only the session id, with no room or user fields.
        return call(ApiUrls.LOGOUT_PATH, EasyOptions.POST, p, cb);
    }

    /**
     * Shared by the four publish reports; the report and start calls add bitrate, while the
     * unpublish and stop calls send these six fields only.
     */
    private static HashMap<String, Object> publish(String roomId, String userId, String aid, int width, int height, long time) {
        HashMap<String, Object> p = room(roomId, userId);
        p.put("aid", aid);
        p.put("width", width);
        p.put("height", height);
        p.put("time", time);
        return p;
    }

    EasyCall reportPublish(String roomId, String userId, String aid, int width, int height, int bitrate, long time, EasyCallback cb) {
        HashMap<String, Object> p = publish(roomId, userId, aid, width, height, time);
        p.put("bitrate", bitrate);
        return call(PUBLISH_REPORT_PATH, EasyOptions.POST, p, cb);
    }

    EasyCall reportUnpublish(String roomId, String userId, String aid, int width, int height, long time, EasyCallback cb) {
        return call(UNPUBLISH_REPORT_PATH, EasyOptions.POST, publish(roomId, userId, aid, width, height, time), cb);
    }

    EasyCall reportPublishStart(String roomId, String userId, String aid, int width, int height, int bitrate, long time, EasyCallback cb) {
        HashMap<String, Object> p = publish(roomId, userId, aid, width, height, time);
        p.put("bitrate", bitrate);
        return call(PUBLISH_START_PATH, EasyOptions.POST, p, cb);
    }

    EasyCall reportPublishStop(String roomId, String userId, String aid, int width, int height, long time, EasyCallback cb) {
        return call(PUBLISH_STOP_PATH, EasyOptions.POST, publish(roomId, userId, aid, width, height, time), cb);
    }

    EasyCall sendTalkerAudio(String userId, String roomId, int talkerAudio, EasyCallback cb) {
        HashMap<String, Object> p = room(roomId, userId);
        p.put("talker_audio", talkerAudio);
        return call(TALKER_AUDIO_PATH, EasyOptions.POST, p, cb);
    }

    EasyCall getLiveInfo(String roomId, EasyCallback cb) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("roomid", roomId);
        // Carries only the room id.
        return call(LIVE_INFO_PATH, EasyOptions.GET, p, cb);
    }

    /**
     * The four record calls differ only in path; each posts liveid alone.
     */
    private EasyCall record(String path, String liveId, EasyCallback cb) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("liveid", liveId);
        return call(path, EasyOptions.POST, p, cb);
    }

    EasyCall startRecord(String liveId, EasyCallback cb) {
        return record(ApiUrls.RECORD_START_PATH, liveId, cb);
    }

    EasyCall stopRecord(String liveId, EasyCallback cb) {
        return record(ApiUrls.RECORD_END_PATH, liveId, cb);
    }

    EasyCall pauseRecord(String liveId, EasyCallback cb) {
        return record(ApiUrls.RECORD_PAUSE_PATH, liveId, cb);
    }

    EasyCall resumeRecord(String liveId, EasyCallback cb) {
        return record(ApiUrls.RECORD_RESUME_PATH, liveId, cb);
    }

    EasyCall getPlayerUrl(String accountId, String userId, EasyCallback cb) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("accountid", accountId);
        p.put("userid", userId);
        // Uses the key accountid, while getRoomDomain below sends account_id.
        return call(ApiUrls.PLAY_URL_PATH, EasyOptions.GET, p, cb);
    }

    EasyCall createToken(String roomId, String userId, String areaCode, int type, String state, EasyCallback cb) {
        HashMap<String, Object> p = room(roomId, userId);
        p.put("areacode", areaCode);
        p.put("type", type);
        p.put("state", state);
        return call(ApiUrls.ATLAS_TOKEN_CREATE_PATH, EasyOptions.POST, p, cb);
    }

    EasyCall switchMedia(String isOpen, boolean isAudio, String userId, String role, String roomId, String liveId,
                         String operatorRole, EasyCallback cb) {
        HashMap<String, Object> p = room(roomId, userId);
        p.put("open", isOpen);
        // The boolean picks the type text; open is sent as the string given, unchanged.
        p.put("type", isAudio ? "audio" : "video");
        p.put("role", role);
        p.put("liveid", liveId);
        p.put("operator_role", operatorRole);
        return call(MEDIA_SWITCH_PATH, EasyOptions.POST, p, cb);
    }

    EasyCall getRoomDomain(String accountId, EasyCallback cb) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("account_id", accountId);
        // Read with GET, and its answer is not applied here; a caller that changes the domain must
        // update ApiUrls.BASE_URL and call refreshDomain for later calls to use it.
        return call(ApiUrls.DISPATCH_PATH, EasyOptions.GET, p, cb);
    }

    EasyCall cancelSpeak(String userId, String roomId, EasyCallback cb) {
        return call(SPEAK_CANCEL_PATH, EasyOptions.POST, room(roomId, userId), cb);
    }

    EasyCall forbidSpeak(String userId, String roomId, EasyCallback cb) {
        return call(SPEAK_FORBID_PATH, EasyOptions.POST, room(roomId, userId), cb);
    }

    EasyCall updateSpeakStatus(String userId, String roomId, String speakStatus, String speakTraceId, EasyCallback cb) {
        HashMap<String, Object> p = room(roomId, userId);
        p.put("speak_status", speakStatus);
        // Both speak fields are sent as given, even when null.
        p.put("speak_trace_id", speakTraceId);
        return call(SPEAK_STATUS_PATH, EasyOptions.POST, p, cb);
    }

    EasyCall unpublishUser(String userId, String roomId, EasyCallback cb) {
        return call(UNPUBLISH_USER_PATH, EasyOptions.POST, room(roomId, userId), cb);
    }

    EasyCall setRegion(String roomId, String userId, String streamId, int role, EasyCallback cb) {
        HashMap<String, Object> p = room(roomId, userId);
        p.put("streamid", streamId);
        // role is sent as a number here, while switchMedia sends role as text.
        p.put("role", role);
        return call(REGION_PATH, EasyOptions.POST, p, cb);
    }
}
