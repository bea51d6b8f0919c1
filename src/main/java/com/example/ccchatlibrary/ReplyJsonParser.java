/*
 * Builds the chat manager's HTTP requests and turns their bodies into results for an ApiCallback.
 * Each request starts from base, which adds userid and roomid, then goes through call. call
 * enqueues the request on an EasyOKHttp client rooted at ApiUrls.BASE_URL and hands the body to a
 * Parser. The parser's return value goes to onSuccess, while any exception it throws, or a
 * transport failure, goes to onFailure with that throwable's message. All room settings use one
 * POST path and differ only in the key and value they add.
 */
package com.example.ccchatlibrary;

import android.content.Context;

import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.ApiUrls;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyOKHttp;
import com.bokecc.sskt.base.common.network.net.EasyOptions;
import com.bokecc.sskt.base.common.util.ParseUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Chat and room-setting requests of the chat manager, with their answers parsed: the picture
 * upload token, the chat log (the meta object holding "chatLog") and room settings (no payload).
 * Callbacks run on the main thread.
 */
final class ReplyJsonParser {
    /**
     * Gets either the parsed result or an error message; requests that use NO_PAYLOAD deliver null
     * to onSuccess.
     */
    interface ApiCallback {
        void onSuccess(Object object);

        void onFailure(String msg);
    }

    private static final String CHAT_LOG_PATH = "/api/view/chatlog";
    private static final String ROOM_SETTING_PATH = "/api/room/update";
    private static final String KICK_DOWN_ALL_PATH = "/api/user/speak/down_all";

    /**
     * Turns a response body into the success value; throwing sends the request to onFailure
     * instead.
     */
    private interface Parser {
        Object parse(String body) throws Exception;
    }

    private ReplyJsonParser() {
    }

    private static void call(String url, String method, HashMap<String, Object> params, final Parser parser,
                             final ApiCallback callback) {
        // A new client is built for every request, and url is given both as the options path and
        // to createCall.
        EasyOKHttp http = new EasyOKHttp.Builder().baseUrl(ApiUrls.BASE_URL).build();
        EasyOptions options = new EasyOptions.OKHttpOptionsBuilder().path(url).method(method).params(params).build();
        http.createCall(url, options).enqueue(new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, com.bokecc.sskt.base.common.network.net.EasyResponse response) {
                try {
                    // Parsing runs inside the try, so a malformed body or an ApiException from the
                    // parser reaches onFailure. With a null callback, both outcomes are dropped
                    // silently.
                    Object result = parser.parse(response.string());
                    if (callback != null) callback.onSuccess(result);
                } catch (Exception e) {
                    if (callback != null) callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable error) {
                // The message passed on can be null when the throwable carries none.
                if (callback != null) callback.onFailure(error.getMessage());
            }
        });
    }

    /**
     * Every request carries these two keys, and callers add their own entries to the returned map.
     */
    private static HashMap<String, Object> base(String userId, String roomId) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("userid", userId);
        p.put("roomid", roomId);
        return p;
    }

    /**
     * The body goes through ParseUtil.getJsonObj and that result is dropped, so success always
     * delivers null, and any exception from that call becomes a failure.
     */
    private static final Parser NO_PAYLOAD = new Parser() {
        @Override
        public Object parse(String body) throws Exception {
            ParseUtil.getJsonObj(body);
            return null;
        }
    };

    static void requestPicToken(Context context, String userId, String roomId, ApiCallback callback) {
        // This path from ApiUrls is used as it is. The body goes through getJsonObj before
        // parsePicToken builds the result.
        call(ApiUrls.OSS_TOKEN_PATH, EasyOptions.GET, base(userId, roomId), new Parser() {
            @Override
            public Object parse(String body) throws Exception {
                ParseUtil.getJsonObj(body);
                return ParseUtil.parsePicToken(body);
            }
        }, callback);
    }

    static void requestChatLog(Context context, String userId, String roomId, String sessionId, ApiCallback callback) {
        HashMap<String, Object> p = base(userId, roomId);
        p.put("key", sessionId);
        // Only this request prefixes its path with ApiUrls.VIEW_HOST; the client's base URL stays
        // ApiUrls.BASE_URL.
        call(ApiUrls.VIEW_HOST + CHAT_LOG_PATH, EasyOptions.GET, p, new Parser() {
            @Override
            public Object parse(String body) throws Exception {
                JSONObject obj = new JSONObject(body);
                // The success flag is checked here rather than by ParseUtil. A false or missing
                // success fails with the server's msg, a body without datas.meta fails with "no
                // chat log", and otherwise meta is returned whole.
                if (!obj.optBoolean("success")) throw new ApiException(obj.optString("msg"));
                JSONObject datas = obj.optJSONObject("datas");
                JSONObject meta = datas == null ? null : datas.optJSONObject("meta");
                if (meta == null) throw new ApiException("no chat log");
                return meta;
            }
        }, callback);
    }

    /**
     * The value goes into the map as a Boolean or Integer. For example, requestStudentBitrate with
     * 500 adds talker_bitrate = 500 next to userid and roomid.
     */
    private static void setting(String userId, String roomId, String key, Object value, ApiCallback callback) {
        HashMap<String, Object> p = base(userId, roomId);
        p.put(key, value);
        call(ROOM_SETTING_PATH, EasyOptions.POST, p, NO_PAYLOAD, callback);
    }

    static void requestGagAll(Context context, String userId, String roomId, boolean allow, ApiCallback callback) {
        setting(userId, roomId, "allow_chat", allow, callback);
    }

    static void requestRoomAudioState(Context context, String userId, String roomId, boolean allowAudio, ApiCallback callback) {
        setting(userId, roomId, "allow_audio", allowAudio, callback);
    }

    static void requestStudentBitrate(Context context, String userId, String roomId, int bitrate, ApiCallback callback) {
        setting(userId, roomId, "talker_bitrate", bitrate, callback);
    }

    static void requestTeacherBitrate(Context context, String userId, String roomId, int bitrate, ApiCallback callback) {
        setting(userId, roomId, "publisher_bitrate", bitrate, callback);
    }

    static void requestMediaMode(Context context, String userId, String roomId, int mode, ApiCallback callback) {
        setting(userId, roomId, "video_mode", mode, callback);
    }

    static void requestLianmaiMode(Context context, String userId, String roomId, int mode, ApiCallback callback) {
        setting(userId, roomId, "classtype", mode, callback);
    }

    /**
     * This is not a room setting: it posts only userid and roomid to its own path and gets the
     * same null result on success.
     */
    static void requestAllKickDownMai(Context context, String userId, String roomId, ApiCallback callback) {
        call(KICK_DOWN_ALL_PATH, EasyOptions.POST, base(userId, roomId), NO_PAYLOAD, callback);
    }
}
