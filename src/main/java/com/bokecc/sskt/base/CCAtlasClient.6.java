package com.bokecc.sskt.base;

import android.text.TextUtils;
import android.view.SurfaceView;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnFollowUpdateListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnReceiveNamedListener;
import com.bokecc.sskt.base.callback.OnServerListener;
import com.bokecc.sskt.base.callback.OnTeacherDownListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.common.event.CCEventLogger;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.request.HttpRequestHandler;
import com.bokecc.sskt.base.common.network.request.StartLiveRequest;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;

public final class CCAtlasClient {
    private static final String TAG = CCAtlasClient.class.getSimpleName();

    // 内部变量
    private volatile RoomContext roomContext;
    private CCInteractBean interactBean;

    private BaseLiveManager liveManager;

    private boolean publishing = false;
    // 被禁言用户列表
    private ArrayList<String> allowedUserIds = new ArrayList<>();

    private NamedInfo namedInfo;
    private int currentIndex;
    private int mLiveStatus;

    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();
    // 所有流
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<CCStream> addedStreams = new CopyOnWriteArrayList<>();

    // 回调设置
    public OnNotifyStreamListener mClientObserver;// 回掉接口；
    private OnServerListener serverListener;
    private OnFollowUpdateListener followUpdateListener;
    private OnTeacherDownListener teacherDownListener;
    private OnReceiveNamedListener receiveNamedListener;
    private OnTeacherGoListener teacherGoListener;
    private OnBarLeyListener barLeyListener;
    private String userId;
    private String userToken;
    private String mAreaCode;

    private boolean dataLoaded;
    private volatile ArrayList<CCUser> olderOnlineUsers;
    private volatile ArrayList<CCUser> lastOnlineUsers2;
    ArrayList<CCUser> lastOnlineUsers;

    private boolean isSocketConnected;

    private boolean isHeartbeatActive;

    private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }

    /**
     * Runs only for the host (currentIndex 0). It tears down the local stream, rejoins the room
     * and, if it was publishing before, starts the live session and publishes again. Progress is
     * reported through onStartRouteOptimization, then either onStopRouteOptimization or
     * onRouteOptimizationError.
     */
    private void teacherSwitchPlatform(String userRole, String userId) {
        if (currentIndex != 0) { // 非主持人
            return;
        } else {
            // 主持人
            Tools.log(TAG, "teacherSwitchPlatform:start");
            if (mClientObserver != null) {
                mClientObserver.onStartRouteOptimization();
            }
            CCEventLogger.logTeacherSwitchPlatform();
        }
        // Snapshot the publishing state before stopPublishing runs, because its callbacks
        // overwrite publishing. This snapshot alone decides whether the live session is restarted
        // after the rejoin.
        isHeartbeatActive = publishing;

        // 先停止推流
        stopPublishing(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                stopPreview();
                surfaceViews.clear();

                CCSocketManager.getInstance().sendSwitchPlatform(userRole,
                        CCAtlasClient.this.userId, interactBean.getRoom().getRoomId(), userId);

                join(userToken, CCAtlasClient.this.userId, mAreaCode, false, new CCAtlasCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleJoinResult((CCInteractBean)o);
                    }

                    public void handleJoinResult(CCInteractBean cc) {
                        // Wait 1000 ms after the rejoin, then hop to the UI thread so that
                        // onReloadPreview and the publish calls touch views on the main thread.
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
                                            // The live session is started (start = 1) before
                                            // publishing. Audio is enabled before publish, and
                                            // video only after publish succeeds.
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
     * If interactBean is null this returns without calling the callback, so a caller waiting on it
     * never hears back. When callback is null, nothing is unpublished locally.
     */
    private void stopPublishing(final CCAtlasCallBack<Void> callback) {
        if (interactBean == null) {
            return;
        }
        // The host must have the server stop the live session before unpublishing. On success
        // publishing is set to true, and on failure to false.
        if (currentIndex == 0) { // 请求停止直播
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
     * On success this records mLiveStatus = 1 and stores the response as the live id. The response
     * is cast to String, so a non-string result throws here.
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
        if (currentIndex == 0) {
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

        // This is called right after join is issued, without waiting for its result. The catch
        // also absorbs a null mClientObserver.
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
        // The host may always toggle. Role 4 may toggle only when getMediaMode() is not 0.
        if (currentIndex == 0 || (currentIndex == 4 && getMediaMode() != 0)) {
            return CCSocketManager.getInstance().sockettoggleVideo(open, userId);
        }
        return false;
    }

    public boolean toggleAudio(boolean open, String userId) {
        if (currentIndex == 0 || currentIndex == 4) {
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
        if (currentIndex == 0 || currentIndex == 4) {
            if (TextUtils.isEmpty(userId)) {
                return false;
            }
            if (roomContext != null) {
                if (roomContext.getOnLineUsers() == null) return false;
                // The role sent is "talker" when userId appears in the online list, otherwise
                // "audience". An empty list yields "audience".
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
        if (currentIndex == 0 || currentIndex == 4) {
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
        if (currentIndex == 0 || currentIndex == 4) {
            String role = "audience";
            if (roomContext != null) {
                if (roomContext.getOnLineUsers() == null) return false;
                for (CCUser ccUser : roomContext.getOnLineUsers()) {
                    if (ccUser.getUserId().equals(userId)) {
                        role = "talker";
                    }
                }
                // The socket call takes the inverse flag: mute = true sends false. allowedUserIds
                // is updated only when the send succeeds, and repeated mutes add the same id
                // again.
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
        try {
            // Nothing is sent until interactBean exists, because the user name, id and live time
            // all come from it.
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
            // Unlike sendLine, this does no null check on interactBean, and only JSONException is
            // caught.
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

    public boolean studentNamed() {
        // Only role 1 answers a roll call, and only after a roll call has been received into
        // namedInfo.
        if (currentIndex == 1 && namedInfo != null) {
            return CCSocketManager.getInstance().studentNamed(namedInfo.getPublisherId(),
                    namedInfo.getRollcallId(), interactBean.getUserId(), interactBean.getUserName());
        }
        return false;
    }

    public boolean startNamed(long duration) {
        if (currentIndex == 0 || currentIndex == 4) {
            return CCSocketManager.getInstance().startNamed(interactBean.getUserId(), duration);
        }
        return false;
    }

    public void sendVoteSelected(String resultId, String index, boolean single, ArrayList<Integer> vote) {
        // Bad input throws instead of returning false. A single-choice vote must carry exactly one
        // answer.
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

    public boolean ccSendCupData(String token, String cupData) {
        if (isRoomLive() && (currentIndex == 0 || currentIndex == 4)) {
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

    public boolean ccSendFlowerData() {
        if (isRoomLive() && currentIndex == 1) {
            if (roomContext != null) {
                String name = null;
                String id = null;
                if (roomContext.getOnLineUsers() == null) return false;
                // The last user with role 0 in the list wins. If there is none, id and name stay
                // null and are sent as null.
                for (CCUser ccUser : roomContext.getOnLineUsers()) {
                    if (ccUser.getUserRole() == 0) {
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


    private void handleRoomContext(String data, boolean tag) throws JSONException {
        // The live time is shifted only once per load, by the local clock minus the server
        // timestamp in data. Example: liveTime "5000", server time 1000000 and local time 1000300
        // give "5300". A non-numeric liveTime is logged and skipped, yet dataLoaded still becomes
        // true.
        if ((interactBean != null)
                && interactBean.getLiveTime() != null && !dataLoaded) {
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
        UserSetting userSetting = getInteractBean().getUserSetting();

        if (userSetting != null && liveManager != null) {
            liveManager.enableLocalAudio(userSetting.isAllowAudio());
            liveManager.enableLocalVideo(userSetting.isAllowVideo());
        }

        // Joins and exits are inferred only from list sizes. A growing list means someone joined,
        // and an equal or smaller list triggers the exit check.
        if (olderUsers != null && roomContext != null && roomContext.getOnLineUsers().size() > olderUsers.size()) {
            notifyUserJoined(olderUsers);
        }

        if (olderOnlineUsers != null && roomContext != null && roomContext.getOnLineUsers().size() <= olderOnlineUsers.size()) {
            notifyUserExited(olderOnlineUsers);
        }

        if (roomContext != null) {
            lastOnlineUsers2 = roomContext.getOnLineUsers();
        }


        boolean isOnline = false;
        // The local user counts as online only when present with a role other than 3. An
        // "inspector" is always treated as online.
        for (CCUser user : roomContext.getOnLineUsers()) {
            if (interactBean != null && user.getUserId().equals(interactBean.getUserId()) && user.getUserRole() != 3) {
                handleUserDisconnect(user);
                isOnline = true;
            }
        }

        if (interactBean != null && interactBean.getUserRole().equals("inspector")) {
            isOnline = true;
        }

        // If the local user has vanished from a non-first update while the socket is down, the
        // current list is kept and the socket is rebuilt from buildChatUrl().
        if (olderUsers != null && !isOnline && !isSocketConnected) {
            lastOnlineUsers = olderUsers;
            CCSocketManager.getInstance().release();
            CCSocketManager.getInstance().init(buildChatUrl());
        }

        if (teacherGoListener != null) {
            // OnTeacherGo receives true when no user with role 0 remains online.
            boolean go = true;
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserRole() == 0) {
                    go = false;
                }
            }
            teacherGoListener.OnTeacherGo(go);
        }

        Tools.log(TAG, "---->atlas--1-->RoomContextListener: ");

        if (barLeyListener != null) {
            // The raw room-context payload is passed through unchanged after local state has been
            // updated.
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

}
