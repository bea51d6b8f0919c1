package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSubScriptionBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.NamedInfo;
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
import com.bokecc.sskt.base.callback.OnSwitchSpeak;
import com.bokecc.sskt.base.callback.OnTalkerAudioStatusListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.callback.OnUserCountUpdateListener;
import com.bokecc.sskt.base.callback.OnUserHand;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.callback.OnVideoControlListener;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.mq.MqCallback;
import com.bokecc.sskt.base.socket.listener.ChatListener;
import com.bokecc.sskt.base.socket.listener.ConnectionListener;
import com.bokecc.sskt.base.socket.listener.CustomMessageListener;
import com.bokecc.sskt.base.socket.listener.RoomEventListener;
import com.bokecc.sskt.base.socket.listener.RoomListener;
import com.bokecc.sskt.base.socket.listener.StringListener;
import com.bokecc.stream.bean.CCStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Final, so it cannot be subclassed. The per-room state below lives in instance fields, except for
 * the static fields, which all instances share.
 */
public final class CCAtlasClient{
    /**
     * The template values are distinct single bits (1, 2, 4, 16), so they can be tested with a
     * bitwise AND or combined into one mask without colliding.
     */
    public static final int TEMPLATE_SPEAK = 0x01;
    public static final int TEMPLATE_SINGLE = 0x02;
    public static final int TEMPLATE_TILE = 0x04;
    public static final int TEMPLATE_DOUBLE_TEACHER = 0x10;
    public static final String SHARE_SCREEN_STREAM_ID = "isScreen";
    public static final String SHARE_SCREEN_STREAM_NAME = "共享桌面";
    public static final int PRESENTER = 0;
    public static final int TALKER = 1;
    public static final int AUDITOR = 2;
    public static final int INSPECTOR = 3;
    public static final int ASSISTANT = 4;

    /**
     * Volatile so that a room context swapped in on one thread is seen by callbacks running on
     * other threads without extra locking.
     */
    private volatile RoomContext roomContext;
    private Context context;
    private boolean doubleTeacher;

    private NamedInfo namedInfo;

    private OnUserSyncMessageListener userSyncMessageListener;

    private CCInteractBean interactBean;

    private CCInteractListener interactListener;

    private OnVideoControlListener videoControlListener;

    public static final int MEDIA_MODE_AUDIO = 0x0;
    public static final int MEDIA_MODE_BOTH = 0x01;

    public static final int PLATFORM_NETWORK = 1;
    public static final int PLATFORM_ATLAS = 2;
    public static final int PLATFORM_PUSHER = 3;

    private int videoWidth;
    private int videoHeight;

    /**
     * Written as width "x" height. It starts as 640x480, and videoWidth and videoHeight hold the
     * numeric pair separately.
     */
    private String videoResolution = "640x480";
    /**
     * Volatile sequence counters, so a value written from a socket thread is visible to readers on
     * other threads. Increments done as read-modify-write are still not atomic.
     */
    private volatile int usersSeq;
    private volatile int settingSeq;
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnChatManagerListener chatManagerListener;
    private OnMediaListener mediaListener;
    private OnLockListener lockListener;
    private OnUserRoomStatus userRoomStatusListener;
    private OnUserCountUpdateListener userCountUpdateListener;
    private OnTeacherDownListener teacherDownListener;
    private OnMediaSyncListener mediaSyncListener;
    private OnSendFlowerListener sendFlowerListener;
    private OnSendCupListener sendCupListener;
    private OnUserHand userHandListener;
    private OnTalkerAudioStatusListener talkerAudioStatusListener;
    private OnRollCallListener rollCallListener;
    private OnStartNamedListener startNamedListener;
    private OnReceiveNamedListener receiveNamedListener;
    private OnAnswerNamedListener answerNamedListener;
    private OnBrainStomListener brainStomListener;
    private OnBallotListener ballotListener;
    private OnClassStatusListener classStatusListener;
    private OnServerListener serverListener;
    private OnFollowUpdateListener followUpdateListener;
    private OnSendHammerListener sendHammerListener;
    private OnOperationDocListener operationDocListener;
    private OnSwitchSpeak switchSpeakListener;
    private OnTeacherGoListener teacherGoListener;
    private OnDoubleTeacherIsDrawListener doubleTeacherIsDrawListener;
    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener;
    private OnDoubleTeacherDocListener doubleTeacherDocListener;
    private OnInterludeMediaListener interludeMediaListener;
    private OnInterWramMediaListener interWramMediaListener;
    private OnDoubleTeacherListener doubleTeacherListener;
    private OnRoomTimerListener roomTimerListener;

    private OnRoomBroadcastListener roomBroadcastListener;

    private boolean barLeyClass = false;


    private String mRoomId;
    private String mAreaCode;
    private int mLiveStatus;
    private ArrayList<CCCityInteractBean> mCityList;

    private boolean isSetupTeacher;


    /**************************************************
     * 处理连麦相关
     *
     **************************************************/
    public static final int LIANMAI_MODE_FREE = 0x0;
    public static final int LIANMAI_MODE_NAMED = 0x01;
    public static final int LIANMAI_MODE_AUTO = 0x03;

    public static final int LIANMAI_STATUS_IDLE = 0x0;
    public static final int LIANMAI_STATUS_IN_MAI = 0x01;
    public static final int LIANMAI_STATUS_UP_MAI = 0x02;
    public static final int LIANMAI_STATUS_MAI_ING = 0x03;   //抱麦
    public static final int LIANMAI_STATUS_INVITE_MAI = 0x04;    //被邀请连麦
    public static final int LIANMAI_STATUS_PRE_MAI = 0x05;

    private static final int defaultMediaMode = MEDIA_MODE_BOTH;
    /**
     * A new participant's link-mic status starts as invited rather than idle.
     */
    private static final int defaultLianmaiStatus = LIANMAI_STATUS_INVITE_MAI;
    private static final int defaultTemplate = TEMPLATE_SINGLE;

    private OnPublishMessageListener publishMessageListener;
    private OnRecivePublishError publishErrorListener;

    private static final String TAG = CCAtlasClient.class.getSimpleName();

    /**
     * 跟流有关系的几个集合
     */
    private CopyOnWriteArrayList<CCStream> localStreams = new CopyOnWriteArrayList<>();
    /**
     * The stream collections are copy-on-write lists. Iterating them sees a fixed snapshot, so
     * callbacks may add or remove streams while another thread loops without a
     * ConcurrentModificationException. Every write copies the whole array, which suits small and
     * rarely changing stream lists.
     */
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> removedStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();
    /**
     * 新加的集合
     */
    private CopyOnWriteArrayList<CCStream> addedStreams = new CopyOnWriteArrayList<>();
    /**
     * Keyed by String; a ConcurrentHashMap rejects null keys and null values, so a stream without
     * an id cannot be stored here.
     */
    public ConcurrentHashMap<String, SubscribeRemoteStream> subRemoteStreams = new ConcurrentHashMap<>();
    /**
     * 共享值
     */
    private ConcurrentHashMap<String, String> sharedValues = new ConcurrentHashMap<>();

    /**
     * 流状态的监听
     */
    public OnNotifyStreamListener mClientObserver;

    public static final int MOBILE = 1;
    public static final int PC = 0;

    private int platform = ASSISTANT;


    private OnBarLeyListener barLeyListener;
    private OnBarLeyClientObserver barLeyClientObserver;
    private boolean audioControlled = false;

    private HashMap cupCountMap = new HashMap();
    private HashMap flowerCountMap = new HashMap();
    private boolean isSelfVideoPending = false;
    private boolean allowAudioSwitching = false;

    private OnRtmpSyncListener rtmpSyncListener;

    public static final String INTER_CUT_VIDEO_ID = "isInterCutVideo";

    private int currentIndex;
    /**
     * 自定义回调通道
     */
    private CustomCallback customCallback;
    public static final int ROTATE_STATUS_CLOSE = 0x00;    //摄像头旋转状态关闭
    public static final int ROTATE_STATUS_OPEN = 0x01;       //摄像头旋转状态打开
    public static final int ROTATE_STATUS_MODIFY = 0x02;     //摄像头旋转状态更改

    /**
     * Static, so it is shared by every client instance in the process and outlives any single
     * instance.
     */
    private static String streamId = "";
    private String userId;
    private String sessionId;

    /**
     * Both fields start at 240. The Resolution_ and Bitrate_Level constants are separate scales:
     * resolution is in vertical lines (240, 480, 720) and bitrate levels are 200, 300 and 750.
     */
    private int resolution = Resolution_240P;
    private int bitrateLevel = Resolution_240P;
    public static final int Resolution_240P = 240;
    public static final int Resolution_480P = 480;
    public static final int Resolution_720P = 720;
    public static final int Bitrate_Level240 = 200;
    public static final int Bitrate_Level480 = 300;
    public static final int Bitrate_Level720 = 750;
    private boolean publishing = false;
    /**
     * Atomic, so that a compareAndSet from false to true lets only one caller start connecting
     * when several threads race.
     */
    private AtomicBoolean isConnecting = new AtomicBoolean(false);
    /**
     * Plain ArrayList; it offers no synchronization of its own, so concurrent adds and drains need
     * outside coordination.
     */
    private List<EasyCall> pendingCalls = new ArrayList<>();
    /**
     * Static lists shared across all instances; entries added by one client are visible to, and
     * removable by, any other.
     */
    private static ArrayList<String> pendingUserIdList = new ArrayList<>();
    private static ArrayList<String> pendingStreamIdList = new ArrayList<>();
    /**
     * Final timeouts must be assigned exactly once in every constructor, and they cannot change
     * for the life of the client.
     */
    private final long writeTimeout;
    private final long connectTimeout;
    private final long readTimeout;

    private Handler mainHandler;

    private BaseLiveManager liveManager;
    private CCLiveEventCallBack liveEventCallBack;
    private int retryCount;
    private ArrayList<String> allowedUserIds = new ArrayList<>();
    private boolean allowDraw;
    @Deprecated
    private int legacyMode = 0;

    private boolean isHeartbeatActive;
    private CCAtlasCallBack<CCInteractBean> interactCallBack;
    private ArrayList<String> answeredUsers = new ArrayList<>();

    ArrayList<CCUser> lastOnlineUsers;
    /**
     * Volatile flag, so a thread that sees it set also sees the writes made before it was set.
     */
    private volatile boolean dataLoaded;
    private CopyOnWriteArrayList<CCSubScriptionBean> subscriptionBeans = new CopyOnWriteArrayList<>();
    /**
     * Volatile references to the online user lists. Publishing a fully built new list is seen
     * atomically by other threads, but changing an existing list in place is not made safe by
     * this.
     */
    private volatile ArrayList<CCUser> olderOnlineUsers;
    private volatile ArrayList<CCUser> currentOnlineUsers;
    private boolean isLianmaiOn = false;

    /**
     * 存储 SurfaceView
     */
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();

    /**
     * 回调集合
     */
    private final HashMap<Object, CCAtlasCallBack> callBacks = new HashMap<>();

    private MqCallback mqCallback;
    private boolean isSocketConnected;
    StringListener ccDomSocketListener;
    private ChatListener chatListener;
    private RoomListener liveSocketListener;
    private RoomEventListener interactSocketListener;
    private ConnectionListener connectionListener;
    private boolean configured;
    private CustomMessageListener mediaEventListener;
    private OnDomSyncListener domSyncListener;
    private CCDomSyncBackupListener domSyncBackupListener;
    private CCStreamCallback liveManagerListener;
    private EventDispatcher eventDispatcher;

    /**
     * Replaces any previously set backup listener; passing null clears it. Only one listener is
     * held at a time.
     */
    public void setCCDomSyncBackupListener(CCDomSyncBackupListener domSyncBackupListener) {
        this.domSyncBackupListener = domSyncBackupListener;
    }
}
