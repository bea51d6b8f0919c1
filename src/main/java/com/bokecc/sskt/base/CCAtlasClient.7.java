package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnChatManagerListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnRoomBroadcastListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnRtmpSyncListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
import com.bokecc.sskt.base.callback.OnSendHammerListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ChatHistoryRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ConnectionStatsWrapper;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CCAtlasClient {

    private static final String TAG;
    private AtlasApiService apiService;
    private Context context;

    // 用于本地保存逻辑状态的
    private boolean barLeyClass = false;
    @Deprecated
    private int legacyStatus = 0;

    // 队列管理（线程安全）
    private CopyOnWriteArrayList<CCStream> localStreams = new CopyOnWriteArrayList<>();
    /**
     * Public and mutable: outside code can change these queues directly, and changeDomainRelease
     * clears them all.
     */
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> removedStreams = new CopyOnWriteArrayList<>();
  

    //用户本地配置
    private int resolution = 240;// 清晰度
    private int bitrateLevel = 240;
    private int videoWidth;
    private int videoHeight;
    private int currentIndex;
    private int retryCount;
    private String userId;
    private String userToken;
    private volatile RoomContext roomContext;
   
 
    public OnNotifyStreamListener mClientObserver;
    private CCInteractBean interactBean; // 验证信息接收的实例
  
    private OnSwitchSpeak switchSpeakListener;
    private OnStartNamedListener startNamedListener;
    private OnAnswerNamedListener answerNamedListener;
    private OnRoomTimerListener roomTimerListener;
    private OnRollCallListener rollCallListener;
    private OnBrainStomListener brainStomListener;
    private OnBallotListener ballotListener;
    private OnSendCupListener sendCupListener;
    private OnSendFlowerListener sendFlowerListener;
    private OnSendHammerListener sendHammerListener;
    private CCInteractListener interactListener;
    private OnLockListener lockListener;
    private OnPublishMessageListener publishMessageListener;
   
    private OnClassStatusListener classStatusListener;
    private OnRecivePublishError publishErrorListener;
    private OnVideoControlListener videoControlListener;
    private OnMediaListener mediaListener;

    private OnDocSyncMessageListener docSyncMessageListener;
    private OnOperationDocListener operationDocListener;
    private OnBarLeyListener barLeyListener;
    private OnChatManagerListener chatManagerListener;

    private OnRtmpSyncListener rtmpSyncListener;
    private OnUserHand userHandListener;
    private CCLiveEventCallBack liveEventCallBack;
    private OnBarLeyClientObserver barLeyClientObserver;

    //老早兼容
    private OnUserRoomStatus userRoomStatusListener;
    private OnRoomBroadcastListener roomBroadcastListener;
    private OnDoubleTeacherIsDrawListener doubleTeacherIsDrawListener;
    private OnDoubleTeacherListener doubleTeacherListener;
    private CustomCallback customCallback;
    private boolean publishing = false;
    /**
     * A plain ArrayList, unlike the stream queues, so it relies on its callers for thread safety.
     */
    private ArrayList<String> allowedUserIds = new ArrayList<>();
    private CopyOnWriteArrayList<CCSubScriptionBean> subscriptionBeans = new CopyOnWriteArrayList<>();

    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnUserCountUpdateListener userCountUpdateListener;

    private BaseLiveManager liveManager;
    private OnTeacherGoListener teacherGoListener;


    private OnDomSyncListener domSyncListener;

    // 单例的延迟创建
    private static class InstanceHolder {
        /**
         * Lazy singleton: the nested holder class is loaded on first access to instance, so the
         * client is built then, with whatever context CCInteractSDK holds at that moment. The
         * JVM's class initialization makes this creation run once even with concurrent first
         * callers.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    public void setOnStartNamedListener(OnStartNamedListener startNamedListener) {
        this.startNamedListener = startNamedListener;
    }

    public void setOnAnswerNamedListener(OnAnswerNamedListener answerNamedListener) {
        this.answerNamedListener = answerNamedListener;
    }

    public void setOnRoomTimerListener(OnRoomTimerListener roomTimerListener) {
        this.roomTimerListener = roomTimerListener;
    }

    public void setOnRollCallListener(OnRollCallListener rollCallListener) {
        this.rollCallListener = rollCallListener;
    }

    public void setOnBrainStomListener(OnBrainStomListener brainStomListener) {
        this.brainStomListener = brainStomListener;
    }

    public void setOnBallotListener(OnBallotListener ballotListener) {
        this.ballotListener = ballotListener;
    }

    public void setOnSendCupListener(OnSendCupListener sendCupListener) {
        this.sendCupListener = sendCupListener;
    }

    public void setOnSendFlowerListener(OnSendFlowerListener sendFlowerListener) {
        this.sendFlowerListener = sendFlowerListener;
    }

    public void setOnSendHammerListener(OnSendHammerListener sendHammerListener) {
        this.sendHammerListener = sendHammerListener;
    }

    public void setInteractListener(CCInteractListener interactListener) {
        this.interactListener = interactListener;
    }

    public void setOnLockListener(OnLockListener lockListener) {
        this.lockListener = lockListener;
    }

    public void setOnRecivePublishError(OnRecivePublishError publishErrorListener) {
        this.publishErrorListener = publishErrorListener;
    }

    public void setOnInterWramMediaListener(OnInterWramMediaListener interWramMediaListener) {
        this.interWramMediaListener = interWramMediaListener;
    }

    public void setOnVideoControlListener(OnVideoControlListener videoControlListener) {
        this.videoControlListener = videoControlListener;
    }

    public void setOnPublishMessageListener(OnPublishMessageListener publishMessageListener) {
        this.publishMessageListener = publishMessageListener;
    }

    public void setOnClassStatusListener(OnClassStatusListener classStatusListener) {
        this.classStatusListener = classStatusListener;
    }

    public void setOnMediaListener(OnMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setOnOperationDocListener(OnOperationDocListener operationDocListener) {
        this.operationDocListener = operationDocListener;
    }

    public void setOnBarLeyListener(OnBarLeyListener barLeyListener) {
        this.barLeyListener = barLeyListener;
    }

    public void setOnChatListener(OnChatManagerListener listener) {
        this.chatManagerListener = listener;
    }

    public void setOnUserCountUpdateListener(OnUserCountUpdateListener userCountUpdateListener) {
        this.userCountUpdateListener = userCountUpdateListener;
    }

    private OnInterWramMediaListener interWramMediaListener;
    private OnInterludeMediaListener interludeMediaListener;
    public void setOnInterludeMediaListener(OnInterludeMediaListener listener) {
        this.interludeMediaListener = listener;
    }

    private OnMediaSyncListener mediaSyncListener;
    public void setOnRtmpSyncListener(OnRtmpSyncListener listener) {
        this.rtmpSyncListener = listener;
    }

    public void setOnUserHand(OnUserHand listener) {
        this.userHandListener = listener;
    }

    public void setOnTeacherGoListener(OnTeacherGoListener listener) {
        this.teacherGoListener = listener;
    }

    public void setDoubleTeacherDocListener(OnDoubleTeacherDocListener listener) {
        this.doubleTeacherDocListener = listener;
    }

    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener;
    public void setDoubleTeacherSpeakDownListener(OnDoubleTeacherSpeakDown listener) {
        this.doubleTeacherSpeakDownListener = listener;
    }

    // 外面用户说话状态
    private OnTalkerAudioStatusListener talkerAudioStatusListener;
    public void setOnTalkerAudioStatusListener(OnTalkerAudioStatusListener listener) {
        this.talkerAudioStatusListener = listener;
    }

    public void setOnMediaSyncListener(OnMediaSyncListener listener) {
        this.mediaSyncListener = listener;
    }

    private OnUserSyncMessageListener userSyncMessageListener;
    public void setUserSyncMessageListener(OnUserSyncMessageListener listener) {
        this.userSyncMessageListener = listener;
    }

    public void setDocSyncMessageListener(OnDocSyncMessageListener listener) {
        this.docSyncMessageListener = listener;
    }

    public void setOnSwitchSpeak(OnSwitchSpeak switchSpeakListener) {
        this.switchSpeakListener = switchSpeakListener;
    }

    /**
     * 设置「流拉流、流状更改」Listener
     *
     * @param observer
     */
    public void setOnNotifyStreamListener(OnNotifyStreamListener observer) {
        // Unlike the other setters, this one rejects null, so the stream observer cannot be
        // cleared by passing null.
        ObjectHelper.requireNonNull(observer, "observer == null");
        mClientObserver = observer;
    }

    /**
     * 设置直播事件Listener
     *
     * @param liveEventCallBack
     */
    public void setCCLiveEventCallBack(CCLiveEventCallBack liveEventCallBack) {
        this.liveEventCallBack = liveEventCallBack;
    }

    public void setOnBarLeyClientObserver(OnBarLeyClientObserver barLeyClientObserver) {
        this.barLeyClientObserver = barLeyClientObserver;
    }

    /**
     * 获取聊天历史
     *
     * @param ck
     */
    public void getChatHistory(final CCAtlasCallBack<ChatMsgHistory> ck) {
        // userId, room id and token are read when the request is created. A later login does not
        // change a request that is already in flight.
        new ChatHistoryRequest(userId, getRoomId(), userToken, new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                ChatMsgHistory chatMsgHistory = (ChatMsgHistory) object;
                handleHistory(chatMsgHistory);
            }

            // Callbacks run on whatever thread ChatHistoryRequest delivers them on; the result is
            // passed to ck unchanged.
            public void handleHistory(ChatMsgHistory chatMsgHistory) {
                ck.onSuccess(chatMsgHistory);
            }

            @Override
            public void onFailure(int code, String msg) {
                ck.onFailure(code, msg);
            }
        });
    }


    @Deprecated
    public void setOnUserRoomStatus(OnUserRoomStatus userRoomStatusListener) {
        this.userRoomStatusListener = userRoomStatusListener;
    }

    @Deprecated
    public void setRoomBroadcastListener(OnRoomBroadcastListener roomBroadcastListener) {
        this.roomBroadcastListener = roomBroadcastListener;
    }

    @Deprecated
    public void setOnDoubleTeacherIsDrawListener(OnDoubleTeacherIsDrawListener listener) {
        this.doubleTeacherIsDrawListener = listener;
    }

    @Deprecated
    public void setDoubleTeacherListener(OnDoubleTeacherListener doubleTeacherListener) {
        this.doubleTeacherListener = doubleTeacherListener;
    }

    @Deprecated
    public void setUpdateCustomStatus(CustomCallback customCallback) {
        this.customCallback = customCallback;
    }

    public void setOnDomSyncListener(OnDomSyncListener listener) {
        this.domSyncListener = listener;
    }


    // ----------------------------------------------隐忍兼容---------------------------------------------------------------------


    @Deprecated
    public void isBarLeyClass(boolean barLeyClass) {
        this.barLeyClass = barLeyClass;
    }

    @Deprecated
    public void setServiceDomain() {
        AtlasApiService.getInstance().refreshDomain();
    }

    /**
     * Drops all stream queues, the room and login state, and the socket in one step. After this,
     * setTalkerAudio returns early until interactBean is set again.
     */
    @Deprecated
    public void changeDomainRelease() {
        // 清空流队列，退出socket
        mNotifyRemoteStreams.clear();
        localStreams.clear();
        removedStreams.clear();
        mSubableRemoteStreams.clear();
        mAllRemoteStreams.clear();
        // roomContext is volatile, so other threads see the cleared room right away.
        roomContext = null;
        interactBean = null;
        allowedUserIds.clear();
        CCSocketManager.getInstance().release();

    }

    /**
     * 退出登录
     *
     * @param ck
     */
    private void logOut(final CCAtlasCallBack ck) {
        Tools.log(TAG, "logOut");
        apiService.logoutRequest(userToken, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String resp = response.string();
                Tools.log(TAG, "logOut " + resp);
                try {
                    // The response counts as success only if its body parses as JSON; the parsed
                    // object itself is not used.
                    ParseUtil.getJsonObj(resp);
                    notifySuccess(ck, null);
                } catch (Exception e) {
                    // Parse errors and network failures both use code 1004, so callers cannot tell
                    // them apart by code.
                    notifyFailure(1004, e.getMessage(), ck);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable t) {
                Tools.log(TAG, "logOut onFailure:" + t.getMessage());
                notifyFailure(1004, t.getMessage(), ck);
            }
        });
    }

    @Deprecated
    public String getCameraStreamId() {
        return "";
    }

    @Deprecated
    public void createLocalStream(Context context, int w, boolean isSwitch) throws StreamException {
        createLocalStream(w);
    }

    // 是否是前置摄像头，成功为true
    public boolean setCameraType(boolean cameraFront) {
        // Returns false when no live manager exists yet, the same as a failed switch.
        if (liveManager != null) {
            return liveManager.setCameraType(cameraFront);
        }
        return false;
    }

    @Deprecated
    public void setMirror(SurfaceView surface, boolean mirror) throws StreamException {
        setLocalVideoMirror(mirror);
    }

    @Deprecated
    public void attachLocalCameraStram(SurfaceView surface) throws StreamException {
        startPreview(context, 2);
    }

    @Deprecated
    public void detachLocalCameraStram(SurfaceView surface) throws StreamException {
        stopPreview();
    }

    @Deprecated
    public void closeLocalCameraStream() {
        doNothing();
    }

    @Deprecated
    public void switchCamera(CCAtlasCallBack<Boolean> ck) {
        switchCamera();
    }

    @Deprecated
    public void switchOnPublish(final CCAtlasCallBack<Void> ck) {
        getLiveStatus(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object obj) {
                CCStartBean startBean = (CCStartBean) obj;
                handleStartBean(startBean);
            }

            public void handleStartBean(CCStartBean startBean) {
                try {
                    // Publishing is reported only when the server says the class has started and
                    // currentIndex is 0 or 4; for any other state this call does nothing and ck is
                    // never invoked.
                    if (startBean.getStart() && (currentIndex == 0 || currentIndex == 4)) {
                        // Re-applying the stored resolution before reporting, since the report
                        // sends videoWidth, videoHeight and bitrateLevel.
                        setResolution(resolution);
                        apiService.reportPublish(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), videoWidth, videoHeight, bitrateLevel, System.currentTimeMillis(), null);
                        assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new CCAtlasCallBack<Void>() {
                            @Override
                            public void onSuccess(Void object) {
                                if (ck != null)
                                    ck.onSuccess(null);
                            }

                            @Override
                            public void onFailure(int errCode, String msg) {

                            }
                        });
                        // Set as soon as the requests are issued, without waiting for either
                        // server response, so publishing can be true even if the speak-status
                        // update fails.
                        publishing = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed live-status query is dropped silently, so callers waiting on ck see no
            // result.
            @Override
            public void onFailure(int errorCode, String errMsg) {

            }
        });
    }

    @Deprecated
    public synchronized void publish(boolean falg, CCAtlasCallBack<Void> ck) {
        publish(ck);
    }

    // 停推流
    @Deprecated
    public synchronized void switchSpeakUnpublish(CCAtlasCallBack<Void> back) {
        setResolution(resolution);
        // The flag is cleared before the unpublish report goes out. Success is sent at once
        // because the report is passed a null callback and its result is not awaited.
        publishing = false;
        apiService.reportUnpublish(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()) ,videoWidth, videoHeight, System.currentTimeMillis(), null);
        notifySuccess(back, null);
    }

    @Deprecated
    public synchronized void StreamExceptionUnpublish(final CCAtlasCallBack<Void> ck) {
        // Only acts while the room is live; otherwise ck is never called. On failure only a log
        // line is written and ck is not told.
        if (isRoomLive()) {
            stopPublishInternal(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void object) {
                    if (ck != null)
                        ck.onSuccess(null);
                    Tools.log(TAG, "---->onSuccess: StreamExceptionUnpublish");
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    Tools.log(TAG, "---->onFailure: StreamExceptionUnpublish");
                }
            });
        }
    }

    @Deprecated
    public int getSpeakStatus() {
        return retryCount;
    }

     @Deprecated
    public void getRegion(CCStream stream, CCAtlasCallBack<String> ck) {
        ObjectHelper.requireNonNull(stream, "stream == null");
    }
   
    /**
     * The callback variants below ignore ck and never call it.
     */
    @Deprecated
    public void pauseAudio(CCStream stream, CCAtlasCallBack<Void> ck) {
        pauseAudio(stream);
    }
    @Deprecated
    public void playAudio(CCStream stream, CCAtlasCallBack<Void> ck) {
        playAudio(stream);
    }
    @Deprecated
    public void pauseVideo(CCStream stream, CCAtlasCallBack<Void> ck) {
        pauseVideo(stream);
    }
    @Deprecated
    public void playVideo(CCStream stream, CCAtlasCallBack<Void> ck){
        playVideo(stream);
    }
    @Deprecated
    public void getConnectionSubStats(CCStream stream, CCAtlasCallBack<ConnectionStatsWrapper> ck) {
        if (subscriptionBeans.size() > 0) {
            for (int i = 0; i < subscriptionBeans.size(); i++) {
                subscriptionBeans.get(i).getStream().getStreamId().equals(stream.getStreamId());
            }
        }
    }

    @Deprecated
    public String getLocalStreamId() {
        return "";
    }

    @Deprecated
    public void setTalkerAudio(int talkerAudio) {
        // Without login state there is no user or room to report for, so the call is skipped.
        if (interactBean == null) {
            return;
        }
        // Both the response and any failure are ignored; the caller gets no result.
        apiService.sendTalkerAudio(interactBean.getUserId(), interactBean.getRoom().getRoomId(), talkerAudio, new EasyCallback() {
            @Override
            public void onFailure(EasyCall call, Throwable t) {

            }

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {

            }
        });
    }

    @Deprecated
    public int getRecorderStatus() {
        return legacyStatus;
    }


}
