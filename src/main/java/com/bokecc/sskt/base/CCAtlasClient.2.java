package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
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
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnRecivePublishError;
import com.bokecc.sskt.base.callback.OnRollCallListener;
import com.bokecc.sskt.base.callback.OnRoomBroadcastListener;
import com.bokecc.sskt.base.callback.OnRoomTimerListener;
import com.bokecc.sskt.base.callback.OnRtmpSyncListener;
import com.bokecc.sskt.base.callback.OnSendCupListener;
import com.bokecc.sskt.base.callback.OnSendFlowerListener;
import com.bokecc.sskt.base.callback.OnSendHammerListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnStartNamedListener;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.report.CCEventLogger;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.socket.listener.ChatListener;
import com.bokecc.sskt.base.socket.listener.ConnectionListener;
import com.bokecc.sskt.base.socket.listener.CustomMessageListener;
import com.bokecc.sskt.base.socket.listener.RoomEventListener;
import com.bokecc.sskt.base.socket.listener.RoomListener;
import com.bokecc.sskt.base.socket.listener.StringListener;
import com.bokecc.sskt.base.sync.SyncMessageListener;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single client for the classroom session. It routes callbacks from the stream manager, the room
 * socket and the sync channel to whichever listeners the app has registered. Most listener fields
 * can be null, so each dispatch checks for null first, except where noted.
 */
public final class CCAtlasClient {
    private static final String TAG;

    //readTimeout超时时间 设为10秒
    private final long readTimeout = 10_000;
    //connectTimeOut超时时间 设为10秒
    private final long connectTimeout = 10_000;
    //writeTimeout 设为10秒
    private final long writeTimeout = 10_000;

    /**
     * Holder-class lazy singleton. The instance is built on first access using the context from
     * CCInteractSDK, so that SDK must already hold a context when the holder is first touched.
     */
    private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    private Context context;
    private BaseLiveManager liveManager;
    private CCInteractBean interactBean;
    private CCAtlasCallBack<CCInteractBean> interactCallBack;
    /**
     * Role index of the local user. Index 0 joins and then publishes. Other values join the
     * channel from onInitSuccess. Indexes 0 and 4 get the roll-call result and are exempt from the
     * room-wide audio switch. Indexes 1 and 3 receive the roll-call prompt.
     */
    private int currentIndex;
    private Handler mainHandler;
    private OnUserSyncMessageListener userSyncMessageListener;
    private OnPublishMessageListener publishMessageListener;
    private OnDomSyncListener domSyncListener;
    private OnMediaSyncListener mediaSyncListener;
    private OnDocSyncMessageListener docSyncMessageListener;
    private CCDomSyncBackupListener domSyncBackupListener;
    private OnOperationDocListener operationDocListener;//文档操作
    private OnChatManagerListener chatManagerListener;//聊天
    private OnClassStatusListener classStatusListener;//上下课
    private OnUserCountUpdateListener userCountUpdateListener;//房间人数
    private OnMediaListener mediaListener;//音视频操作
    private OnRtmpSyncListener rtmpSyncListener;
    private OnUserHand userHandListener;//举手操作
    private OnServerListener serverListener;//服务连接状态
    private OnTeacherDownListener teacherDownListener;//老师下线
    private OnAnswerNamedListener answerNamedListener;//点名回答
    private OnReceiveNamedListener receiveNamedListener;//收到点名
    private OnStartNamedListener startNamedListener;//开始点名结果
    private OnRoomTimerListener roomTimerListener;//房间计时
    private OnRecivePublishError publishErrorListener;//设备错误上报
    private OnBrainStomListener brainStomListener;//课堂脑暴
    private OnSendCupListener sendCupListener;//奖杯
    private OnSendHammerListener sendHammerListener;
    private OnSendFlowerListener sendFlowerListener;//鲜花
    private CCInteractListener interactListener;
    private OnRoomBroadcastListener roomBroadcastListener;//房间消息广播
    private OnBarLeyClientObserver barLeyClientObserver;//流增删
    private OnBarLeyListener barLeyListener;
    private CCLiveEventCallBack liveEventCallBack;
    private OnBallotListener ballotListener;//投票
    private OnInterludeMediaListener interludeMediaListener;
    private OnInterWramMediaListener interWramMediaListener;
    private OnVideoControlListener videoControlListener;//画面缩放
    private OnRollCallListener rollCallListener;
    private CustomCallback customCallback;//自定义状态回调
    private OnLockListener lockListener;//锁定画面
    private OnFollowUpdateListener followUpdateListener;
    public OnNotifyStreamListener mClientObserver;
    private OnTalkerAudioStatusListener talkerAudioStatusListener;

    private NamedInfo namedInfo;
    /**
     * 1 while class is live and 0 otherwise. The start and stop handlers compare against it so
     * each transition notifies listeners only once.
     */
    private int mLiveStatus;
    @Deprecated
    private int legacyStatus = 0;
    private volatile RoomContext roomContext;
    /**
     * Raw maps keyed by user id, holding per-user reward counts. Each cup or flower message adds
     * one to the stored count.
     */
    private HashMap cupCountMap = new HashMap<>();
    private HashMap flowerCountMap = new HashMap<>();
    private boolean barLeyClass = false;

    /**
     * Message ids already handled by usersettinglistener, used to drop repeats. The list is static
     * and never trimmed, so it grows with every distinct msgid for the life of the process.
     */
    private static ArrayList<String> pendingStreamIdList;

    /**
     * 所有远端流
     */
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    /**
     * Removed streams accumulate here and are never taken out of mAllRemoteStreams by the stream
     * callbacks shown.
     */
    private CopyOnWriteArrayList<CCStream> removedStreams = new CopyOnWriteArrayList<>();//减少的流
    private CopyOnWriteArrayList<CCStream> addedStreams = new CopyOnWriteArrayList<>();//新增的流
    /**
     * The first value seen for each key wins. Later values for the same key are ignored because of
     * putIfAbsent.
     */
    private ConcurrentHashMap<String, String> sharedValues = new ConcurrentHashMap<>();

    private boolean doubleTeacher = false; //是否处于双师模式
    private int platform = 4;//当前平台

    /**
     * Sequence numbers from room-context and user messages. An incoming message is applied only if
     * its sequence is strictly greater than the stored one, so stale or replayed state is skipped.
     * For example, with usersSeq at 12, a message carrying 12 is dropped and one carrying 13 is
     * applied.
     */
    private volatile int settingSeq; //设置信令序列号
    private volatile int usersSeq;  //用户信令序列号
    /**
     * Set only for the duration of the room-wide audio switch in onAllowAudio, so code that runs
     * meanwhile can tell the change came from the room and not from the user.
     */
    private boolean allowAudioSwitching = false;//正在处理全体音频开关
    private boolean publishing = false; //推流成功
    private boolean allowDraw = false; //是否拥有画笔

    private boolean isSetupTeacher = false; //是否助教
    private AtlasApiService apiService;
    private ArrayList<String> answeredUsers = new ArrayList<>();//所有回答点名的用户
    private CopyOnWriteArrayList<CCSubScriptionBean> subscriptionBeans = new CopyOnWriteArrayList<>();//订阅列表

    private boolean kickedOut = false;
    ArrayList<CCUser> mOnLineUsers = null;
    private volatile boolean dataLoaded = false;
    private volatile ArrayList<CCUser> onLineUsers = null;
    private volatile ArrayList<CCUser> userList = null;
    private boolean configured = false;
    private boolean isHeartbeatActive = false;
    private int retryCount = 0;

    /**
     * Receives DOM-sync text from the socket. filterNewMessages returns null for data already
     * seen, and then listeners are not notified. Malformed JSON is logged, obj stays null, and the
     * message is treated like a duplicate.
     */
    StringListener ccDomSocketListener = new StringListener() {
        @Override
        public void onTextReceived(final String data) {
            Object obj = null;
            try {
                obj = filterNewMessages(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(obj != null) {
                if(domSyncListener != null) {
                    domSyncListener.onOnDomSync(data);
                }
            } else {
                Tools.logw(TAG, "CCDomSocketListener same data");
            }
        }
    };

    private CCStreamCallback liveManagerListener = new CCStreamCallback() {
        /**
         * 初始化成功回调
         */
        @Override
        public void onInitSuccess() {
            Tools.log(TAG,"onInitSuccess");
            // Index 0 joins elsewhere, and for index 0 publishing starts only after the join
            // succeeds in onJoinChannelSuccess. Every other index joins right after init.
            if(currentIndex != 0) {
                //加入房间
                liveManager.joinChannel();
            }
            CCEventLogger.reportInitSuccess();
        }
        /**
         * 初始化失败回调
         */
        @Override
        public void onInitFailure(int errCode) {
            Tools.log(TAG,"onInitFailure:"+errCode);
            CCEventLogger.reportInitFailure(errCode);
        }
        /**
         * 加入房间成功回调
         */
        @Override
        public void onJoinChannelSuccess() {
            if (mClientObserver != null) {
                mClientObserver.onServerConnected();
            }
            Tools.log(TAG,"onJoinChannelSuccess");
            CCEventLogger.reportJoinSuccess();
            if(currentIndex == 0) {
                liveManager.startPublish();
            }
        }
        /**
         * 加入房间失败回调
         */
        @Override
        public void onJoinFailure(int errorCode) {
            Tools.log(TAG,"onJoinFailure"+errorCode);
            CCEventLogger.reportJoinFailure(errorCode);
        }
        /**
         * 发布直播流成功回调
         */
        @Override
        public void onPublishSuccess(String streamID) {
            Tools.log(TAG,"onPublishSuccess:streamId="+streamID);
            // The stream id is stored before the status request and the publish-start
            // notification, so both of those see the current id.
            interactBean.setZegoStreamId(streamID);
            updateLianmaiStatusRequest(streamID, "1");
            notifyPublishStart();
            publishing = true;
            CCEventLogger.reportPublishSuccess(platform,streamID);
        }
        /**
         * 发布直播流失败回调
         */
        @Override
        public void onPublishFailure(String streamID, int errCode, String errorMsg) {
            // Reports status "0" for the stream so the server does not keep showing it as
            // publishing.
            updateLianmaiStatusRequest(streamID,"0");
            Tools.log(TAG,"onPublishFailure:code="+errCode+",errorMsg="+errorMsg);
            CCEventLogger.reportPublishFailure(platform,streamID,errCode,errorMsg);
        }
        /**
         * 拉流成功回调
         */
        @Override
        public void onRemoteStreamSuccess(String streamID) {
            Tools.log(TAG,"onRemoteStreamSuccess");
            CCEventLogger.reportPlaySuccess(platform,streamID);
        }

        /**
         * 拉流失败回调
         */
        @Override
        public void onRemoteStreamFailure(String streamID, int errCode, String errorMsg) {
            Tools.log(TAG,"onRemoteStreamFailure:errCode="+errCode+",errorMsg="+errorMsg);
            CCEventLogger.reportPlayFailure(platform,streamID,errCode,errorMsg);
        }

        /**
         * 网络状态
         */
        @Override
        public void onLiveEvent(int i, HashMap<String, String> hashMap) {
            if(liveEventCallBack != null) {
                liveEventCallBack.onLiveEvent(i, hashMap);
            }
        }

        /**
         * 网络断开
         */
        @Override
        public void onDisconnect() {
            if (mClientObserver != null) {
                mClientObserver.onServerDisconnected();
            }
            Tools.log(TAG,"onDisconnect");
            // The numeric state codes reported here and in the socket listener are 200 for
            // connect, 201 for reconnect, 400 for disconnect, 401 for reconnect failed and 402 for
            // reconnecting.
            CCEventLogger.reportLiveConnectionState(400);
        }

        /**
         * 网络重连
         */
        @Override
        public void onReconnect() {
            if (mClientObserver != null) {
                mClientObserver.onServerConnected();
            }
            Tools.log(TAG,"onReconnect");
            CCEventLogger.reportLiveConnectionState(201);
        }

        /**
         * SDK推流质量回调
         */
        @Override
        public void onPublishQuality(CCStreamQuality streamQuality) {
            // Quality reports are forwarded only while the room is live.
            if (mClientObserver != null && isRoomLive()) {
                mClientObserver.onPublishQuality(streamQuality);
            }
        }

        /**
         * 其他用户推流质量回调
         */
        @Override
        public void onPlayQuality(String streamID, CCStreamQuality streamQuality) {
            if (mClientObserver != null && isRoomLive()) {
                mClientObserver.onPlayQuality(streamID, streamQuality);
            }
        }

        /**
         * 新的流加入
         */
        @Override
        public void onUserJoined(CCStream stream) {
            Tools.log(TAG,"onUserJoined:" + stream.toString());
            // Every joined stream is kept in both the full list and the list of added streams. The
            // per-stream observer is notified only in barLey class mode.
            mAllRemoteStreams.add(stream);
            addedStreams.add(stream);
            if (barLeyClass && barLeyClientObserver != null) {
                barLeyClientObserver.onStreamAdded(stream);
            }
            CCEventLogger.reportStreamAdded(stream);
        }
        /**
         * 除去的流移除
         */
        @Override
        public void onUserOffline(CCStream stream, boolean needRefresh) {
            Tools.log(TAG,"onUserOffline:" + stream.toString());
            removedStreams.add(stream);
            if (barLeyClass && barLeyClientObserver != null) {
                barLeyClientObserver.onStreamRemoved(stream);
            }
            // needRefresh comes from the stream manager and triggers the publish-stop
            // notification.
            if (needRefresh) {
                notifyPublishStop();
            }
            CCEventLogger.reportStreamRemoved(stream);
        }
    };

    private SyncMessageListener mqCallback = new SyncMessageListener() {
        @Override
        public void onUserSyncMessage(long seq) {
            if (userSyncMessageListener != null) {
                userSyncMessageListener.OnUserSyncMessageReceived(seq);
            }
        }

        @Override
        public void onDocSyncMessage(JSONObject jsonobject) {
            if (docSyncMessageListener != null) {
                docSyncMessageListener.OnDocSyncMessageReceived(jsonobject);
            }
        }

        @Override
        public void onInterlude(JSONObject jsonobject) {
            if (interludeMediaListener != null) {
                interludeMediaListener.onInterlude(jsonobject);
            }
        }

        @Override
        public void onDocSyncArray(JSONArray jsonarray) {
            if (docSyncMessageListener != null) {
                docSyncMessageListener.OnDocSyncMessageReceived(jsonarray);
            }
        }

        @Override
        public void onDocDomOperationSync(final JSONArray jsonObject) {
            // Duplicate operation batches give null and are dropped. New ones reach the backup
            // listener on the main thread.
            final Object data = filterNewMessages(jsonObject);
            if(data != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(domSyncBackupListener != null) {
                            domSyncBackupListener.onDocDomOperationSync((JSONArray) data);
                        }
                    }
                });
            } else {
                Tools.logw(TAG, "onDocDomOperationSync same data");
            }
        }

        @Override
        public void onClassSyncMessage(JSONObject message) {
            // If either sequence number is ahead of local state, the whole room state is fetched
            // over HTTP instead of applying the message as a diff. The local sequences are not
            // updated here.
            if(message == null) return;
            int seq = message.optInt("usersSeq");
            int settingSeq = message.optInt("settingSeq");
            if(seq > CCAtlasClient.this.usersSeq || settingSeq > CCAtlasClient.this.settingSeq) {
                Tools.log(TAG, "request requestAllRoomData  http");
                requestAllRoomData();
            } else {
                Tools.log(TAG, "onClassSyncMessage  not latest data");
            }

        }
    };

    private ChatListener chatListener = new ChatListener() {
        @Override
        public void chatmessagelistener(String data) {
            if (chatManagerListener != null) {
                chatManagerListener.onChatMessage(data);
            }
        }

        @Override
        public void chatimagelistener(String data) {
            if (chatManagerListener != null) {
                chatManagerListener.onChatImage(data);
            }
        }
    };

    private RoomListener liveSocketListener = new RoomListener() {
        /**
         * 上课监听
         * @param data
         */
        @Override
        public void startlivelistener(String data) {
            try {
                // Only the first start message fires onStart. A repeat start fills in the live
                // time only if it is still empty or a single space.
                if(mLiveStatus == 1){ //保证上课状态只回调一次
                    if(TextUtils.isEmpty(interactBean.getLiveTime()) || " ".equals(interactBean.getLiveTime())){
                        interactBean.setLiveTime(System.currentTimeMillis()+"");
                    }
                    return;
                }
                interactBean.setLiveTime(System.currentTimeMillis()+"");
                mLiveStatus = 1;
                if (classStatusListener != null) {
                    classStatusListener.onStart();
                }
            }catch (Exception e){
                e.printStackTrace();
                Tools.log("startlivelistener:"+e.getMessage());
            }
        }
        /**
         * 下课监听
         * @param data
         */
        @Override
        public void stoplistener(String data) {
            try {
                // Ignored when class is already stopped, so onStop fires at most once per class.
                if(mLiveStatus == 0){
                    return;
                }
                mLiveStatus = 0;
                legacyStatus = 0;
                doubleTeacher = false;
                if (classStatusListener != null) {
                    classStatusListener.onStop();
                }

                // Stopping class resets per-class state. Subscriptions are cleared, audio and
                // video are allowed again for everyone, and the live time goes back to "0". If the
                // local user is online, local capture is re-enabled and listeners are told.
                subscriptionBeans.clear();
                if(interactBean != null) {
                    interactBean.getUserSetting().setAllowAudio(true);
                    interactBean.getUserSetting().setAllowVideo(true);
                    interactBean.setLiveTime("0");
                }
                // The early returns below skip the cup-count clear when there is no room context
                // or user list. The flower counts are never cleared here.
                if(roomContext == null){
                    return;
                }
                if (roomContext.getOnLineUsers()==null){
                    return;
                }
                for (CCUser user :roomContext.getOnLineUsers()){
                    user.getUserSetting().setAllowAudio(true);
                    user.getUserSetting().setAllowVideo(true);
                    if (interactBean!=null&&user.getUserId().equals(interactBean.getUserId())){
                        if(liveManager != null) {
                            liveManager.enableLocalVideo(true);
                            liveManager.enableLocalAudio(true);
                        }
                        if (mediaListener != null) {
                            mediaListener.onAudio(user.getUserId(), true, true);
                        }
                        if (mediaListener != null) {
                            mediaListener.onVideo(user.getUserId(), true, true);
                        }
                    }
                }
                if(cupCountMap != null) cupCountMap.clear();
            }catch (Exception e){
                e.printStackTrace();
                Tools.log("stoplistener:"+e.getMessage());
            }
        }
        /**
         * 用户在线数信令
         * @param data
         */
        @Override
        public void roomusercountlistener(Count data) {
            if (userCountUpdateListener != null) {
                userCountUpdateListener.onUpdate(data.getClassCount(), data.getAudienceCount());
            }
        }
        /**
        * 处理房间上下文数据
        */
        @Override
        public void RoomContextListener(String data) {
            try {
                Tools.log(TAG,"RoomContextListener ");
                JSONObject obj = new JSONObject(data);
                // Sequences are checked only when both are present. A message that lacks either
                // one is applied without any check. If either sequence advances, both are
                // overwritten, so a lower settingSeq can replace a higher one.
                if (obj.has("usersSeq") && obj.has("settingSeq")) {
                    int padseq = obj.optInt("usersSeq");
                    int padsettingSeq = obj.optInt("settingSeq");
                    Tools.log(TAG,"RoomContextListener usersSeq:"+padseq +
                            ", mUsersSeq:"+ usersSeq +", settingSeq:"+padsettingSeq
                            + ", mSettingSeq:"+settingSeq);
                    if(padseq > usersSeq
                            || padsettingSeq > settingSeq){
                        usersSeq = padseq;
                        settingSeq = padsettingSeq;
                    } else {
                        Tools.log(TAG,"RoomContextListener data not latest");
                        return;
                    }
                }
                handleRoomContext(data, false);
            } catch (Exception e) {
                Tools.handleException(TAG, e);
                e.printStackTrace();
            }
        }

        /**
        * 用户连麦状态信令
        */
        @Override
        public void onMessageReceived( String data) {
            try {

                JSONObject object = new JSONObject(data);
                int padseq = 0;
                // A message without usersSeq skips the check and is always applied.
                if(object.has("usersSeq")) {
                    padseq = object.optInt("usersSeq");
                    Tools.log(TAG,"speakContextListener : data usersSeq:"+padseq
                            +", loacal mUsersSeq:"+ usersSeq);
                    if(padseq > usersSeq){
                        usersSeq = padseq;
                    } else {
                        Tools.log(TAG,"speakContextListener : data not latest");
                        return;
                    }
                }
                if (roomContext != null) {
                    // No merge happens until an online-user list exists. ParseUtil merges the new
                    // data with the previous list, which is what makes the before and after
                    // lianmai status available.
                    if (roomContext.getOnLineUsers() == null)return;
                    ArrayList<CCUser> users = null;
                    users = ParseUtil.parseOnLineUsers(data,roomContext.getOnLineUsers());
                    roomContext.setOnLineUsers(users);

                    if(barLeyListener != null) {
                        barLeyListener.onQueueMai(data);
                    }
                    for (CCUser ccUser : users) {
                        //举手回调
                        if (interactBean != null && interactBean.getLianmaiMode() == 1 && ccUser.getLianmaiStatusPre() == 0
                                && ccUser.getLianmaiStatus() == 1
                                && userHandListener != null){
                            userHandListener.UserHand(ccUser);
                        }

                        // retryCount is 0 when a role-4 user's lianmai status is 0 and 1
                        // otherwise. If there are several role-4 users, the last one in the list
                        // decides.
                        if (ccUser.getUserRole() == 4){
                            if (ccUser.getLianmaiStatus() == 0){
                                retryCount = 0;
                            }else {
                                retryCount = 1;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Tools.handleException(e);
            }
        }
        /**
        * 用户设置信令
        */
        @Override
        public void usersettinglistener(String data) {
            try {
                JSONObject obj = new JSONObject(data);
                // Deduplication applies only to messages that carry a msgid. Messages without one
                // are always processed. The settingSeq parsed below is logged but not used to
                // reject stale data.
                if (obj.has("msgid")) {
                    String msgid = obj.optString("msgid");
                    if (pendingStreamIdList.contains(msgid)) return;
                    pendingStreamIdList.add(msgid);
                }
                UserSettingResult result = ParseUtil.parseUserSetting(obj);
                Integer padsettingSeq = result.getSettingSeq();
                Tools.log(TAG,"speakContextListener : data settingSeq:"+padsettingSeq
                        +", loacal mSettingSeq:"+ settingSeq);
                if (barLeyListener != null) {
                    barLeyListener.switchSetting(result);
                }
                //更新
                if (roomContext != null && roomContext.getOnLineUsers() != null) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        // Only the first user with a matching id is updated.
                        if (user.getUserId().equals(result.getUserId())) {
                            user.setUserSetting(result.getUserSetting());
                            break;
                        }
                    }
                }
                //是自己 则更新自己的配置
                if (interactBean != null && interactBean.getUserId().equals(result.getUserId())) {
                    interactBean.setUserSetting(result.getUserSetting());
                }

                //根据不同修改的字段 走不同的回调
                switch (result.getChanged()) {
                    case "allow_video":
                        dispatchVideoSetting(result, false);
                        break;
                    case "allow_audio":
                        dispatchAudioSetting(result, false);
                        break;
                    case "allow_draw":
                        allowDraw = result.getUserSetting().isAllowDraw();
                        // In double-teacher mode the local flags are still updated, but the
                        // document listener is not notified.
                        if (!doubleTeacher && operationDocListener != null) {
                            operationDocListener.onAuth(result.getUserId(), result.getUserSetting().isAllowDraw());
                        }
                        break;
                    case "allow_chat":
                        if (chatManagerListener != null) {
                            chatManagerListener.onGagOne(result.getUserId(), result.getUserSetting().isAllowChat());
                        }
                        break;
                    case "hand_up":
                        if (barLeyListener != null) {
                            barLeyListener.onHandup(result.getUserId(), result.getUserSetting().isHandUp());
                        }
                        break;
                    case "allow_assistant":
                        isSetupTeacher = result.getUserSetting().isSetupTeacher();
                        if (!doubleTeacher && operationDocListener != null) {
                            operationDocListener.onSetTeacherStatus(result.getUserId(), result.getUserSetting().isSetupTeacher());
                        }
                        break;
                    // "reset" dispatches both audio and video with the reset flag set to true.
                    case "reset":
                        dispatchAudioSetting(result, true);
                        dispatchVideoSetting(result, true);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Tools.handleException(e);
            }
        }
        /**
        * 被踢
        */
        @Override
        public void KickOutListener(String data) {
            if (barLeyListener != null) {
                barLeyListener.onKickOut(data);
            }
            // The listener is notified before the flag is set.
            kickedOut = true;
        }
        /**
        * 锁屏
        */
        @Override
        public void locklistener(String data) {
            try {
                JSONObject lockobj = ParseUtil.parseLockData(data);
                String uid = lockobj.getString("id");
                boolean locked = lockobj.getBoolean("lock");
                if (lockListener != null) {
                    lockListener.onLock(uid, locked);
                }
                // This assumes interactBean and roomContext with its user list are present. A null
                // in either throws outside the JSONException catch.
                if (interactBean.getUserId().equals(uid)) {
                    interactBean.setLock(locked);
                }
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(uid)) {
                        user.setLock(locked);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        /**
        * 设备错误上报
        */
        @Override
        public void devicefaillistener(String data) {
            try {
                JSONObject obj = new JSONObject(data);
                if (publishErrorListener != null) {
                    publishErrorListener.onError(obj.getString("userid"), obj.getString("name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        /**
         * 老师下线
         */
        @Override
        public void teatcherdownlistener() {
            if (teacherDownListener != null) {
                teacherDownListener.onTeacherDown();
            }
        }
        /**
        * 媒体模式更新
        */
        @Override
        public void onUpdate(int mediaMode) {
            interactBean.setMediaMode(mediaMode);
            if (barLeyListener != null) {
                barLeyListener.onUpdate(mediaMode);
            }
        }
        /**
        * 全体禁言
        */
        @Override
        public void onGag(boolean gag) {
            // The setter spelling is kept as it stands.
            interactBean.setAollowChat(gag);
            if (chatManagerListener != null) {
                chatManagerListener.onGag(gag);
            }
        }
        /**
        * 连麦模式更新
        */
        @Override
        public void onUpdateLianmaiMode(int lianmaiMode) {
            interactBean.setLianmaiMode(lianmaiMode);
            if (barLeyListener != null) {
                // The lianmai mode is passed to the same onUpdate callback as the media mode, so
                // the listener cannot tell the two apart by the call alone.
                barLeyListener.onUpdate(lianmaiMode);
            }
        }

        @Override
        public void onFollow(String uid) {
            interactBean.setFollowId(uid);
            if (followUpdateListener != null) {
                followUpdateListener.onFollow(uid);
            }
        }

        @Override
        public void onAllowAudio(boolean allowAudio) {
            interactBean.setAllAllowAudio(allowAudio);
            // Indexes 0 and 4 only record the room-wide flag. Other indexes apply it to local
            // audio. The flag is set again after enableAudio or disableAudio in case those calls
            // changed it.
            if (currentIndex == 0 || currentIndex == 4) return;
            allowAudioSwitching = true;
            if (interactBean.isAllAllowAudio()) {
                enableAudio(true);
                interactBean.setAllAllowAudio(true);
            } else {
                disableAudio(true);
                interactBean.setAllAllowAudio(false);
            }
            allowAudioSwitching = false;
        }
        /**
        *  是否允许踢人
        */
        @Override
        public void onAllowKickOut() {
            if (roomContext == null || roomContext.getOnLineUsers() == null)return;
            if (barLeyListener != null) {
                barLeyListener.onAllowKickOut();
            }
        }
        /**
        * 主讲音频状态
        */
        @Override
        public void OnTalkerAudioStatus(int talkerOpenAudio) {
            interactBean.setTalkerOpenAudio(talkerOpenAudio);
            if (talkerAudioStatusListener != null) {
                talkerAudioStatusListener.OnTalkerAudioStatus(talkerOpenAudio);
            }
        }

        @Override
        public void videoScale(String id, String videoSize) {
            // There is no null check on this listener, so a video-scale message arriving before it
            // is set throws.
            videoControlListener.OnVideoControl(id, videoSize);
        }
        /**
        *  老师切换了平台
        */
        @Override
        public void onTeacherSwitchPlatform(String fromP, String toP) {
            teacherSwitchPlatform(fromP, toP);
        }
        /**
         *  学生切换了平台
         */
        @Override
        public void onTalkerSwitchPlatform() {
            studentSwitchPlatform();
        }
    };

    private RoomEventListener interactSocketListener = new RoomEventListener() {
        /**
         * 房间计时
         */
        @Override
        public void roomtimerlistener(long[] times) {
            if (roomTimerListener != null) {
                // A negative second value means the timer ended. Otherwise both values go to
                // onTimer unchanged.
                if (times[1] < 0L) {
                    roomTimerListener.onStop();
                    return;
                }
                roomTimerListener.onTimer(times[0], times[1]);
            }
        }
        /**
         * 开始点名
         */
        @Override
        public void StartRollCallListener(NamedInfo info) {
            namedInfo = info;
            if ((currentIndex == 1 || currentIndex == 3) && receiveNamedListener != null) {
                receiveNamedListener.onReceived(namedInfo.getDuration());
            }
        }
        /**
         * 点名结果
         */
        @Override
        public void RollCallListListener(NamedResult result) {
            // A new roll-call result starts a fresh round of answers.
            answeredUsers.clear();
            if ((currentIndex == 0 || currentIndex == 4) && startNamedListener != null) {
                startNamedListener.onStartNamedResult(result.isAllow(), result.getNamedids());
            }
        }
        /**
         * 点名回答
         */
        @Override
        public void AnswerRollCallListener(String userId) {
            // Each user is reported once per round. The listener gets the list as it stood before
            // this user is added.
            if (!answeredUsers.contains(userId)) {
                if (answerNamedListener != null) {
                    answerNamedListener.onAnswered(userId, answeredUsers);
                }
                answeredUsers.add(userId);
            }
        }

        @Override
        public void startanswerlistener(Vote vote) {
            if (rollCallListener != null) {
                rollCallListener.onStart(vote);
            }
        }

        @Override
        public void stopanswerlister(String data) {
            if (rollCallListener != null) {
                rollCallListener.onStop(data);
            }
        }

        @Override
        public void answerresultlistener(VoteResult result) {
            if (rollCallListener != null) {
                rollCallListener.onResult(result);
            }
        }

        @Override
        public void sendBrainstom(BrainStom stom) {
            if (brainStomListener != null) {
                brainStomListener.onStart(stom);
            }
        }

        @Override
        public void endBrainstom(String data) {
            if (brainStomListener != null) {
                brainStomListener.onStop(data);
            }
        }

        @Override
        public void sendVote(Ballot ballot) {
            if (ballotListener != null) {
                ballotListener.onStart(ballot);
            }
        }

        @Override
        public void endVote(BallotResult result) {
            if (ballotListener != null) {
                ballotListener.onResult(result);
            }
        }
        /**
         * 奖杯
         */
        @Override
        public void cup(SendReward reward) {
            // The count goes up even when the room is not live or the user is offline. Listeners
            // are only told about online users while live.
            int count = getCupNum(reward.getUserId()) + 1;
            cupCountMap.put(reward.getUserId(), count);
            if (roomContext != null && roomContext.getOnLineUsers() != null && isRoomLive()) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(reward.getUserId())) {
                        user.setSendCup(true);
                        user.setCupIndex(0);
                        if (sendCupListener != null) {
                            sendCupListener.onSendCup(reward);
                        }
                        return;
                    }
                }
            }
        }
        /**
         * 批量奖杯
         */
        @Override
        public void onCups(List<SendReward> rewards) {
            // Each reward in the batch is counted separately, so the same user listed twice gains
            // two cups.
            for (int i = 0; i < rewards.size(); i++) {
                SendReward reward = rewards.get(i);
                int count = getCupNum(reward.getUserId()) + 1;
                cupCountMap.put(reward.getUserId(), count);
                if (roomContext != null && roomContext.getOnLineUsers() != null && isRoomLive()) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
                        if (user.getUserId().equals(reward.getUserId())) {
                            user.setSendCup(true);
                            user.setCupIndex(0);
                            if (sendCupListener != null) {
                                sendCupListener.onSendCups(reward);
                            }
                            break;
                        }
                    }
                }
            }
        }
        /**
         * 鲜花，只发给角色为0的用户
         */
        @Override
        public void flower(SendReward reward) {
            int count = getFlowerNum(reward.getUserId()) + 1;
            flowerCountMap.put(reward.getUserId(), count);
            if (roomContext != null && roomContext.getOnLineUsers() != null && isRoomLive()) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    // Flowers are counted for any id, but the user is marked and the listener
                    // notified only for role-0 users.
                    if (user.getUserRole() == 0 && user.getUserId().equals(reward.getUserId())) {
                        user.setSendFlower(true);
                        user.setFlowerIndex(0);
                        if (sendFlowerListener != null) {
                            sendFlowerListener.onSendFlower(reward);
                        }
                        return;
                    }
                }
            }
        }
        /**
         * 举手
         */
        @Override
        public void raiseHands(String userId) {
            // This assumes the room context and user list exist. Otherwise it throws a
            // NullPointerException.
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (!user.getUserId().equals(userId)) {
                    continue;
                }
                user.setHandup(true);
                user.setHandUpTime(Tools.getCurrentTimeMillis());
                if (interactListener != null) {
                    interactListener.raiseHands(userId);
                }
                break;
            }
        }
        /**
         * 锤子，只发给在线用户
         */
        @Override
        public void onHammer(SendReward reward) {
            if (roomContext != null && roomContext.getOnLineUsers() != null && isRoomLive()) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(reward.getUserId())) {
                        if (sendHammerListener != null) {
                            sendHammerListener.onSendHammer(reward);
                        }
                        return;
                    }
                }
            }
        }
    };

    private CustomMessageListener mediaEventListener = new CustomMessageListener() {
        @Override
        public void onInterlude(JSONObject object) {
            if (interludeMediaListener != null) {
                interludeMediaListener.onInterlude(object);
            }
        }

        @Override
        public void onMediaSync(JSONObject object) {
            if (mediaSyncListener != null) {
                mediaSyncListener.OnMediaSync(object);
            }
        }

        @Override
        public void onMediaSyncUpdate(JSONObject object) {
            if (mediaSyncListener != null) {
                mediaSyncListener.OnMediaSync(object);
            }
        }

        @Override
        public void onInterWram(String data) {
            if (interWramMediaListener != null) {
                interWramMediaListener.onInterWram(data);
            }
        }

        @Override
        public void onInterWramUpdate(String data) {
            if (interWramMediaListener != null) {
                interWramMediaListener.onInterWram(data);
            }
        }

        @Override
        public void onPublishMessage(JSONObject object) {
            if (publishMessageListener != null) {
                publishMessageListener.onPublishMessage(object);
            }
        }

        @Override
        public void onRtmpSync(boolean sync) {
            if (rtmpSyncListener != null) {
                rtmpSyncListener.onRtmpSync(sync);
            }
        }
        /**
         * 自定义状态更新
         */
        @Override
        public void onCustomStatus(CCCustomBean bean) {
            if (roomContext != null) {
                // The room context is null-checked but its user list is not. Every user with a
                // matching id is updated.
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(bean.getUserId())) {
                        user.setCustom(bean.getCustom());
                        if (customCallback != null) {
                            customCallback.customStatusUpdated(bean);
                        }
                    }
                }
            }
        }
        /**
         * 进入双师模式
         */
        @Override
        public void onDoubleTeacherStart() {
            doubleTeacher = true;
            notifyDoubleTeacherStart();
        }
        /**
         * 退出双师模式
         */
        @Override
        public void onDoubleTeacherStop() {
            doubleTeacher = false;
            notifyDoubleTeacherStop();
        }

        @Override
        public void onSharedValue(String key, String value) {
            if (value != null && key != null) {
                sharedValues.putIfAbsent(key, value);
            }
        }

        @Override
        public void onRoomBroadcast(String data) {
            if (roomBroadcastListener != null) {
                roomBroadcastListener.onReceiveContent(data);
            }
        }

        @Override
        public void onExtraMessage(String data) {}
    };

    private ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void onConnect() {
            // The join callback fires once, on the first connect, and is then cleared. Later
            // connects only reach serverListener.
            if (interactCallBack != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interactCallBack.onSuccess(interactBean);
                        interactCallBack = null;
                    }
                });
            }
            if (serverListener != null) {
                serverListener.onConnect();
            }
            CCEventLogger.reportSocketState(200);
        }

        @Override
        public void onReconnecting() {
            if (serverListener != null) {
                serverListener.onReconnecting();
            }
            CCEventLogger.reportSocketState(402);
        }

        @Override
        public void onReconnect() {
            if (serverListener != null) {
                serverListener.onReconnect();
            }
            CCEventLogger.reportSocketState(201);
        }

        @Override
        public void onDisconnect() {
            if (serverListener != null) {
                serverListener.onDisconnect();
            }
            CCEventLogger.reportSocketState(400);
        }

        @Override
        public void onReconnectFailed() {
            if (serverListener != null) {
                // 3 is the disconnect reason passed on a final reconnect failure. A pending join
                // callback is failed with 8003 and cleared.
                serverListener.onDisconnect(3);
                serverListener.onReconnectFailed();
            }
            if (interactCallBack != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interactCallBack.onFailure(8003, Tools.getString(R.string.cc_join_error_socket));
                        interactCallBack = null;
                    }
                });
            }
            CCEventLogger.reportSocketState(401);
        }
    };

    /**
     * Errors during setup are only printed, so a failed step can leave the instance partly set up,
     * for example without a handler or socket listeners.
     */
    private CCAtlasClient(Context context) {
        try {
            this.context = context;
            mainHandler = new Handler(Looper.getMainLooper());
            CCSharePBaseUtil.getInstance().setCCSharePBaseUtil(context);
            apiService = AtlasApiService.getInstance();
            // Read, connect and write timeouts are each 10,000 ms, which is 10 seconds.
            AtlasApiService.getInstance().setTimeouts(readTimeout, connectTimeout, writeTimeout);
            registerSocketListeners();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
