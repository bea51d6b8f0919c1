package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSharePBaseUtil;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.common.exception.SdkInitException;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.RoomAuthRequest;
import com.bokecc.sskt.base.common.network.RoomDescRequest;
import com.bokecc.sskt.base.common.network.RoomContextRequest;
import com.bokecc.sskt.base.common.network.ApiUrls;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.sskt.base.socket.listener.ChatListener;
import com.bokecc.sskt.base.socket.listener.StringListener;
import com.bokecc.sskt.base.socket.listener.RoomEventListener;
import com.bokecc.sskt.base.socket.listener.RoomListener;
import com.bokecc.sskt.base.socket.listener.CustomMessageListener;
import com.bokecc.sskt.base.socket.listener.ConnectionListener;
import com.bokecc.sskt.base.common.network.DocHistoryRequest;
import com.bokecc.sskt.base.common.network.PlayUrlRequest;
import com.bokecc.sskt.base.common.network.RoomJoinRequest;
import com.bokecc.sskt.base.common.network.CityListRequest;
import com.bokecc.sskt.base.mq.MqListener;
import com.bokecc.sskt.base.mq.MessageSender;
import com.bokecc.sskt.base.common.report.CCEventLogger;
import com.bokecc.stream.agora.AgoraLiveManager;
import com.bokecc.stream.altas.AltasLiveManager;
import com.bokecc.stream.bean.CCAgoraInfo;
import com.bokecc.stream.bean.CCStreamInfo;
import com.bokecc.stream.bean.CCZegoInfo;
import com.bokecc.stream.zego.ZegoLiveManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/**
 * <p>CCSSKT客户端，请务必在该类初始化之后再进行相关操作
 * <p>一般步骤：
 * <li> 1、调用 {@link #login(String, String, int, String, String, CCAtlasCallBack)}  登录account服务器
 * <li> 2、调用 {@link #join(String, String, String, boolean, CCAtlasCallBack)} 加入房间
 * <li> 3、获取{@link CCInteractBean}
 */
public final class CCAtlasClient {

    private static final String TAG;

    private CCInteractBean interactBean;
    // 流管理器
    private BaseLiveManager liveManager;
    private int mLiveStatus;
    private CCAtlasCallBack<CCInteractBean> interactCallBack;
    private String mRoomId;
    private String userId;
    private String userToken;
    private String mAreaCode;
    private volatile int usersSeq, settingSeq;
    private CCInteractListener interactListener;
    private volatile RoomContext roomContext;

    // 所有流集合
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams = new CopyOnWriteArrayList<>();

    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();

    // 0:老师;1:学生;3:巡课;
    private int currentIndex;

    private ArrayList<CCCityInteractBean> mCityList;

    private CCStreamCallback liveManagerListener;

    private RoomListener liveSocketListener;

    private ChatListener chatListener;

    private RoomEventListener interactSocketListener;

    /**
     * 是否开启双师
     */
    private boolean doubleTeacher = false;

    /**
     * 房间平台
     */
    private int platform = 4;

    /**
     * 连接监听
     */
    private ConnectionListener connectionListener;

    /**
     * 双师监听
     */
    private OnDoubleTeacherListener doubleTeacherListener;

    private CustomMessageListener mediaEventListener;

    StringListener ccDomSocketListener;

    private Context context;

    private Handler mainHandler;

    private MqListener mqCallback;

    private static class InstanceHolder {
        /**
         * The instance is created lazily on the first getInstance() call, which reads the SDK
         * context at that moment, so CCInteractSDK must already be initialised by then.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    public static CCAtlasClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * This method only prints a stack trace when the SDK instance is missing and never rethrows,
     * so callers carry on with uninitialised state.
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
        // liveManager is assigned only after a successful join, so calling this method earlier
        // throws a NullPointerException.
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
        // mainHandler must be set before any notify call, because post() on a null handler throws.
        mainHandler.post(runnable);
    }

    /**
     * 获取房间相关信息的对象Bean
     */
    public CCInteractBean getInteractBean() {
        checkSdkInit();
        // A fresh, empty bean is returned on every call before a join, so changes made to it are
        // not kept.
        if (interactBean == null) return new CCInteractBean();
        return interactBean;
    }

    /**
     * 获取音频播放的地址链接
     * 房间类型是音频时才有
     */
    public String getIntercutAudioUrl() {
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
        return currentIndex;
    }

    /**
     * 获取房间id
     */
    public String getRoomId() {
        checkSdkInit();
        // The room id from the joined room takes precedence over the id passed to login(), and an
        // empty string is returned when neither is known.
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
        return userToken;
    }

    /**
     * 当前用户id
     *
     * @return 当前登录用户id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 获取自己在推流平台中的id
     */
    public String getUserIdInPusher() {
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
        if (interactBean == null) {
            CCInteractBean bean = new CCInteractBean();
            // Before a join, the current time in milliseconds is returned as a string instead of
            // the room's live time.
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
        return CCSharePBaseUtil.getInstance().getString("severUrl");
    }

    /**
     * 本接口用于获取房间配置信息，本身不用于进入房间
     *
     * @param roomId   房间id
     * @param callBack 回调接口
     */
    public synchronized void getRoomMsg(final String roomId, final CCAtlasCallBack<String> callBack) {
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
        ObjectHelper.requireNonNull(accountId, "userid == null");
        new CityListRequest(accountId, new CCRequestCallback() {

            @Override
            public void onSuccess(Object result) {
                CCCityListSet cityList = (CCCityListSet) result;
                handleCityList(cityList);
            }

            public void handleCityList(CCCityListSet cityList) {
                // The cached city list replaces any earlier one and is what updateServerDomain()
                // later reads.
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
        if (mCityList == null || areaCode == null) {
            return;
        }

        for (int i = 0; i < mCityList.size(); i++) {
            CCCityInteractBean cityBean = mCityList.get(i);
            String areacode = cityBean.getdataareacode();
            // This call throws if an entry has a null area code, because the comparison is made on
            // the list entry rather than on the argument.
            if (areacode.equals(areaCode)) {
                // This overwrites a static base URL that is shared by every later request, not
                // only the ones made for this room.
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
        ObjectHelper.requireNonNull(roomId, "roomid == null");
        ObjectHelper.requireNonNull(userId, "userid == null");
        ObjectHelper.requireNonNull(userName, "nickname == null");
        mRoomId = roomId;
        // The server domain is resolved before authentication, and a failure at either step goes
        // to the same callback.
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

        ObjectHelper.requireNonNull(sessionId, "sessionId == null");
        ObjectHelper.requireNonNull(userId, "appId == null");

        // The history request uses mRoomId set by login(), so join() depends on login() having run
        // first in this process.
        new DocHistoryRequest(mRoomId, new CCRequestCallback() {

            @Override
            public void onSuccess(Object result) {
                JSONObject doc = (JSONObject) result;
                handleJoinResult(doc);
            }

            // A null document history stops the join silently, so neither onSuccess nor onFailure
            // reaches the caller.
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
        final long initTime = System.currentTimeMillis();
        this.interactCallBack = callBack;
        this.userToken = sessionId;
        this.userId = userId;
        this.mAreaCode = areaCode;


        // The API base domain is switched only if dispatch() cached a city list and one entry
        // matches areaCode exactly; otherwise the current BASE_URL stays in use.
        updateServerDomain(areaCode);
        new RoomJoinRequest(this.userId, this.userToken, this.mAreaCode, new CCRequestCallback() {

            @Override
            public void onSuccess(Object result) {
                // Both sequence counters restart at zero on every successful join, so the first
                // room snapshot fetched afterwards is accepted whenever it carries any positive
                // sequence.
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
                String role = interactBean.getUserRole();
                // 0:老师;1:学生;3:巡课;
                switch (role) {
                    case "presenter":
                        currentIndex = 0;
                        break;
                    case "talker":
                        currentIndex = 1;
                        break;
                    case "inspector":
                        currentIndex = 3;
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
                // The previous stream manager is destroyed before a new one is chosen, so a
                // repeated join never leaves two managers alive. If the platform check below
                // fails, liveManager still points at the destroyed instance.
                if (liveManager != null) {
                    liveManager.destroy();
                }
                // Platform selects the streaming backend: 1 builds Agora info with app id, uid,
                // token and CDN settings, 2 builds Zego info with app id, sign, token and stream
                // id, and 4 loads the Altas manager. Any other value fails the join with code
                // 8001.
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
                        // Class.forName throws rather than returning null when the class is
                        // absent, so a missing Altas backend is reported through the catch branch
                        // with code 8001.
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
                // Ordering matters here: the stream manager is initialised first, then the chat
                // socket is opened with a URL built from interactBean, and then the message queue
                // connects. Each of these steps reads fields that only exist once the join
                // response has been stored.
                liveManager.init();
                String chatUrl = buildChatUrl();

                CCSocketManager.getInstance().init(chatUrl);
                MessageSender.getInstance().connect(interactBean.getNewMqServer(), interactBean.getRoom().getRoomId(), interactBean.getMqServerToken(), mqCallback);

                if (doubleTeacherListener != null) {
                    doubleTeacherListener.isDoubleTeacher(interactBean.getDoubleTechSwitch() == 1);
                }
                // The double-teacher flag is true only when the switch equals 1, and the listener
                // is told before the field is updated.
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
        new RoomContextRequest(this.getRoomId(), new CCRequestCallback() {

            @Override
            public void onSuccess(Object result) {
                JSONObject object = (JSONObject) result;
                handleRoomData(object);
            }

            public void handleRoomData(JSONObject jsonObject) {
                try {
                    // Missing sequence fields read as 0, so a snapshot without them never counts
                    // as newer.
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

    private String buildChatUrl() {
        if (interactBean == null) return null;
        return interactBean.getChatURL() + "/" +
                interactBean.getRoom().getRoomId() + "?sessionid=" +
                interactBean.getUserSessionId() + "&platform=2&terminal=1";
    }

}
