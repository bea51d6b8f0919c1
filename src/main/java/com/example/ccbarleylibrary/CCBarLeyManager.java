/*
 * Runs the speaking (mai) workflow of a live room on top of the CCAtlasClient singleton. Public
 * methods check role, lianmai mode and live state, then send requests through SpeakApi or
 * CCSocketManager and report through CCBarLeyCallBack. Server pushes arrive through four listeners
 * registered in the private constructor. Room-context and queue pushes are ordered by a shared
 * lastSyncTime, merged into the volatile roomContext, and compared per user (previous status
 * against current) to fire invite, up, down and placeholder callbacks. Stream events and user
 * status changes both feed notifyStreamComing and removeStream, which keep the client's all,
 * subscribable and notified stream lists in step.
 */
package com.example.ccbarleylibrary;

import android.text.TextUtils;
import android.util.Log;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnBarLeyListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnUserSyncMessageListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CollectCrashToFile;
import com.bokecc.sskt.base.common.util.LogUtil;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.stream.bean.CCStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance is reached through getInstance. App code installs one listener per slot with
 * the setters near the end, and each setter replaces the previous listener of that kind.
 */
public class CCBarLeyManager {
    /**
     * This is the same CCAtlasClient singleton the constructor configures. This class edits its
     * public stream collections directly: mAllRemoteStreams, mSubableRemoteStreams,
     * mNotifyRemoteStreams and subRemoteStreams.
     */
    private CCAtlasClient atlasClient;
    private SpeakApi barLeyApi;
    private OnNotifyMaiStatusLisnter maiStatusListener;
    private OnNotifyInviteListener inviteListener;
    private OnNotifyStreamListener notifyStreamListener;

    /**
     * Invite notifications for the local user, driven by onQueueMai. onInvite fires when the
     * user's status goes from 0 to 4, at most once until the status leaves 4. onCancel fires when
     * the status goes from 4 back to 0.
     */
    public interface OnNotifyInviteListener {
        void onInvite();

        void onCancel();
    }

    /**
     * Up and down events for the local user only. onUpMai receives the status the user held before
     * the change, which the callers' conditions limit to 0, 1 or 4.
     */
    public interface OnNotifyMaiStatusLisnter {
        /**
         * 上麦
         */
        void onUpMai(int type);

        /**
         * 下麦
         */
        void onDownMai();
    }

    /**
     * Receives three things: the parsed queue list after each accepted onQueueMai push, the list
     * from the 3-second fallback fetch, and the cached list after a double-teacher forced
     * step-down.
     */
    private OnQueueMaiUpdateListener queueMaiUpdateListener;

    public interface OnQueueMaiUpdateListener {
        /**
         * 更新排麦中的用户
         *
         * @param queueUsers 用户列表
         */
        void onUpdateBarLeyStatus(ArrayList<CCUser> queueUsers);
    }

    /**
     * Gets the raw type from OnBarLeyListener.onUpdate with no translation.
     */
    private OnSpeakModeUpdateListener speakModeUpdateListener;

    public interface OnSpeakModeUpdateListener {
        /**
         * 连麦模式更新
         *
         * @param mode 1-自由连麦
         *             2-禁止连麦
         *             3-举手连麦
         */
        void onBarLeyMode(int mode);
    }

    /**
     * Fed directly from OnBarLeyListener.onHandup, so it reports hand-raise changes of any user,
     * not only the local one.
     */
    private OnHandupListener handupListener;

    public interface OnHandupListener {
        /**
         * 用户举手状态更新
         *
         * @param userId   用户ID
         * @param isHandup 是否举手
         */
        void onHandupStatus(String userId, boolean isHandup);
    }

    /**
     * Called only from onRoomContext, after an accepted push, with the merged online-user list.
     * Queue pushes never reach it.
     */
    private OnUserListUpdateListener userListUpdateListener;

    public interface OnUserListUpdateListener {
        /**
         * 更新用户列表
         *
         * @param users 用户列表
         */
        void onUpdateUserList(ArrayList<CCUser> users);
    }

    /**
     * onForceOut fires when the kick-out push carries byother equal to 1; in that case the client
     * is not asked to leave. For any other kick-out, onKickOut fires only after atlasClient.leave
     * succeeds.
     */
    private OnKickOutListener kickOutListener;

    public interface OnKickOutListener {
        /**
         * 账号已在其他地方登陆
         */
        void onForceOut();

        /**
         * 被踢出
         */
        void onKickOut();
    }

    /**
     * Notified only from a successful cancelHandUp response, and only when the caller passed a
     * non-null callback, since the whole response branch is skipped otherwise.
     */
    private CancelHandUpCallback cancelHandUpListener;

    public interface CancelHandUpCallback {
        /**
         * 取消举手
         */
        void onCancelHandUp(String userId, String userName);
    }

    /**
     * Suppresses repeated invite notifications. It is set when onInvite fires and cleared by any
     * queue push in which the local user's status is not 4.
     */
    private boolean invited = false;
    /**
     * Set true when onQueueMai reports the local user moving up. Cleared on each down path that
     * has a listener installed.
     */
    private boolean onMai;
    private static final int MODE_ON = 1;
    private static final int MODE_OFF = 0;
    private static final int FLAG_ON = 1;
    private static final int FLAG_OFF = 0;
    /**
     * Latest merged room state, created by the first onRoomContext push. Until then, onQueueMai,
     * handsUpCancel, switchSetting and notifyStreamComing return without acting. It is volatile so
     * a callback thread sees a reference written by another thread.
     */
    private volatile RoomContext roomContext;
    /**
     * Timestamp of the newest accepted sync. Pushes whose timestamp is not greater than it are
     * dropped, and the fallback fetch is skipped once it has reached the awaited time. Example:
     * after a push stamped 1000, pushes stamped 1000 or 990 are ignored.
     */
    private long lastSyncTime;

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static CCBarLeyManager getInstance() {
        // The JVM initializes the holder class on the first call, so the instance is built lazily
        // and exactly once, even with concurrent callers.
        return SingletonHolder.instance;
    }

    /**
     * 私有化构造函数
     */
    private CCBarLeyManager() {
        // The shared client is flagged before its reference is stored and before the listeners are
        // registered, so it is already in this mode when any push reaches this manager.
        CCAtlasClient.getInstance().isBarLeyClass(true);
        atlasClient = CCAtlasClient.getInstance();
        barLeyApi = SpeakApi.getInstance();
        // The listeners are installed once, for the lifetime of the singleton. Another call to the
        // same client setters would replace them and stop all push handling in this class.
        registerListeners();
    }

    /**
     * 注册监听器
     */
    private void registerListeners() {
        atlasClient.setOnBarLeyClientObserver(clientObserver);
        atlasClient.setOnBarLeyListener(barLeyListener);
        atlasClient.setUserSyncMessageListener(userSyncListener);
        atlasClient.setDoubleTeacherSpeakDownListener(doubleTeacherListener);
    }

    /**
     * 用户举手
     *
     * @param callback 回调
     */
    public void handsup(final CCBarLeyCallBack<Void> callback) {
        // Checks run in order: role, live state, then room max mai count. The first failing check
        // picks the message, and nothing is sent. Example: a talker in a live room whose max mai
        // count is 1 gets the linking-closed failure.
        if (atlasClient.getRole() != CCAtlasClient.TALKER) {
            if (callback != null) callback.onFailure("没有权限");
            return;
        }
        if (!atlasClient.isRoomLive()) {
            if (callback != null) callback.onFailure("直播未开始");
            return;
        }
        // A room max mai count of 1 or less is treated as the teacher having switched linking off.
        if (atlasClient.getInteractBean().getRoomMaxMaiCount() > 1) {
            barLeyApi.requestSpeak(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(),
                    new EasyCallback() {
                        @Override
                        public void onResponse(EasyCall call, EasyResponse response) {

                            // With a null callback this branch is skipped entirely, so the
                            // response is not logged, not checked and not withdrawn.
                            if (callback != null) {
                                try {
                                    CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: requestQueuemai: " + ParseUtil.getJsonObj(response.string()).getString("result"));
                                    // If the parse or the check throws, the catch reports failure
                                    // and sends cancelSpeak with no callback. This withdraws the
                                    // request that was just made.
                                    BarLeyUtil.checkLianmaiResult(response.string());
                                    callback.onSuccess(null);
                                } catch (JSONException | ApiException e) {
                                    callback.onFailure(e.getMessage());
                                    barLeyApi.cancelSpeak(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(EasyCall call, Throwable e) {
                            if (callback != null) {
                                callback.onFailure(e.getMessage());
                            }
                            CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: requestQueuemai: " + e.getMessage());
                            // A network failure also withdraws the request, after the failure has
                            // been reported and logged.
                            barLeyApi.cancelSpeak(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), null);
                        }
                    });
        } else {
            if (callback != null) callback.onFailure("老师已关闭连麦功能");
        }
    }

    /**
     * 撤销请求上麦
     * 正在上麦或已上麦时不能撤销
     *
     * @param callback 回调
     */
    public void handsUpCancel(final CCBarLeyCallBack<Void> callback) {
        // Returns without ever calling the callback when no room context has arrived yet.
        if (roomContext == null) return;
        if (roomContext.getOnLineUsers() == null) return;
        // Finds the local user by its pusher id. Status 2 (going up) and status 3 (already up)
        // block the cancel; any other status, or no match, falls through to the request.
        for (CCUser user : roomContext.getOnLineUsers()) {
            if (user.getUserId().equals(atlasClient.getUserIdInPusher())) {
                if (user.getLianmaiStatus() == 2) {
                    if (callback != null) callback.onFailure("正在上麦");
                    return;
                } else if (user.getLianmaiStatus() == 3) {
                    if (callback != null) callback.onFailure("已经上麦成功");
                    return;
                }
            }
        }
        cancelHandUp(atlasClient.getInteractBean().getUserId(), callback);
    }

    /**
     * 取消举手请求
     *
     * @param callback 回调
     */
    private void cancelHandUp(String userId, final CCBarLeyCallBack<Void> callback) {
        // The request is always sent for the interact bean's user id, whatever userId is passed
        // in.
        barLeyApi.cancelSpeak(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (callback != null) {
                    try {
                        BarLeyUtil.checkLianmaiResult(response.string());
                        // The cancel listener runs before the caller's success callback, and only
                        // after checkLianmaiResult has accepted the response.
                        if (cancelHandUpListener != null) {
                            cancelHandUpListener.onCancelHandUp(atlasClient.getInteractBean().getUserId(), atlasClient.getInteractBean().getUserName());
                        }
                        callback.onSuccess(null);
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: cancelHandUp: " + ParseUtil.getJsonObj(response.string()).getString("result"));
                    } catch (JSONException | ApiException e) {
                        e.printStackTrace();
                        callback.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable e) {
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: cancelHandUp: " + e.getMessage());
            }
        });
    }

    /**
     * 取消对用户的上麦邀请
     *
     * @param callback 回调
     */
    public void cancleInviteUserSpeak(String userId, CCBarLeyCallBack<Void> callback) {
        // Checks run in order: mode 0 is rejected, then talkers, then a room that is not live.
        // Only non-talker roles in a live room reach cancelLianMai for the target user.
        if (atlasClient.getInteractBean().getLianmaiMode() == 0) {
            if (callback != null) callback.onFailure("当前模式不支持该操作");
            return;
        }
        if (atlasClient.getRole() == CCAtlasClient.TALKER) {
            if (callback != null) callback.onFailure("没有权限");
            return;
        }
        if (atlasClient.isRoomLive()) {
            cancelLianMai(userId, callback);
        } else {
            if (callback != null) callback.onFailure("直播未开始");
        }
    }

    /**
     * 拒绝老师邀请
     *
     * @param callback 回调
     */
    public void refuseTeacherInvite(CCBarLeyCallBack<Void> callback) {
        // The refusal is a cancelSpeak for the local user, the same request used to withdraw a
        // hand-raise. It is allowed for any role other than presenter and assistant.
        if (atlasClient.getInteractBean().getLianmaiMode() == 0) {
            if (callback != null) callback.onFailure("当前模式不支持该操作");
            return;
        }
        if (atlasClient.getRole() != CCAtlasClient.PRESENTER && atlasClient.getRole() != CCAtlasClient.ASSISTANT) {
            if (atlasClient.isRoomLive()) {
                cancelLianMai(atlasClient.getInteractBean().getUserId(), callback);
            } else {
                if (callback != null) callback.onFailure("直播未开始");
            }
        } else {
            if (callback != null) callback.onFailure("没有权限");
        }
    }

    /**
     * 同意用户上麦
     *
     * @param callback 回调
     */
    public void certainHandup(final String userId, final CCBarLeyCallBack<Void> callback) {
        // Gated like inviteUserSpeak: mode 0 and talkers are rejected, and the room must be live.
        // The request names the room, the approving user (the interact bean's user) and the target
        // user.
        if (atlasClient.getInteractBean().getLianmaiMode() == 0) {
            if (callback != null) callback.onFailure("当前模式不支持该操作");
            return;
        }
        if (atlasClient.getRole() == CCAtlasClient.TALKER) {
            if (callback != null) callback.onFailure("没有权限");
            return;
        }
        if (atlasClient.isRoomLive()) {
            barLeyApi.certainSpeaker(atlasClient.getRoomId(),
                    atlasClient.getInteractBean().getUserId(), userId, new EasyCallback() {

                        @Override
                        public void onResponse(EasyCall call, EasyResponse response) {
                            // Success only needs the body to parse as JSON. Unlike the cancel and
                            // down paths, checkLianmaiResult is not applied here, so the result
                            // field is only logged.
                            try {
                                JSONObject jsonObj = ParseUtil.getJsonObj(response.string());
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: certainHandup: " + jsonObj.getString("result"));
                            } catch (JSONException e) {
                                if (callback != null)
                                    callback.onFailure(e.getMessage());
                            } catch (ApiException e) {
                                if (callback != null)
                                    callback.onFailure(e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(EasyCall call, Throwable e) {
                            if (callback != null) {
                                callback.onFailure(e.getMessage());
                            }
                            CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: certainHandup: " + e.getMessage());
                        }
                    });
        } else {
            if (callback != null) callback.onFailure("直播未开始");
        }
    }

    /**
     * 下麦
     */
    public void handsDown(CCBarLeyCallBack<Void> callback) {
        // For assistants this returns without the callback ever being invoked, so a caller waiting
        // on it gets neither success nor failure.
        if (atlasClient.getRole() == CCAtlasClient.ASSISTANT) return;
        downMai(atlasClient.getInteractBean().getUserId(), callback);
    }

    /**
     * 下麦
     *
     * @param callback 回调
     */
    private void downMai(final String userId, final CCBarLeyCallBack<Void> callback) {
        // Serves both the local user's own step-down (handsDown) and kickUserFromSpeak, where
        // userId is another user. The server result is validated before success is reported.
        barLeyApi.downSpeak(userId, atlasClient.getRoomId(), new EasyCallback() {

            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    BarLeyUtil.checkLianmaiResult(response.string());
                    // Writes through Tools.log, not through CollectCrashToFile as the other
                    // request paths do.
                    Tools.log("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: downMai: " + ParseUtil.getJsonObj(response.string()).getString("result"));
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailure(e.getMessage());
                } catch (ApiException e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable e) {
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
                Tools.log("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: downMai: " + e.getMessage());
            }
        });
    }

    /**
     * 学生举手或放下手（仅举手连麦模式）
     *
     * @param ishandup 是否举手
     * @param callback 回调结果
     */
    public void Studenthandup(boolean ishandup, final CCBarLeyCallBack<Void> callback) {
        // Goes over the socket instead of HTTP. Success here only reflects the boolean that
        // CCSocketManager.handup returns.
        if (atlasClient.getRole() == CCAtlasClient.PRESENTER || atlasClient.getRole() == CCAtlasClient.ASSISTANT) {
            if (callback != null) callback.onFailure("没有权限");
            return;
        }
        // Only lianmai mode 3 accepts hand raising. The setSpeakMode mapping sends "3" for any
        // type other than 0 and 1.
        if (atlasClient.getInteractBean().getLianmaiMode() != 3) {
            if (callback != null) callback.onFailure("当前模式不支持该操作");
            return;
        }
        if (atlasClient.isRoomLive()) {
            if (CCSocketManager.getInstance().handup(ishandup, atlasClient.getInteractBean().getUserId())) {
                if (callback != null) callback.onSuccess(null);
            } else {
                if (callback != null) callback.onFailure("failure");
            }
            Tools.log("ContentValues", "Studenthandup");
        } else {
            if (callback != null) callback.onFailure("直播未开始");
        }
    }


    /**
     * 邀请用户上麦
     *
     * @param callback 回调
     */
    public void inviteUserSpeak(String userId, final CCBarLeyCallBack<Void> callback) {
        // Gated like certainHandup. On the invitee's side, a 0-to-4 status change seen in
        // onQueueMai is what fires onInvite.
        if (atlasClient.getInteractBean().getLianmaiMode() == 0) {
            if (callback != null) callback.onFailure("当前模式不支持该操作");
            return;
        }
        if (atlasClient.getRole() == CCAtlasClient.TALKER) {
            if (callback != null) callback.onFailure("没有权限");
            return;
        }
        if (atlasClient.isRoomLive()) {
            barLeyApi.inviteSpeaker(atlasClient.getRoomId(), atlasClient.getInteractBean().getUserId(), userId, new EasyCallback() {

                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject jsonObj = ParseUtil.getJsonObj(response.string());
                        if (callback != null) callback.onSuccess(null);
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: inviteUserLianMai: " + jsonObj.getString("result"));
                    } catch (JSONException | ApiException e) {
                        e.printStackTrace();
                        if (callback != null) callback.onFailure(e.getMessage());
                    }

                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {
                    if (callback != null) callback.onFailure(e.getMessage());
                    CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: inviteUserLianMai: " + e.getMessage());
                }
            });
        } else {
            if (callback != null) callback.onFailure("直播未开始");
        }
    }

    /**
     * 接受老师邀请
     *
     * @param callback 回调
     */
    public void acceptTeacherInvite(CCBarLeyCallBack<Void> callback) {
        // Sends acceptSpeak for the local user. As in inviteUserSpeak, any body that parses as
        // JSON counts as success.
        if (atlasClient.getInteractBean().getLianmaiMode() == 0) {
            if (callback != null) callback.onFailure("当前模式不支持该操作");
            return;
        }
        if (atlasClient.getRole() == CCAtlasClient.PRESENTER || atlasClient.getRole() == CCAtlasClient.ASSISTANT) {
            if (callback != null) callback.onFailure("没有权限");
            return;
        }
        if (atlasClient.isRoomLive()) {
            barLeyApi.acceptSpeak(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), new EasyCallback() {

                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    try {
                        JSONObject jsonObj = ParseUtil.getJsonObj(response.string());
                        if (callback != null) callback.onSuccess(null);
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: acceptInvite: " + jsonObj.getString("result"));
                    } catch (JSONException | ApiException e) {
                        e.printStackTrace();
                        if (callback != null) callback.onFailure(e.getMessage());
                    }

                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {
                    if (callback != null) callback.onFailure(e.getMessage());
                    CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: acceptInvite: " + e.getMessage());
                }
            });
        } else {
            if (callback != null) callback.onFailure("直播未开始");
        }
    }

    /**
     * 将用户踢出房间
     *
     * @param userId 用户ID
     * @return 是否发送成功
     */
    public boolean kickUserFromRoom(String userId) {
        // Returns false, without sending anything, for roles other than presenter and assistant.
        // Otherwise it returns what CCSocketManager.kickOut reports about sending, not the
        // outcome.
        Tools.log("ContentValues", "kickUserFromRoom");
        if (atlasClient.getRole() == CCAtlasClient.PRESENTER || atlasClient.getRole() == CCAtlasClient.ASSISTANT) {
            return CCSocketManager.getInstance().kickOut(userId);
        }
        return false;
    }

    /**
     * 将用户踢下麦
     *
     * @param userId 用户ID
     */
    public void kickUserFromSpeak(String userId, CCBarLeyCallBack<Void> callback) {
        // Reuses downMai with another user's id, so the same result validation applies.
        if (atlasClient.getRole() == CCAtlasClient.PRESENTER || atlasClient.getRole() == CCAtlasClient.ASSISTANT) {
            downMai(userId, callback);
        } else {
            if (callback != null) callback.onFailure("没有权限");
        }
    }

    /**
     * 房间内连麦模式
     *
     * @param type 0-禁止连麦 1-自由连麦 其他-举手连麦
     */
    public boolean setSpeakMode(final int type, final CCBarLeyCallBack<Void> callback) {
        // The mode can only change before the live starts. The return value becomes true once the
        // request is sent, not when the server accepts it; the outcome arrives in the callback.
        if (atlasClient.isRoomLive()) {
            if (callback != null) callback.onFailure("直播中不支持该操作");
            return false;
        }
        Tools.log("ContentValues", "setSpeakMode");
        if (atlasClient.getRole() == CCAtlasClient.PRESENTER || atlasClient.getRole() == CCAtlasClient.ASSISTANT) {
            String mode;
            // The API codes differ from the parameter: 0 maps to "2" (disabled), 1 maps to "1"
            // (free) and any other value maps to "3" (hand raise).
            if (type == 0) {
                mode = "2";
            } else if (type == 1) {
                mode = "1";
            } else {
                mode = "3";
            }
            barLeyApi.updateRoomClassType(mode, atlasClient.getRoomId(), atlasClient.getInteractBean().getUserId(), new EasyCallback() {
                @Override
                public void onResponse(EasyCall call, EasyResponse response) {
                    if (callback != null) {
                        try {
                            // Only a body that parses as JSON is required for success; its content
                            // is not inspected.
                            ParseUtil.getJsonObj(response.string());
                            callback.onSuccess(null);
                        } catch (JSONException | ApiException e) {
                            callback.onFailure(e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(EasyCall call, Throwable e) {
                    if (callback != null) callback.onFailure(e.getMessage());
                }
            });
            return true;
        } else {
            if (callback != null) callback.onFailure("没有权限");
            return false;
        }
    }

    /**
     * 取消连麦
     */
    private void cancelLianMai(String userId, final CCBarLeyCallBack<Void> callback) {
        // Shared by cancleInviteUserSpeak (for the target user) and refuseTeacherInvite (for the
        // local user). A null callback skips both validation and logging of the response.
        barLeyApi.cancelSpeak(userId, atlasClient.getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (callback != null) {
                    try {
                        BarLeyUtil.checkLianmaiResult(response.string());
                        callback.onSuccess(null);
                        CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: cancleLianMai: " + ParseUtil.getJsonObj(response.string()).getString("result"));
                    } catch (JSONException | ApiException e) {
                        e.printStackTrace();
                        callback.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable e) {
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: cancleLianMai: " + e.getMessage());
            }
        });
    }

    /**
     * Handles the room's signalling pushes. onRoomContext and onQueueMai share the lastSyncTime
     * ordering and rewrite roomContext; the other handlers forward or act directly.
     */
    private OnBarLeyListener barLeyListener = new OnBarLeyListener() {
        @Override
        public void onRoomContext(String data) {
            try {
                Log.i("ContentValues", "dbg------barley------->onRoomContext: ");
                // lastUsers is captured before the merge so judgeOldUserMaiStatus can find users
                // who left.
                ArrayList<CCUser> lastUsers = null;
                if (roomContext != null) {
                    lastUsers = roomContext.getOnLineUsers();
                }
                long timestamp = ParseUtil.parseTimestamp(data);
                // Drops stale or duplicate pushes. Equal timestamps are also dropped, so the same
                // snapshot is never processed twice.
                if (timestamp <= lastSyncTime) {
                    return;
                }
                lastSyncTime = timestamp;
                atlasClient.dealUserSync(timestamp);
                // The previous context is passed in so the parser can merge into it. The checks
                // below compare the pre and current statuses that the parsed users carry.
                roomContext = ParseUtil.parseRoomContext(data, roomContext, atlasClient.getInteractBean());
                judgeOldUserMaiStatus(lastUsers);
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserRole() != CCAtlasClient.PRESENTER) {
                        // Fires onUpMai when the local user moves into status 2 from 0, 1 or 4,
                        // unless the user is already marked up. Example: pre 4, status 2, isUpmai
                        // false gives onUpMai(4).
                        if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && user.getLianmaiStatus() == 2
                                && (user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4)
                                && maiStatusListener != null && !user.isUpmai()) {
                            //被自由模式拉上麦，被点名,或者举手从0为2  表明被允许上麦
                            maiStatusListener.onUpMai(user.getLianmaiStatusPre());
                        }
                    }
                    if (user.getUserRole() != CCAtlasClient.PRESENTER) {
                        // A local change from 3 to 0 counts as a step-down; onMai is cleared only
                        // when a listener is present.
                        if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && user.getLianmaiStatus() == 0 && user.getLianmaiStatusPre() == 3
                                && maiStatusListener != null) {
                            //下麦
                            onMai = false;
                            maiStatusListener.onDownMai();
                        }
                    }
                    // Every user at status 3 gets a placeholder check and a stream check on each
                    // accepted push. Both helpers return early for the local user and for streams
                    // already notified, so repeated pushes do not duplicate them.
                    if (user.getLianmaiStatus() == 3) {
                        addPlaceHolder(user);
                        notifyStreamComing(1, null, user);
                    }
                }
                if (userListUpdateListener != null) {
                    userListUpdateListener.onUpdateUserList(roomContext.getOnLineUsers());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onQueueMai(String data) {
            try {
                // A queue push that arrives before the first room context is dropped without
                // advancing lastSyncTime, so onRoomContext must be received first.
                if (roomContext == null || roomContext.getOnLineUsers() == null) {
                    return;
                }
                if (atlasClient.getInteractBean() == null) return;
                ArrayList<CCUser> lastUsers = roomContext.getOnLineUsers();
                long timestamp = ParseUtil.parseTimestamp(data);
                if (timestamp <= lastSyncTime) {
                    return;
                }
                lastSyncTime = timestamp;
                atlasClient.dealUserSync(timestamp);
                // The parse takes the current list, and its result replaces roomContext's list
                // before the old list is compared.
                ArrayList<CCUser> queueUsers = ParseUtil.parseOnLineUsers(data, roomContext.getOnLineUsers());
                roomContext.setOnLineUsers(queueUsers);
                judgeOldUserMaiStatus(lastUsers);
                for (CCUser user : queueUsers) {
                    if (user.getLianmaiStatus() == 3) {
                        addPlaceHolder(user);
                        notifyStreamComing(1, null, user);
                    }
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        // Any status other than 4 re-arms the invite flag, so a later fresh invite
                        // fires again.
                        if (user.getLianmaiStatus() != 4) {
                            invited = false;
                        }
                    }
                    // Only the 0-to-4 edge notifies, and only while invited is false. A repeated
                    // push that still shows 0 to 4 is absorbed by the flag.
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == 0 && user.getLianmaiStatus() == 4) {
                        if (user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                            if (!invited) {
                                invited = true;
                                if (inviteListener != null) {
                                    inviteListener.onInvite();
                                }
                            }
                        }
                    }
                    if (atlasClient.getInteractBean() != null && user.getLianmaiStatusPre() == 4 && user.getLianmaiStatus() == 0 && user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                        if (inviteListener != null) {
                            inviteListener.onCancel();
                        }
                    }
                    // Any user going from 3 to 0 loses its placeholder and its notified stream.
                    // removeStream matches by user id on this path.
                    if (user.getLianmaiStatusPre() == 3 && user.getLianmaiStatus() == 0) {
                        if (streamPlaceholder != null) {
                            streamPlaceholder.onRemovePlaceHolderView(user);
                        }
                        removeStream(1, null, user);
                    }
                    // Unlike onRoomContext, status 5 also counts as moving up here. onMai is set
                    // only when the listener exists.
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && (user.getLianmaiStatus() == 2 || user.getLianmaiStatus() == 5)) {
                        //被自由模式拉上麦，被点名,或者举手从0为2  表明被允许上麦
                        if ((user.getLianmaiStatusPre() == 0 || user.getLianmaiStatusPre() == 1 || user.getLianmaiStatusPre() == 4)
                                && maiStatusListener != null && !user.isUpmai()) {
                            maiStatusListener.onUpMai(user.getLianmaiStatusPre());
                            onMai = true;
                        }
                    }
                    // Notifies only a step-down from 2 or 3 to 0. A drop to 0 from 1 or 4 sends no
                    // down event here.
                    if (atlasClient.getInteractBean() != null && user.getUserId().equals(atlasClient.getInteractBean().getUserId()) && user.getLianmaiStatus() == 0 && user.getLianmaiStatusPre() != 0) {
                        //被管理员下麦时 主动拉下麦
                        if ((user.getLianmaiStatusPre() == 2 || user.getLianmaiStatusPre() == 3) && maiStatusListener != null) {
                            //下麦
                            onMai = false;
                            maiStatusListener.onDownMai();
                        }
                    }
                }
                // The queue listener gets the list even when no transition fired.
                if (queueMaiUpdateListener != null) {
                    queueMaiUpdateListener.onUpdateBarLeyStatus(queueUsers);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 收到kickout通知
         *
         * @param data 通知内容
         */
        @Override
        public void onKickOut(String data) {
            try {
                // Pushes for which BarLeyUtil.parseUserId yields null or empty are ignored.
                if (TextUtils.isEmpty(BarLeyUtil.parseUserId(data))) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(data);
                // A byother value of 1 only notifies. Any other value, or a missing one, makes the
                // client leave first, and onKickOut runs only if the leave succeeds; a failed
                // leave is silent.
                if (!jsonObject.isNull("byother") && jsonObject.getInt("byother") == 1) {
                    if (kickOutListener != null) {
                        kickOutListener.onForceOut();
                    }
                } else {
                    atlasClient.leave(new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            if (kickOutListener != null) {
                                kickOutListener.onKickOut();
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAllowKickOut() {
            // Acts on the local user unless it is presenter or assistant. It requests a step-down
            // with no callback, and if the cached status is 3 it reports onDownMai at once,
            // without waiting for the server.
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (atlasClient.getInteractBean().getUserId().equals(user.getUserId())) {
                    if (user.getUserRole() == CCAtlasClient.PRESENTER || user.getUserRole() == CCAtlasClient.ASSISTANT) continue;
                    handsDown(null);
                    if ((user.getLianmaiStatus() == 3) && maiStatusListener != null) {
                        //下麦
                        maiStatusListener.onDownMai();
                    }
                }
            }
        }

        @Override
        public void onUpdate(int type) {
            if (speakModeUpdateListener != null) {
                speakModeUpdateListener.onBarLeyMode(type);
            }
        }

        @Override
        public void onHandup(String userId, boolean ishandup) {
            if (handupListener != null) {
                handupListener.onHandupStatus(userId, ishandup);
            }
        }

        @Override
        public void switchSetting(UserSettingResult user) {
            // Updates only the first online user with the matching id, in place on the cached
            // CCUser. Later notifyStreamComing calls read the settings written here.
            if (roomContext == null || roomContext.getOnLineUsers() == null) return;
            for (CCUser mUser : roomContext.getOnLineUsers()) {
                if (mUser.getUserId().equals(user.getUserId())) {
                    mUser.setUserSetting(user.getUserSetting());
                    return;
                }
            }
        }
    };

    private OnUserSyncMessageListener userSyncListener = new OnUserSyncMessageListener() {
        @Override
        public void OnUserSyncMessageReceived(long timestamp) {
            // Each user-sync message schedules its own fallback check; repeated messages are not
            // merged.
            scheduleUserSync(timestamp);
        }
    };

    private OnDoubleTeacherSpeakDown doubleTeacherListener = new OnDoubleTeacherSpeakDown() {
        @Override
        public void doubleTeacherSpeakDown() {
            // Acts only when the cached local user is at status 3. The up/down flag and the
            // listeners change only after the server confirms the step-down; a failure is ignored.
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(atlasClient.getInteractBean().getUserId())) {
                    if (user.getLianmaiStatus() == 3) {
                        handsDown(new CCBarLeyCallBack<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                if (maiStatusListener != null) {
                                    //下麦
                                    onMai = false;
                                    maiStatusListener.onDownMai();
                                }
                                if (queueMaiUpdateListener != null) {
                                    queueMaiUpdateListener.onUpdateBarLeyStatus(roomContext.getOnLineUsers());
                                }
                            }

                            @Override
                            public void onFailure(String message) {

                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * 移除已离开房间的上麦用户的流
     *
     * @param lastUsers 更新前的用户列表
     */
    private void judgeOldUserMaiStatus(ArrayList<CCUser> lastUsers) {
        // A user counts as gone when the new list does not contain it. Only users who were at
        // status 3 in the old list lose their stream and placeholder.
        if (roomContext != null && roomContext.getOnLineUsers() != null) {
            if (lastUsers != null && lastUsers.size() > 0) {
                for (CCUser oldUser : lastUsers) {
                    if (!roomContext.getOnLineUsers().contains(oldUser) && oldUser.getLianmaiStatus() == 3) {
                        for (SubscribeRemoteStream notifyRemoteStream : atlasClient.mNotifyRemoteStreams) {
                            if (notifyRemoteStream.getUserId().equals(oldUser.getUserId())) {
                                // Leaving the loop right after the removal stops the for-each from
                                // continuing over the list it just changed. At most one notified
                                // stream is removed per user.
                                atlasClient.mNotifyRemoteStreams.remove(notifyRemoteStream);
                                if (atlasClient.mClientObserver != null) {
                                    atlasClient.mClientObserver.onStreamRemoved(notifyRemoteStream);
                                }
                                break;
                            }
                        }
                        // The placeholder is removed even when no notified stream matched.
                        if (streamPlaceholder != null) {
                            streamPlaceholder.onRemovePlaceHolderView(oldUser);
                        }
                    }
                }
            }
        } else {
            Tools.log("ContentValues", "judgeOldUserMaiStatus:mRoomContext=null");
        }
    }

    /**
     * 有流进来或有人上麦时，通知可订阅的流；自己的流不通知
     *
     * @param from 0-stream
     *             1-user
     */
    private synchronized void notifyStreamComing(int from, CCStream remoteStream, CCUser cCUser) {
        // Synchronized with removeStream, so additions and removals on the shared client lists do
        // not interleave. Without a room context nothing is registered.
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            Tools.log("ContentValues", "judgeAndNotifyStreamComing:mRoomContext=null");
            return;
        }
        Tools.log("ContentValues", "judgeAndNotifyStreamComing");
        try {
            // The local user's own stream is never offered for subscription.
            if (cCUser != null && atlasClient != null && atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserId() != null && atlasClient.getInteractBean().getUserId().equals(cCUser.getUserId())) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // from 0 is a stream event, with remoteStream set and cCUser null. Any other value is a
        // user event, with cCUser set.
        if (from == 0) {
            // Streams flagged by getHasImprove are offered with role 0 and their own metadata,
            // without looking up an online user.
            if (remoteStream.getHasImprove()) {
                for (SubscribeRemoteStream stream : atlasClient.mNotifyRemoteStreams) {
                    if (stream.getRemoteStream().getStreamId().equals(remoteStream.getStreamId())) {
                        return;
                    }
                }
                SubscribeRemoteStream subStream = new SubscribeRemoteStream();
                subStream.setRemoteStream(remoteStream);
                subStream.setUserRole(0);
                subStream.setUserId(remoteStream.getUserid());
                subStream.setUserName(remoteStream.getUserName());
                subStream.setAllowVideo(remoteStream.hasVideo());
                subStream.setAllowAudio(remoteStream.hasAudio());
                atlasClient.mSubableRemoteStreams.add(subStream);
                // Without an observer the stream stays subscribable but is not added to the
                // notified list. A later call can still notify it, because the duplicate check
                // only looks at the notified list.
                if (atlasClient.mClientObserver != null) {
                    atlasClient.mNotifyRemoteStreams.add(subStream);
                    atlasClient.mClientObserver.onStreamAllowSub(subStream);
                }
            } else {
                for (SubscribeRemoteStream stream : atlasClient.mNotifyRemoteStreams) {
                    if (stream.getRemoteStream().getStreamId().equals(remoteStream.getStreamId())) {
                        return;
                    }
                }
                // Finds the owner by user id or by stream id. One subscription entry is built for
                // each matching user.
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (remoteStream.getUserid().equals(user.getUserId()) || remoteStream.getStreamId().equals(user.getStreamId())) {
                        SubscribeRemoteStream subStream = new SubscribeRemoteStream();
                        subStream.setRemoteStream(remoteStream);
                        subStream.setUserRole(user.getUserRole());
                        subStream.setUserId(user.getUserId());
                        subStream.setUserName(user.getUserName());
                        subStream.setAllowVideo(user.getUserSetting().isAllowVideo());
                        subStream.setAllowAudio(user.getUserSetting().isAllowAudio());
                        subStream.setAllowDraw(user.getUserSetting().isAllowDraw());
                        subStream.setSetupTeacher(user.getUserSetting().isSetupTeacher());
                        subStream.setSetupTeacher(user.getUserSetting().isSetupTeacher());
                        subStream.setLock(user.isLock());
                        atlasClient.mSubableRemoteStreams.add(subStream);
                        atlasClient.subRemoteStreams.put(remoteStream.getStreamId(), subStream);
                        if (atlasClient.mClientObserver != null) {
                            // A stream whose owner is not at status 3 is registered in the
                            // subscribable list and map but not notified. The user-side call made
                            // when the owner reaches status 3 notifies it.
                            if (user.getLianmaiStatus() == 3) {
                                // addPlaceHolder must run before the stream joins the notified
                                // list, because it returns early once the stream id is found
                                // there.
                                addPlaceHolder(user);
                                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: NotifyStreamComingAtlas: " + remoteStream.getStreamId());
                                atlasClient.mNotifyRemoteStreams.add(subStream);
                                atlasClient.mClientObserver.onStreamAllowSub(subStream);
                            }
                        }
                    }
                }
            }
        } else {
            // A user with no stream id yet is skipped; its stream is picked up by the stream-side
            // call when it arrives.
            if (!TextUtils.isEmpty(cCUser.getStreamId())) {
                for (SubscribeRemoteStream stream : atlasClient.mNotifyRemoteStreams) {
                    if (stream.getRemoteStream().getStreamId().equals(cCUser.getStreamId())) {
                        return;
                    }
                }
                for (CCStream remoteStreams : atlasClient.mAllRemoteStreams
                        ) {
                    if (remoteStream != null && remoteStream.getHasImprove()) {
                        SubscribeRemoteStream subStream = new SubscribeRemoteStream();
                        subStream.setRemoteStream(remoteStreams);
                        subStream.setUserRole(0);
                        subStream.setUserId(remoteStreams.getUserid());
                        subStream.setUserName(remoteStreams.getUserName());
                        subStream.setAllowVideo(remoteStreams.hasVideo());
                        subStream.setAllowAudio(remoteStreams.hasAudio());
                        atlasClient.mSubableRemoteStreams.add(subStream);
                        if (atlasClient.mClientObserver != null) {
                            atlasClient.mNotifyRemoteStreams.add(subStream);
                            atlasClient.mClientObserver.onStreamAllowSub(subStream);
                        }
                    } else {
                        // Registers only the remote stream whose id equals the user's stream id,
                        // using the user's role, name and settings.
                        if (cCUser.getStreamId().equals(remoteStreams.getStreamId())) {
                            SubscribeRemoteStream subStream = new SubscribeRemoteStream();
                            subStream.setRemoteStream(remoteStreams);
                            subStream.setUserRole(cCUser.getUserRole());
                            subStream.setUserId(cCUser.getUserId());
                            subStream.setUserName(cCUser.getUserName());
                            subStream.setAllowVideo(cCUser.getUserSetting().isAllowVideo());
                            subStream.setAllowAudio(cCUser.getUserSetting().isAllowAudio());
                            subStream.setAllowDraw(cCUser.getUserSetting().isAllowDraw());
                            subStream.setSetupTeacher(cCUser.getUserSetting().isSetupTeacher());
                            subStream.setLock(cCUser.isLock());
                            atlasClient.mSubableRemoteStreams.add(subStream);
                            CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: NotifyStreamComingPusher: " + remoteStreams.getStreamId());
                            if (atlasClient.mClientObserver != null) {
                                atlasClient.mNotifyRemoteStreams.add(subStream);
                                atlasClient.mClientObserver.onStreamAllowSub(subStream);
                                CollectCrashToFile.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: onStreamAllowSub: " + remoteStreams.getStreamId());
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 有人下麦或流被移除时，从各流列表中移除并通知
     *
     * @param from 0-stream
     *             1-user
     */
    private synchronized void removeStream(int from, CCStream remoteStream, CCUser cCUser) {
        // sid keeps the stream id found by user id, so the other lists can then be cleaned by
        // stream id.
        String sid = null;
        // Stream event: removes the first match by stream id from the all list, then from the
        // subscribable list and its map, then from the notified list, firing onStreamRemoved.
        if (from == 0) {
            for (int i = 0; i < atlasClient.mAllRemoteStreams.size(); i++) {
                CCStream remoteStream1 = atlasClient.mAllRemoteStreams.get(i);
                if (remoteStream1.getStreamId().equals(remoteStream.getStreamId())) {
                    atlasClient.mAllRemoteStreams.remove(i);
                    break;
                }
            }
            for (int i = 0; i < atlasClient.mSubableRemoteStreams.size(); i++) {
                SubscribeRemoteStream subStream1 = atlasClient.mSubableRemoteStreams.get(i);
                if (remoteStream.getStreamId().equals(subStream1.getRemoteStream().getStreamId())) {
                    atlasClient.mSubableRemoteStreams.remove(i);
                    atlasClient.subRemoteStreams.remove(remoteStream.getStreamId());
                    break;
                }
            }
            for (int i = 0; i < atlasClient.mNotifyRemoteStreams.size(); i++) {
                SubscribeRemoteStream stream = atlasClient.mNotifyRemoteStreams.get(i);
                if (stream.getRemoteStream().getStreamId().equals(remoteStream.getStreamId())) {
                    // The notified entry is removed only when an observer exists, matching
                    // notifyStreamComing, which adds it only in that case.
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.remove(i);
                        atlasClient.mClientObserver.onStreamRemoved(stream);
                    }
                    return;
                }
            }
        } else {
            // User event: the notified stream is found by user id and supplies the stream id. A
            // user whose stream was never notified leaves the other lists untouched.
            for (SubscribeRemoteStream stream : atlasClient.mNotifyRemoteStreams) {
                if (stream.getUserId().equals(cCUser.getUserId())) {
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mNotifyRemoteStreams.remove(stream);
                        atlasClient.mClientObserver.onStreamRemoved(stream);
                    }
                    sid = stream.getRemoteStream().getStreamId();
                    break;
                }
            }
            if (!TextUtils.isEmpty(sid)) {
                for (int i = 0; i < atlasClient.mAllRemoteStreams.size(); i++) {
                    CCStream remoteStream1 = atlasClient.mAllRemoteStreams.get(i);
                    if (remoteStream1.getStreamId().equals(sid)) {
                        atlasClient.mAllRemoteStreams.remove(i);
                        break;
                    }
                }
                for (int i = 0; i < atlasClient.mSubableRemoteStreams.size(); i++) {
                    SubscribeRemoteStream subStream = atlasClient.mSubableRemoteStreams.get(i);
                    if (sid.equals(subStream.getRemoteStream().getStreamId())) {
                        atlasClient.mSubableRemoteStreams.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 延迟3秒后，若仍未同步到该时间点，则主动拉取用户列表
     */
    private void scheduleUserSync(final long timestamp) {
        // Each call creates its own Timer, whose task runs once, 3000 ms later, on that timer's
        // thread. Example: a message stamped 1000 arrives while lastSyncTime is 900; if no push
        // stamped 1000 or later lands within 3 s, the context is fetched.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (lastSyncTime >= timestamp) {
                    return;
                }
                barLeyApi.getSpeakContext(atlasClient.getRoomId(), atlasClient.getUserId(), new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response.string());
                            // Only the "data" object is used. A response without it is ignored,
                            // and so is a network failure.
                            object = object.optJSONObject("data");
                            if (object != null)
                                updateFromJson(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(EasyCall call, Throwable e) {

                    }
                });
            }
        };
        timer.schedule(task, 3000L);
    }

    private void updateFromJson(JSONObject data) {
        try {
            // Unlike the push handlers, an equal timestamp is accepted here. optLong gives 0 when
            // "time" is missing, so such data is applied only while lastSyncTime is still 0 or
            // less.
            long timestamp = data.optLong("time");
            if (timestamp < lastSyncTime) {
                return;
            }
            lastSyncTime = timestamp;
            // Parsed with no previous list and sent only to the queue listener; roomContext is
            // left unchanged.
            ArrayList<CCUser> queueUsers = ParseUtil.parseOnLineUsers(data, null);
            if (queueMaiUpdateListener != null) {
                queueMaiUpdateListener.onUpdateBarLeyStatus(queueUsers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnBarLeyClientObserver clientObserver = new OnBarLeyClientObserver() {

        @Override
        public void onServerDisconnected() {

        }

        @Override
        public void onStreamError(String method, String error) {

        }

        @Override
        public void onStreamAdded(CCStream stream) {
            if (stream == null) return;
            if (stream.getUserid() == null) return;
            // Streams whose user id is shorter than 10 characters put their user info in
            // teacherId. Longer ids are recorded in userStreamIds, keyed and valued by the same
            // number.
            if (stream.getUserid().length() < 10) {
                teacherId = stream.getUserInfo();
            } else {
                userStreamIds.put(stream.getUserInfo(), stream.getUserInfo());
            }
            // For the local stream, the speak result "1" is reported with the camera stream id.
            // Assistants report through the client; other roles report through SpeakApi.
            if (stream.isRemoteIsLocal()) {
                //是自己的stream
                LogUtil.i(TAG, "current RemoteStream is local stream" + atlasClient.getLocalStreamId() + "--->");
                if (atlasClient.getRole() == CCAtlasClient.ASSISTANT) {
                    atlasClient.assistantUpdateSpeakStatus(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), "1", atlasClient.getCameraStreamId(), null);
                } else {
                    barLeyApi.reportSpeakResult(atlasClient.getInteractBean().getUserId(), atlasClient.getRoomId(), "1", atlasClient.getCameraStreamId(), null);
                }
            } else {
                //不是自己的stream
                if (stream.isScreenStream() || stream.isInterCutVideo()) {
                    //屏幕共享或插播视频流，直接作为可订阅的流通知
                    SubscribeRemoteStream subStream = new SubscribeRemoteStream();
                    subStream.setRemoteStream(stream);
                    // These streams get role 1 and a marker user id. They are added to both lists
                    // before the observer check, and they take the name of the last online user
                    // whose id or stream id matches.
                    subStream.setUserRole(1);
                    if (stream.isScreenStream()) {
                        subStream.setUserId("isScreen");
                    } else if (stream.isInterCutVideo()) {
                        subStream.setUserId("isInterCutVideo");
                    }
                    if (roomContext != null) {
                        for (CCUser user : roomContext.getOnLineUsers()) {
                            if (stream.getUserid().equals(user.getUserId()) || stream.getStreamId().equals(user.getStreamId())) {
                                subStream.setUserName(user.getUserName());
                            }
                        }
                    }
                    subStream.setAllowVideo(true);
                    subStream.setAllowAudio(true);
                    atlasClient.mNotifyRemoteStreams.add(subStream);
                    atlasClient.mSubableRemoteStreams.add(subStream);
                    if (atlasClient.mClientObserver != null) {
                        atlasClient.mClientObserver.onStreamAllowSub(subStream);
                    }
                } else {
                    // Camera streams go through the owner lookup and status check in
                    // notifyStreamComing.
                    notifyStreamComing(0, stream, null);
                }
            }
        }

        @Override
        public void onStreamRemoved(CCStream stream) {
            if (stream == null) return;
            if (stream.getUserid() == null) return;
            // Undoes the bookkeeping from onStreamAdded. Removal of the local stream is only
            // logged.
            if (stream.getUserid().length() < 10) {
                teacherId = 0;
            } else {
                userStreamIds.remove(stream.getUserInfo());
            }
            if (stream.isRemoteIsLocal()) {
                //是自己的stream
                LogUtil.i(TAG, "current RemoteStream is local stream");
            } else {
                //不是自己的stream
                removeStream(0, stream, null);
            }
        }
    };

    /**
     * Filled by onStreamAdded and emptied by onStreamRemoved, with the user info number as both
     * key and value.
     */
    private Map<Integer, Integer> userStreamIds = new HashMap<>();

    /**
     * Holds 0 when no short-id stream is present.
     */
    private int teacherId = 0;

    //单模板下切换主流
    public void changeMainStreamInSigleTemplate(String stream, final CCBarLeyCallBack<Void> callback) {
        // Returns without calling back only when the caller is neither presenter nor in the single
        // template; either condition lets the change through.
        if (atlasClient.getRole() != CCAtlasClient.PRESENTER && atlasClient.getInteractBean().getTemplate() != CCAtlasClient.TEMPLATE_SINGLE) {
            return;
        }
        changeMainStream(stream, new CCBarLeyCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (callback != null) {
                    try {
                        callback.onSuccess(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });
    }

    /**
     * 通知服务器切换主流
     */
    private void changeMainStream(String streamId, final CCBarLeyCallBack<Void> callback) {
        // A null or empty stream id is sent as an empty string.
        if (TextUtils.isEmpty(streamId)) {
            streamId = "";
        }
        final String finalStreamId = streamId;
        barLeyApi.updateFollowState(atlasClient.getInteractBean().getRoom().getRoomId(), atlasClient.getUserId(), finalStreamId, new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                if (callback != null) {
                    try {
                        // On response, the callback thread waits 100 ms before reporting success.
                        // The body is not examined, and any exception in between, including one
                        // from onSuccess, is only printed.
                        Thread.sleep(100);
                        callback.onSuccess(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable e) {
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }
        });
    }

    /**
     * In this class both methods receive a CCUser as obj.
     */
    public interface CCStreamPlaceholder {
        void onAddPlaceHolderView(Object obj);

        void onRemovePlaceHolderView(Object obj);
    }

    private CCStreamPlaceholder streamPlaceholder;

    /**
     * Each setter replaces the single listener of its kind. Passing null turns that notification
     * off, since every call site checks for null.
     */
    public void setOnNotifyMaiStatusLisnter(OnNotifyMaiStatusLisnter maiStatusListener) {
        Tools.log("ContentValues", "setOnNotifyMaiStatusLisnter");
        this.maiStatusListener = maiStatusListener;
    }

    public void setOnNotifyInviteListener(OnNotifyInviteListener inviteListener) {
        Tools.log("ContentValues", "setOnNotifyInviteListener");
        this.inviteListener = inviteListener;
    }

    public void setOnQueueMaiUpdateListener(OnQueueMaiUpdateListener queueMaiUpdateListener) {
        Tools.log("ContentValues", "setOnQueueMaiUpdateListener");
        this.queueMaiUpdateListener = queueMaiUpdateListener;
    }

    public void setOnSpeakModeUpdateListener(OnSpeakModeUpdateListener speakModeUpdateListener) {
        Tools.log("ContentValues", "setOnSpeakModeUpdateListener");
        this.speakModeUpdateListener = speakModeUpdateListener;
    }

    public void setOnHandupListener(OnHandupListener handupListener) {
        Tools.log("ContentValues", "setOnHandupListener");
        this.handupListener = handupListener;
    }

    public void setOnUserListUpdateListener(OnUserListUpdateListener userListUpdateListener) {
        Tools.log("ContentValues", "setOnUserListUpdateListener");
        this.userListUpdateListener = userListUpdateListener;
    }

    public void setOnKickOutListener(OnKickOutListener kickOutListener) {
        Tools.log("ContentValues", "setOnKickOutListener");
        this.kickOutListener = kickOutListener;
    }

    public void setOnCancelHandUpListener(CancelHandUpCallback cancelHandUpListener) {
        Tools.log("ContentValues", "setOnCancelHandUpListener");
        this.cancelHandUpListener = cancelHandUpListener;
    }

    public void setOnCCStreamPlaceholder(CCStreamPlaceholder streamPlaceholder) {
        Tools.log("ContentValues", "setOnCCStreamPlaceholder");
        this.streamPlaceholder = streamPlaceholder;
    }

    /**
     * 回调用户占位图
     */
    private void addPlaceHolder(CCUser user) {
        try {
            // No placeholder is shown for the local user, or for a user whose stream id is already
            // in the notified list. Any exception is printed and swallowed.
            if (atlasClient.getInteractBean() != null && atlasClient.getInteractBean().getUserId() != null && atlasClient.getInteractBean().getUserId().equals(user.getUserId())) {
                return;
            }
            for (SubscribeRemoteStream stream : atlasClient.mNotifyRemoteStreams) {
                if (stream.getRemoteStream().getStreamId().equals(user.getStreamId())) {
                    return;
                }
            }
            Tools.log("回调占位图" + user.getUserName() + "流ID：" + user.getStreamId() + ":" + atlasClient.subRemoteStreams.get(user.getStreamId()));
            if (streamPlaceholder != null) {
                streamPlaceholder.onAddPlaceHolderView(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 私有静态内部类，保持单例
     */
    private static class SingletonHolder {
        /**
         * Built during holder class initialization, so the constructor's client setup runs on the
         * first getInstance call.
         */
        private static CCBarLeyManager instance = new CCBarLeyManager();
    }


    private String getTime(long timestamp) {
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between the
        // callback threads that log. Output uses the device's default time zone, for example
        // "14:03:07".
        return new SimpleDateFormat("HH:mm:ss").format(new Date(timestamp));
    }

    /**
     * Tag used by LogUtil in clientObserver's stream callbacks.
     */
    private static final String TAG = "ContentValues";
}
