package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnAtlasServerListener;
import com.bokecc.sskt.base.callback.OnDocViewListener;
import com.bokecc.sskt.base.callback.OnGetVoiceVolumeListener;
import com.bokecc.sskt.base.callback.OnMediaModeUpdateListener;
import com.bokecc.sskt.base.callback.OnPublishStreamErrListener;
import com.bokecc.sskt.base.callback.OnStreamNetStatsListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTemplateTypeUpdateListener;
import com.bokecc.sskt.base.common.network.BasicInfoRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.SysUtils;
import com.bokecc.sskt.base.messaging.RoomMessenger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CCAtlasClient {

    private static ArrayList<String> pendingUserIdList;
    private Context context;
    /**
     * resolution and bitrateLevel both start at 240. bitrateLevel is sent in every publish-start
     * report.
     */
    private int resolution = 240;
    private int bitrateLevel = 240;
    private int currentIndex;
    private CCInteractBean interactBean;
    private OnSwitchSpeak switchSpeakListener;
    private AtlasApiService apiService;
    private volatile RoomContext roomContext;
    private List<EasyCall> pendingCalls = new ArrayList<>();
    private String userId;
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();
    private int videoWidth, videoHeight;
    private int platform = 4;
    private String videoResolution = "640x480";

    /**
     * 切换用户上台状态
     */
    @Deprecated
    public void switchSpeak() {
        // Runs only while the room is live and the interact bean reports assistant switch value 1.
        // Otherwise the call does nothing. Only the online entry whose id equals the current
        // user's id is acted on.
        if (isRoomLive() && getInteractBean().getAssistantSwitch() == 1) {
            for (final CCUser user1 : roomContext.getOnLineUsers()) {
                if (user1.getUserId().equals(interactBean.getUserId())) {
                    // Role 0 and role 4 are handled as mirror images. A current user with lianmai
                    // status 3 is taken down, and every other online user of the opposite role is
                    // unpublished. With any other status, switchOtherUsersSpeak moves the others
                    // off instead.
                    if (user1.getUserRole() == 0) {
                        if (user1.getLianmaiStatus() == 3) {
                            cancelSpeak(user1.getUserId(), new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // Runs only after the server accepts the cancel. The online
                                    // list is read again here, so it reflects whatever the room
                                    // context holds at callback time.
                                    for (CCUser user2 : roomContext.getOnLineUsers()) {
                                        if (!user2.getUserId().equals(user1.getUserId()) && user2.getUserRole() == 4) {
                                            unpublishUser(user2.getUserId(), null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String desc) {

                                }
                            });
                        } else {
                            switchOtherUsersSpeak(user1);
                        }
                    } else if (user1.getUserRole() == 4) {
                        if (user1.getLianmaiStatus() == 3) {
                            forbidSpeak(user1.getUserId(), new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    for (CCUser user2 : roomContext.getOnLineUsers()) {
                                        if (!user2.getUserId().equals(user1.getUserId()) && user2.getUserRole() == 0) {
                                            unpublishUser(user2.getUserId(), null);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String desc) {

                                }
                            });
                        } else {
                            switchOtherUsersSpeak(user1);
                        }
                    }
                }
            }
        }
    }

    /**
     * 切换其他用户的上台下台状态，用于 switchSpeak 中
     *
     * @param user1 CCUser
     */
    @Deprecated
    private void switchOtherUsersSpeak(CCUser user1) {
        // Every online user other than user1 is taken down: role 0 through cancelSpeak, role 4
        // through forbidSpeak. Users with any other role are skipped. Each success then restarts
        // the current user's publishing, so several eligible users mean several start reports.
        for (final CCUser user : roomContext.getOnLineUsers()) {
            if (!user.getUserId().equals(user1.getUserId())) {
                if (user.getUserRole() == 0) {
                    cancelSpeak(user.getUserId(), new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // platform picks the publish path. On 1 the stream trace id is the aid
                            // as a string and the resolution is reapplied first. On 2 it is the
                            // Zego stream id. Any other value falls back to publish(). The field
                            // defaults to 4, so the fallback path is the default.
                            if (platform == 1) {
                                setResolution(resolution);
                                apiService.reportPublishStart(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        String.valueOf(interactBean.getAid()),
                                        videoWidth,
                                        videoHeight,
                                        bitrateLevel,
                                        System.currentTimeMillis(),
                                        null);
                                // Speak status "1" is sent after the start report is queued. The
                                // switch-on listener fires only when this update succeeds.
                                assistantUpdateSpeakStatus(interactBean.getUserId(),
                                        interactBean.getRoom().getRoomId(),
                                        "1",
                                        String.valueOf(interactBean.getAid()),
                                        new CCAtlasCallBack<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                if (switchSpeakListener != null) {
                                                    switchSpeakListener.OnSwitchSpeakOn();
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, String desc) {

                                            }
                                        });
                            } else if (platform == 2) {
                                apiService.reportPublishStart(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        interactBean.getZegoStreamId(),
                                        videoWidth,
                                        videoHeight,
                                        bitrateLevel,
                                        System.currentTimeMillis(),
                                        null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),
                                        interactBean.getRoom().getRoomId(),
                                        "1",
                                        interactBean.getZegoStreamId(),
                                        new CCAtlasCallBack<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                if (switchSpeakListener != null) {
                                                    switchSpeakListener.OnSwitchSpeakOn();
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, String desc) {

                                            }
                                        });
                            } else {
                                publish(new CCAtlasCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    }

                                    @Override
                                    public void onFailure(int code, String desc) {
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int code, String desc) {

                        }
                    });
                } else if (user.getUserRole() == 4) {
                    forbidSpeak(user.getUserId(), new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            if (platform == 1) {
                                setResolution(resolution);
                                apiService.reportPublishStart(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        String.valueOf(interactBean.getAid()),
                                        videoWidth,
                                        videoHeight,
                                        bitrateLevel,
                                        System.currentTimeMillis(),
                                        null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),
                                        interactBean.getRoom().getRoomId(),
                                        "1",
                                        String.valueOf(interactBean.getAid()),
                                        new CCAtlasCallBack<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                if (switchSpeakListener != null) {
                                                    switchSpeakListener.OnSwitchSpeakOn();
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, String desc) {

                                            }
                                        });
                            } else if (platform == 2) {
                                apiService.reportPublishStart(interactBean.getRoom().getRoomId(),
                                        interactBean.getUserId(),
                                        interactBean.getZegoStreamId(),
                                        videoWidth,
                                        videoHeight,
                                        bitrateLevel,
                                        System.currentTimeMillis(),
                                        null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(),
                                        interactBean.getRoom().getRoomId(),
                                        "1",
                                        interactBean.getZegoStreamId(),
                                        new CCAtlasCallBack<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                if (switchSpeakListener != null) {
                                                    switchSpeakListener.OnSwitchSpeakOn();
                                                }
                                            }

                                            @Override
                                            public void onFailure(int code, String desc) {

                                            }
                                        });
                            } else {
                                publish(new CCAtlasCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                    }

                                    @Override
                                    public void onFailure(int code, String desc) {
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int code, String desc) {

                        }
                    });
                }
            }
        }
    }

    /**
     * 切换用户下台状态
     *
     * @param userId   用户id
     * @param callback CCAtlasCallBack
     */
    @Deprecated
    private void cancelSpeak(final String userId, final CCAtlasCallBack<Void> callback) {
        // A null userId means the current user. The stop report and switch-off notice below,
        // though, need a non-null userId that contains the current user's id. A null argument
        // therefore reaches neither.
        apiService.cancelSpeak(userId == null ? interactBean.getUserId() : userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                // All follow-up work depends on a non-null callback. With a null callback the
                // server cancel still happens, but no stop report, listener call or
                // stopPublishInternal runs.
                if (callback != null) {
                    notifySuccess(callback, null);
                    if (platform == 1) {
                        // contains, not equals, is used. Any userId that has the current id as a
                        // substring counts as the current user.
                        if (userId != null && userId.contains(interactBean.getUserId())) {
                            setResolution(resolution);
                            apiService.reportPublishStop(interactBean.getRoom().getRoomId(),
                                    interactBean.getUserId(),
                                    String.valueOf(interactBean.getAid()),
                                    videoWidth,
                                    videoHeight,
                                    System.currentTimeMillis(),
                                    null);
                            if (switchSpeakListener != null) {
                                switchSpeakListener.OnSwitchSpeakOff();
                            }
                        }
                    } else if (platform == 2) {
                        if (userId != null && userId.contains(interactBean.getUserId())) {
                            apiService.reportPublishStop(interactBean.getRoom().getRoomId(),
                                    interactBean.getUserId(),
                                    interactBean.getZegoStreamId(),
                                    videoWidth,
                                    videoHeight,
                                    System.currentTimeMillis(),
                                    null);
                            if (switchSpeakListener != null) {
                                switchSpeakListener.OnSwitchSpeakOff();
                            }
                        }
                    } else {
                        // On platforms other than 1 and 2, local publishing is stopped whichever
                        // user was cancelled. The userId check above applies only to platforms 1
                        // and 2.
                        stopPublishInternal((CCAtlasCallBack<Void>) null);
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (callback != null) {
                    notifyFailure(1004, throwable.getMessage(), callback);
                }
            }
        });
    }

    /**
     * 让助教下台
     *
     * @param code     用户id，为空时使用当前用户
     * @param callback CCAtlasCallBack
     */
    @Deprecated
    private void forbidSpeak(String code, final CCAtlasCallBack<Void> callback) {
        // A null code means the current user. Unlike cancelSpeak, the stop report and switch-off
        // notice go out for the current user even when code names someone else.
        apiService.forbidSpeak(code == null ? interactBean.getUserId() : code, interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                // As in cancelSpeak, a null callback skips everything after the server call.
                if (callback != null) {
                    notifySuccess(callback, null);
                    if (platform == 1) {
                        setResolution(resolution);
                        apiService.reportPublishStop(interactBean.getRoom().getRoomId(),
                                interactBean.getUserId(),
                                String.valueOf(interactBean.getAid()),
                                videoWidth, videoHeight,
                                System.currentTimeMillis(),
                                null);
                        if (switchSpeakListener != null) {
                            switchSpeakListener.OnSwitchSpeakOff();
                        }
                    } else if (platform == 2) {
                        apiService.reportPublishStop(interactBean.getRoom().getRoomId(),
                                interactBean.getUserId(),
                                interactBean.getZegoStreamId(),
                                videoWidth,
                                videoHeight,
                                System.currentTimeMillis(),
                                null);
                        if (switchSpeakListener != null) {
                            switchSpeakListener.OnSwitchSpeakOff();
                        }
                    } else {
                        stopPublishInternal((CCAtlasCallBack<Void>) null);
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (callback != null) {
                    notifyFailure(1004, throwable.getMessage(), callback);
                }
            }
        });
    }

    /**
     * 助教端 修改speakStatus
     *
     * @param userId       String
     * @param roomId       String
     * @param speakStatus  String
     * @param speakTraceId String
     */

    public void assistantUpdateSpeakStatus(String userId, String roomId, String speakStatus, String speakTraceId, final CCAtlasCallBack<Void> callback) {
        apiService.updateSpeakStatus(userId, roomId, speakStatus, speakTraceId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                // Failures are ignored, so the callback hears only of success. A caller waiting on
                // onFailure will never be notified.
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {

            }
        });
    }

    /**
     * 关闭旧的已在麦上的人
     *
     * @param code     String
     * @param callback CCAtlasCallBack
     */
    @Deprecated
    private void unpublishUser(String code, final CCAtlasCallBack<Void> callback) {
        apiService.unpublishUser(code, interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (callback != null) {
                    notifySuccess(callback, null);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (callback != null) {
                    notifyFailure(1004, throwable.getMessage(), callback);
                }
            }
        });
    }

    /**
     * 发送用户列表同步消息
     *
     * @param timestamp long
     */
    @Deprecated
    public void dealUserSync(long timestamp) {
        // getInteractBean() is called before the null check on interactBean below. The check
        // guards only the send, not the building of the message.
        JSONObject message = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // Message shape: "time" holds the send time in milliseconds and "type" holds
            // "list_sync". "data" holds the user id and the timestamp passed in.
            message.put("time", System.currentTimeMillis());
            message.put("type", "list_sync");
            data.put("userid", getInteractBean().getUserId());
            data.put("timestamp", timestamp);
            message.put("data", data);
            if (interactBean != null) {
                RoomMessenger.getInstance().sendMessage(interactBean.getRoom().getRoomId(), message.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送文档同步消息
     *
     * @param userId    String
     * @param pageData  String
     * @param timestamp long
     */
    @Deprecated
    public void dealDocSync(String userId, String pageData, long timestamp) {
        // Same envelope as dealUserSync with type "doc_sync". The caller's userId and pageData are
        // sent as given.
        JSONObject message = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            message.put("time", System.currentTimeMillis());
            message.put("type", "doc_sync");
            data.put("userid", userId);
            data.put("timestamp", timestamp);
            data.put("pageData", pageData);
            message.put("data", data);
            RoomMessenger.getInstance().sendMessage(interactBean.getRoom().getRoomId(), message.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    private String getTime(long time) {
        // A new SimpleDateFormat is built on each call, so no formatter is shared between threads.
        // The output uses the device's default time zone, for example "14:05:09".
        return new SimpleDateFormat("HH:mm:ss").format(new Date(time));
    }

    @Deprecated
    public void releaseAll() {
        // leave runs before releaseResources, with no callback.
        leave(null);
        releaseResources();
    }

    @Deprecated
    private void doNothing() {
    }

    /**
     * 设置显示的画面区域
     *
     * @param area     流id
     * @param callback CCAtlasCallBack<Void>
     */
    @Deprecated
    public void setRegion(String area, CCAtlasCallBack<Void> callback) {
        // Only the first subscribed stream whose id equals area is sent. The request carries
        // currentIndex and the userId field. If no stream matches, nothing is sent and the
        // callback is never called.
        for (SubscribeRemoteStream remoteStream : mSubableRemoteStreams) {
            if (remoteStream.getRemoteStream().getStreamId().equals(area)) {
                EasyCall call = apiService.setRegion(interactBean.getRoom().getRoomId(),
                        userId,
                        remoteStream.getRemoteStream().getStreamId(),
                        currentIndex,
                        new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                notifySuccess(callback, null);
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable throwable) {
                                notifyFailure(1001, throwable.getMessage(), callback);
                            }
                        });
                // The call is kept in pendingCalls and the loop ends, so one request goes out per
                // call at most.
                pendingCalls.add(call);
                return;
            }
        }
    }

    /**
     * 创建客户端基础信息请求
     */
    @Deprecated
    private void reportClientInfo() {
        // The request object is only constructed here. Any sending it does depends on
        // BasicInfoRequest itself. The bitrate is passed as a string through string concatenation.
        new BasicInfoRequest(interactBean.getRoom().getRoomId(),
                interactBean.getUserId(),
                interactBean.getLiveId(),
                interactBean.getIsp(),
                videoResolution,
                interactBean.getPresenterBitrate() + "",
                SysUtils.getSystemInfo(),
                interactBean.getChatURL(),
                true,
                SysUtils.checkAudioPermission(context),
                SysUtils.getVerName(context),
                interactBean.getUserRole());
    }

    /**
     * 获取房间奖励数据
     *
     * @param roomId   String
     * @param userId   String
     * @param callback CCAtlasCallBack<String>
     */
    @Deprecated
    public void getRoomReward(String roomId, String userId, final CCAtlasCallBack<String> callback) {
        apiService.getRoomReward(roomId, userId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                // The body must parse as JSON for the raw string to be passed on. The parsed
                // object itself is discarded.
                String result = response.string();
                try {
                    JSONObject resultObject = new JSONObject(result);
                    // callback is used here without a null check, unlike onFailure below.
                    callback.onSuccess(result);
                } catch (JSONException e) {

                    callback.onFailure(1004, "返回数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(1004, throwable.getMessage());
                }
            }
        });
    }

    /**
     * 过滤已处理过的消息，返回新消息
     *
     * @param originResult Object
     * @return Object
     */
    private synchronized static Object filterNewMessages(Object originResult) {
        // Drops messages already seen by "msgid". A single JSONObject is returned unchanged if it
        // has no "msgid" or its id is new. A JSONArray is rebuilt keeping only such entries. Any
        // other type, a repeated id, or an array with nothing left gives null, so callers must
        // treat null as "nothing new".
        if (originResult instanceof JSONObject) {
            JSONObject jsonObject = ((JSONObject) originResult);
            JSONObject jsonValue = jsonObject.optJSONObject("value");
            // optJSONObject returns null when "value" is missing or not an object, so a message
            // without a "value" object throws here. The array branch below has the same rule per
            // element.
            if (jsonValue.has("msgid")) {
                String msgId = jsonValue.optString("msgid");
                // Seen ids are recorded in the static pendingUserIdList and never removed in this
                // method. The list is shared by all callers and grows with every new id. The
                // static synchronized modifier serializes access to it.
                if (!pendingUserIdList.contains(msgId)) {
                    pendingUserIdList.add(msgId);
                    return originResult;
                }
            } else {
                return originResult;
            }
        } else if (originResult instanceof JSONArray) {
            JSONArray jsonArray = ((JSONArray) originResult);
            JSONArray endJsonArray = new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                JSONObject jsonValue = jsonObject.optJSONObject("value");
                if (jsonValue.has("msgid")) {
                    String msgId = jsonValue.optString("msgid");
                    if (!pendingUserIdList.contains(msgId)) {
                        pendingUserIdList.add(msgId);
                        endJsonArray.put(jsonObject);
                    }
                } else {
                    endJsonArray.put(jsonObject);
                }
            }
            // An array whose every element was a duplicate collapses to null rather than an empty
            // array, matching the single-object case.
            if (endJsonArray.length() == 0) {
                return null;
            } else {
                return endJsonArray;
            }
        }
        return null;
    }

    @Deprecated
    public void setOnDocViewListener(OnDocViewListener docViewListener) {

    }

    @Deprecated
    public void setOnAtlasServerListener(OnAtlasServerListener atlasListener) {

    }

    @Deprecated
    public void reportLogInfo(String userId, String logInfo, final CCLogRequestCallback<String> callback) {

    }

    @Deprecated
    public void setOnTemplateTypeUpdateListener(OnTemplateTypeUpdateListener listener) {

    }

    @Deprecated
    public void setOnMediaModeUpdateListener(OnMediaModeUpdateListener listener) {

    }

    @Deprecated
    public void setOnPublishStreamErrListener(OnPublishStreamErrListener listener) {

    }

    @Deprecated
    public void setPlayViewModeFit(boolean is) {

    }

    @Deprecated
    public SurfaceView getSurfaceView() {
        return null;
    }

    @Deprecated
    public void initSurfaceContext(SurfaceView surfaceView) {
    }

    @Deprecated
    public void muteLocalStream() {
    }

    @Deprecated
    public void unMuteLocalStream() {
    }

    @Deprecated
    public void setTimeOut(int connectTimeOut, int writeTimeOut, int readTimeOut) {
    }

    @Deprecated
    public void setOnStreamNetStatsListener(OnStreamNetStatsListener listener) {
    }

    @Deprecated
    public void setOnStreamStatsListener(OnStreamStatsListener listener) {
    }

    @Deprecated
    public void setOnGetVoiceVolumeListener(OnGetVoiceVolumeListener listener) {

    }

    /**
     * 持有式单例
     */
    private static class InstanceHolder {
        /**
         * The instance is built on the first access to InstanceHolder, which the JVM runs once
         * under its class-initialization lock. The SDK context must be available by then.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }
}
