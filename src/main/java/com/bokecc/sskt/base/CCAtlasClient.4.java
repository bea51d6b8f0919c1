package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCStartBean;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SubscribeRemoteStream;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.callback.OnMediaSyncListener;
import com.bokecc.sskt.base.callback.OnNotifyStreamListener;
import com.bokecc.sskt.base.callback.OnTeacherGoListener;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.request.HttpResponseParser;
import com.bokecc.sskt.base.common.network.request.LiveStatusRequest;
import com.bokecc.sskt.base.common.network.request.StartLiveRequest;
import com.bokecc.sskt.base.common.network.request.StartPublishRequest;
import com.bokecc.sskt.base.common.network.request.StopLiveRequest;
import com.bokecc.sskt.base.common.network.request.StopPublishRequest;
import com.bokecc.sskt.base.common.report.CCEventLogger;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.ObjectHelper;
import com.bokecc.sskt.base.listener.CCDomSyncBackupListener;
import com.bokecc.sskt.base.listener.CCInteractListener;
import com.bokecc.sskt.base.message.MessageSender;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;

public final class CCAtlasClient {

    private static final String TAG;

    private static ArrayList<String> pendingUserIdList;
    private static ArrayList<String> pendingStreamIdList;

    public OnNotifyStreamListener mClientObserver;

    private CCInteractBean interactBean;
    private  volatile RoomContext roomContext;
    private int mLiveStatus;

    private BaseLiveManager liveManager;
    private Context context;
    private OnMediaSyncListener mediaSyncListener;
    private OnTeacherGoListener teacherGoListener;
    private CCInteractListener interactListener;
    private CCDomSyncBackupListener domSyncBackupListener;

    private HashMap cupCountMap = new HashMap<>();
    private HashMap flowerCountMap = new HashMap<>();

    //记录已经订阅的流
    private CopyOnWriteArrayList<CCStream> localStreams = new CopyOnWriteArrayList<CCStream>();
    //记录所有的流
    public CopyOnWriteArrayList<CCStream> mAllRemoteStreams = new CopyOnWriteArrayList<CCStream>();
    //记录已移除的流
    private CopyOnWriteArrayList<CCStream> removedStreams = new CopyOnWriteArrayList<CCStream>();
    public CopyOnWriteArrayList<SubscribeRemoteStream> mNotifyRemoteStreams = new CopyOnWriteArrayList<SubscribeRemoteStream>();
    //记录可用订阅的流
    public CopyOnWriteArrayList<SubscribeRemoteStream> mSubableRemoteStreams= new CopyOnWriteArrayList<SubscribeRemoteStream>();
    private CopyOnWriteArrayList<CCStream> addedStreams = new CopyOnWriteArrayList<CCStream>();
    public ConcurrentHashMap<String, SubscribeRemoteStream> subRemoteStreams = new ConcurrentHashMap<>();
    private boolean doubleTeacher =false;

    private boolean audioControlled = false;
    private boolean isSelfVideoPending = false;
    private int resolution = 240;

    private String userId;

    private int videoWidth;
    private int videoHeight;
    private boolean publishing = false;

    private AtomicBoolean isConnecting = new AtomicBoolean(false);

    private final HashMap<Object,SurfaceView> surfaceViews = new HashMap<Object, SurfaceView>();
    private final HashMap<Object, CCAtlasCallBack> callBacks = new HashMap<Object, CCAtlasCallBack>();
    private int currentIndex;
    private ArrayList<String> allowedUserIds = new ArrayList<>();
    private boolean isLianmaiOn = false;


    /**
     * The instance is built on the first call that touches InstanceHolder, and JVM class
     * initialisation makes that creation happen once even with concurrent callers. The SDK context
     * must already be available at that moment.
     */
    private static class InstanceHolder{
        private static CCAtlasClient instance = new CCAtlasClient(CCInteractSDK.getInstance().getContext());
    }


    public SurfaceView startPreview(Context context, int renderMode) {
        Tools.log(TAG, "startPreview:" + "renderMode=" + renderMode);
        SurfaceView surfaceView = null;
        if (liveManager != null) {
            surfaceView = liveManager.startPreview(context, renderMode);
            // The local preview is stored under key 0. Remote views are stored under their stream
            // id, so 0 must never be used as a stream id.
            surfaceViews.put(0, surfaceView);
            // for these room types, local media follows the room's media mode and audio permission
            if (currentIndex == 1 || currentIndex == 3) {
                if (getMediaMode() == 0) {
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

    /**
     * The synchronized block only guards the already-publishing check. The live-status result
     * arrives later through the callback, so two calls made in quick succession can both reach the
     * status request. When publishing is false, callback is dereferenced, so it must be non-null.
     * Error codes: 1007 means already publishing, 1006 means there is no stream manager, and 1008
     * means the live has not started.
     */
    public synchronized void publish(CCAtlasCallBack<Void> callback) {
        if (publishing) {
            if (callback != null) {
                callback.onFailure(1007, "already publish");
            }
            return;
        }
        getLiveStatus(new CCAtlasCallBack() {
            @Override
            public void onSuccess(Object data) {
                handleStartBean((CCStartBean) data);
            }

            public void handleStartBean(CCStartBean ccStartBean) {
                if (ccStartBean.getStart()) {
                    if (liveManager != null) {
                        // Room type 0 joins the channel. Every other room type only starts pushing
                        // on a channel it is already in.
                        if (currentIndex == 0) {
                            liveManager.joinChannel();
                        } else {
                            liveManager.startPublish();
                        }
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

    /**
     * For room type 0 while the room is live, the live is stopped on the server before the local
     * stream is stopped. A null callback skips the local stop on every path, so the stream keeps
     * running.
     */
    public synchronized void unpublish(CCAtlasCallBack<Void> callback) {
        if (currentIndex == 0) {
            if (!isRoomLive()) {
                if (callback != null)
                    stopPublishInternal(callback);
                return;
            }
            stopLive(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void result) {
                    if (callback != null){
                        // Setting this to true forces stopPublishInternal to send the stop-publish
                        // notice, because that notice is sent only while publishing is true.
                        publishing = true;
                         stopPublishInternal(callback);
                    }
                }
                @Override
                public void onFailure(int errCode, String message) {
                    if (callback != null) {
                        publishing = false;
                        callback.onFailure(errCode, message);
                    }
                }
            });
            return;
        }

        if (callback != null) {
            stopPublishInternal(callback);
        }
    }

    /**
     * The stop-publish notice goes out only if publishing was true, and publishing is then always
     * reset to false. A second call therefore sends nothing. liveManager must be non-null when a
     * notice is sent.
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

    /**
     * The live id from the status response is stored before the callback runs, so the publish
     * notices that follow use the current live id. callback must be non-null.
     */
    public void getLiveStatus(final CCAtlasCallBack<CCStartBean> callback) {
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
     * On success the live status becomes 1 and the new live id is stored. The event log entry is
     * written only after the callback has run. callback must be non-null.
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
     * On success the live status becomes 0. This call does not touch publishing or the local
     * stream.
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

    /**
     * liveManager must be non-null because its stream id is read. The request carries the current
     * width, height and resolution.
     */
    private void notifyPublishStart() {
        if (interactBean == null) {
            return;
        }
        new StartPublishRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(), liveManager.getStreamId(), interactBean.getLiveId(), videoWidth, videoHeight, resolution);
    }

    private void notifyPublishStop() {
        if (interactBean == null) {
            return;
        }
        new StopPublishRequest(interactBean.getRoom().getRoomId(), interactBean.getUserId(), liveManager.getStreamId(), interactBean.getLiveId(), videoWidth, videoHeight, resolution);
    }

    public void updateLianmaiStatusRequest(String roomId, String userId) {
        if (interactBean == null) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        // A failed update marks the link as off. If publishing, it unpublishes with a null
        // callback, which for room types other than 0 stops nothing.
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
                    unpublish(null);
                }
                CCEventLogger.logLianmaiStatus(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getAid(), errorCode, errorMsg, startTime);
            }
        });
    }

    /**
     * Subscribing is rejected if the stream is already subscribed or has been removed. Both mute
     * calls run before setupRemoteVideo is called. The stream, its view and its callback are
     * registered only when a view comes back. If no view is returned, nothing is recorded and the
     * callback is never called, so the caller gets no failure signal.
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
     * This behaves the same as the overload above, but passes isPlayComFailure through to the
     * remote video setup.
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
     * with ==.
     */
    public boolean isSubscribeStream(CCStream remoteStream){
        for (int i = 0; i < localStreams.size(); i++) {
            if (localStreams.get(i).getStreamId()==remoteStream.getStreamId()){
                return true;
            }
        }
        return false;
    }

    /**
     * With no interactBean, the method returns without calling the callback. The entries in
     * surfaceViews and callBacks stay in place. Only localStreams is cleared, so the same stream
     * can be subscribed again.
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
     * A null stream gives the local preview view. Any other stream gives a new remote view.
     * Nothing is recorded in surfaceViews or localStreams. Returns null when the SDK has no
     * interactBean or there is no liveManager.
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
    /**
     * This behaves the same as the overload above, but passes isEncoderErrorViewShow through to
     * the remote video setup.
     */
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
     * The order matters. The stream is stopped and the user logged out while liveManager and
     * interactBean still exist, and only then are they destroyed and cleared. Any exception is
     * printed and swallowed, and in that case the callback is not called.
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
            // This flag is set to true here and is not reset in this class.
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
     * pendingUserIdList and pendingStreamIdList are static, so clearing them here affects every
     * holder of those lists, not just this instance. After this call interactBean is null, and
     * methods that check it return early or report 1009.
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

    /**
     * An unsupported value falls back to the room default, and the result is then clamped to the
     * room maximum. For example, a request of 1080 falls back to the default, say 720, and a
     * maximum of 480 then clamps it to 480. If interactBean is null, the exception is swallowed
     * and the unclamped value is applied. liveManager must be non-null.
     */
    public void setResolution(int resolution) {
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
        liveManager.setResolution(resolution);
    }

    /**
     * A room maximum of 240, 480 or 720 returns the steps up to that maximum. Any other maximum,
     * or a missing interactBean, returns all three steps.
     */
    public int[] getResolution() {
        try {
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
     * The room default is returned only if it is 240, 480 or 720. Values above 720 are capped to
     * 720. Anything else, for example 360 or 0, and a missing interactBean, both give 240.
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
     * Portrait maps to orientation 0 and landscape maps to 1.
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
     * Local capture always changes, whatever the value of self. Only self=true also updates the
     * permission (type 1 is video, type 0 is audio) and notifies the room through the socket.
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
     * audioControlled is set even when no liveManager exists.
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
     * pauseAudio passes false and playAudio passes true, which is the same flag that
     * SubscribeStream sets to true before setup. Both always return true.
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
     * pauseVideo passes false and playVideo passes true. Both always return false, whether or not
     * liveManager exists.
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
}
