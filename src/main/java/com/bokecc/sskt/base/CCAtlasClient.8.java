package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomDomain;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.ApiUrls;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public final class CCAtlasClient {
    private static final String TAG;
    /**
     * A plain ArrayList that network callbacks append to from their own threads.
     */
    private List<EasyCall> pendingCalls = new ArrayList<>();
    @Deprecated
    private int legacyStatus = 0;
    private Context context;
    private BaseLiveManager liveManager;

    private volatile RoomContext roomContext;
    private String userId;

    private OnBarLeyClientObserver barLeyClientObserver;

    private CopyOnWriteArrayList<CCStream> localStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<CCStream> removedStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> addedStreams = new CopyOnWriteArrayList<>();

    /**
     * Platform 1 means the room runs on another live platform, and reconnecting is skipped for it.
     */
    private int platform = 4;

    private CCInteractBean interactBean;
    private boolean audioControlled = false;
    private boolean isSelfVideoPending = false;
    private AtlasApiService apiService;
    private int currentIndex;


    private static class InstanceHolder {
        /**
         * The singleton is built lazily through the holder class. It reads the SDK context when
         * the holder is first loaded, so the SDK must be initialised before first use.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    /**
     * 录制开始
     */
    @Deprecated
    public void recordStart(final CCAtlasCallBack<Void> callback) {
        // When no live id is known yet, it is first fetched from the room's live info and read
        // from its "liveid" field. A failure of that lookup, or a parse error, never reaches the
        // callback.
        if (interactBean.getLiveId() == null) {
            apiService.getLiveInfo(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        // If "liveid" is absent, optString gives an empty string, and the record
                        // request is still sent with it.
                        EasyCall newCall = apiService.startRecord(obj.optString("liveid"), new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                String result = response.string();
                                // legacyStatus is set before the body is validated, so it becomes
                                // 1 even when parsing fails and failure is reported.
                                legacyStatus = 1;
                                try {
                                    ParseUtil.getJsonObj(result);
                                    notifySuccess(callback, (Void) null);
                                } catch (Exception ex) {
                                    notifyFailure(1004, ex.getMessage(), callback);
                                }
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable cause) {
                                notifyFailure(1004, cause.getMessage(), callback);
                            }
                        });
                        // Every issued call is kept in pendingCalls, and nothing here removes it
                        // afterwards.
                        pendingCalls.add(newCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable cause) {

                }
            });
            return;
        }
        EasyCall call = apiService.startRecord(interactBean.getLiveId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String result = response.string();
                legacyStatus = 1;
                try {
                    ParseUtil.getJsonObj(result);
                    notifySuccess(callback, (Void) null);
                } catch (Exception ex) {
                    notifyFailure(1004, ex.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable cause) {
                notifyFailure(1004, cause.getMessage(), callback);
            }
        });
        pendingCalls.add(call);
    }

    /**
     * 录制结束
     */
    @Deprecated
    public void recordEnd(final CCAtlasCallBack<Void> callback) {
        // This follows the same two-step lookup as recordStart. Stopping sets legacyStatus to 0
        // and reports success without checking the response body.
        if (interactBean.getLiveId() == null) {
            apiService.getLiveInfo(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        EasyCall newCall = apiService.stopRecord(obj.optString("liveid"), new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                response.string();
                                legacyStatus = 0;
                                notifySuccess(callback, (Void) null);
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable cause) {
                                notifyFailure(1004, cause.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(newCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable cause) {

                }
            });
            return;
        }
        EasyCall call = apiService.stopRecord(interactBean.getLiveId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                response.string();
                legacyStatus = 0;
                notifySuccess(callback, (Void) null);
            }

            @Override
            public void onFailure(EasyCall call, Throwable cause) {
                notifyFailure(1004, cause.getMessage(), callback);
            }
        });
        pendingCalls.add(call);
    }

    /**
     * 录制暂停
     */
    @Deprecated
    public void recordPause(final CCAtlasCallBack<Void> callback) {
        if (interactBean.getLiveId() == null) {
            apiService.getLiveInfo(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        EasyCall newCall = apiService.pauseRecord(obj.optString("liveid"), new EasyCallback() {
                            @Override
                            public void onResponse(EasyCall call, EasyResponse response) {
                                String result = response.string();
                                // Pausing sets legacyStatus to 2. As with starting, this happens
                                // before the body is validated.
                                legacyStatus = 2;
                                try {
                                    ParseUtil.getJsonObj(result);
                                    notifySuccess(callback, (Void) null);
                                } catch (Exception ex) {
                                    notifyFailure(1004, ex.getMessage(), callback);
                                }
                            }

                            @Override
                            public void onFailure(EasyCall call, Throwable cause) {
                                notifyFailure(1004, cause.getMessage(), callback);
                            }
                        });
                        pendingCalls.add(newCall);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable cause) {

                }
            });
            return;
        }
        EasyCall call = apiService.pauseRecord(interactBean.getLiveId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String result = response.string();
                legacyStatus = 2;
                try {
                    ParseUtil.getJsonObj(result);
                    notifySuccess(callback, (Void) null);
                } catch (Exception ex) {
                    notifyFailure(1004, ex.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable cause) {
                notifyFailure(1004, cause.getMessage(), callback);
            }
        });
        pendingCalls.add(call);
    }

    /**
     * 录制继续
     */
    @Deprecated
    public void recordResume(final CCAtlasCallBack<Void> callback) {
        // Unlike start, stop and pause, resume has no live-info lookup, so it is sent with
        // whatever getLiveId returns, even null, and it leaves legacyStatus unchanged.
        EasyCall call = apiService.resumeRecord(interactBean.getLiveId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String result = response.string();
                try {
                    ParseUtil.getJsonObj(result);
                    notifySuccess(callback, (Void) null);
                } catch (Exception ex) {
                    notifyFailure(1004, ex.getMessage(), callback);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable cause) {
                notifyFailure(1004, cause.getMessage(), callback);
            }
        });
        pendingCalls.add(call);
    }

    @Deprecated
    public ArrayList<CCUser> getRoomUserList() {
        // Returns null before a room is joined, and again after a reconnect clears roomContext.
        if (roomContext == null) {
            return null;
        }

        return roomContext.getOnLineUsers();
    }

    /**
     * 获取主画面放大的用户id
     */
    @Deprecated
    public String getVideoZoom() {
        checkSdkInit();
        if (interactBean == null) {
            // Without interactBean this returns the client's own userId rather than null.
            return userId;
        }
        String streamEnlargement = interactBean.getVideZoom();
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return null;
        }
        // An empty zoom stream id means no user is enlarged.
        if (Objects.equals(streamEnlargement, "")) {
            return null;
        }
        for (CCUser user : roomContext.getOnLineUsers()) {
            // A user whose stream id is null would throw here. The first user whose stream matches
            // is returned.
            if (user.getStreamId().equals(streamEnlargement)) {
                return user.getUserId();
            }
        }
        return null;
    }

    @Deprecated
    public void getPlayerVideoUrl(String userId, final CCAtlasCallBack<String> callback) {
        apiService.getPlayerUrl(this.userId, userId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String result = response.string();
                try {
                    JSONObject obj = ParseUtil.getJsonObj(result).getJSONObject("data");
                    String url = null;
                    // A null or missing "app_playurl" field is reported as a success with a null
                    // URL. Parse errors and network failures never reach the callback.
                    if (!obj.isNull("app_playurl")) {
                        url = obj.getString("app_playurl");
                    }
                    notifySuccess(callback, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable cause) {
                Tools.log(TAG, "onFailure: " + cause.getMessage());
            }
        });
    }

    /**
     * 直播服务器重连
     */
    @Deprecated
    public void streamServerReConnect(final CCAtlasCallBack<String> callback) {
        // When platform is 1 ("other live"), reconnecting is skipped and success is reported with
        // the literal "otherLive".
        if (platform == 1) {
            notifySuccess(callback, "otherLive");
            return;
        }
        if (mAllRemoteStreams != null) {
            // Each removal is followed by i-- so the index stays on the slot that the next element
            // has just shifted into, and every added stream is reported as removed to the
            // observer. The loop runs over addedStreams even though the guard checks
            // mAllRemoteStreams.
            for (int i = 0; i < addedStreams.size(); i++) {
                if (null != barLeyClientObserver) {
                    barLeyClientObserver.onStreamRemoved(addedStreams.get(i));
                }
                addedStreams.remove(i);
                i--;
            }
        }
        // The token refresh runs about 100 ms later on a fresh Timer thread, so callback results
        // arrive off the caller's thread. If interactBean is null when the task fires, the
        // callback is never called.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (interactBean != null) {
                    refreshToken(interactBean.getAreaCode(), currentIndex, "1", new CCAtlasCallBack<String>() {
                        @Override
                        public void onSuccess(String token) {
                            // Every stream list and roomContext are cleared only after a token is
                            // obtained. A failed refresh leaves the remote, local and subscribable
                            // lists as they were, apart from addedStreams, which was already
                            // emptied above.
                            clearStreamState();
                            mNotifyRemoteStreams.clear();
                            localStreams.clear();
                            removedStreams.clear();
                            mSubableRemoteStreams.clear();
                            mAllRemoteStreams.clear();
                            addedStreams.clear();

                            roomContext = null;
                            notifySuccess(callback, token);
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            notifyFailure(1004, errMsg, callback);
                        }
                    });
                }
            }
        }, 100);
    }

    /**
     * 刷新token
     */
    @Deprecated
    private void refreshToken(String code, final int type, String state, final CCAtlasCallBack<String> callback) {
        // The area code must be non-null before a token is requested.
        ObjectHelper.requireNonNull(code, "region == null");

        EasyCall call = apiService.createToken(interactBean.getRoom().getRoomId(), userId, code, type, state, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String result = response.string();
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws if "result" is missing, and that JSONException is only
                    // printed, so the callback gets neither success nor failure. When result is
                    // "OK", no success is sent from here either.
                    String isOk = object.getString("result");
                    if (!isOk.equals("OK")) {
                        notifyFailure(1004, "重新获取token失败", callback);
                    }
                    // The body is read a second time here for the log line, after it was already
                    // read into result.
                    CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + response.string());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable cause) {
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + cause.getMessage());
                notifyFailure(1004, cause.getMessage(), callback);
            }
        });
        pendingCalls.add(call);
    }

    @Deprecated
    public SurfaceView setSubRender(SurfaceView view, CCStream stream) {
        // The given view is ignored, and a render is created from the client context with mode 2.
        return setSubRender(context, stream, 2);
    }

    public void mediaSwitchAudioUserid(boolean audioEnabled, String userid, int role, final CCAtlasCallBack<String> callback) {

        // The audio flag is sent as the strings "true" or "false".
        String isOpen = audioEnabled ? "true" : "false";
        String roleParam = ParseUtil.parseRole(role);
        apiService.switchMedia(isOpen, true, userid, roleParam, getRoomId(), interactBean.getLiveId(), interactBean.getUserRole(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String result = response.string();
                try {
                    JSONObject object = new JSONObject(result);
                    String resultStr = object.optString("result");
                    String msg = object.optString("msg");

                    if ("OK".equals(resultStr)) {
                        // Unlike the other methods, this calls the callback directly, so a null
                        // callback throws on a response. Only the failure path checks for null.
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(1004, msg);
                    }
                } catch (JSONException ex) {
                    callback.onFailure(1004, "返回数据异常");
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable cause) {
                if (callback != null) {
                    callback.onFailure(1004, cause.getMessage());
                }
            }
        });
    }

    /**
     * 此方法废弃
     * 角色为1或3时：type为0则关闭本地视频；不允许全体开麦时关闭本地音频
     */
    @Deprecated
    public void createLocalStream(int type) {
        try {
            if (interactBean == null) {
                return;
            }

            // Restrictions apply only when currentIndex is 1 or 3. Video is turned off only for
            // type 0, and audio is turned off whenever the room does not allow everyone to speak.
            if (currentIndex == 1 || currentIndex == 3) {
                if (type == 0) {
                    if (liveManager != null) {
                        liveManager.enableLocalVideo(false);
                    }
                    // Each change is applied in three places: the local engine, the stored media
                    // permission (1 for video, 0 for audio) and a socket notice to the other
                    // users.
                    updateLocalMediaPermission(false, 1);
                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());

                }

                if (!interactBean.isAllAllowAudio()) {
                    if (liveManager != null) {
                        liveManager.enableLocalAudio(false);
                    }
                    updateLocalMediaPermission(false, 0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取获得平台
     *
     * @return 1：其他直播
     */
    @Deprecated
    public int getHuoDePlatform() {
        return platform;
    }

    /**
     * 更改服务器域名
     */
    @Deprecated
    public void changeServerDomain(String roomId, final String areaCode, String serverUserId, final CCAtlasCallBack<Void> callback) {

        // Once a base URL is set, it is reapplied unchanged and the domain lookup is skipped. Only
        // the first call with no URL sets the default and queries the room domain.
        if (AtlasApiService.getInstance().getBaseUrl() != null) {
            AtlasApiService.getInstance().setBaseUrl(AtlasApiService.getInstance().getBaseUrl());
            notifySuccess(callback, (Void) null);
            return;
        } else {
            AtlasApiService.getInstance().setBaseUrl("https://api.service.example/");
        }

        apiService.getRoomDomain(serverUserId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    RoomDomain roomDomain = ParseUtil.parseRoomDomain(response.string());
                    int abroad = 0;
                    // The body is read up to three times: once for the domain parse, once to test
                    // "abroad" and once to read it. The overseas base URL is used only when
                    // areaCode is null and abroad is 1.
                    if (!ParseUtil.getJsonObj(response.string()).isNull("abroad")) {
                        abroad = ParseUtil.getJsonObj(response.string()).getInt("abroad");
                    }

                    if (areaCode != null) {
                        if (roomDomain.getDispatchBean().size() != 0) {
                            for (int i = 0; i < roomDomain.getDispatchBean().size(); i++) {
                                String liveUrl = roomDomain.getDispatchBean().get(i).getAreaCode();
                                String businessRoomUrl = roomDomain.getDispatchBean().get(i).getDomain();
                                String businessRoomUrl1 = "https://" + businessRoomUrl + "/";
                                if (roomDomain.getDispatchBean().get(i).getAbroad() == 1) {
                                    if (liveUrl.equals(areaCode)) {
                                        AtlasApiService.getInstance().setBaseUrl(businessRoomUrl1);
                                        // The service base URL and ApiUrls.BASE_URL are both set.
                                        // In the default and overseas branches, BASE_URL is stored
                                        // without the trailing slash that the service URL has.
                                        ApiUrls.BASE_URL = businessRoomUrl1;
                                        break;
                                    }
                                } else if (roomDomain.getDispatchBean().get(i).getAbroad() == 0) {
                                    // abroad为0时用默认地址
                                    if (liveUrl.equals(areaCode)) {
                                        AtlasApiService.getInstance().setBaseUrl("https://api.service.example/");
                                        ApiUrls.BASE_URL = "https://api.service.example";
                                        break;
                                    }
                                }
                            }
                            // Success is reported in every outcome, including a parse error or a
                            // network failure. Callers cannot tell whether the domain actually
                            // changed.
                            notifySuccess(callback, (Void) null);
                        } else {
                            notifySuccess(callback, (Void) null);
                        }
                    } else if (abroad == 1) {
                        AtlasApiService.getInstance().setBaseUrl("https://api.overseas.example/");
                        ApiUrls.BASE_URL = "https://api.overseas.example";
                        notifySuccess(callback, (Void) null);

                    } else {
                        notifySuccess(callback, (Void) null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifySuccess(callback, (Void) null);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable cause) {
                notifySuccess(callback, (Void) null);
            }
        });
    }

    @Deprecated
    public void enableVideoNotUpdate(boolean enabled) {
        // The local video is always turned off here, whatever enabled is. When enabled is true,
        // only the permission and the socket notice are set to on, so the camera stays off until
        // it is turned on separately.
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
        // This marks that self video is waiting to be enabled.
        isSelfVideoPending = true;
        if (enabled) {
            updateLocalMediaPermission(true, 1);
            CCSocketManager.getInstance().sockettoggleVideo(true, interactBean.getUserId());
        }
    }

    @Deprecated
    public void enableAudioNotUpdate(boolean enabled) {
        // Audio follows the same pattern as video: the mic is always turned off here, and only the
        // permission and the socket state follow enabled.
        if (liveManager != null) {
            liveManager.enableLocalAudio(false);
        }
        audioControlled = true;
        if (enabled) {
            updateLocalMediaPermission(true, 0);
            CCSocketManager.getInstance().sockettoggleAudio(true, interactBean.getUserId());
        }
    }

    @Deprecated
    public void enableLocalVideo() {
        if (liveManager != null) {
            liveManager.enableLocalVideo(true);
        }
    }

    @Deprecated
    public void disableLocalVideo() {
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
    }
}
