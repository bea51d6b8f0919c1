/*
 * Sends the speaking-workflow and room-setting requests asynchronously through one shared
 * EasyOKHttp client. The base URL is chosen once, when the singleton is first built. A non-empty
 * domain from CCAtlasClient comes first, then a system property, then the built-in host in
 * ApiPaths. Every request method builds a parameter map, creates a call for a relative path from
 * ApiPaths, and enqueues it with the caller's callback. It then hands the EasyCall back to the
 * caller. The speaking requests stamp a "time" field with the current milliseconds; the lock,
 * class-type, context and follow requests send no time.
 */
package com.example.ccbarleylibrary;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyOKHttp;
import com.bokecc.sskt.base.common.network.net.EasyOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Description ：连麦相关接口请求
 */
final class SpeakApi {
    /**
     * Holder idiom: the JVM initialises InstanceHolder only when getInstance first touches it, and
     * class loading makes that construction happen once. As a result, the base URL is fixed at
     * that moment, and later changes to the domain are not picked up.
     */
    private static final class InstanceHolder {
        static SpeakApi instance = new SpeakApi();
    }

    /**
     * Assigned exactly once, in the constructor. All request methods share this client.
     */
    private EasyOKHttp httpClient;

    static SpeakApi getInstance() {
        return InstanceHolder.instance;
    }

    private SpeakApi() {
        // The domain is passed to the builder unchanged, with no "/" appended, unlike the property
        // branch below.
        if (CCAtlasClient.getInstance().getDomainUrl().length()!=0){
            httpClient = new EasyOKHttp.Builder().baseUrl(CCAtlasClient.getInstance().getDomainUrl()).build();
        }else {
            // the "ixneren.ccClassUrl" setting points the classroom API elsewhere
            String host = System.getProperty("ixneren.ccClassUrl");
            // The property value gets "/" appended so that relative paths such as
            // "api/user/speak/request" follow a slash. When the property is unset,
            // ApiPaths.hostUrl is used; it already ends with "/".
            httpClient = new EasyOKHttp.Builder().baseUrl(host == null ? ApiPaths.hostUrl : host + "/").build();
        }
    }

    /**
     * Every caller passes the same ApiPaths constant both here and to createCall, so the path in
     * the options always matches the call.
     */
    private EasyOptions buildOptions(String paramString, Map<String, Object> params) {
        return new EasyOptions.OKHttpOptionsBuilder().path(paramString).params(params).build();
    }

    /**
     * 请求说话
     *
     * @param userid
     * @param roomid
     * @param easyCallback
     * @return
     */
    EasyCall requestSpeak(String userid, String roomid, EasyCallback easyCallback) {
        // The map is built fresh on each call, so concurrent requests never share parameters.
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomid);
        params.put("userid", userid);
        // Milliseconds since the epoch, sent as a string, so each request carries the time it was
        // built.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        EasyCall call = httpClient.createCall(ApiPaths.speakRequestPath, buildOptions
                (ApiPaths.speakRequestPath, params));
        // enqueue sends the request asynchronously; the outcome reaches easyCallback, not the
        // return value. The returned EasyCall is the same object that was enqueued.
        call.enqueue(easyCallback);
        return call;
    }


    /**
     * 取消说话
     *
     * @param userid
     * @param roomid
     * @param easyCallback
     * @return
     */
    EasyCall cancelSpeak(String userid, String roomid, EasyCallback easyCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomid);
        params.put("userid", userid);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // Differs from requestSpeak only in the path; the parameter set is identical.
        EasyCall call = httpClient.createCall(ApiPaths.speakCancelPath, buildOptions(ApiPaths.speakCancelPath,
                params));
        call.enqueue(easyCallback);
        return call;
    }

    /**
     * 下麦
     *
     * @param userid
     * @param roomid
     * @param easyCallback
     * @return
     */
    EasyCall downSpeak(String userid, String roomid, EasyCallback easyCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomid);
        params.put("userid", userid);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // Same parameters as requestSpeak and cancelSpeak, posted to the "down" path.
        EasyCall call = httpClient.createCall(ApiPaths.speakDownPath, buildOptions(ApiPaths.speakDownPath,
                params));
        call.enqueue(easyCallback);
        return call;
    }


    /**
     * 上报连麦推流结果
     *
     * @param userid
     * @param roomid
     * @param easyCallback
     * @return
     */
    EasyCall reportSpeakResult(String userid, String roomid, String resultPublished, String resultRtmpUrl,
                               EasyCallback easyCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomid);
        params.put("userid", userid);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // Both values are passed through as given; the stream address supplied as resultRtmpUrl
        // travels under the key "streamid".
        params.put("published", resultPublished);
        params.put("streamid", resultRtmpUrl);
        EasyCall call = httpClient.createCall(ApiPaths.speakResultPath, buildOptions(ApiPaths.speakResultPath,
                params));
        call.enqueue(easyCallback);
        return call;
    }

    /**
     * 主讲指定连麦人
     *  @param roomid
     * @param presenterid
     * @param talkerid
     * @param easyCallback
     */
    EasyCall certainSpeaker(String roomid, String presenterid, String talkerid, EasyCallback easyCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomid);
        // Presenter and talker ids go under their own keys, so this request has no "userid" field.
        params.put("presenter", presenterid);
        params.put("talker", talkerid);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        EasyCall call = httpClient.createCall(ApiPaths.speakCertainPath, buildOptions(ApiPaths.speakCertainPath, params));
        call.enqueue(easyCallback);
        return call;

    }

    /**
     * 主讲邀请连麦人
     *  @param roomid
     * @param presenterid
     * @param talkerid
     * @param easyCallback
     */
    EasyCall inviteSpeaker(String roomid, String presenterid, String talkerid, EasyCallback easyCallback) {
        // Built exactly like certainSpeaker; only the target path differs.
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomid);
        params.put("presenter", presenterid);
        params.put("talker", talkerid);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        EasyCall call = httpClient.createCall(ApiPaths.speakInvitePath, buildOptions(ApiPaths.speakInvitePath, params));
        call.enqueue(easyCallback);
        return call;

    }

    /**
     * 连麦人接受连麦
     *  @param userid
     * @param roomid
     * @param easyCallback
     * @return
     */
    EasyCall acceptSpeak(String userid, String roomid, EasyCallback easyCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomid);
        params.put("userid", userid);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // Uses the userid/roomid/time set, like requestSpeak, not the presenter/talker keys used
        // by inviteSpeaker.
        EasyCall call = httpClient.createCall(ApiPaths.speakAcceptPath, buildOptions(ApiPaths.speakAcceptPath,
                params));
        call.enqueue(easyCallback);
        return call;
    }


    /**
     * 锁定和解锁请求
     *  @param userId
     * @param roomId
     * @param lockStatus true为锁定 false为解锁
     * @param easyCallback
     * @return
     */
    EasyCall lockSpeak(String userId, String roomId, boolean lockStatus,
                       EasyCallback easyCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // The lock flag goes in as a Boolean object, not a string, and this request carries no
        // "time" field.
        params.put("lock", lockStatus);
        EasyCall call = httpClient.createCall(ApiPaths.speakLockPath, buildOptions(ApiPaths.speakLockPath, params));
        call.enqueue(easyCallback);
        return call;
    }

    /**
     * 课堂类型请求
     *
     * @param cs_live_classtype
     * @param roomId
     * @param userId
     * @param easyCallback
     * @return
     */
    EasyCall updateRoomClassType(String cs_live_classtype, String roomId, String userId,
                                 EasyCallback easyCallback) {
        HashMap<String, Object> params = new HashMap<>();
        // The room id goes under "live_roomid", not "roomid", for this path. The path is shared
        // with updateFollowState; only the other fields tell the two apart.
        params.put("classtype", cs_live_classtype);
        params.put("userid", userId);
        params.put("live_roomid", roomId);
        EasyCall call = httpClient.createCall(ApiPaths.updateRoomPath, buildOptions(ApiPaths.updateRoomPath, params));
        call.enqueue(easyCallback);
        return call;
    }

    /**
     * 获取上下文
     *  @param roomId
     * @param userId
     * @param requestListener
     * @return
     */
    EasyCall getSpeakContext(String roomId, String userId,
                             EasyCallback requestListener) {
        // Only room and user ids are sent; no timestamp is added.
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        EasyCall call = httpClient.createCall(ApiPaths.speakContextPath, buildOptions(ApiPaths.speakContextPath, params));
        call.enqueue(requestListener);
        return call;
    }

    /**
     * 更新关注状态
     * @param roomId
     * @param userId
     * @param cs_is_follow
     * @param easyCallback
     * @return
     */
    EasyCall updateFollowState(String roomId, String userId, String cs_is_follow, EasyCallback easyCallback) {
        HashMap<String, Object> params = new HashMap<>();
        // A null follow state is replaced by "", so the key is always present in the request.
        params.put("is_follow", cs_is_follow == null ? "" : cs_is_follow);
        params.put("userid", userId);
        params.put("live_roomid", roomId);
        // Same path as updateRoomClassType, but with "is_follow" in place of "classtype".
        EasyCall call = httpClient.createCall(ApiPaths.updateRoomPath, buildOptions(ApiPaths.updateRoomPath, params));
        call.enqueue(easyCallback);
        return call;
    }


    /**
     * All paths are relative and are joined to the client's base URL. For example,
     * speakRequestPath = "api/" + "user/speak/" + "request" = "api/user/speak/request". The
     * constants are compile-time strings.
     */
    private final class ApiPaths {

        // prefix
        private static final String hostUrl = "https://ccapi.csslcloud.net/";
        private static final String apiPrefix = "api/";
        private static final String speakPrefix = "user/speak/";
        private static final String roomPrefix = "room/";


        // api
        static final String speakRequestPath = apiPrefix + speakPrefix + "request";
        static final String speakCancelPath = apiPrefix + speakPrefix + "cancel";
        static final String speakDownPath = apiPrefix + speakPrefix + "down";
        static final String speakResultPath = apiPrefix + speakPrefix + "result";

        /**
         * These four, like the ones above, share the "api/user/speak/" prefix.
         */
        static final String speakCertainPath = apiPrefix + speakPrefix + "certain";
        static final String speakInvitePath = apiPrefix + speakPrefix + "invite";
        static final String speakAcceptPath = apiPrefix + speakPrefix + "accept";
        static final String speakLockPath = apiPrefix + speakPrefix + "lock";

        /**
         * The only path not built from the prefixes; it begins with "own/".
         */
        static final String updateRoomPath = "own/api/room/update";

        /**
         * Joins apiPrefix with roomPrefix, giving "api/room/speakcontext".
         */
        static final String speakContextPath = apiPrefix + roomPrefix + "speakcontext";
    }
}
