/*
 * Acts as the single client object for a live classroom: it signs the user in, joins a room,
 * drives a streaming engine and turns socket and message-queue signals into calls on listeners
 * that the app registers. login resolves the API domain and authenticates. join fetches the room
 * config, and initRoom then posts the join request. initRoom builds an AgoraLiveManager,
 * ZegoLiveManager or AltasLiveManager from the platform number, then opens the chat socket and the
 * MessageSender queue. Anonymous listener objects, registered once in the constructor, share
 * mutable state with the public methods: interactBean, roomContext, the usersSeq/settingSeq
 * counters, the publishing flags and the stream lists. leave releases most of this state, and a
 * new join rebuilds it.
 */
package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import com.bokecc.common.log.CCLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.Ballot;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStom;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCCustomBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.NamedResult;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomDomain;
import com.bokecc.sskt.base.bean.SendReward;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.bean.Vote;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.CCLiveEventCallBack;
import com.bokecc.sskt.base.callback.CustomCallback;
import com.bokecc.sskt.base.callback.OnAnswerNamedListener;
import com.bokecc.sskt.base.callback.OnAtlasServerListener;
import com.bokecc.sskt.base.callback.OnBallotListener;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnBrainStomListener;
import com.bokecc.sskt.base.callback.OnChatManagerListener;
import com.bokecc.sskt.base.callback.OnClassStatusListener;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDocViewListener;
import com.bokecc.sskt.base.callback.OnDomSyncListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnGetVoiceVolumeListener;
import com.bokecc.sskt.base.callback.OnInterWramMediaListener;
import com.bokecc.sskt.base.callback.OnInterludeMediaListener;
import com.bokecc.sskt.base.callback.OnLockListener;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnMediaModeUpdateListener;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.callback.OnPublishMessageListener;
import com.bokecc.sskt.base.callback.OnPublishStreamErrListener;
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
import com.bokecc.sskt.base.callback.OnStreamNetStatsListener;
import com.bokecc.sskt.base.callback.OnStreamStatsListener;
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnTemplateTypeUpdateListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.exception.SdkInitException;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.ApiUrls;
import com.bokecc.sskt.base.common.network.BasicInfoRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ChatHistoryRequest;
import com.bokecc.sskt.base.common.network.CityListRequest;
import com.bokecc.sskt.base.common.network.DocHistoryRequest;
import com.bokecc.sskt.base.common.network.PlayUrlRequest;
import com.bokecc.sskt.base.common.network.RoomAuthRequest;
import com.bokecc.sskt.base.common.network.RoomContextRequest;
import com.bokecc.sskt.base.common.network.RoomDescRequest;
import com.bokecc.sskt.base.common.network.RoomJoinRequest;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.network.request.HttpRequestHandler;
import com.bokecc.sskt.base.common.network.request.HttpResponseParser;
import com.bokecc.sskt.base.common.network.request.LiveStatusRequest;
import com.bokecc.sskt.base.common.network.request.StartLiveRequest;
import com.bokecc.sskt.base.common.network.request.StartPublishRequest;
import com.bokecc.sskt.base.common.network.request.StopLiveRequest;
import com.bokecc.sskt.base.common.network.request.StopPublishRequest;
import com.bokecc.sskt.base.common.report.CCEventLogger;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.ConnectionStatsWrapper;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.common.util.SysUtils;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.messaging.RoomMessenger;
import com.bokecc.sskt.base.mq.MessageSender;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.sskt.base.socket.listener.ChatListener;
import com.bokecc.sskt.base.socket.listener.ConnectionListener;
import com.bokecc.sskt.base.socket.listener.CustomMessageListener;
import com.bokecc.sskt.base.socket.listener.RoomEventListener;
import com.bokecc.sskt.base.socket.listener.RoomListener;
import com.bokecc.sskt.base.socket.listener.StringListener;
import com.bokecc.sskt.base.sync.SyncMessageListener;
import com.bokecc.stream.agora.AgoraLiveManager;
import com.bokecc.stream.altas.AltasLiveManager;
import com.bokecc.stream.bean.CCAgoraInfo;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamInfo;
import com.bokecc.stream.bean.CCStreamQuality;
import com.bokecc.stream.bean.CCZegoInfo;
import com.bokecc.stream.zego.ZegoLiveManager;
import com.valtarix.ixneren.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>CCSSKT客户端，请务必在该类初始化之后再进行相关操作
 * <p>一般步骤：
 * <li> 1、调用 {@link #login(String, String, int, String, String, CCAtlasCallBack)}  登录account服务器
 * <li> 2、调用 {@link #join(String, String, String, boolean, CCAtlasCallBack)} 加入房间
 * <li> 3、获取{@link CCInteractBean}
 */
public final class CCAtlasClient{
    /**
     * Each template value is a distinct bit (1, 2, 4 and 16). defaultTemplate below holds
     * TEMPLATE_SINGLE.
     */
    public static final int TEMPLATE_SPEAK = 0x01;
    public static final int TEMPLATE_SINGLE = 0x02;
    public static final int TEMPLATE_TILE = 0x04;
    public static final int TEMPLATE_DOUBLE_TEACHER = 0x10;
    public static final String SHARE_SCREEN_STREAM_ID = "isScreen";
    public static final String SHARE_SCREEN_STREAM_NAME = "共享桌面";
    /**
     * Role indexes compared against currentIndex. initRoom maps the role string "presenter" to 0,
     * "talker" to 1 and "inspector" to 3, and rejects any other role with error 8002. The platform
     * field is also initialised with ASSISTANT (4) before a join replaces it with the server's
     * platform number.
     */
    public static final int PRESENTER = 0;
    public static final int TALKER = 1;
    public static final int AUDITOR = 2;
    public static final int INSPECTOR = 3;
    public static final int ASSISTANT = 4;

    /**
     * This field is volatile because callbacks read it from other threads. Each use checks for
     * null, since it can be cleared at any time.
     */
    // 内部变量
    private volatile RoomContext roomContext;
    /**
     * Application context from CCInteractSDK, given once to the constructor. Every stream manager
     * is built with it, and so are the remote views made by SubscribeStream and the deprecated
     * rendering wrappers.
     */
    private Context context;
    /**
     * 是否开启双师
     */
    // 当前是否双师状态
    private boolean doubleTeacher = false; //是否处于双师模式

    /**
     * Last roll call announced by the room. studentNamed reads its publisher id and roll-call id
     * to send the answer, and a new StartRollCallListener message overwrites it.
     */
    private NamedInfo namedInfo;

    /**
     * Receives the user-list sequence number carried by each user-sync message from the
     * MessageSender queue.
     */
    private OnUserSyncMessageListener userSyncMessageListener;

    /**
     * Room and self state returned by the join request. Most getters and senders read it, and many
     * listeners write into it (live time, lock, media mode, chat and audio flags).
     * releaseResources and changeDomainRelease set it to null, so every path that can run after
     * leave has to cope with null.
     */
    private CCInteractBean interactBean; // 验证信息接收的实例

    /**
     * Told to refresh user data after the reward history loads, and told of each raised hand.
     */
    private CCInteractListener interactListener;

    /**
     * Gets the target id and the size string of each video-scale message.
     */
    private OnVideoControlListener videoControlListener;//画面缩放

    /**
     * Media mode values. startPreview, createLocalStream and toggleVideo compare getMediaMode()
     * with MEDIA_MODE_AUDIO, and getMediaMode returns 1 (MEDIA_MODE_BOTH) before a join.
     */
    public static final int MEDIA_MODE_AUDIO = 0x0;
    public static final int MEDIA_MODE_BOTH = 0x01;

    /**
     * Named platform values. initRoom itself tests the bean's platform against the literals 1, 2
     * and 4, and other methods test 1 and 2.
     */
    public static final int PLATFORM_NETWORK = 1;
    public static final int PLATFORM_ATLAS = 2;
    public static final int PLATFORM_PUSHER = 3;

    /**
     * Frame size sent with every publish start and stop report, including the reports made by the
     * deprecated speak-switch methods.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Resolution text used only by reportClientInfo.
     */
    private String videoResolution = "640x480";
    /**
     * Newest user-list sequence accepted from the server. It is reset to 0 on each successful
     * join, so the first context message is always accepted. RoomContextListener, onSpeakContext
     * and requestAllRoomData raise it. For example, with a local value of 5 a message carrying 7
     * is applied and stores 7, and a later message carrying 6 is dropped.
     */
    private volatile int usersSeq;  //用户信令序列号
    /**
     * Newest room-setting sequence accepted. It follows the same rules as usersSeq. The two are
     * compared together, so a rise in either one lets a context message through.
     */
    private volatile int settingSeq; //设置信令序列号
    /*********观察者*************/
    private OnDocSyncMessageListener docSyncMessageListener;
    /**
     * Receives chat text, chat images, the per-user gag change and the room-wide gag flag.
     */
    private OnChatManagerListener chatManagerListener;//聊天
    //音视频变化监听
    private OnMediaListener mediaListener;//音视频操作
    /**
     * Gets the user id and the new lock state from each lock message, before the bean and the user
     * list are updated.
     */
    private OnLockListener lockListener;//锁定画面
    //老早兼容
    private OnUserRoomStatus userRoomStatusListener;//用户状态监听
    /**
     * Gets the class and audience counts from each user-count signal.
     */
    private OnUserCountUpdateListener userCountUpdateListener;//房间人数
    /**
     * Called with no arguments when the teacher-down signal arrives.
     */
    private OnTeacherDownListener teacherDownListener;//老师下线
    /**
     * Receives both audio-sync and media-sync JSON from the socket through the same OnMediaSync
     * method. releaseResources clears it.
     */
    private OnMediaSyncListener mediaSyncListener;
    /**
     * Fired only for a flower sent to an online presenter-role user while the class is live.
     */
    private OnSendFlowerListener sendFlowerListener;//鲜花
    /**
     * Fired once per matched online user for a single cup or each entry of a batch reward, and
     * only while the class is live.
     */
    private OnSendCupListener sendCupListener;//奖杯
    /**
     * Called from onSpeakContext when the room is in link mode 1 and a user's link status goes
     * from 0 to 1.
     */
    private OnUserHand userHandListener;//举手操作
    // 外面用户说话状态
    private OnTalkerAudioStatusListener talkerAudioStatusListener;
    /**
     * Receives the start, stop and result of answer sessions (Vote and VoteResult payloads).
     */
    private OnRollCallListener rollCallListener;
    /**
     * Told, for the presenter and assistant roles only, whether a roll call was allowed and which
     * ids it covered.
     */
    private OnStartNamedListener startNamedListener;//开始点名结果
    /**
     * Told the roll-call duration. Only talker and inspector roles receive it.
     */
    private OnReceiveNamedListener receiveNamedListener;//收到点名
    /**
     * Gets each new answering user together with the list of earlier answers.
     */
    private OnAnswerNamedListener answerNamedListener;//点名回答
    /**
     * Receives brainstorm start objects and stop data.
     */
    private OnBrainStomListener brainStomListener;//课堂脑暴
    /**
     * Receives ballot start objects and ballot results.
     */
    private OnBallotListener ballotListener;//投票
    /**
     * onStart and onStop fire only when mLiveStatus actually changes, so repeated start or stop
     * signals stay silent.
     */
    private OnClassStatusListener classStatusListener;//上下课
    /**
     * Mirrors the chat socket's connection events: connect, reconnecting, reconnect, disconnect
     * and final reconnect failure.
     */
    private OnServerListener serverListener;//服务连接状态
    /**
     * Gets the followed user id each time the room changes it. The id is also stored on the bean.
     */
    private OnFollowUpdateListener followUpdateListener;
    /**
     * Fired for a hammer reward to an online user while live. No count is kept for hammers.
     */
    private OnSendHammerListener sendHammerListener;
    /**
     * Gets draw permission and assistant-teacher changes. Both are withheld while doubleTeacher is
     * true.
     */
    private OnOperationDocListener operationDocListener;//文档操作
    /**
     * Told when a deprecated speak switch puts this user on or takes this user off the stage.
     */
    private OnSwitchSpeak switchSpeakListener;
    /**
     * Called after each room context with true when no presenter-role user is online.
     * releaseResources clears it.
     */
    private OnTeacherGoListener teacherGoListener;
    /**
     * Receives flipped draw and assistant flags when double-teacher mode starts and the restored
     * flags when it stops.
     */
    private OnDoubleTeacherIsDrawListener doubleTeacherIsDrawListener;
    /**
     * Called with no arguments each time double-teacher mode starts.
     */
    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener;
    /**
     * Gets the room id whose document should show: the tech room on start and the normal room on
     * stop.
     */
    private OnDoubleTeacherDocListener doubleTeacherDocListener;// 主讲和双师切换回调
    /**
     * Receives interlude media JSON from both the socket and the message queue.
     */
    private OnInterludeMediaListener interludeMediaListener;
    /**
     * Receives both the open and close warm-up signals through the same onInterWram method.
     */
    private OnInterWramMediaListener interWramMediaListener;
    /**
     * 双师监听
     */
    private OnDoubleTeacherListener doubleTeacherListener;// 主讲或者双师切换回调
    /**
     * Gets the two timer values. A negative second value ends the timer instead.
     */
    private OnRoomTimerListener roomTimerListener;//房间计时

    /**
     * Receives raw room broadcast content.
     */
    private OnRoomBroadcastListener roomBroadcastListener;//房间消息广播

    // 用于本地保存逻辑状态的
    private boolean barLeyClass = false;//是否是巴莱课


    /**
     * Room id saved by login. join uses it for the document history request, and getRoomId falls
     * back to it when no interactBean exists.
     */
    private String mRoomId;
    /**
     * Area code passed to join. initRoom selects the request domain from it, and the
     * platform-switch flows rejoin with it.
     */
    private String mAreaCode;
    /**
     * Class state: 1 live, 0 not live. The join result, the start and stop signals, startLive,
     * stopLive and requestStartLive set it. isRoomLive reads it, and several reward and publishing
     * paths depend on isRoomLive.
     */
    private int mLiveStatus;
    /**
     * City list saved by dispatch. updateServerDomain picks a domain from it by area code, and
     * does nothing until dispatch has filled it.
     */
    private ArrayList<CCCityInteractBean> mCityList;

    /**
     * Whether this user holds the assistant-teacher grant, from the last allow_assistant setting.
     * The double-teacher start and stop notices report it.
     */
    private boolean isSetupTeacher = false; //是否助教


    /**************************************************
     * 处理连麦相关
     *
     **************************************************/
    public static final int LIANMAI_MODE_FREE = 0x0;
    /**
     * Link-mode values. onSpeakContext compares the bean's link mode with 1 to detect hand
     * raising.
     */
    public static final int LIANMAI_MODE_NAMED = 0x01;
    public static final int LIANMAI_MODE_AUTO = 0x03;

    /**
     * Link status values for a user. handleUserDisconnect and switchSpeak use the raw numbers 1,
     * 2, 3 and 4 that match these constants.
     */
    public static final int LIANMAI_STATUS_IDLE = 0x0;
    public static final int LIANMAI_STATUS_IN_MAI = 0x01;
    public static final int LIANMAI_STATUS_UP_MAI = 0x02;
    public static final int LIANMAI_STATUS_MAI_ING = 0x03;   //抱麦
    public static final int LIANMAI_STATUS_INVITE_MAI = 0x04;    //被邀请连麦
    public static final int LIANMAI_STATUS_PRE_MAI = 0x05;

    /**
     * Defaults held as constants. In the shown code the live values come from the join result
     * instead.
     */
    private static final int defaultMediaMode = MEDIA_MODE_BOTH;
    private static final int defaultLianmaiStatus = LIANMAI_STATUS_INVITE_MAI;
    private static final int defaultTemplate = TEMPLATE_SINGLE;

    /**
     * Receives publish messages relayed through the socket. sendPublishMessage sends them.
     */
    private OnPublishMessageListener publishMessageListener;
    /**
     * Gets the user id and device name from each device-failure report.
     */
    private OnRecivePublishError publishErrorListener;//设备错误上报

    /**
     * Log tag, also passed to Tools.handleException.
     */
    private static final String TAG = CCAtlasClient.class.getSimpleName();

    /**
     * 跟流有关系的几个集合
     */
    //记录已经订阅的流
    // 队列管理（线程安全）
    private CopyOnWriteArrayList<CCStream> localStreams = new CopyOnWriteArrayList<>();
    /**
     * 所有远端流
     */
    //记录所有的流
    /**
     * This is a copy-on-write list, so iterating it while it is being modified is allowed. Each
     * loop sees a snapshot of the list.
     */
    // 所有流
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    /**
     * Removed streams accumulate here and are never taken out of mAllRemoteStreams by the stream
     * callbacks shown.
     */
    //记录已移除的流
    private CopyOnWriteArrayList<CCStream> removedStreams = new CopyOnWriteArrayList<>();//减少的流
    /**
     * Notify list, cleared together with the other stream lists on leave, on reconnect and on
     * changeDomainRelease.
     */
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<>();
    // 所有流集合
    //记录可用订阅的流
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();
    /**
     * 新加的集合
     */
    private CopyOnWriteArrayList<CCStream> addedStreams = new CopyOnWriteArrayList<>();//新增的流
    /**
     * Subscription map keyed by string. clearStreamState and releaseResources empty it.
     */
    public ConcurrentHashMap<String, SubscribeRemoteStream> subRemoteStreams = new ConcurrentHashMap<>();
    /**
     * 共享值
     */
    private ConcurrentHashMap<String, String> sharedValues = new ConcurrentHashMap<>();

    /**
     * 流状态的监听
     */
    // 回调设置
    public OnNotifyStreamListener mClientObserver;// 回掉接口；

    /**
     * Terminal type values, exposed as constants.
     */
    public static final int MOBILE = 1;
    public static final int PC = 0;

    //当前平台
    /**
     * 房间平台
     */
    private int platform = ASSISTANT;


    /**
     * Receives queue, hand-up, kick-out, kick permission, setting and mode signals, and the raw
     * data of every room context.
     */
    private OnBarLeyListener barLeyListener;
    /**
     * Told of stream additions and removals only while barLeyClass is true. streamServerReConnect
     * also reports removals through it.
     */
    private OnBarLeyClientObserver barLeyClientObserver;//流增删
    /**
     * Set by the audio enable and disable methods. The next allow_audio setting for this user is
     * then ignored once and the flag is cleared, so the server's echo of a local change does not
     * reapply it.
     */
    private boolean audioControlled = false;

    /**
     * Maps a user id to an Integer cup total. Each cup signal adds one. getRewardHistory replaces
     * the totals. Class stop and leave clear them.
     */
    private HashMap cupCountMap = new HashMap();
    /**
     * Maps a user id to an Integer flower total. It follows the same rules as cupCountMap, except
     * that the class-stop handler does not clear it.
     */
    private HashMap flowerCountMap = new HashMap();
    /**
     * Video counterpart of audioControlled. The enable and disable video methods set it, and
     * dispatchVideoSetting consumes it by skipping one self video setting.
     */
    private boolean isSelfVideoPending = false;
    /**
     * True only while onAllowAudio is applying a room-wide audio change.
     * updateLocalMediaPermission passes its negation to the media listener, so those calls report
     * false as the third argument.
     */
    private boolean allowAudioSwitching = false;//正在处理全体音频开关

    /**
     * Gets the boolean from each RTMP sync signal.
     */
    private OnRtmpSyncListener rtmpSyncListener;

    /**
     * Stream id constant for inserted video.
     */
    public static final String INTER_CUT_VIDEO_ID = "isInterCutVideo";

    /**
     * Role index of the local user. Index 0 joins and then publishes. Other values join the
     * channel from onInitSuccess. Indexes 0 and 4 get the roll-call result and are exempt from the
     * room-wide audio switch. Indexes 1 and 3 receive the roll-call prompt.
     */
    // 0:老师;1:学生;3:巡课;
    private int currentIndex;
    /**
     * 自定义回调通道
     */
    private CustomCallback customCallback;//自定义状态回调
    /**
     * Camera rotation states: closed, open and changed.
     */
    public static final int ROTATE_STATUS_CLOSE = 0x00;    //摄像头旋转状态关闭
    public static final int ROTATE_STATUS_OPEN = 0x01;       //摄像头旋转状态打开
    public static final int ROTATE_STATUS_MODIFY = 0x02;     //摄像头旋转状态更改

    /**
     * Static stream id, initialised to an empty string.
     */
    private static String streamId = "";
    /**
     * Account user id given to join. Requests that need the caller's id use it, while room signals
     * compare users with interactBean.getUserId().
     */
    private String userId;
    /**
     * Session id field. The join session is kept in userToken instead.
     */
    private String sessionId;

    /**
     * resolution starts at 240 and bitrateLevel at Bitrate_Level240. The Resolution_ and Bitrate_Level constants are separate scales:
     * resolution is in vertical lines (240, 480, 720) and bitrate levels are 200, 300 and 750.
     */
    //用户本地配置
    // 清晰度
    /**
     * resolution starts at 240 and bitrateLevel at Bitrate_Level240. bitrateLevel is sent in every publish-start
     * report.
     */
    private int resolution = Resolution_240P;
    private int bitrateLevel = Bitrate_Level240;
    public static final int Resolution_240P = 240;
    public static final int Resolution_480P = 480;
    public static final int Resolution_720P = 720;
    public static final int Bitrate_Level240 = 200;
    public static final int Bitrate_Level480 = 300;
    public static final int Bitrate_Level720 = 750;
    /**
     * Set true only by onPublishSuccess and the deprecated switchOnPublish. It blocks a second
     * publish(). stopPublishInternal sends the stop report only when it is true and then clears
     * it.
     */
    private boolean publishing = false; //推流成功
    /**
     * Set to true by leave.
     */
    private AtomicBoolean isConnecting = new AtomicBoolean(false);
    /**
     * Synchronized list, so adds from several threads are safe; it is cleared on release.
     */
    /**
     * A synchronized list that network callbacks append to from their own threads.
     */
    private List<EasyCall> pendingCalls = Collections.synchronizedList(new ArrayList<>());
    /**
     * Static set of message ids already delivered by filterNewMessages. It grows by one per new id
     * and is cleared only in releaseResources.
     */
    private static ArrayList<String> pendingUserIdList = new ArrayList<>();
    /**
     * Static set of message ids from user-setting messages already handled. A repeated msgid is
     * ignored. releaseResources clears it.
     */
    private static ArrayList<String> pendingStreamIdList = new ArrayList<>();
    /**
     * Final timeouts must be assigned exactly once in every constructor, and they cannot change
     * for the life of the client.
     */
    //writeTimeout 设为10秒
    private final long writeTimeout = 10_000;
    //connectTimeOut超时时间 设为10秒
    private final long connectTimeout = 10_000;
    //readTimeout超时时间 设为10秒
    private final long readTimeout = 10_000;

    /**
     * Main-looper handler. Every runOnUiThread call posts through it, so callbacks sent this way
     * run on the main thread.
     */
    private Handler mainHandler;

    // 流管理器
    private BaseLiveManager liveManager;
    /**
     * Gets every live event code and map from the stream manager.
     */
    private CCLiveEventCallBack liveEventCallBack;
    /**
     * Set by onSpeakContext from the link status of assistant-role users: 0 when that status is 0,
     * otherwise 1. With several assistants the last one in the list wins. getSpeakStatus returns
     * it.
     */
    private int retryCount = 0;
    // 被禁言用户列表
    private ArrayList<String> allowedUserIds = new ArrayList<>();
    /**
     * Draw permission from the last allow_draw setting. The double-teacher notices report it.
     */
    private boolean allowDraw = false; //是否拥有画笔
    /**
     * Deprecated mode field.
     */
    @Deprecated
    private int legacyMode = 0;

    /**
     * Saved by teacherSwitchPlatform from publishing before the stream is stopped. After the
     * rejoin it decides whether live and publishing are started again.
     */
    private boolean isHeartbeatActive = false;
    /**
     * Join callback held from initRoom until the chat socket settles. onConnect reports success
     * and onReconnectFailed reports 8003. Each clears the field after firing, so it fires at most
     * once.
     */
    private CCAtlasCallBack<CCInteractBean> interactCallBack;
    /**
     * Ids that answered the current roll call. Each roll-call result clears it.
     */
    private ArrayList<String> answeredUsers = new ArrayList<>();//所有回答点名的用户

    /**
     * Snapshot of the previous user list. handleRoomContext stores it when this user is missing
     * from the new list and the socket is down. handleUserDisconnect reads it and sets it back to
     * null after a link-status update succeeds.
     */
    ArrayList<CCUser> lastOnlineUsers;//最后一次OnLine数据备份
    /**
     * Becomes true after the first room context has corrected the live time, so that correction
     * runs once per client.
     */
    private volatile boolean dataLoaded = false;
    /**
     * Cleared when class stops. getConnectionSubStats walks it.
     */
    private CopyOnWriteArrayList<CCSubScriptionBean> subscriptionBeans = new CopyOnWriteArrayList<>();//订阅列表
    /**
     * Previous user list that handleRoomContext compares against when it looks for users who left.
     * It is taken from lastOnlineUsers2.
     */
    private volatile ArrayList<CCUser> olderOnlineUsers;
    private volatile ArrayList<CCUser> currentOnlineUsers;
    /**
     * Set true when the link-status update after publishing succeeds and false when it fails.
     * While publishing without it, the media dispatchers report the user's audio and video as off.
     */
    private boolean isLianmaiOn = false;//当前是否连麦中

    /**
     * 存储 SurfaceView
     */
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();

    /**
     * 回调集合
     */
    private final HashMap<Object, CCAtlasCallBack> callBacks = new HashMap<>();
    /**
     * Chat socket state: true after connect or reconnect, false after disconnect or reconnect
     * failure. handleRoomContext reads it before reopening the socket.
     */
    private boolean isSocketConnected;
    /**
     * Scratch flag for setSubStreamAudio: whether local audio was turned on by this user's
     * setting.
     */
    private boolean configured = false;
    /**
     * Receives each document DOM operation string that passes the duplicate filter.
     */
    private OnDomSyncListener domSyncListener;
    /**
     * Receives DOM operation arrays from the message queue on the main thread. releaseResources
     * clears it.
     */
    private CCDomSyncBackupListener domSyncBackupListener;

    /**
     * The listener is dropped by releaseResources, so it has to be set again after leave.
     */
    public void setCCDomSyncBackupListener(CCDomSyncBackupListener domSyncBackupListener) {
        this.domSyncBackupListener = domSyncBackupListener;
    }

    /**
     * The instance is built on the first call that touches InstanceHolder, and JVM class
     * initialisation makes that creation happen once even with concurrent callers. The SDK context
     * must already be available at that moment.
     */
    //单例
    // 单例的延迟创建
    /**
     * 持有式单例
     */
    private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }
    /**
     * Recording state kept by the deprecated recording methods: 1 after start, 2 after pause, 0
     * after end or class stop. getRecorderStatus returns it.
     */
    @Deprecated
    private int legacyStatus = 0;
    /**
     * Shared HTTP service, taken once in the constructor. It handles logout, uploads, rewards,
     * link status and the deprecated APIs.
     */
    private AtlasApiService apiService;

    /**
     * Set after a kick-out signal.
     */
    private boolean kickedOut = false;
    ArrayList<CCUser> mOnLineUsers = null;
    private volatile ArrayList<CCUser> onLineUsers = null;
    private volatile ArrayList<CCUser> userList = null;

    /**
     * Parses each DOM socket message as a JSON object and runs it through filterNewMessages. The
     * original string is forwarded only when its msgid is new or absent. A parse failure leaves
     * obj null, which is logged the same way as a duplicate.
     */
    StringListener ccDomSocketListener = new StringListener() {
        @Override
        public void onDomOperateMessage(final String data) {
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

    /**
     * Stream engine callbacks, whose order depends on the role. A non-presenter joins the channel
     * right after init, and publish() later only starts publishing. A presenter waits: publish()
     * joins the channel, and onJoinChannelSuccess then starts publishing. Publish success writes
     * the stream id and publishing state that the rest of the client reads.
     */
    private CCStreamCallback liveManagerListener = new CCStreamCallback() {
        /**
         * 初始化成功回调
         */
        @Override
        public void onInitSuccess() {
            Tools.log(TAG,"onInitSuccess");
            // Presenters do not join here. publish() joins for them after checking that the class
            // has started.
            if(currentIndex != PRESENTER) {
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
            // This completes the presenter path begun by publish(): the channel is joined, so the
            // stream can go up.
            if(currentIndex == PRESENTER) {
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
            // Saves the engine's stream id on the bean whichever engine is in use, then reports
            // link status "1" and the publish start. publishing turns true only after these steps.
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
            // Reports link status "0" for the stream. publishing stays as it was.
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
            // Forwards every engine event code and its map unchanged.
            if(liveEventCallBack != null) {
                liveEventCallBack.onLiveEvent(i, hashMap);
            }
        }

        /**
         * 网络断开
         */
        @Override
        public void onDisconnect() {
            // A stream engine disconnect is shown to the stream observer as a server disconnect.
            // onReconnect below reports it as connected again.
            if (mClientObserver != null) {
                mClientObserver.onServerDisconnected();
            }
            Tools.log(TAG,"onDisconnect");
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
            // Quality samples are dropped while the class is not live.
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
            // Each new stream goes into both the full list and the added list.
            // streamServerReConnect later drains the added list, and SubscribeStream accepts only
            // streams not yet in removedStreams.
            Tools.log(TAG,"onUserJoined:" + stream.toString());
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
            // The stream is recorded as removed and stays in mAllRemoteStreams. SubscribeStream
            // refuses anything in removedStreams, so a removed stream cannot be subscribed again
            // until the lists are cleared.
            removedStreams.add(stream);
            if (barLeyClass && barLeyClientObserver != null) {
                barLeyClientObserver.onStreamRemoved(stream);
            }
            // When the engine asks for a refresh, a publish stop is also reported for this user.
            if (needRefresh) {
                notifyPublishStop();
            }
            CCEventLogger.reportStreamRemoved(stream);
        }
    };

    /**
     * Callbacks from the MessageSender queue opened in initRoom. Most of them forward to the
     * matching listener. The DOM and class-sync messages are filtered first.
     */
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
            // Only array entries with an unseen msgid, or with no msgid at all, survive. If none
            // remain, nothing is delivered. Otherwise the filtered array goes to the backup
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

        // A class-sync message carries only sequence numbers. It triggers a full HTTP fetch when
        // either one is ahead of the local value, and requestAllRoomData stores the new numbers
        // after the fetch. Missing fields read as 0. Example: local users 3 and settings 2 with a
        // message of 3 and 4 starts a fetch, while 3 and 2 does not.
        @Override
        public void onClassSyncMessage(JSONObject message) {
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

    /**
     * Forwards chat text and image payloads from the chat socket as they are.
     */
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

    /**
     * Room signals from the chat socket. They update mLiveStatus, interactBean and the roomContext
     * user list, and then notify listeners.
     */
    private RoomListener liveSocketListener = new RoomListener() {
        /**
         * 上课监听
         * @param data
         */
        @Override
        public void startlivelistener(String data) {
            try {
                // Already live: the start is not reported again. Only a live time that is empty or
                // a single space is filled with the current time in milliseconds.
                if(mLiveStatus == 1){ //保证上课状态只回调一次
                    if(TextUtils.isEmpty(interactBean.getLiveTime()) || " ".equals(interactBean.getLiveTime())){
                        interactBean.setLiveTime(System.currentTimeMillis()+"");
                    }
                    return;
                }
                // First start: the live time becomes now, status becomes 1, and onStart fires
                // once.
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
                // Stop is handled only on a change from live. It resets the double-teacher,
                // recording and subscription state and reopens media for everyone.
                if(mLiveStatus == 0){
                    return;
                }
                mLiveStatus = 0;
                legacyStatus = 0;
                doubleTeacher = false;
                if (classStatusListener != null) {
                    classStatusListener.onStop();
                }

                subscriptionBeans.clear();
                if(interactBean != null) {
                    // Class end grants audio and video back to this user and to every online user,
                    // and sets the live time to "0".
                    interactBean.getUserSetting().setAllowAudio(true);
                    interactBean.getUserSetting().setAllowVideo(true);
                    interactBean.setLiveTime("0");
                }
                if(roomContext == null){
                    return;
                }
                if (roomContext.getOnLineUsers()==null){
                    return;
                }
                for (CCUser user :roomContext.getOnLineUsers()){
                    user.getUserSetting().setAllowAudio(true);
                    user.getUserSetting().setAllowVideo(true);
                    // For this user the local camera and microphone are also turned back on, and
                    // the media listener gets both changes with true as the third argument.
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
                // Reached only when a room context with a user list exists. Cup totals are cleared
                // here, and flower totals are kept.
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
                // When both counters are present, the context is applied only if either is newer,
                // and then both are stored. A message missing either field skips the check and
                // leaves the counters unchanged.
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
                // Parses and merges the context. That updates roomContext and local media and
                // raises join and exit notices.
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
        public void onSpeakContext( String data) {
            try {

                // Link status update. If usersSeq is present, the message must be strictly newer
                // to apply. Otherwise it is applied without changing the counter.
                JSONObject object = new JSONObject(data);
                int padseq = 0;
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
                    if (roomContext.getOnLineUsers() == null)return;
                    ArrayList<CCUser> users = null;
                    // The parse merges the data with the current user list, and the merged list
                    // replaces it. A context without a user list skips the whole update.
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

                        if (ccUser.getUserRole() == ASSISTANT){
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
                // The msgid is recorded before parsing, so a repeated user-setting message is
                // dropped even if the first copy failed to parse.
                if (obj.has("msgid")) {
                    String msgid = obj.optString("msgid");
                    if (pendingStreamIdList.contains(msgid)) return;
                    pendingStreamIdList.add(msgid);
                }
                UserSettingResult result = ParseUtil.parseUserSetting(obj);
                // The parsed settingSeq is only logged and not compared. Every non-duplicate
                // setting is applied.
                Integer padsettingSeq = result.getSettingSeq();
                Tools.log(TAG,"speakContextListener : data settingSeq:"+padsettingSeq
                        +", loacal mSettingSeq:"+ settingSeq);
                if (barLeyListener != null) {
                    barLeyListener.switchSetting(result);
                }
                //更新
                if (roomContext != null && roomContext.getOnLineUsers() != null) {
                    for (CCUser user : roomContext.getOnLineUsers()) {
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
                        // allowDraw is stored even in double-teacher mode. Only the callback is
                        // held back there, and the double-teacher notices report the flag later.
                        allowDraw = result.getUserSetting().isAllowDraw();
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
                    // A reset reapplies both audio and video and passes true as the third argument
                    // to the media listener.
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
            // The flag is set after the listener has been notified.
            kickedOut = true;
        }
        /**
        * 锁屏
        */
        @Override
        public void locklistener(String data) {
            try {
                JSONObject lockobj = ParseUtil.parseLockData(data);
                // getString and getBoolean throw when the field is missing. The catch below then
                // skips every update.
                String uid = lockobj.getString("id");
                boolean locked = lockobj.getBoolean("lock");
                if (lockListener != null) {
                    lockListener.onLock(uid, locked);
                }
                // The bean and every matching online user get the lock state, so two entries with
                // the same id both change.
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
        public void onMediaModeUpdate(int mediaMode) {
            // The new media mode is stored before the listener hears of it, so getMediaMode
            // already returns it inside the callback.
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
            // The room-wide gag value is stored as the bean's chat flag and forwarded.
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
            // The new link mode is stored. It then reaches the same onUpdate method that media
            // mode updates use.
            interactBean.setLianmaiMode(lianmaiMode);
            if (barLeyListener != null) {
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
            // The room-wide audio flag is always stored. Presenter and assistant roles keep their
            // microphones. Other roles apply it through enableAudio or disableAudio with
            // self=true, which also sets audioControlled and sends the toggle for this user over
            // the socket.
            interactBean.setAllAllowAudio(allowAudio);
            if (currentIndex == PRESENTER || currentIndex == ASSISTANT) return;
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
            // Forwarded only when a user list exists.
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
            // Stored on the bean before the listener is notified.
            interactBean.setTalkerOpenAudio(talkerOpenAudio);
            if (talkerAudioStatusListener != null) {
                talkerAudioStatusListener.OnTalkerAudioStatus(talkerOpenAudio);
            }
        }

        @Override
        public void videoScale(String id, String videoSize) {
            // A video-scale message arriving before the listener is set is dropped.
            if (videoControlListener != null) {
                videoControlListener.OnVideoControl(id, videoSize);
            }
        }
        /**
        *  老师切换了平台
        */
        @Override
        public void onTeacherSwitchPlatform(String fromP, String toP) {
            // The two values are passed positionally into teacherSwitchPlatform's userRole and
            // userId parameters. That method ignores them unless this client is the presenter.
            teacherSwitchPlatform(fromP, toP);
        }
        /**
         *  学生切换了平台
         */
        @Override
        public void onTalkerSwitchPlatform() {
            // studentSwitchPlatform ignores the signal when this client is the presenter.
            studentSwitchPlatform();
        }
    };

    /**
     * Classroom activity signals: roll calls, answers, brainstorms, ballots, rewards, hand raising
     * and the timer.
     */
    private RoomEventListener interactSocketListener = new RoomEventListener() {
        /**
         * 房间计时
         */
        @Override
        public void roomtimerlistener(long[] times) {
            if (roomTimerListener != null) {
                // A negative second value stops the timer. Otherwise both values go to onTimer in
                // order, for example onTimer(0, 60) for values {0, 60}.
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
            // The roll call is always saved, so studentNamed can answer it. Only talkers and
            // inspectors are prompted.
            namedInfo = info;
            if ((currentIndex == TALKER || currentIndex == INSPECTOR) && receiveNamedListener != null) {
                receiveNamedListener.onReceived(namedInfo.getDuration());
            }
        }
        /**
         * 点名结果
         */
        @Override
        public void RollCallListListener(NamedResult result) {
            // A result closes the round, so the answered list starts empty for the next roll call.
            answeredUsers.clear();
            if ((currentIndex == PRESENTER || currentIndex == ASSISTANT) && startNamedListener != null) {
                startNamedListener.onStartNamedResult(result.isAllow(), result.getNamedids());
            }
        }
        /**
         * 点名回答
         */
        @Override
        public void AnswerRollCallListener(String userId) {
            // The listener gets the list before the new id is added. Example: the first answer
            // from A delivers (A, []) and the list becomes [A]. A second answer from A is ignored.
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
            // The total grows even when the class is not live or the user is offline. Example: a
            // stored 2 becomes 3. The user flags and the listener need a live class and an online
            // user.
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
        public void rewardEveryone(List<SendReward> rewards) {
            // Each entry is handled like a single cup, except that the listener gets onSendCups
            // and the loop goes on to the next reward.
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
            // The flower total always grows. The flags and the listener apply only to an online
            // user whose role is presenter.
            int count = getFlowerNum(reward.getUserId()) + 1;
            flowerCountMap.put(reward.getUserId(), count);
            if (roomContext != null && roomContext.getOnLineUsers() != null && isRoomLive()) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserRole() == PRESENTER && user.getUserId().equals(reward.getUserId())) {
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
            // The first online user with the id is marked with a hand-up time from
            // Tools.getCurrentTimeMillis().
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
        public void hammer(SendReward reward) {
            // Hammers keep no state. They are forwarded once, for an online user while the class
            // is live.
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

    /**
     * Media, custom-status, double-teacher and broadcast signals from the socket's other channel.
     */
    private CustomMessageListener mediaEventListener = new CustomMessageListener() {
        @Override
        public void onInterludeMedia(JSONObject object) {
            if (interludeMediaListener != null) {
                interludeMediaListener.onInterlude(object);
            }
        }

        @Override
        public void onAudioSync(JSONObject object) {
            if (mediaSyncListener != null) {
                mediaSyncListener.OnMediaSync(object);
            }
        }

        @Override
        public void onMediaSync(JSONObject object) {
            if (mediaSyncListener != null) {
                mediaSyncListener.OnMediaSync(object);
            }
        }

        @Override
        public void onWarmOpen(String data) {
            if (interWramMediaListener != null) {
                interWramMediaListener.onInterWram(data);
            }
        }

        @Override
        public void onWarmClose(String data) {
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
        public void onCustomMessage(CCCustomBean bean) {
            // Every online user with the matching id gets the custom value, and the callback fires
            // once per match.
            if (roomContext != null) {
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
            // The mode is switched before the notices, so listeners called from
            // notifyDoubleTeacherStart see doubleTeacher as true.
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
        public void onPublishStreamEvent(String userId, String streamId) {
            // putIfAbsent keeps the first stream id seen for each user, so later events for that
            // user do not change it.
            if (streamId != null && userId != null) {
                sharedValues.putIfAbsent(userId, streamId);
            }
        }

        @Override
        public void onRoomBroadcast(String data) {
            if (roomBroadcastListener != null) {
                roomBroadcastListener.onReceiveContent(data);
            }
        }

        // Announcements are accepted and ignored.
        @Override
        public void onAnnouncement(String data) {}
    };

    /**
     * 连接监听
     */
    private ConnectionListener connectionListener = new ConnectionListener() {
        // Socket state, the join callback and the server listener are updated here. The join
        // callback runs on the main thread.
        @Override
        public void onConnect() {
            isSocketConnected = true;
            if (interactCallBack != null) {
                // Posting defers the callback, and the field is cleared inside the posted task,
                // after onSuccess runs.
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
            isSocketConnected = true;
            if (serverListener != null) {
                serverListener.onReconnect();
            }
            CCEventLogger.reportSocketState(201);
        }

        @Override
        public void onDisconnect() {
            isSocketConnected = false;
            if (serverListener != null) {
                serverListener.onDisconnect();
            }
            CCEventLogger.reportSocketState(400);
        }

        @Override
        public void onReconnectFailed() {
            isSocketConnected = false;
            if (serverListener != null) {
                // A final socket failure is reported twice to the server listener, first as
                // onDisconnect(3) and then as onReconnectFailed. A join still waiting fails with
                // 8003.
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
     * Built once through InstanceHolder. It creates the main-thread handler, prepares shared
     * preferences, sets the HTTP timeouts and registers the socket listeners. Any exception is
     * printed and swallowed, so the instance is still returned.
     */
    private CCAtlasClient(Context context) {
        try {
            this.context = context;
            mainHandler = new Handler(Looper.getMainLooper());
            CCSharePBaseUtil.getInstance().setCCSharePBaseUtil(context);
            apiService = AtlasApiService.getInstance();
            // Arguments go in the order read, connect, write, all 10000 ms from the fields above.
            AtlasApiService.getInstance().setTimeouts(readTimeout, connectTimeout, writeTimeout);
            registerSocketListeners();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String userToken;

    /**
     * The first call builds the instance, and with it the socket listener registration, from
     * CCInteractSDK's context.
     */
    public static CCAtlasClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * When CCInteractSDK.getInstance() returns null, an SdkInitException is built, thrown, caught
     * and printed right here, so callers carry on with no exception.
     */
    private void checkSdkInit() {
        if (CCInteractSDK.getInstance() == null) {
            SdkInitException sdkInitException = null;
            try {
                sdkInitException = new SdkInitException("请调用CCInteractSDK.init()进行初始化操作");
                throw sdkInitException;
            } catch (SdkInitException sdkInitException1) {
                sdkInitException1.printStackTrace();
            }
        }
    }

    /**
     * Routes each CCSocketManager channel to one of this client's listener objects. Socket events
     * reach this instance only after this runs.
     */
    private void registerSocketListeners() {
        CCSocketManager.getInstance().setLiveSocketListener(liveSocketListener);
        CCSocketManager.getInstance().setChatSocketListener(chatListener);
        CCSocketManager.getInstance().setInteractSocketListener(interactSocketListener);
        CCSocketManager.getInstance().setSocketListener(connectionListener);
        CCSocketManager.getInstance().setOtherSocketListener(mediaEventListener);
        CCSocketManager.getInstance().setCCDomSocketListener(ccDomSocketListener);
    }

    /**
     * 设置本地镜像效果，该方法在初始化之后调用
     *
     * @param mode
     */
    public void setVideoMirrorMode(int mode) {
        // Needs the stream manager, which exists only between a successful join and leave.
        liveManager.setVideoMirrorMode(mode);
    }

    /**
     * 统一返回成功至于主线程
     *
     * @param callBack 成功的回调接口
     * @param t        返回的类型数据
     * @param <T>      泛型
     */
    private <T> void notifySuccess(final CCAtlasCallBack<T> callBack, final T t) {
        // The callback is posted even when the caller is already on the main thread, so it always
        // runs later. A null callback is skipped inside the task.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onSuccess(t);
            }
        });
    }

    /**
     * 统一返回失败器至于主线程
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     * @param callBack  回调接口
     * @param <T>       泛型
     */
    private <T> void notifyFailure(final int errorCode, final String errorMsg, final CCAtlasCallBack<T> callBack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null)
                    callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 所有返回均在主线程执行
     */
    private void runOnUiThread(Runnable runnable) {
        // Every deferred callback in this class goes through here to the main looper.
        mainHandler.post(runnable);
    }

    /**
     * 获取房间相关信息的对象Bean
     */
    public CCInteractBean getInteractBean() {
        checkSdkInit();
        // Before a join, or after leave, a new empty bean is returned on every call, so values set
        // on it are not kept.
        if (interactBean == null) return new CCInteractBean();
        return interactBean;
    }

    /**
     * 获取音频播放的地址链接
     * 房间类型是音频时才有
     */
    public String getIntercutAudioUrl() {
        // Returns the "src" of the bean's audio object only when the room has audio media.
        // Otherwise it returns null.
        if (interactBean != null && interactBean.getHasAudioMedia()) {
            return interactBean.getAudio().optString("src");
        } else {
            return null;
        }
    }

    /**
     * 获取视频播放地址
     * 房间类型是视频才有
     */
    public String getIntercutVideoUrl() {
        // Returns the "src" of the bean's video object only when the room has video media.
        // Otherwise it returns null.
        if (interactBean != null && interactBean.getHasVideoMedia()) {
            return interactBean.getVideo().optString("src");
        } else {
            return null;
        }
    }

    /**
     * 房间是否处于直播中
     *
     * @return true: 直播中
     */
    public boolean isRoomLive() {
        return (mLiveStatus == 1);
    }

    /**
     * 获取用户角色信息
     *
     * <li> 0：老师
     * <li> 1：学生
     * <li> 3：巡课
     */
    public int getRole() {
        // Returns the role index set at join (0, 1 or 3). Before any join it is 0.
        return currentIndex;
    }

    /**
     * 获取房间id
     */
    public String getRoomId() {
        checkSdkInit();
        // Uses the joined room first, then the room id saved by login, and returns an empty string
        // when neither exists.
        if (interactBean != null) return interactBean.getRoom().getRoomId();
        if (mRoomId == null) return "";
        return mRoomId;
    }

    /**
     * 获取当前登录用户的sessionId
     *
     * @return sessionId
     */
    public String getmSessionId() {
        // Returns the session id passed to join and stored as userToken.
        return userToken;
    }

    /**
     * 当前用户id
     *
     * @return 当前登录用户id
     */
    public String getUserId() {
        // Returns the account user id set at join. It differs from getUserIdInPusher, which comes
        // from the join result.
        return userId;
    }

    /**
     * 获取自己在推流平台中的id
     */
    public String getUserIdInPusher() {
        // Returns an empty string when no bean exists.
        return interactBean == null ? "" : interactBean.getUserId();
    }

    /**
     * 获取老师id
     */
    public String teacherFollowUserID() {
        return interactBean == null ? "" : interactBean.getFollowId();
    }

    /**
     * 房间信息头部
     */
    public Room getRoom() {
        checkSdkInit();
        return interactBean == null ? null : interactBean.getRoom();
    }

    /**
     * 获取当前房间直播时间
     *
     * @return 单位：毫秒
     */
    public String getLiveTime() {
        // Without a bean, the current time in milliseconds is returned as a string through a
        // throwaway bean. With one, the stored live time is returned; it can be "0" after class
        // stop.
        if (interactBean == null) {
            CCInteractBean bean = new CCInteractBean();
            bean.setLiveTime("" + System.currentTimeMillis());
            return bean.getLiveTime();
        }
        return interactBean.getLiveTime();
    }

    /**
     * 获取当前已经登录的用户列表
     */
    public ArrayList<CCUser> getUserList() {
        checkSdkInit();
        // Returns the live list object, not a copy, or null before a room context arrives.
        if (roomContext == null) {
            return null;
        } else {
            return roomContext.getOnLineUsers();
        }
    }

    /**
     * 房间媒体模式
     *
     * @return 未加入房间时默认为1
     */
    public int getMediaMode() {
        checkSdkInit();
        return interactBean == null ? 1 : interactBean.getMediaMode();
    }

    /**
     * 获取SurfaceView的集合
     */
    public HashMap<Object, SurfaceView> getSurfaceViewList() {
        // Returns the live map. Key 0 holds the local preview, and subscribed streams are keyed by
        // stream id.
        return surfaceViews;
    }

    /**
     * 获取流的订阅的集合
     *
     * @return 返回流的订阅的集合
     */
    @Deprecated
    public CopyOnWriteArrayList<SubscribeRemoteStream> getSubscribeRemoteStreams() {
        return mSubableRemoteStreams;
    }

    /**
     * 获取domain链接
     */
    public String getDomainUrl() {
        // Reads the "severUrl" key from the shared preference store.
        return CCSharePBaseUtil.getInstance().getString("severUrl");
    }

    /**
     * 本接口用于获取房间配置信息，本身不用于进入房间
     *
     * @param roomId   房间id
     * @param callBack 回调接口
     */
    public synchronized void getRoomMsg(final String roomId, final CCAtlasCallBack<String> callBack) {
        // The callback must not be null. It is called directly on the request's callback thread,
        // not posted to the main thread.
        ObjectHelper.requireNonNull(roomId, "roomId == null");
        new RoomDescRequest(roomId, new CCRequestCallback() {

            @Override
            public void onSuccess(Object result) {
                String previewInfo = (String) result;
                handleRoomMsg(previewInfo);
            }

            public void handleRoomMsg(String previewInfo) {
                callBack.onSuccess(previewInfo);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取城市域名列表并缓存
     *
     * @param accountId
     * @param callBack
     */
    public synchronized void dispatch(String accountId, final CCAtlasCallBack<CCCityListSet> callBack) {
        // Caches the live city list for updateServerDomain, then hands the whole set to the
        // callback on the request's thread.
        ObjectHelper.requireNonNull(accountId, "userid == null");
        new CityListRequest(accountId, new CCRequestCallback() {

            @Override
            public void onSuccess(Object result) {
                CCCityListSet cityList = (CCCityListSet) result;
                handleCityList(cityList);
            }

            public void handleCityList(CCCityListSet cityList) {
                mCityList = cityList.getLiveListSet();
                callBack.onSuccess(cityList);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });

    }

    /**
     * 按区域码切换接口域名
     */
    private void updateServerDomain(String areaCode) {
        // The first city whose area code equals the argument rewrites the static ApiUrls.BASE_URL.
        // With no list, no code or no match the base URL is left as it was.
        if (mCityList == null || areaCode == null) {
            return;
        }

        for (int i = 0; i < mCityList.size(); i++) {
            CCCityInteractBean cityBean = mCityList.get(i);
            String areacode = cityBean.getdataareacode();
            if (areacode.equals(areaCode)) {
                ApiUrls.BASE_URL = "https://" + cityBean.getDomain();
                return;
            }
        }
    }

    /**
     * 登录帐号服务器，获取用户的身份信息
     *
     * @param roomId   房间id
     * @param userId   当前登录用户id
     * @param type     用户类型
     * @param userName 当前登录用户名
     * @param book     当前登录用户书本
     * @param callBack 回调接口
     */
    public synchronized void login(final String roomId, final String userId, final int type,
                                   final String userName, final String book,
                                   final CCAtlasCallBack<String> callBack) {
        // Name, room and user id are required, and a null one fails here. The room id is saved
        // before any network call so join can use it.
        ObjectHelper.requireNonNull(roomId, "roomid == null");
        ObjectHelper.requireNonNull(userId, "userid == null");
        ObjectHelper.requireNonNull(userName, "nickname == null");
        mRoomId = roomId;
        // The API domain is resolved before authentication. changeServerDomain reports success
        // even when its lookup fails, so the auth request always follows.
        changeServerDomain(null, null, userId, new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void data) {
                new RoomAuthRequest(roomId, userId, type, userName, book, new CCRequestCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        String sessionId = (String) result;
                        handleLoginResult(sessionId);
                    }

                    public void handleLoginResult(String sessionId) {
                        callBack.onSuccess(sessionId);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode, errorMsg);
                    }
                });
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                callBack.onFailure(code, errorMsg);
            }
        });
    }

    /**
     * 使用登录后返回的sessionId进行房间加入
     *
     * @param sessionId        登录sessionId
     * @param userId           当前用户id
     * @param areaCode
     * @param updateRtmpLayout 是否强制更新旁路布局
     * @param callBack         返回接口
     */
    public void join(String sessionId, final String userId,
                     String areaCode, final boolean updateRtmpLayout,
                     final CCAtlasCallBack<CCInteractBean> callBack) {

        // Needs a prior login, because the document history request uses the room id that login
        // saved.
        ObjectHelper.requireNonNull(sessionId, "sessionId == null");
        ObjectHelper.requireNonNull(userId, "appId == null");

        // The room config fetched here (background, color, mirror mode) is passed whole into
        // initRoom. Only a non-null config goes on to the join request.
        new DocHistoryRequest(mRoomId, new CCRequestCallback() {

            @Override
            public void onSuccess(Object result) {
                JSONObject doc = (JSONObject) result;
                handleJoinResult(doc);
            }

            public void handleJoinResult(JSONObject obj) {
                if (obj != null) {
                    initRoom(sessionId, userId, areaCode, callBack, updateRtmpLayout, obj);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
                // 错误日志上传join
                CCEventLogger.reportJoinFailure(userId, sessionId, errorCode,
                        "room/config:" + errorMsg, System.currentTimeMillis());

            }
        });
    }

    /**
     * 业务具体初始化方法
     */
    private void initRoom(String sessionId, final String userId,
                          String areaCode, final CCAtlasCallBack<CCInteractBean> callBack, final boolean updateRtmpLayout, final JSONObject obj) {
        // Join start time, used to measure the duration in every success and failure report.
        final long initTime = System.currentTimeMillis();
        // The callback is kept in interactCallBack so the socket connection, not the HTTP join,
        // decides success. The role and platform checks below call it directly on failure.
        this.interactCallBack = callBack;
        this.userToken = sessionId;
        this.userId = userId;
        this.mAreaCode = areaCode;


        // The area code selects the API domain before the join request is made.
        updateServerDomain(areaCode);
        new RoomJoinRequest(this.userId, this.userToken, this.mAreaCode, new CCRequestCallback() {

            @Override
            public void onSuccess(Object result) {
                // Counters restart at 0 for the new room so the first context and sync messages
                // are accepted.
                settingSeq = 0;
                usersSeq = 0;
                interactBean = (CCInteractBean) result;
                String bgUrl = obj.optString("background_url");
                String bgColor = obj.optString("background_color");
                boolean mirror = obj.optInt("mirror_mode") == 1;
                interactBean.setRoomBackgroundUrl(bgUrl);
                interactBean.setRoomBackgroundColor(bgColor);
                interactBean.setRoomMirror(mirror);
                platform = interactBean.getPlatform();
                Tools.log(TAG, "join-huoDePlatform:" + platform);
                mLiveStatus = interactBean.getLiveStatus();
                // Only three role strings are accepted. Any other fails the join with 8002 before
                // a stream manager or socket is created.
                String role = interactBean.getUserRole();
                // 0:老师;1:学生;3:巡课;
                switch (role) {
                    case "presenter":
                        currentIndex = PRESENTER;
                        break;
                    case "talker":
                        currentIndex = TALKER;
                        break;
                    case "inspector":
                        currentIndex = INSPECTOR;
                        break;
                    default:
                        String errorRole = Tools.getString(R.string.cc_join_error_role);
                        callBack.onFailure(8002,
                                errorRole);
                        Tools.log(TAG, "8002" + errorRole);

                        CCEventLogger.reportJoinFailure(userId, sessionId, 8002,
                                errorRole, initTime);
                        return;
                }
                // A rejoin, as in the platform switch flows, destroys the previous engine before a
                // new one is built.
                if (liveManager != null) {
                    liveManager.destroy();
                }
                // Platform 1 builds AgoraLiveManager, 2 builds ZegoLiveManager and 4 builds
                // AltasLiveManager, each with credentials from the join result. Any other number
                // fails with 8001.
                if (platform == 1) {
                    CCStreamInfo info = new CCStreamInfo();
                    info.setRoomId(interactBean.getRoom().getRoomId());
                    info.setRole(currentIndex);
                    info.setPlatform(interactBean.getPlatform());
                    CCAgoraInfo agoraInfo = new CCAgoraInfo();
                    agoraInfo.setAgoraAppId(interactBean.getAgoAppId());
                    agoraInfo.setAgoraUid(interactBean.getAid());
                    agoraInfo.setAgoraToken(interactBean.getAgoToken());
                    agoraInfo.setPubCdnSwitch(interactBean.getPubCdnSwitch());
                    agoraInfo.setAgoRtmpCdn(interactBean.getAgoRtmpCdn());
                    agoraInfo.setUpdateRtmpLayout(updateRtmpLayout);
                    info.setAgoraInfo(agoraInfo);

                    // 声网推流
                    liveManager = new AgoraLiveManager(context, info, liveManagerListener);
                } else if (platform == 2) {
                    CCStreamInfo info = new CCStreamInfo();
                    info.setRoomId(interactBean.getRoom().getRoomId());
                    info.setRole(currentIndex);
                    info.setPlatform(interactBean.getPlatform());
                    info.setUserId(interactBean.getUserId());
                    CCZegoInfo zegoInfo = new CCZegoInfo();
                    zegoInfo.setZegoAppId(interactBean.getmZegoAppId());
                    zegoInfo.setZegoAppSign(interactBean.getmZegoAppsign());
                    zegoInfo.setZegoToken(interactBean.getmZegoToken());
                    zegoInfo.setZegoStreamId(interactBean.getZegoStreamId());
                    info.setZegoInfo(zegoInfo);

                    // zego推流
                    liveManager = new ZegoLiveManager(context, info, liveManagerListener);
                } else if (platform == 4) {
                    try {
                        // Class.forName throws when the class cannot be loaded and does not return
                        // null. The catch below turns that into an 8001 failure.
                        Class<?> aClass = Class.forName("com.bokecc.stream.altas.AltasLiveManager");
                        if (aClass == null) {
                            callBack.onFailure(8001,
                                    Tools.getString(R.string.cc_join_error_platform));
                            return;
                        }
                        // altas推流
                        liveManager = new AltasLiveManager(context,
                                interactBean.getLiveToken(), interactBean.getUserId(),
                                interactBean.getUserRole(), interactBean.getAid(),
                                liveManagerListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onFailure(8001,
                                Tools.getString(R.string.cc_join_error_platform));
                        return;
                    }
                } else {
                    callBack.onFailure(8001,
                            Tools.getString(R.string.cc_join_error_platform));
                    Tools.log(TAG, "8001"
                            + Tools.getString(R.string.cc_join_error_platform));

                    CCEventLogger.reportJoinFailure(userId, sessionId, 8001,
                            Tools.getString(R.string.cc_join_error_platform), initTime);
                    return;
                }
                // init starts the engine. Its onInitSuccess callback joins the channel at once for
                // non-presenters.
                liveManager.init();
                // Example: chat URL "C", room "r1" and session "s1" give
                // "C/r1?sessionid=s1&platform=2&terminal=1".
                String chatUrl = buildChatUrl();

                CCSocketManager.getInstance().init(chatUrl);
                // Opens the message queue for this room. Its messages arrive in mqCallback.
                MessageSender.getInstance().connect(interactBean.getNewMqServer(), interactBean.getRoom().getRoomId(), interactBean.getMqServerToken(), mqCallback);

                if (doubleTeacherListener != null) {
                    doubleTeacherListener.isDoubleTeacher(interactBean.getDoubleTechSwitch() == 1);
                }
                // Double-teacher state comes from the join result. The listener above hears it
                // before the field is set.
                doubleTeacher = (interactBean.getDoubleTechSwitch() == 1);

                CCEventLogger.setBaseInfo(userId, interactBean.getUserRole(),
                        interactBean.getRoom().getRoomId(),
                        interactBean.getUserId(), interactBean.getUserName(),
                        interactBean.getPlatform(), areaCode);
                CCEventLogger.reportJoinSuccess(userId, sessionId, initTime);

                // 获取打赏历史
                getRewardHistory(new CCAtlasCallBack<ArrayList<CCUser>>() {
                    @Override
                    public void onSuccess(ArrayList<CCUser> dataList) {
                        if (interactListener != null)
                            interactListener.updateUserData();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
                // 错误日志上传
                CCEventLogger.reportJoinFailure(userId, sessionId, errorCode,
                        errorMsg, initTime);
            }
        });

    }

    public void getWarmVideoUrl(final CCAtlasCallBack callBack) {
        // Without a joined room this fails right away with 9002.
        if (interactBean == null) {
            callBack.onFailure(9002, "mInteractBean==null");
            return;
        }

        new PlayUrlRequest(userId, interactBean.getVideoId(), interactBean.getMediaType(), new CCRequestCallback() {

            @Override
            public void onSuccess(Object result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 请求当前房间的所有数据
     */
    private synchronized void requestAllRoomData() {
        // Fetches the whole room context over HTTP when a sync message shows the local copy is
        // behind.
        new RoomContextRequest(this.getRoomId(), new CCRequestCallback() {

            @Override
            public void onSuccess(Object result) {
                JSONObject object = (JSONObject) result;
                handleRoomData(object);
            }

            public void handleRoomData(JSONObject jsonObject) {
                try {
                    int localUserSeq = jsonObject.optInt("usersSeq");
                    int localSettingSeq = jsonObject.optInt("settingSeq");
                    Tools.log(TAG, "requestAllRoomData onSuccess: data settingSeq:"
                            + localSettingSeq + ", loacal mSettingSeq:"
                            + settingSeq + ",  data usersSeq:" + localUserSeq + ", loacal mUsersSeq:" + usersSeq);
                    // 只处理比本地更新的数据
                    if (localUserSeq > usersSeq || localSettingSeq > settingSeq) {
                        usersSeq = localUserSeq;
                        settingSeq = localSettingSeq;
                        String data = jsonObject.toString();
                        Tools.log(TAG, "requestAllRoomData onSuccess  result" + data);
                        handleRoomContext(data, true);
                    } else {
                        Tools.log(TAG, "requestAllRoomData onSuccess data not latest");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.handleException(TAG, e);
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Tools.log(TAG, "requestAllRoomData onFailure  errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * Returns null before a join.
     */
    private String buildChatUrl() {
        if (interactBean == null) return null;
        return interactBean.getChatURL() + "/" +
                interactBean.getRoom().getRoomId() + "?sessionid=" +
                interactBean.getUserSessionId() + "&platform=2&terminal=1";
    }

    public SurfaceView startPreview(Context context, int renderMode) {
        Tools.log(TAG, "startPreview:" + "renderMode=" + renderMode);
        SurfaceView surfaceView = null;
        if (liveManager != null) {
            surfaceView = liveManager.startPreview(context, renderMode);
            // The local view is stored under key 0, which is separate from remote stream ids.
            surfaceViews.put(0, surfaceView);
            // for these room types, local media follows the room's media mode and audio permission
            if (currentIndex == TALKER || currentIndex == INSPECTOR) {
                if (getMediaMode() == MEDIA_MODE_AUDIO) {
                    if (liveManager != null) {
                        liveManager.enableLocalVideo(false);
                    }
                    updateLocalMediaPermission(false, 1);
                    CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
                }
                final boolean allowAudio = interactBean.isAllAllowAudio();
                if (!allowAudio) {
                    if (liveManager != null) {
                        liveManager.enableLocalAudio(false);
                    }
                    updateLocalMediaPermission(false, 0);
                    CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }
            }
        }
        return surfaceView;
    }

    public void stopPreview() {
        if (liveManager != null) {
            liveManager.stopPreview();
        }
    }

    public synchronized void publish(CCAtlasCallBack<Void> callback) {
        // publishing turns true only in onPublishSuccess, so this check blocks a repeat only after
        // the stream is confirmed up.
        if (publishing) {
            if (callback != null) {
                callback.onFailure(1007, "already publish");
            }
            return;
        }
        // Asks the server whether the class has started. Publishing is refused with 1008 if it has
        // not.
        getLiveStatus(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object data) {
                handleStartBean((CCStartBean) data);
            }

            public void handleStartBean(CCStartBean ccStartBean) {
                if (ccStartBean.getStart()) {
                    if (liveManager != null) {
                        // A presenter joins the channel now, and onJoinChannelSuccess then starts
                        // publishing. Other roles joined at init and start publishing directly.
                        if (currentIndex == PRESENTER) {
                            liveManager.joinChannel();
                        } else {
                            liveManager.startPublish();
                        }
                        // Success means the start call was made, not that the stream is up.
                        // onPublishSuccess reports that later.
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(1006, "joinChannel:streamManager=null!");
                    }
                } else {
                    //不让推流
                    callback.onFailure(1008, "Live does not start");
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                callback.onFailure(errCode, message);
            }
        });
    }

    public synchronized void unpublish(CCAtlasCallBack<Void> callback) {
        // For the presenter, unpublishing ends the class too, unless it is already over. The local
        // stop then follows the server stop.
        if (currentIndex == PRESENTER) {
            if (!isRoomLive()) {
                // Not live: only the local stream is stopped. With a null callback nothing is
                // done.
                if (callback != null)
                    stopPublishInternal(callback);
                return;
            }
            stopLive(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void result) {
                    if (callback != null){
                        // Forcing publishing true makes stopPublishInternal send the publish-stop
                        // report.
                        publishing = true;
                         stopPublishInternal(callback);
                    }
                }
                @Override
                public void onFailure(int errCode, String message) {
                    if (callback != null) {
                        // If the server refuses to stop the class, the stream is left running and
                        // the error is passed on.
                        publishing = false;
                        callback.onFailure(errCode, message);
                    }
                }
            });
            return;
        }

        // Other roles stop locally and never call stopLive. A null callback stops nothing.
        if (callback != null) {
            stopPublishInternal(callback);
        }
    }

    /**
     * Stops the engine's stream, reports the stop only if a publish had been confirmed, clears the
     * flag, and then posts success.
     */
    private synchronized void stopPublishInternal(CCAtlasCallBack<Void> callback) {
        if (liveManager != null) {
            liveManager.stopPublish();
        }
        if (publishing) {
            notifyPublishStop();
        }
        publishing = false;
        notifySuccess(callback, null);
    }

    public void getLiveStatus(final CCAtlasCallBack<CCStartBean> callback) {
        // Fails with 1009 before a join.
        if (interactBean == null) {
            callback.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        new LiveStatusRequest(interactBean.getRoom().getRoomId(), new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleLiveStatus((CCStartBean) obj);
            }

            public void handleLiveStatus(CCStartBean liveStatusBean) {
                // The server's live id is stored first, so later publish reports use the current
                // session.
                if (interactBean != null ) {
                    interactBean.setLiveId(liveStatusBean.getLiveId());
                }
                callback.onSuccess(liveStatusBean);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * On success the class is marked live, and its live id is stored before the callback.
     */
    public void startLive(final int liveType, final CCAtlasCallBack<Void> callback) {
        if (interactBean == null) {
            callback.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        final long startTime = System.currentTimeMillis();
        new StartLiveRequest(interactBean.getRoom().getRoomId(), userId, liveType, new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                mLiveStatus = 1;
                String liveId = (String) obj;
                interactBean.setLiveId(liveId);
                callback.onSuccess(null);
                CCEventLogger.logStartLive(interactBean.getRoom().getRoomId(), userId, liveType, startTime);
            }

            @Override
            public void onFailure(int errorCode,String errorMsg) {
                callback.onFailure(errorCode, errorMsg);
                CCEventLogger.logStartLiveFailure(interactBean.getRoom().getRoomId(), userId, liveType, errorCode, errorMsg, startTime);
            }
        });
    }

    /**
     * On success the class is marked not live before the callback. No local stream is stopped
     * here.
     */
    public void stopLive(final CCAtlasCallBack<Void> callback) {
        if (interactBean == null) {
            callback.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        new StopLiveRequest(interactBean.getRoom().getRoomId(), userId, new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                mLiveStatus = 0;
                callback.onSuccess(null);

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailure(errorCode, errorMsg);
            }
        });
    }

    private void notifyPublishStart() {
        if (interactBean == null) {
            return;
        }
        // The request object is created and not kept. It reads the engine's current stream id, so
        // it needs the stream manager.
        new StartPublishRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(), liveManager.getStreamId(), interactBean.getLiveId(), videoWidth, videoHeight, resolution);
    }

    private void notifyPublishStop() {
        if (interactBean == null) {
            return;
        }
        new StopPublishRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(), liveManager.getStreamId(), interactBean.getLiveId(), videoWidth, videoHeight, resolution);
    }

    /**
     * The two values go to the request after the bean's room and user id. onPublishSuccess passes
     * the stream id and "1", and onPublishFailure passes "0".
     */
    public void updateLianmaiStatusRequest(String roomId, String userId) {
        if (interactBean == null) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        // A failed update marks the link as off. If publishing, it unpublishes, which also
        // stops the local stream.
        new HttpResponseParser(interactBean.getRoom().getRoomId(), interactBean.getUserId(), roomId, userId, new CCRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                isLianmaiOn = true;
                CCEventLogger.logLianmaiStatus(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getAid(), 200, "", startTime);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                isLianmaiOn = false;
                if (publishing) {
                    unpublish(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                        }

                        @Override
                        public void onFailure(int code, String desc) {
                        }
                    });
                }
                CCEventLogger.logLianmaiStatus(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getAid(), errorCode, errorMsg, startTime);
            }
        });
    }

    /**
     * Rejects a stream that is already subscribed or was removed. It then enables the stream's
     * audio and video with the same flag value playAudio and playVideo use, and creates its view.
     * The view and callback are stored by stream id. When no view is returned only a log line is
     * written, and the callback is not called.
     */
    public synchronized void SubscribeStream(CCStream remoteStream, int renderMode, CCAtlasCallBack<CCStream> callback)
            throws StreamException {
        if (interactBean == null) {
            throw new StreamException("InteractBean is null");
        }
        if (remoteStream == null) {
            throw new StreamException("remoteStream is null");
        }
        if (localStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }
        if (removedStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }
        liveManager.muteRemoteVideoStream(remoteStream, true);
        liveManager.muteRemoteAudioStream(remoteStream, true);
        SurfaceView surfaceView = liveManager.setupRemoteVideo(context, remoteStream, renderMode);
        if (null != surfaceView) {
            surfaceViews.put(remoteStream.getStreamId(), surfaceView);
            remoteStream.setSurfaceView(surfaceView);
            localStreams.add(remoteStream);
            callBacks.put(remoteStream.getStreamId(), callback);
            notifySuccess(callback, remoteStream);
            Tools.log(TAG,"subscribe:success!");
        } else {
            Tools.log(TAG,"subscribe:fail!");
        }
    }

    /**
     * Same as the overload above, but the extra flag is passed on to setupRemoteVideo.
     */
    public synchronized void SubscribeStream(CCStream remoteStream, int renderMode, CCAtlasCallBack<CCStream> callback,boolean isPlayComFailure)
            throws StreamException {
        if (interactBean == null) {
            throw new StreamException("InteractBean is null");
        }
        if (remoteStream == null) {
            throw new StreamException("remoteStream is null");
        }
        if (localStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }
        if (removedStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }
        liveManager.muteRemoteVideoStream(remoteStream, true);
        liveManager.muteRemoteAudioStream(remoteStream, true);
        SurfaceView surfaceView = liveManager.setupRemoteVideo(context, remoteStream, renderMode,isPlayComFailure);
        if (null != surfaceView) {
            surfaceViews.put(remoteStream.getStreamId(), surfaceView);
            remoteStream.setSurfaceView(surfaceView);
            localStreams.add(remoteStream);
            callBacks.put(remoteStream.getStreamId(), callback);
            notifySuccess(callback, remoteStream);
            Tools.log(TAG,"subscribe:success!");
        } else {
            Tools.log(TAG,"subscribe:fail!");
        }
    }

    /**
     * A stream counts as subscribed when an entry in localStreams has the same stream id, compared
     * with equals.
     */
    public boolean isSubscribeStream(CCStream remoteStream){
        for (int i = 0; i < localStreams.size(); i++) {
            if (Objects.equals(localStreams.get(i).getStreamId(), remoteStream.getStreamId())){
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing before a join. The audio and video flags are set to the pause value before the
     * view is stopped. The stored view and callback stay until releaseResources.
     */
    public synchronized void unSubscribeStream(CCStream remoteStream, CCAtlasCallBack<Void> callback) throws StreamException {
        if (interactBean == null) {
            return;
        }
        if (remoteStream == null) {
            throw new StreamException("remoteStream is null");
        }
        liveManager.muteRemoteAudioStream(remoteStream, false);
        liveManager.muteRemoteVideoStream(remoteStream, false);
        liveManager.stopRemoteVideo(remoteStream);
        localStreams.remove(remoteStream);
        notifySuccess(callback, null);
        Tools.log(TAG,"unSubscribeStream:success!");
    }


    /**
     * A null stream gives a new local preview view, and a stream gives its remote view. Neither is
     * stored in surfaceViews. Returns null before a join.
     */
    public SurfaceView setSubRender(Context context, CCStream remoteStream, int renderMode) {
        checkSdkInit();
        if (interactBean == null)
            return null;
        SurfaceView surfaceView=null;
        if (remoteStream == null) {
            if (liveManager != null) {
                surfaceView = liveManager.startPreview(context, renderMode);
            }
        }else {
            if (liveManager != null) {
                surfaceView = liveManager.setupRemoteVideo(context, remoteStream, renderMode);
            }
        }
        return surfaceView;
    }
    public SurfaceView setSubRender(Context context, CCStream remoteStream, int renderMode,boolean isEncoderErrorViewShow) {
        checkSdkInit();
        if (interactBean == null)
            return null;
        SurfaceView surfaceView=null;
        if (remoteStream == null) {
            if (liveManager != null) {
                surfaceView = liveManager.startPreview(context, renderMode);
            }
        }else {
            if (liveManager != null) {
                surfaceView = liveManager.setupRemoteVideo(context, remoteStream, renderMode, isEncoderErrorViewShow);
            }
        }
        return surfaceView;
    }

   

    /**
     * Order matters here. The log report and the stop report need interactBean and the engine, and
     * releaseResources clears both. So the report and the unpublish run first, then logout with
     * the stored session, then the engine is destroyed and the state released.
     */
    public synchronized void leave(CCAtlasCallBack<Void> callback) {
        try {
            Tools.log(TAG,"leave");
            sendLogReport();
            stopPublishInternal((CCAtlasCallBack) null);
            logOut(null);
            if (liveManager != null) {
                liveManager.destroy();
                liveManager = null;
            }
            isConnecting.set(true);
            releaseResources();
            if (cupCountMap != null)
                cupCountMap.clear();
            if (flowerCountMap != null)
                flowerCountMap.clear();
            if (callback != null) {
                callback.onSuccess(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties every stream list, the view and callback maps and the duplicate-message sets. It
     * drops the bean, the context and a few listeners, then releases the socket and the message
     * queue. Listeners not named here stay set.
     */
    private void releaseResources() {
        Tools.log(TAG,"disconnectSocket");

        //surfaceView
        surfaceViews.clear();
        callBacks.clear();
        allowedUserIds.clear();
        mNotifyRemoteStreams.clear();
        //localStreams
        localStreams.clear();
        //removedStreams
        removedStreams.clear();
        //mSubableRemoteStreams
        mSubableRemoteStreams.clear();
        //subRemoteStreams
        subRemoteStreams.clear();
        //mAllRemoteStreams
        mAllRemoteStreams.clear();
        //addedStreams
        addedStreams.clear();


        pendingUserIdList.clear();
        pendingStreamIdList.clear();
        pendingCalls.clear();

        mClientObserver=null;
        roomContext=null;
        interactBean=null;
        domSyncBackupListener=null;
        doubleTeacher=false;
        mediaSyncListener=null;
        teacherGoListener=null;
        if (interactListener!=null)
        interactListener=null;
        CCSocketManager.getInstance().release();
        MessageSender.getInstance().release();
    }

    public void setResolution(int resolution) {
        // Values other than 240, 480 and 720 fall back to getDefaultResolution().
        if (resolution != 240
                && resolution != 480
                && resolution != 720) {
            resolution = getDefaultResolution();
        }
        try {
            // clamp to the room's maximum resolution
            int maxResolution = interactBean.getMax_resolution();
            if (maxResolution == 720) {
                if (resolution > 720) {
                    resolution = 720;
                }
            } else if (maxResolution == 480) {
                if (resolution > 480) {
                    resolution = 480;
                }
            } else if (maxResolution == 240 && resolution > 240) {
                resolution = 240;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.resolution = resolution;
        // Needs the stream manager.
        liveManager.setResolution(resolution);
    }

    public int[] getResolution() {
        try {
            // Lists the choices up to the room's maximum. An unknown maximum, or no bean, gives
            // all three.
            int maxResolution = interactBean.getMax_resolution();
            if (maxResolution == 240) {
                return new int[]{240};
            } else if (maxResolution == 480) {
                return new int[]{240, 480};
            } else if (maxResolution == 720) {
                return new int[]{240, 480, 720};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[]{240, 480, 720};
    }

    /**
     * Uses the room default when it is 240, 480 or 720. Anything above 720 becomes 720 and
     * anything else becomes 240. Example: 1080 gives 720 and 360 gives 240.
     */
    public int getDefaultResolution() {
        if(interactBean!=null){
            int defaultSetting = interactBean.getDefault_resolution();
            if (defaultSetting == 240
                    || defaultSetting == 480
                    || defaultSetting == 720) {
                return defaultSetting;
            } else if(defaultSetting > 720){
                return 720;
            }
        }
        return 240;
    }

    /**
     * Portrait is sent as 0 and landscape as 1. Returns false when no engine exists.
     */
    public boolean setAppOrientation(boolean isPortrait) {
        if (liveManager != null) {
            if (isPortrait) {
                liveManager.setAppOrientation(0);
            } else {
                liveManager.setAppOrientation(1);
            }
            return true;
        }
        return false;
    }

    public boolean setAppOrientation(int orientation) {
        if (liveManager != null) {
            liveManager.setAppOrientation(orientation);
            return true;
        }
        return false;
    }

    public boolean setLocalVideoMirror(boolean localVideoMirrorMode){
        if (liveManager != null) {
            liveManager.setLocalVideoMirrorMode(localVideoMirrorMode);
            return true;
        }
        return false;
    }

    public boolean switchCamera(){
        if(liveManager != null){
            return liveManager.switchCamera();
        }
        return false;
    }

    /**
     * Turns the camera on and marks the next self video setting to be skipped. With self=true the
     * permission is also recorded and the change is sent to the room.
     */
    public void enableVideo(boolean self) {
        if (liveManager != null) {
            liveManager.enableLocalVideo(true);
        }
        isSelfVideoPending = true;
        if (self && interactBean != null) {
            updateLocalMediaPermission(true, 1);
            CCSocketManager.getInstance().sockettoggleVideo(true, interactBean.getUserId());
        }
    }

    /**
     * Same as enableVideo with the camera turned off.
     */
    public void disableVideo(boolean self) {
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
        isSelfVideoPending = true;
        if (self && interactBean != null) {
            updateLocalMediaPermission(false, 1);
            CCSocketManager.getInstance().sockettoggleVideo(false, interactBean.getUserId());
        }
    }

    /**
     * Microphone counterpart of enableVideo. audioControlled makes dispatchAudioSetting skip the
     * server's echo once.
     */
    public void enableAudio(boolean self) {
        if (liveManager != null) {
            liveManager.enableLocalAudio(true);
        }
        audioControlled = true;
        if (self && interactBean != null) {
            updateLocalMediaPermission(true, 0);
            CCSocketManager.getInstance().sockettoggleAudio(true, interactBean.getUserId());
        }
    }

    public void disableAudio(boolean self) {
        if (liveManager != null) {
            liveManager.enableLocalAudio(false);
        }
        audioControlled = true;
        if (self && interactBean != null) {
            updateLocalMediaPermission(false, 0);
            CCSocketManager.getInstance().sockettoggleAudio(false, interactBean.getUserId());
        }
    }

    public void sendPublishMessage(final JSONObject jsonObject) {
        CCSocketManager.getInstance().sendPublishMessage(jsonObject);
    }

    /**
     * Passes false to the engine's remote-audio flag; playAudio passes true. Both return true.
     */
    public boolean pauseAudio(CCStream stream) {
        ObjectHelper.requireNonNull(stream, "stream == null");
        if (liveManager != null) {
            liveManager.muteRemoteAudioStream(stream, false);
        }
        return true;
    }

    public boolean playAudio(CCStream stream) {
        ObjectHelper.requireNonNull(stream, "stream == null");
        if (liveManager != null) {
            liveManager.muteRemoteAudioStream(stream, true);
        }
        return true;
    }

    /**
     * Video counterparts of the audio methods. Both return false.
     */
    public boolean pauseVideo(CCStream stream) {
        ObjectHelper.requireNonNull(stream, "stream == null");
        if (liveManager != null) {
            liveManager.muteRemoteVideoStream(stream, false);
        }
        return false;
    }

    public boolean playVideo(CCStream stream) {
        ObjectHelper.requireNonNull(stream, "stream == null");
        if (liveManager != null) {
            liveManager.muteRemoteVideoStream(stream, true);
        }
        return false;
    }

    // mediaType 0:音频 其他:视频
    private void updateLocalMediaPermission(boolean allow, int mediaType) {
        try {
            if (mediaType == 0) {// audio
                interactBean.getUserSetting().setAllowAudio(allow);
                if (mediaListener != null) {
                    mediaListener.onAudio(interactBean.getUserId(), allow, !allowAudioSwitching);
                }
            } else { //video
                interactBean.getUserSetting().setAllowVideo(allow);
                if (mediaListener != null) {
                    mediaListener.onVideo(interactBean.getUserId(), allow, !allowAudioSwitching);
                }
            }
            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                return;
            }
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(interactBean.getUserId())) {
                    if (mediaType == 0) {
                        user.getUserSetting().setAllowAudio(allow);
                        return;
                    }
                    user.getUserSetting().setAllowVideo(allow);
                    return;
                }
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    /**
     * For this user's entry in the previous snapshot, a positive custom value is sent as a reward
     * number. A link status of 1, 2 or 4 is sent again so the server keeps it after reconnecting,
     * and a successful response drops the snapshot.
     */
    private void handleUserDisconnect(CCUser user) {
        if (lastOnlineUsers != null) {
            for (CCUser onlineUser : lastOnlineUsers) {
                if (onlineUser.getUserId().equals(user.getUserId())) {
                    if (onlineUser.getCustom() > 0) {
                        sendRewardNum(onlineUser.getCustom(), new CCAtlasCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                onUpdateSpeakStatus(data);
                            }

                            public void onUpdateSpeakStatus(String msg) {
                                Tools.log(TAG, "updateSpeakStatusToDisconnect---->onSuccess: ");
                            }

                            @Override
                            public void onFailure(int code, String error) {
                                Tools.log(TAG, "updateSpeakStatusToDisconnect---->onFailure" + error);
                            }
                        });
                    }
                    //处理Socket离开时的LianmaiStatus
                    if (onlineUser.getLianmaiStatus() != 3) {
                        if (onlineUser.getLianmaiStatus() == 1 || onlineUser.getLianmaiStatus() == 2 || onlineUser.getLianmaiStatus() == 4) {
                            apiService.updateLianmaiStatus(interactBean.getRoom().getRoomId(), interactBean.getUserId(), onlineUser.getLianmaiStatus(), null, new EasyCallback() {
                                @Override
                                public void onResponse(EasyCall call, EasyResponse response) {
                                    lastOnlineUsers = null;
                                }

                                @Override
                                public void onFailure(EasyCall call, Throwable error) {
                                }
                            });
                        }
                    }
                }
            }

        }
    }

    /**
     * 通知第一个不在给定列表中的在线用户加入
     *
     * @param newOnlineUsers
     */
    private void notifyUserJoined(ArrayList<CCUser> newOnlineUsers) {
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }
        if (newOnlineUsers != null && newOnlineUsers.size() > 0) {
            for (CCUser onlineUser : roomContext.getOnLineUsers()) {
                if (!newOnlineUsers.contains(onlineUser)) {
                    if (userRoomStatusListener != null) {
                        CCUserRoomStatus ccUserRoomStatus = new CCUserRoomStatus();
                        ccUserRoomStatus.setUserId(onlineUser.getUserId());
                        ccUserRoomStatus.setUserName(onlineUser.getUserName());
                        userRoomStatusListener.OnJoinRoomUser(ccUserRoomStatus);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Reports the first user from the given previous list who is missing from the current list,
     * then stops.
     */
    private void notifyUserExited(ArrayList<CCUser> newOnlineUsers) {
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }
        if ((newOnlineUsers != null && newOnlineUsers.size() > 0)) {
            for (CCUser oldOnlineUser : newOnlineUsers) {
                if (!roomContext.getOnLineUsers().contains(oldOnlineUser)) {
                    if (userRoomStatusListener != null) {
                        CCUserRoomStatus ccUserRoomStatus = new CCUserRoomStatus();
                        ccUserRoomStatus.setUserId(oldOnlineUser.getUserId());
                        ccUserRoomStatus.setUserName(oldOnlineUser.getUserName());
                        userRoomStatusListener.OnExitRoomUser(ccUserRoomStatus);
                    }
                    return;
                }
            }
        }
    }

    /**
     * A self change that this client made is skipped once. Otherwise the microphone follows the
     * setting. While publishing without a confirmed link the listener is told audio is off.
     * Otherwise it gets the setting's value.
     */
    private void dispatchAudioSetting(UserSettingResult userSetting, boolean allowAudioSwitching) {
        try {
            if (interactBean.getUserId().equals(userSetting.getUserId())) {
                if (audioControlled) {
                    Tools.log(TAG, "dealAudio :isSelfAudio");
                    audioControlled = false;
                    return;
                }
                if (userSetting.isAllowAudio()) {
                    liveManager.enableLocalAudio(true);
                } else {
                    liveManager.enableLocalAudio(false);
                }
            }
            if (publishing && !isLianmaiOn) {
                if (mediaListener != null) {
                    mediaListener.onAudio(userSetting.getUserId(), false, allowAudioSwitching);
                }
            } else {
                if (mediaListener != null) {
                    mediaListener.onAudio(userSetting.getUserId(), userSetting.getUserSetting().isAllowAudio(), allowAudioSwitching);
                }
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * Video counterpart of dispatchAudioSetting, using isSelfVideoPending. The camera is touched
     * only when an engine exists.
     */
    private void dispatchVideoSetting(UserSettingResult userSetting, boolean allowVideoSwitching) {
        if (interactBean != null && interactBean.getUserId() != null)
            if (interactBean.getUserId().equals(userSetting.getUserId())) {
                if (isSelfVideoPending) {
                    Tools.log(TAG, "dealVideo :isSelfVideo");
                    isSelfVideoPending = false;
                    return;
                }
                if (liveManager != null) {
                    if (userSetting.getUserSetting().isAllowVideo()) {
                        liveManager.enableLocalVideo(true);
                    } else {
                        liveManager.enableLocalVideo(false);
                    }
                }
            }
        if (publishing && !isLianmaiOn) {
            if (mediaListener != null) {
                mediaListener.onVideo(userSetting.getUserId(), false, allowVideoSwitching);
            }
        } else {
            if (mediaListener != null) {
                mediaListener.onVideo(userSetting.getUserId(), userSetting.getUserSetting().isAllowVideo(), allowVideoSwitching);
            }
        }

    }

    /**
     * On start, subscribable streams with template 8 are offered to the stream observer and the
     * document switches to the tech room. Draw and assistant grants are reported flipped to false,
     * but only when they are held.
     */
    private void notifyDoubleTeacherStart() {
        // 模板为8的流允许订阅
        for (SubscribeRemoteStream subscribeRemoteStream : getSubscribeRemoteStreams()) {
            if (mClientObserver != null && subscribeRemoteStream.getRemoteStream().getTemplate() == 8) {
                mClientObserver.onStreamAllowSub(subscribeRemoteStream);
            }
        }

        // 切换显示文档
        if (interactBean != null && interactBean.getTechRoomId() != null &&
                doubleTeacherDocListener != null) {
            doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getTechRoomId());
        }

        if (doubleTeacherIsDrawListener != null) {
            if (allowDraw) {
                doubleTeacherIsDrawListener.DoubleTeacherIsDraw(!allowDraw);
            }
            if (isSetupTeacher) {
                doubleTeacherIsDrawListener.DoubleTeacherIsSetUpTeacher(!isSetupTeacher);
            }
        }

        if (doubleTeacherListener != null) {
            doubleTeacherListener.isDoubleTeacher(doubleTeacher);
        }

        if (doubleTeacherSpeakDownListener != null) {
            doubleTeacherSpeakDownListener.doubleTeacherSpeakDown();
        }
    }

    /**
     * Reverses the start: template-8 streams are reported removed, the document returns to the
     * room's own id, and held grants are reported as true again.
     */
    private void notifyDoubleTeacherStop() {
        // 模板为8的流移除
        for (SubscribeRemoteStream subscribeRemoteStream : getSubscribeRemoteStreams()) {
            if (mClientObserver != null && subscribeRemoteStream.getRemoteStream().getTemplate() == 8) {
                mClientObserver.onStreamRemoved(subscribeRemoteStream);
            }
        }

        // 切换显示文档
        if (interactBean != null && doubleTeacherDocListener != null) {
            doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getRoom().getRoomId());
        }

        if (doubleTeacherIsDrawListener != null) {
            if (allowDraw) {
                doubleTeacherIsDrawListener.DoubleTeacherIsDraw(allowDraw);
            }
            if (isSetupTeacher) {
                doubleTeacherIsDrawListener.DoubleTeacherIsSetUpTeacher(isSetupTeacher);
            }
        }
        if (doubleTeacherListener != null) {
            doubleTeacherListener.isDoubleTeacher(doubleTeacher);
        }
    }

    @Deprecated
    public void setSubscribeRemoteStreams() {
        Tools.log("AltasLiveManager", " 获取可以被订阅的流集合" + mAllRemoteStreams.size());
        checkSdkInit();
        if (mAllRemoteStreams.size() > 0) {
            for (CCStream stream : mAllRemoteStreams) {
                if (barLeyClass && barLeyClientObserver != null) {
                    barLeyClientObserver.onStreamAdded(stream);
                }
            }
        }
    }

    /**
     * 选择所有流的声音
     *
     * @param isAllStreamAudio
     */
    public void setSubStreamAudio(boolean isAllStreamAudio) {
        if (roomContext == null) {
            return;
        }
        // When true, every remote stream except those with user info 0 is muted. Local audio is
        // then turned on only if this user's own setting allows audio. In every other case,
        // including when the user is not in the list, local audio is turned off.
        if (isAllStreamAudio) {
            // Every stream whose user info is not 0 gets the play value.
            for (int i = 0; i < mAllRemoteStreams.size(); i++) {
                if (mAllRemoteStreams.get(i).getUserInfo() == 0 || liveManager == null) {
                    continue;
                }
                liveManager.muteRemoteAudioStream(mAllRemoteStreams.get(i), true);
            }
            configured = false;
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(interactBean.getUserId())) {
                    if (user.getUserSetting().isAllowAudio()) {
                        liveManager.enableLocalAudio(true);
                        configured = true;
                    }
                }
            }
            if (!configured && liveManager != null) {
                liveManager.enableLocalAudio(false);
                return;
            }

        } else {
            // With false, every stream whose user info is not 0 gets the pause value, and the
            // local microphone is turned on whatever the user's setting says.
            for (int i = 0; i < mAllRemoteStreams.size(); i++) {
                if (mAllRemoteStreams.get(i).getUserInfo() == 0 || liveManager == null) {
                    continue;
                }
                liveManager.muteRemoteAudioStream(mAllRemoteStreams.get(i), false);
            }
            if (liveManager != null) {
                liveManager.enableLocalAudio(true);
            }

        }
    }

    /**
     * 不推荐使用
     *
     * @param token
     * @return
     */
    @Deprecated
    public boolean isAuditorGag(String token) {
        // allowedUserIds holds the ids muted through gagOne.
        return allowedUserIds.contains(token);
    }

    /**
     * 得到该用户的奖杯总数
     *
     * @param userID
     * @return
     */
    public int getCupNum(String userID) {
        // Totals are stored as Integer objects and unboxed here. An unknown user gives 0.
        Object o = cupCountMap.get(userID);
        return o == null ? 0 : (int) o;
    }

    /**
     * 得到该用户的鲜花总数
     *
     * @param userID
     * @return
     */
    public int getFlowerNum(String userID) {
        Object o = flowerCountMap.get(userID);
        return o == null ? 0 : (int) o;
    }

    /**
     * 得到用户加入的时间
     *
     * @return
     */
    public String getUserJoinTime(String userID) {
        // Returns the join time of the last online user with the id, or null.
        if (roomContext == null) {
            return null;
        }
        String joinTime = null;
        for (CCUser user : roomContext.getOnLineUsers()) {
            if (user.getUserId().equals(userID)) {
                joinTime = user.getJoinTime();
            }
        }
        return joinTime;
    }

    /**
     * 获取课堂所有用户的奖杯和鲜花历史信息
     */
    public void getRewardHistory(CCAtlasCallBack<ArrayList<CCUser>> callBack) {
        // Fails with 9001 when no room id is known.
        if (interactBean == null || interactBean.getRoom() == null || interactBean.getRoom().getRoomId() == null) {
            callBack.onFailure(9001, "data error");
            return;
        }
        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean startBean) {
                // Before class starts there is no history to fetch, so the current user list is
                // returned as is.
                if (startBean == null || !startBean.getStart()) {
                    if (roomContext == null) {
                        callBack.onFailure(9001, "mRoomContext==null");
                    } else {
                        callBack.onSuccess(roomContext.getOnLineUsers());
                    }
                    return;
                }
                new com.bokecc.sskt.base.common.network.RewardRequest(interactBean.getRoom().getRoomId(), startBean.getLiveId(),
                        new CCRequestCallback() {
                            @Override
                            public void onSuccess(Object object) {
                                JSONObject result = (JSONObject) object;
                                try {
                                    JSONObject total_cupJson = result.getJSONObject("total_cup");
                                    JSONObject total_flower = result.getJSONObject("total_flower");
                                    String key;
                                    int value;
                                    {
                                        // Server totals replace the local maps instead of being
                                        // added, so counts made from earlier signals are dropped.
                                        Iterator<String> iter = total_flower.keys();
                                        flowerCountMap.clear();
                                        while (iter.hasNext()) {
                                            key = iter.next();
                                            value = total_flower.optInt(key);
                                            flowerCountMap.put(key, value);
                                        }
                                    }
                                    {
                                        Iterator<String> iter = total_cupJson.keys();
                                        cupCountMap.clear();
                                        while (iter.hasNext()) {
                                            key = iter.next();
                                            value = total_cupJson.optInt(key);
                                            cupCountMap.put(key, value);
                                        }
                                    }
                                    if (roomContext != null) {
                                        callBack.onSuccess(roomContext.getOnLineUsers());
                                    } else {
                                        callBack.onFailure(9001, "mRoomContext==null");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callBack.onFailure(9001, e.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Tools.log("getRewardHistory", msg);
                                callBack.onFailure(9001, msg);
                            }
                        });


            }

            @Override
            public void onFailure(int code, String error) {
                Tools.log("getRewardHistory", error);
                callBack.onFailure(9001, error);
            }
        });
    }

    @Deprecated
    public void releaseDocListener() {
        this.docSyncMessageListener = null;
        this.doubleTeacherDocListener = null;
    }

    ///////////////////////////////////////////////////////////log/////////////////////////////////////////////////////////////

    /**
     * 日志上报
     */
    private void sendLogReport() {
        // Needs both ids. Example: room "r1" and user "u9" report under "r1_u9".
        String roomId = getRoomId();
        String userID = getUserIdInPusher();
        if (roomId == null || roomId.length() == 0) {
            Tools.log("reportLog?roomId == null");
            return;
        } else if (userID == null || userID.length() == 0) {
            Tools.log("reportLog?userid == null");
            return;
        }
        String uniqueIdentification = roomId + "_" + userID;
        CCLogManager.getInstance().reportLogInfo(uniqueIdentification, new CCLogRequestCallback() {
            @Override
            public void onSuccess(Object s) {
                Tools.log("reportLog?response");
            }

            @Override
            public void onFailure(int code, String error) {
                Tools.log("reportLog?errorCode=" + code + "&errorMsg=" + error);
            }
        });

    }

    //////////////////////////////////////////////////////////////////////////图片上传///////////////////////////////////

    /**
     * @param fileName_tag 文件名
     * @param file_length  文件长度
     */
    public void getUpLoadImageUrl(String fileName_tag, long file_length, final CCAtlasCallBack<String> ck) {
        // The file name and length go to the upload API. The returned upload URL is posted to the
        // main thread, and any parse or API error becomes failure 1004.
        apiService.uploadImage(userId, fileName_tag, file_length, interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    // Parse errors are printed and reported to the callback as a failure.
                    String putFileUrl = ParseUtil.getUploadImageUrl(response.string());
                    notifySuccess(ck, putFileUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyFailure(1004, e.getMessage(), ck);
                } catch (ApiException e) {
                    e.printStackTrace();
                    notifyFailure(1004, e.getMessage(), ck);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable error) {
                notifyFailure(1004, error.getMessage(), ck);
            }
        });
    }

    public void getPicUploadToken(final CCAtlasCallBack<PicToken> ck) {
        // Parses the token from the response. A JSON error becomes failure 1004 on the main
        // thread.
        apiService.getPicToken(interactBean.getUserId(), interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    PicToken picToken = ParseUtil.parsePicToken(response.string());
                    notifySuccess(ck, picToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyFailure(1004, e.getMessage(), ck);
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable error) {
                notifyFailure(1004, error.getMessage(), ck);
            }
        });
    }

    /***********************************************************打赏机制**********************************************************/
    private void sendRewardNum(int rewardNum, final CCAtlasCallBack<String> ck) {
        if (apiService == null || interactBean == null) {
            return;
        }
        // A negative count is sent as 0. Example: -2 becomes 0.
        if (rewardNum <= 0) {
            rewardNum = 0;
        }
        apiService.reportRewardNum(interactBean.getRoom().getRoomId(),
                interactBean.getUserId(), rewardNum, new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        if (ck != null) {
                            ck.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable error) {
                        if (ck != null) {
                            ck.onFailure(1004, error.getMessage());
                        }
                    }
                });
    }

    /**
     * Last user list applied by handleRoomContext. The next context uses it as the baseline for
     * exit notices.
     */
    private volatile ArrayList<CCUser> lastOnlineUsers2;

    /**
     * Presenter only. It stops the live session, rejoins on the new platform and restarts
     * publishing when it was active. The observer hears the start, the stop or the error of the
     * route change.
     */
    private void teacherSwitchPlatform(String userRole, String userId) {
        if (currentIndex != PRESENTER) { // 非主持人
            return;
        } else {
            // 主持人
            Tools.log(TAG, "teacherSwitchPlatform:start");
            if (mClientObserver != null) {
                mClientObserver.onStartRouteOptimization();
            }
            CCEventLogger.logTeacherSwitchPlatform();
        }
        // Remembered before stopping, because stopping clears publishing.
        isHeartbeatActive = publishing;

        // 先停止推流
        stopPublishing(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                stopPreview();
                surfaceViews.clear();

                // The room is told of the switch before the rejoin. The join reuses the stored
                // session and area code.
                CCSocketManager.getInstance().sendSwitchPlatform(userRole,
                        CCAtlasClient.this.userId, interactBean.getRoom().getRoomId(), userId);

                join(userToken, CCAtlasClient.this.userId, mAreaCode, false, new CCAtlasCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleJoinResult((CCInteractBean)o);
                    }

                    public void handleJoinResult(CCInteractBean cc) {
                        // Waits one second after the rejoin, then continues on the main thread.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mClientObserver != null) {
                                            mClientObserver.onReloadPreview();
                                        }
                                        if (isHeartbeatActive) {
                                            requestStartLive(1, new CCAtlasCallBack<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    enableAudio(true);
                                                    publish(new CCAtlasCallBack<Void>() {
                                                        @Override
                                                        public void onSuccess(Void aVoid) {
                                                            enableVideo(true);
                                                            if (mClientObserver != null) {
                                                                mClientObserver.onStopRouteOptimization();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(int i, String s) {
                                                            Tools.log(TAG, "onChangePlatform: publish:"+s);
                                                            if (mClientObserver != null) {
                                                                mClientObserver.onRouteOptimizationError(s);
                                                            }
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(int i, String s) {
                                                    Tools.log(TAG, "onChangePlatform: switchPlatformToStartLive:"+s);
                                                    if (mClientObserver != null) {
                                                        mClientObserver.onRouteOptimizationError(s);
                                                    }
                                                }
                                            });
                                        } else {
                                            if (mClientObserver != null) {
                                                mClientObserver.onStopRouteOptimization();
                                            }
                                        }
                                    }
                                });
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Tools.log(TAG, "onChangePlatform: join:"+s);
                        if (mClientObserver != null) {
                            mClientObserver.onRouteOptimizationError(s);
                        }
                    }
                });

            }

            @Override
            public void onFailure(int i, String s) {
                Tools.log(TAG, "onChangePlatform: unpublish:"+s);
                if (mClientObserver != null) {
                    mClientObserver.onRouteOptimizationError(s);
                }
            }
        });
    }

    /**
     * Does nothing before a join. The presenter asks the server to stop the class first and forces
     * a stop report. Other roles stop locally.
     */
    private void stopPublishing(final CCAtlasCallBack<Void> callback) {
        if (interactBean == null) {
            return;
        }
        if (currentIndex == PRESENTER) { // 请求停止直播
            requestStopLive(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (callback != null) {
                        publishing = true;
                        stopPublishInternal(callback);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    if (callback != null) {
                        publishing = false;
                        callback.onFailure(i, s);
                    }
                }
            });
        } else { // 非主持人直接停止
            if (callback != null) {
                stopPublishInternal(callback);
            }
        }
    }

    // 先请求停止直播接口
    private void requestStopLive(final CCAtlasCallBack<Void> callback) {

        // Stop-live request used only by the platform switch. The callback runs on the request's
        // thread.
        new HttpRequestHandler(interactBean.getRoom().getRoomId(), userId, new CCRequestCallback() {

            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(null);
                Tools.log(TAG, "switchPlatformToStopLive: " + o);
            }

            @Override
            public void onFailure(int i, String s) {
                callback.onFailure(i, s);
                Tools.log(TAG, "switchPlatformToStopLive: " + s);
            }
        });
    }

    /**
     * The start value is sent as the live type. On success the class is marked live and the live
     * id is stored.
     */
    private void requestStartLive(int start, final CCAtlasCallBack<Void> callback) {
        new StartLiveRequest(interactBean.getRoom().getRoomId(), userId, start, new CCRequestCallback() {
            @Override
            public void onSuccess(final Object o) {
                mLiveStatus = 1;
                if (interactBean != null) {
                    interactBean.setLiveId((String) o);
                }
                Tools.log(TAG, "startLive: " + o.toString());
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(int i, String s) {
                callback.onFailure(i, s);
                Tools.log(TAG, "switchPlatformToStopLive: " + s);
            }
        });
    }

    // 主播重新登录
    private void studentSwitchPlatform () {
        // Non-presenters rejoin on the new platform and clear their stream lists, so streams from
        // the old engine are not reused.
        if (currentIndex == PRESENTER) {
            return;
        }
        CCEventLogger.logStudentSwitchPlatform();
        Tools.log(TAG, "talkerSwitchPlatform");


        join(userToken, userId, mAreaCode, false, new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleJoinResult((CCInteractBean)o);
            }

            public void handleJoinResult(CCInteractBean cc) {
                Tools.log(TAG, "studentSwitchPlatform: join:success" );
                mAllRemoteStreams.clear();
                addedStreams.clear();
                if (mClientObserver != null) {
                    mClientObserver.onReloadPreview();
                }
            }
            @Override
            public void onFailure(int i, String s) {
                Tools.log(TAG, "studentSwitchPlatform: join:"+s);
                if (mClientObserver != null) {
                    mClientObserver.onRouteOptimizationError(s);
                }
            }
        });

        // The observer is told right away, before the join has finished. Without an observer the
        // exception is printed.
        try {
            mClientObserver.onStudentDownMai();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void getUserCount() {
        this.checkSdkInit();
        CCSocketManager.getInstance().getRoomCount();
    }

    public boolean toggleVideo(boolean open, String userId) {
        // The presenter can toggle any user's video. An assistant can do so only in a room that is
        // not audio-only.
        if (currentIndex == PRESENTER || (currentIndex == ASSISTANT && getMediaMode() != MEDIA_MODE_AUDIO)) {
            return CCSocketManager.getInstance().sockettoggleVideo(open, userId);
        }
        return false;
    }

    public boolean toggleAudio(boolean open, String userId) {
        if (currentIndex == PRESENTER || currentIndex == ASSISTANT) {
            return CCSocketManager.getInstance().sockettoggleAudio(open, userId);
        }

        return false;
    }

    /**
     * 授权老师
     * @param open 授权
     * @param userId 用户Id
     * @return 是否成功
     */
    public boolean AuthTeacherToTalker(boolean open, String userId) {
        // The user's role is sent as "talker" when online and "audience" otherwise. Returns false
        // when no context or list exists.
        if (currentIndex == PRESENTER || currentIndex == ASSISTANT) {
            if (TextUtils.isEmpty(userId)) {
                return false;
            }
            if (roomContext != null) {
                if (roomContext.getOnLineUsers() == null) return false;
                String role = "audience";
                for (CCUser ccUser : roomContext.getOnLineUsers()) {
                    if (ccUser.getUserId().equals(userId)) {
                        role = "talker";
                    }
                }
                return CCSocketManager.getInstance().SetupTeacher(open, userId, role);
            }
        }

        return false;
    }

    public boolean switchAuthUserDraw(boolean open, String userId) {
        if (currentIndex == PRESENTER || currentIndex == ASSISTANT) {
            if (TextUtils.isEmpty(userId)) {
                return false;
            }
            if (roomContext != null) {
                if (roomContext.getOnLineUsers() == null) return false;
                String role = "audience";
                for (CCUser ccUser : roomContext.getOnLineUsers()) {
                    if (ccUser.getUserId().equals(userId)) {
                        role = "talker";
                    }
                }
                return CCSocketManager.getInstance().switchAuthDraw(open, userId, role);
            }
        }

        return false;
    }

    /**
     * 禁言
     * @param mute 是否禁言
     * @param userId 用户Id
     * @return 是否成功
     */
    public boolean gagOne(boolean mute, String userId) {
        // The socket gets the allow flag, which is the inverse of mute. The local muted set
        // changes only when the send reports success.
        if (currentIndex == PRESENTER || currentIndex == ASSISTANT) {
            String role = "audience";
            if (roomContext != null) {
                if (roomContext.getOnLineUsers() == null) return false;
                for (CCUser ccUser : roomContext.getOnLineUsers()) {
                    if (ccUser.getUserId().equals(userId)) {
                        role = "talker";
                    }
                }
                boolean b = CCSocketManager.getInstance().gagOne(!mute, userId, role);
                if (b) {
                    if (mute) {
                        allowedUserIds.add(userId);
                    } else {
                        allowedUserIds.remove(userId);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 线的信息
     */
    public void sendLine(String lineName, int lineId, String margin, int userRole, int thickness,
                         String color, float alpha, ArrayList<LinePoint> line, String shareId) {
        // Adds this user's name, id and live time. Errors go to Tools.handleException.
        try {
            if (interactBean != null)
                CCSocketManager.getInstance()
                        .line(interactBean.getUserName(), interactBean.getUserId(), lineName,
                                lineId, margin, userRole, thickness, color,
                                alpha, line, shareId, interactBean.getLiveTime());
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    public void sendDocOperator(String data) {
        try {
            CCSocketManager.getInstance().sendDocOperator(data);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    public void sendVideoOperator(double posX, double posY, double width, double height,
                                  int type, String uploadFileId, String userId, String pcsUrl, int pos,
                                  String docId, String fid, String docUrl, String fileName) {
        try {
            if (interactBean != null)
                CCSocketManager.getInstance().videoOperator(posX, posY, width, height, type, uploadFileId, userId, pcsUrl, pos, docId, fid, docUrl, fileName);
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    public void sendLine(int type, String lineName, int lineId, String margin, int userRole,
                         int thickness, String color, float alpha,
                         ArrayList<LinePoint> line, String shareId) {
        try {
            if (interactBean != null)
                CCSocketManager.getInstance()
                        .line(type, interactBean.getUserName(), interactBean.getUserId(), lineName,
                                lineId, margin, userRole, thickness, color,
                                alpha, line, shareId, interactBean.getLiveTime());
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    public void sendDrawData(DrawBaseBean drawBaseBean) {
        try {
            if (interactBean != null)
                CCSocketManager.getInstance().sendDrawData(drawBaseBean, interactBean.getUserName(), interactBean.getUserId(), interactBean.getLiveTime());
        } catch (Exception e) {
            Tools.handleException(e);
        }

    }

    public void sendEraser(String pageName, int pageNum, String shapeName, int shapeType,
                           int color, String thickness, float points,
                           ArrayList<LinePoint> line, String markId) {
        try {
            CCSocketManager.getInstance()
                    .eraser(interactBean.getUserName(), interactBean.getUserId(), pageName, pageNum, shapeName,
                            shapeType,color, thickness, points, line,
                            markId, interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void undo(String docId, int pageNum, String shapeName, String markId) {
        try {
            CCSocketManager.getInstance().undo(interactBean.getUserId(), docId, pageNum, shapeName, markId,
                    interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clear(String docId, int pageNum, String shapeName, String markId) {
        try {
            if (interactBean != null)
                CCSocketManager.getInstance().clear(interactBean.getUserId(), docId, pageNum, shapeName, markId, interactBean.getLiveTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a talker with a pending roll call can answer.
     */
    public boolean studentNamed() {
        if (currentIndex == TALKER && namedInfo != null) {
            return CCSocketManager.getInstance().studentNamed(namedInfo.getPublisherId(),
                    namedInfo.getRollcallId(), interactBean.getUserId(), interactBean.getUserName());
        }
        return false;
    }

    public boolean startNamed(long duration) {
        if (currentIndex == PRESENTER || currentIndex == ASSISTANT) {
            return CCSocketManager.getInstance().startNamed(interactBean.getUserId(), duration);
        }
        return false;
    }

    public void sendVoteSelected(String resultId, String index, boolean single, ArrayList<Integer> vote) {
        // Empty ids, or an empty or null vote list, throw NullPointerException. Single choice with
        // more than one answer throws IllegalArgumentException.
        if (TextUtils.isEmpty(resultId) || TextUtils.isEmpty(index) || vote == null || vote.size() == 0) {
            throw new NullPointerException("请检查参数");
        }
        if (single && vote.size() != 1) {
            throw new IllegalArgumentException("单选不允许提交多个答案");
        }
        CCSocketManager.getInstance().socketsendVoteSelected(resultId, index, interactBean.getUserName(), single, vote);
    }

    /**
     * 答题
     */
    public void sendBrainStomData(String shapeCode, String name, String code) {
        if (TextUtils.isEmpty(shapeCode) || TextUtils.isEmpty(name)) {
            throw new NullPointerException("请检查参数");
        }
        CCSocketManager.getInstance().socketsendBrainStomData(shapeCode, interactBean.getUserId(), name, interactBean.getUserName(), code, interactBean.getLiveTime());
    }

    /**
     * Presenter or assistant only, while live, with a target id and a user list.
     */
    public boolean ccSendCupData(String token, String cupData) {
        if (isRoomLive() && (currentIndex == PRESENTER || currentIndex == ASSISTANT)) {
            if (TextUtils.isEmpty(token)) {
                return false;
            }
            if (roomContext != null) {
                if (roomContext.getOnLineUsers() == null) return false;
                return CCSocketManager.getInstance().sendCupData(token, cupData, interactBean.getUserId());
            }
        }
        return false;
    }

    /**
     * A talker sends the flower while live. If several presenters are online the last one in the
     * list receives it, and if none is online the target fields are null.
     */
    public boolean ccSendFlowerData() {
        if (isRoomLive() && currentIndex == TALKER) {
            if (roomContext != null) {
                String name = null;
                String id = null;
                if (roomContext.getOnLineUsers() == null) return false;
                for (CCUser ccUser : roomContext.getOnLineUsers()) {
                    if (ccUser.getUserRole() == PRESENTER) {
                        id = ccUser.getUserId();
                        name = ccUser.getUserName();
                    }
                }
                return CCSocketManager.getInstance().sendFlowerData(id, name, interactBean.getUserId());
            }
        }
        return false;
    }

    /**
     * 投票
     */
    public void sendBallotData(String anonymous, ArrayList<Integer> options, String imgUrl) {
        if (TextUtils.isEmpty(anonymous)) {
            throw new NullPointerException("请检查参数");
        }
        CCSocketManager.getInstance().sendBallotData(anonymous, interactBean.getUserId(), options, interactBean.getUserName(), imgUrl, interactBean.getLiveTime());
    }


    /**
     * Applies one full room context. It corrects the live time once, replaces roomContext, syncs
     * local media with this user's settings, raises join and exit notices, and reopens the socket
     * when this user has vanished while disconnected.
     */
    private void handleRoomContext(String data, boolean tag) throws JSONException {
        if ((interactBean != null)
                && interactBean.getLiveTime() != null && !dataLoaded) {
            // The live time is shifted by the gap between the local clock and the message
            // timestamp. Example: live time "1000", timestamp 5000 and now 5300 give a gap of 300
            // and a stored "1300".
            long time = ParseUtil.parseTimestamp(data);
            long dValue = System.currentTimeMillis() - time;
            try {
                interactBean.setLiveTime(String.valueOf(dValue + Long.valueOf(interactBean.getLiveTime())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dataLoaded = true;
        }


        // 保存旧的用户列表
        ArrayList<CCUser> olderUsers = null;
        if (roomContext != null) {
            olderUsers = roomContext.getOnLineUsers();
        }

        if (lastOnlineUsers2 != null) {
            olderOnlineUsers = lastOnlineUsers2;
        }

        roomContext = ParseUtil.parseRoomContext(data, roomContext, interactBean);
        // getInteractBean returns a blank bean when none exists, so this read works even before a
        // join.
        UserSetting userSetting = getInteractBean().getUserSetting();

        if (userSetting != null && liveManager != null) {
            liveManager.enableLocalAudio(userSetting.isAllowAudio());
            liveManager.enableLocalVideo(userSetting.isAllowVideo());
        }

        // A join notice is raised only when the list grew.
        if (olderUsers != null && roomContext != null && roomContext.getOnLineUsers().size() > olderUsers.size()) {
            notifyUserJoined(olderUsers);
        }

        // An exit notice is raised when the list did not grow, compared with the previous applied
        // list.
        if (olderOnlineUsers != null && roomContext != null && roomContext.getOnLineUsers().size() <= olderOnlineUsers.size()) {
            notifyUserExited(olderOnlineUsers);
        }

        if (roomContext != null) {
            lastOnlineUsers2 = roomContext.getOnLineUsers();
        }


        // This user counts as present when found in the new list with a non-inspector role, or
        // always when the bean's role is inspector.
        boolean isOnline = false;
        for (CCUser user : roomContext.getOnLineUsers()) {
            if (interactBean != null && user.getUserId().equals(interactBean.getUserId()) && user.getUserRole() != INSPECTOR) {
                handleUserDisconnect(user);
                isOnline = true;
            }
        }

        if (interactBean != null && interactBean.getUserRole().equals("inspector")) {
            isOnline = true;
        }

        // Missing from the list while the socket is down: the old list is kept for
        // handleUserDisconnect and the chat socket is rebuilt. The first context has no old list
        // and never does this.
        if (olderUsers != null && !isOnline && !isSocketConnected) {
            lastOnlineUsers = olderUsers;
            CCSocketManager.getInstance().release();
            CCSocketManager.getInstance().init(buildChatUrl());
        }

        // go is true only when no presenter-role user is online.
        if (teacherGoListener != null) {
            boolean go = true;
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserRole() == PRESENTER) {
                    go = false;
                }
            }
            teacherGoListener.OnTeacherGo(go);
        }

        Tools.log(TAG, "---->atlas--1-->RoomContextListener: ");

        if (barLeyListener != null) {
            barLeyListener.onRoomContext(data);
        }
    }

    public void setOnServerListener(OnServerListener serverListener) {
        this.serverListener = serverListener;
    }

    public void setOnFollowUpdateListener(OnFollowUpdateListener followUpdateListener) {
        this.followUpdateListener = followUpdateListener;
    }

    public void setOnTeacherDownListener(OnTeacherDownListener teacherDownListener) {
        this.teacherDownListener = teacherDownListener;
    }


    public void setOnReceiveNamedListener(OnReceiveNamedListener receiveNamedListener) {
        this.receiveNamedListener = receiveNamedListener;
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
    public void setOnInterludeMediaListener(OnInterludeMediaListener listener) {
        this.interludeMediaListener = listener;
    }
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
    public void setDoubleTeacherSpeakDownListener(OnDoubleTeacherSpeakDown listener) {
        this.doubleTeacherSpeakDownListener = listener;
    }
    public void setOnTalkerAudioStatusListener(OnTalkerAudioStatusListener listener) {
        this.talkerAudioStatusListener = listener;
    }

    public void setOnMediaSyncListener(OnMediaSyncListener listener) {
        this.mediaSyncListener = listener;
    }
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
        // A null observer fails here, so the field can only be cleared by releaseResources.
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
        // Uses the stored account id, room and session. Results reach the callback on the
        // request's thread.
        new ChatHistoryRequest(userId, getRoomId(), userToken, new CCRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                ChatMsgHistory chatMsgHistory = (ChatMsgHistory) object;
                handleHistory(chatMsgHistory);
            }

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
        // Enables forwarding of stream additions and removals to barLeyClientObserver.
        this.barLeyClass = barLeyClass;
    }

    @Deprecated
    public void setServiceDomain() {
        AtlasApiService.getInstance().refreshDomain();
    }

    @Deprecated
    public void changeDomainRelease() {
        // 清空流队列，退出socket
        mNotifyRemoteStreams.clear();
        localStreams.clear();
        removedStreams.clear();
        mSubableRemoteStreams.clear();
        mAllRemoteStreams.clear();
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
        // A null callback is allowed, because the notify helpers skip it. Parse failures and
        // network errors both report 1004.
        Tools.log(TAG, "logOut");
        apiService.logoutRequest(userToken, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String resp = response.string();
                Tools.log(TAG, "logOut " + resp);
                try {
                    ParseUtil.getJsonObj(resp);
                    notifySuccess(ck, null);
                } catch (Exception e) {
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
        // The context and switch flag are ignored. w is passed on as the media type.
        createLocalStream(w);
    }

    // 是否是前置摄像头，成功为true
    public boolean setCameraType(boolean cameraFront) {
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
        // Starts a local preview in render mode 2. The given view is not used.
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
        // When the class has started and the role is presenter or assistant, the resolution is
        // reapplied, the publish is reported, the speak status "1" is sent and publishing is set
        // true. Failures stay silent.
        getLiveStatus(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object obj) {
                CCStartBean startBean = (CCStartBean) obj;
                handleStartBean(startBean);
            }

            public void handleStartBean(CCStartBean startBean) {
                try {
                    if (startBean.getStart() && (currentIndex == PRESENTER || currentIndex == ASSISTANT)) {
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
                        publishing = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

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
        // Marks the stream as not publishing and reports the unpublish without stopping the
        // engine.
        setResolution(resolution);
        publishing = false;
        apiService.reportUnpublish(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()) ,videoWidth, videoHeight, System.currentTimeMillis(), null);
        notifySuccess(back, null);
    }

    @Deprecated
    public synchronized void StreamExceptionUnpublish(final CCAtlasCallBack<Void> ck) {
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
        // Sends the talker audio value and ignores the response.
        if (interactBean == null) {
            return;
        }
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

    /**
     * 录制开始
     */
    @Deprecated
    public void recordStart(final CCAtlasCallBack<Void> callback) {
        // Without a stored live id, the id is fetched first and recording starts with it. Each
        // started call is added to pendingCalls.
        if (interactBean.getLiveId() == null) {
            apiService.getLiveInfo(interactBean.getRoom().getRoomId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject obj = ParseUtil.getJsonObj(response.string());
                        EasyCall newCall = apiService.startRecord(obj.optString("liveid"), new EasyCallback() {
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
        // Same flow as recordStart, ending the recording and setting the state to 0.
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
        // Same flow as recordStart, pausing the recording and setting the state to 2.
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
        // Uses the stored live id directly, without the lookup the other recording methods make.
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
        // Before a join the account id is returned. Otherwise the online user whose stream id
        // equals the zoomed stream id is returned, or null when none matches or the zoom is empty.
        checkSdkInit();
        if (interactBean == null) {
            return userId;
        }
        String streamEnlargement = interactBean.getVideZoom();
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return null;
        }
        if (Objects.equals(streamEnlargement, "")) {
            return null;
        }
        for (CCUser user : roomContext.getOnLineUsers()) {
            if (user.getStreamId().equals(streamEnlargement)) {
                return user.getUserId();
            }
        }
        return null;
    }

    @Deprecated
    public void getPlayerVideoUrl(String userId, final CCAtlasCallBack<String> callback) {
        // The URL comes from data.app_playurl and is null when that field is null. Parse errors
        // are printed and the callback is not called.
        apiService.getPlayerUrl(this.userId, userId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String result = response.string();
                try {
                    JSONObject obj = ParseUtil.getJsonObj(result).getJSONObject("data");
                    String url = null;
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
        // Platform 1 needs no reconnect and reports "otherLive" at once. Otherwise added streams
        // are reported removed, and 100 ms later a token refresh clears all stream state.
        if (platform == 1) {
            notifySuccess(callback, "otherLive");
            return;
        }
        if (mAllRemoteStreams != null) {
            // Each removal shifts the rest down and i-- keeps the index at 0, so the loop empties
            // addedStreams in order.
            for (int i = 0; i < addedStreams.size(); i++) {
                if (null != barLeyClientObserver) {
                    barLeyClientObserver.onStreamRemoved(addedStreams.get(i));
                }
                addedStreams.remove(i);
                i--;
            }
        }
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (interactBean != null) {
                    refreshToken(interactBean.getAreaCode(), currentIndex, "1", new CCAtlasCallBack<String>() {
                        @Override
                        public void onSuccess(String token) {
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

    /** Drops the subscriptions and their render views, which a token refresh makes stale. */
    private void clearStreamState() {
        subRemoteStreams.clear();
        surfaceViews.clear();
    }

    /**
     * 刷新token
     */
    @Deprecated
    private void refreshToken(String code, final int type, String state, final CCAtlasCallBack<String> callback) {
        // A null region fails here. The call is added to pendingCalls.
        ObjectHelper.requireNonNull(code, "region == null");

        EasyCall call = apiService.createToken(interactBean.getRoom().getRoomId(), userId, code, type, state, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String result = response.string();
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws if "result" is missing, and that JSONException is reported
                    // as a failure. When result is "OK", success is sent with the response body.
                    String isOk = object.getString("result");
                    // Success requires "result" to equal "OK".
                    if (!isOk.equals("OK")) {
                        notifyFailure(1004, "重新获取token失败", callback);
                    } else {
                        notifySuccess(callback, result);
                    }
                    CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + response.string());
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyFailure(1004, e.getMessage(), callback);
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
        return setSubRender(context, stream, 2);
    }

    /**
     * The role index is turned into a parameter by ParseUtil.parseRole. An "OK" result is success,
     * and anything else fails with the server message.
     */
    public void mediaSwitchAudioUserid(boolean audioEnabled, String userid, int role, final CCAtlasCallBack<String> callback) {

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
        // Talker and inspector roles only. Type 0 turns the camera off and tells the room, and a
        // room-wide audio ban mutes the microphone.
        try {
            if (interactBean == null) {
                return;
            }

            if (currentIndex == TALKER || currentIndex == INSPECTOR) {
                if (type == 0) {
                    if (liveManager != null) {
                        liveManager.enableLocalVideo(false);
                    }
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

        // A base URL already set is kept and success is posted. Otherwise the system property
        // ixneren.ccClassUrl, or a built-in default, becomes the base URL and the room domain is
        // looked up.
        if (AtlasApiService.getInstance().getBaseUrl() != null) {
            AtlasApiService.getInstance().setBaseUrl(AtlasApiService.getInstance().getBaseUrl());
            notifySuccess(callback, (Void) null);
            return;
        } else {
            AtlasApiService.getInstance().setBaseUrl(System.getProperty("ixneren.ccClassUrl", "https://api.service.example") + "/");
        }

        apiService.getRoomDomain(serverUserId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    RoomDomain roomDomain = ParseUtil.parseRoomDomain(response.string());
                    int abroad = 0;
                    if (!ParseUtil.getJsonObj(response.string()).isNull("abroad")) {
                        abroad = ParseUtil.getJsonObj(response.string()).getInt("abroad");
                    }

                    // With an area code, the first dispatch entry for that code chooses the base
                    // URL. Without one, an abroad flag of 1 switches to the overseas URL. Success
                    // is posted in every case, including parse or network failure.
                    if (areaCode != null) {
                        if (roomDomain.getDispatchBean().size() != 0) {
                            for (int i = 0; i < roomDomain.getDispatchBean().size(); i++) {
                                String liveUrl = roomDomain.getDispatchBean().get(i).getAreaCode();
                                String businessRoomUrl = roomDomain.getDispatchBean().get(i).getDomain();
                                String businessRoomUrl1 = "https://" + businessRoomUrl + "/";
                                if (roomDomain.getDispatchBean().get(i).getAbroad() == 1) {
                                    if (liveUrl.equals(areaCode)) {
                                        AtlasApiService.getInstance().setBaseUrl(businessRoomUrl1);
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
        // The camera is always turned off. A true argument records the permission as on and tells
        // the room.
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
        isSelfVideoPending = true;
        if (enabled) {
            updateLocalMediaPermission(true, 1);
            CCSocketManager.getInstance().sockettoggleVideo(true, interactBean.getUserId());
        }
    }

    @Deprecated
    public void enableAudioNotUpdate(boolean enabled) {
        // Same as enableVideoNotUpdate for the microphone.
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

    /**
     * 切换用户上台状态
     */
    @Deprecated
    public void switchSpeak() {
        // Only while live with the assistant switch on. If this user is on stage (status 3) they
        // step down and the other role's users are taken off. Otherwise everyone else steps down
        // so this user can speak.
        if (isRoomLive() && getInteractBean().getAssistantSwitch() == 1) {
            for (final CCUser user1 : roomContext.getOnLineUsers()) {
                if (user1.getUserId().equals(interactBean.getUserId())) {
                    if (user1.getUserRole() == PRESENTER) {
                        if (user1.getLianmaiStatus() == 3) {
                            cancelSpeak(user1.getUserId(), new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    for (CCUser user2 : roomContext.getOnLineUsers()) {
                                        if (!user2.getUserId().equals(user1.getUserId()) && user2.getUserRole() == ASSISTANT) {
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
                    } else if (user1.getUserRole() == ASSISTANT) {
                        if (user1.getLianmaiStatus() == 3) {
                            forbidSpeak(user1.getUserId(), new CCAtlasCallBack<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    for (CCUser user2 : roomContext.getOnLineUsers()) {
                                        if (!user2.getUserId().equals(user1.getUserId()) && user2.getUserRole() == PRESENTER) {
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
        // Each other presenter or assistant is taken off stage. After each success, this user's
        // publish start and speak status are reported for platforms 1 and 2, and other platforms
        // publish.
        for (final CCUser user : roomContext.getOnLineUsers()) {
            if (!user.getUserId().equals(user1.getUserId())) {
                if (user.getUserRole() == PRESENTER) {
                    cancelSpeak(user.getUserId(), new CCAtlasCallBack<Void>() {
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
                } else if (user.getUserRole() == ASSISTANT) {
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
        // A null id means this user. For platforms 1 and 2, a stop is reported only when the id
        // contains this user's id. Other platforms stop the local stream.
        apiService.cancelSpeak(userId == null ? interactBean.getUserId() : userId, interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (callback != null) {
                    notifySuccess(callback, null);
                    if (platform == 1) {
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
        // A null code means this user. On success platforms 1 and 2 report a publish stop for this
        // user, and other platforms stop locally.
        apiService.forbidSpeak(code == null ? interactBean.getUserId() : code, interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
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
        // Success reaches the callback on the request's thread. Failures are ignored.
        apiService.updateSpeakStatus(userId, roomId, speakStatus, speakTraceId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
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
        // Asks the server to take the given user off stage.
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
        // Sends a list_sync message of the form {time, type, data:{userid, timestamp}} to the
        // room.
        JSONObject message = new JSONObject();
        JSONObject data = new JSONObject();
        try {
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
        // Sends a doc_sync message of the form {time, type, data:{userid, timestamp, pageData}} to
        // the room.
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
        // Formats a time as hours, minutes and seconds for log lines.
        return new SimpleDateFormat("HH:mm:ss").format(new Date(time));
    }

    @Deprecated
    public void releaseAll() {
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
        // Only the first subscribable stream whose id matches is sent. With no match the callback
        // is never called.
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
        // Builds a client info report from the bean, the system details and the app version.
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
        // Returns the raw response once it parses as JSON. Otherwise it fails with 1004.
        apiService.getRoomReward(roomId, userId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                String result = response.string();
                try {
                    JSONObject resultObject = new JSONObject(result);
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
        // Class-level lock, so both message sources share one duplicate set. An object passes when
        // its msgid is new or missing. An array keeps only such entries and becomes null when
        // empty. Example: ids [a, b] with a already seen give [b].
        if (originResult instanceof JSONObject) {
            JSONObject jsonObject = ((JSONObject) originResult);
            JSONObject jsonValue = jsonObject.optJSONObject("value");
            if (jsonValue.has("msgid")) {
                String msgId = jsonValue.optString("msgid");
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
            if (endJsonArray.length() == 0) {
                return null;
            } else {
                return endJsonArray;
            }
        }
        return null;
    }

    /**
     * Accepts and ignores the listener.
     */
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
}
