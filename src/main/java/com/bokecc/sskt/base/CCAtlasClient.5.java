package com.bokecc.sskt.base;

import com.bokecc.common.log.CCLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCUserRoomStatus;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.bean.UserSettingResult;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnBarLeyClientObserver;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherIsDrawListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherSpeakDown;
import com.bokecc.sskt.base.callback.OnMediaListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnUserRoomStatus;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyResponse;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.stream.bean.CCStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public final class CCAtlasClient {
    private static final String TAG;
    //单例
    private static class InstanceHolder {
        /**
         * The single instance is created lazily on first access through the holder class. Its
         * creation needs CCInteractSDK to hold a context already.
         */
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }
    public OnNotifyStreamListener mClientObserver;
    private String userId;
    /*********观察者*************/
    private OnDocSyncMessageListener docSyncMessageListener;
    private OnBarLeyClientObserver barLeyClientObserver;
    private OnMediaListener mediaListener;//音视频变化监听
    private OnUserRoomStatus userRoomStatusListener;//用户状态监听
    private HashMap cupCountMap = new HashMap();
    private HashMap flowerCountMap = new HashMap();
    private CCInteractBean interactBean;
    private BaseLiveManager liveManager;
    /**
     * This field is volatile because callbacks read it from other threads. Each use checks for
     * null, since it can be cleared at any time.
     */
    private volatile RoomContext roomContext;
    private boolean barLeyClass = false;//是否是巴莱课
    /**
     * This is a copy-on-write list, so iterating it while it is being modified is allowed. Each
     * loop sees a snapshot of the list.
     */
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<>();
    private boolean doubleTeacher = false; // 当前是否双师状态
    private OnDoubleTeacherDocListener doubleTeacherDocListener;// 主讲和双师切换回调
    private OnDoubleTeacherListener doubleTeacherListener;// 主讲或者双师切换回调
    private boolean audioControlled = false;
    private boolean isSelfVideoPending = false;
    private boolean allowAudioSwitching = false;
    private boolean publishing = false;
    private OnDoubleTeacherSpeakDown doubleTeacherSpeakDownListener;
    private OnDoubleTeacherIsDrawListener doubleTeacherIsDrawListener;
    private ArrayList<String> allowedUserIds = new ArrayList<>();
    private boolean allowDraw = false;
    private boolean isSetupTeacher = false;
    private boolean configured;
    private boolean isLianmaiOn = false;//当前是否连麦中
    /**
     * This holds a snapshot of the last online list. It is read on disconnect and set to null
     * after a successful status update.
     */
    ArrayList<CCUser> lastOnlineUsers;//最后一次OnLine数据备份
    private AtlasApiService apiService;

    // mediaType 0:音频 其他:视频
    private void updateLocalMediaPermission(boolean allow, int mediaType) {
        try {
            if (mediaType == 0) {// audio
                interactBean.getUserSetting().setAllowAudio(allow);
                if (mediaListener != null) {
                    // The third argument is the negation of allowAudioSwitching. It is used for
                    // both audio and video here, while the dispatch methods pass their flag
                    // through unchanged.
                    mediaListener.onAudio(interactBean.getUserId(), allow, !allowAudioSwitching);
                }
            } else { //video
                interactBean.getUserSetting().setAllowVideo(allow);
                if (mediaListener != null) {
                    mediaListener.onVideo(interactBean.getUserId(), allow, !allowAudioSwitching);
                }
            }
            // The listener has already been notified before this point. A missing room context
            // only skips the cache update.
            if (roomContext == null || roomContext.getOnLineUsers() == null) {
                return;
            }
            // The matching entry in the cached online list is updated so that later reads of
            // roomContext see the new permission. The loop returns on the first match.
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(interactBean.getUserId())) {
                    if (mediaType == 0) {
                        user.getUserSetting().setAllowAudio(allow);
                        return;
                    }
                    user.getUserSetting().setAllowVideo(false);
                    return;
                }
            }
        } catch (Exception e) {
            Tools.handleException(e);
        }
    }

    private void handleUserDisconnect(CCUser user) {
        if (lastOnlineUsers != null) {
            for (CCUser onlineUser : lastOnlineUsers) {
                if (onlineUser.getUserId().equals(user.getUserId())) {
                    // A positive custom value is reported through sendRewardNum before the connect
                    // status is handled. Zero or negative values skip the report.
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
                        // Only statuses 1, 2 and 4 are reported back to the server. Any other
                        // value, including 3, makes no request.
                        if (onlineUser.getLianmaiStatus() == 1 || onlineUser.getLianmaiStatus() == 2 || onlineUser.getLianmaiStatus() == 4) {
                            apiService.updateLianmaiStatus(interactBean.getRoom().getRoomId(), interactBean.getUserId(), onlineUser.getLianmaiStatus(), null, new EasyCallback() {
                                @Override
                                public void onResponse(EasyCall call, EasyResponse response) {
                                    // The snapshot is dropped only after a successful status
                                    // update. If the request fails, the snapshot stays for the
                                    // next disconnect.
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
                // This depends on CCUser equality, since contains() uses equals. Only the first
                // current user not found in the given list is announced, and the method then
                // returns. If several users joined at once, the others are not reported in this
                // call.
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

    private void notifyUserExited(ArrayList<CCUser> newOnlineUsers) {
        if (roomContext == null || roomContext.getOnLineUsers() == null) {
            return;
        }
        if ((newOnlineUsers != null && newOnlineUsers.size() > 0)) {
            for (CCUser oldOnlineUser : newOnlineUsers) {
                // The check runs the other way round from notifyUserJoined. Each user in the given
                // list is looked up in the room's current online list. The first one missing is
                // reported as exited, and the scan stops there.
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

    private void dispatchAudioSetting(UserSettingResult userSetting, boolean allowAudioSwitching) {
        try {
            if (interactBean.getUserId().equals(userSetting.getUserId())) {
                // A pending self change is consumed once and cleared. The local audio track stays
                // unchanged for that one update, and listeners are not notified.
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
            // While publishing outside a lianmai session, listeners are always told the media is
            // off, whatever the setting says. The real setting is reported only otherwise.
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

    private void dispatchVideoSetting(UserSettingResult userSetting, boolean allowVideoSwitching) {
        // This guard is an if without braces. It covers only the self-user block, so the listener
        // dispatch below runs even when interactBean or its user id is null.
        if (interactBean != null && interactBean.getUserId() != null)
            if (interactBean.getUserId().equals(userSetting.getUserId())) {
                // This flag works like audioControlled. The first video update for this user after
                // it was set is swallowed and the flag is reset.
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

    private void notifyDoubleTeacherStart() {
        // 模板为8的流允许订阅
        for (SubscribeRemoteStream subscribeRemoteStream : getSubscribeRemoteStreams()) {
            // Only streams with template 8 are affected. Starting double-teacher mode offers them
            // for subscription, and stopping removes them.
            if (mClientObserver != null && subscribeRemoteStream.getRemoteStream().getTemplate() == 8) {
                mClientObserver.onStreamAllowSub(subscribeRemoteStream);
            }
        }

        // 切换显示文档
        if (interactBean != null && interactBean.getTechRoomId() != null &&
                doubleTeacherDocListener != null) {
            // On start, the document view switches to the teaching room id. On stop, it switches
            // back to the room's own id.
            doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getTechRoomId());
        }

        if (doubleTeacherIsDrawListener != null) {
            if (allowDraw) {
                // Each draw flag is sent only when it is true. The value passed is its negation
                // when starting double-teacher mode and the value itself when stopping. So a true
                // flag yields false on start and true on stop.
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
        // Streams are forwarded only in a barley class that has an observer set. Otherwise the
        // call does nothing apart from checkSdkInit.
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
        // then turned on only if this user's own setting disallows audio. In every other case,
        // including when the user is not in the list, local audio is turned off.
        if (isAllStreamAudio) {
            for (int i = 0; i < mAllRemoteStreams.size(); i++) {
                if (mAllRemoteStreams.get(i).getUserInfo() == 0 || liveManager == null) {
                    continue;
                }
                liveManager.muteRemoteAudioStream(mAllRemoteStreams.get(i), true);
            }
            // This is reset on every call so the decision below reflects only this pass over the
            // online list.
            configured = false;
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(interactBean.getUserId())) {
                    if (!user.getUserSetting().isAllowAudio()) {
                        // At this point liveManager is used without the null check that the stream
                        // loops apply.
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
            // When false, the same streams are unmuted and local audio is turned on
            // unconditionally.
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
        // The token is compared against user ids, so a match means the id is in the allowed list.
        return allowedUserIds.contains(token);
    }

    /**
     * 得到该用户的奖杯总数
     *
     * @param userID
     * @return
     */
    public int getCupNum(String userID) {
        Object o = cupCountMap.get(userID);
        // Missing users count as 0. The values stored are the ints put by getRewardHistory, so the
        // unboxing cast holds.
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
        if (roomContext == null) {
            return null;
        }
        String joinTime = null;
        // The loop does not stop at the first match, so a duplicate user id returns the last
        // entry's join time. No match returns null.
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
        // Without a room id, the failure is reported at once and no live-status request is made.
        if (interactBean == null || interactBean.getRoom() == null || interactBean.getRoom().getRoomId() == null) {
            callBack.onFailure(9001, "data error");
            return;
        }
        getLiveStatus(new CCAtlasCallBack<CCStartBean>() {
            @Override
            public void onSuccess(CCStartBean startBean) {
                // If the class has not started, no reward request is made and the current online
                // users are returned as they are. The counts cached earlier are kept.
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
                                    // If either total object is absent, getJSONObject throws
                                    // before anything is cleared. The catch below then reports
                                    // 9001 and leaves the old counts in place.
                                    JSONObject total_cupJson = result.getJSONObject("total_cup");
                                    JSONObject total_flower = result.getJSONObject("total_flower");
                                    String key;
                                    int value;
                                    {
                                        Iterator<String> iter = total_flower.keys();
                                        // Each map is cleared just before it is refilled from the
                                        // server totals. A key whose value is not an int is stored
                                        // as 0, because optInt is used.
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
                                    // The room context is read again here because it may have
                                    // changed while the requests were in flight.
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
        String roomId = getRoomId();
        String userID = getUserIdInPusher();
        String temp = "";
        // Both ids must be non-empty, because they are joined as "room_user" to form the report
        // key. For example, room "r1" and user "u9" give "r1_u9".
        if (roomId == null || roomId.length() == 0) {
            temp = "reportLog?roomId == null";
            Tools.log(temp);
            return;
        } else if (userID == null || userID.length() == 0) {
            temp = "reportLog?userid == null";
            Tools.log(temp);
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
        apiService.uploadImage(userId, fileName_tag, file_length, interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    // Parse errors are only printed. The callback then receives neither success
                    // nor failure.
                    String putFileUrl = ParseUtil.getUploadImageUrl(response.string());
                    notifySuccess(ck, putFileUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(EasyCall call, Throwable error) {
                notifyFailure(1004, error.getMessage(), ck);
            }
        });
    }

    public void getPicUploadToken(final CCAtlasCallBack<PicToken> ck) {
        apiService.getPicToken(interactBean.getUserId(), interactBean.getRoom().getRoomId(), new EasyCallback() {
            @Override
            public void onResponse(EasyCall call, EasyResponse response) {
                try {
                    // As with the upload URL, a JSON error leaves ck without any callback.
                    PicToken picToken = ParseUtil.parsePicToken(response.string());
                    notifySuccess(ck, picToken);
                } catch (JSONException e) {
                    e.printStackTrace();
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
        // Without the service or the bean, the method returns silently and ck is never called.
        if (apiService == null || interactBean == null) {
            return;
        }
        // Negative counts are clamped to 0 before reporting, so the server never receives a value
        // below zero.
        if (rewardNum <= 0) {
            rewardNum = 0;
        }
        apiService.reportRewardNum(interactBean.getRoom().getRoomId(),
                interactBean.getUserId(), rewardNum, new EasyCallback() {
                    @Override
                    public void onResponse(EasyCall call, EasyResponse response) {
                        if (ck != null) {
                            // Success carries no payload, and ck may be null.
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
}
