package com.bokecc.stream.zego;

import android.content.Context;

import com.bokecc.common.utils.Tools;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;

/**
 * Owner of the one {@link ZegoLiveRoom} engine: SDK context, init state, room login and the room
 * and live-event callbacks (each wrapped so the client logs and tracks state first).
 */
public final class ZegoRoomClient {
    final String TAG = "ZegoRoomClient";
    final String logTag = "ZegoRoom";

    enum InitState {
        UninitState, InitingState, InitSuccessState, InitFailureState
    }

    private static final ZegoRoomClient INSTANCE = new ZegoRoomClient();

    private ZegoLiveRoom zegoLiveRoom;
    private volatile InitState initState = InitState.UninitState;
    private String userId;

    private ZegoRoomClient() {
    }

    public static ZegoRoomClient getInstance() {
        return INSTANCE;
    }

    public synchronized ZegoLiveRoom getZegoLiveRoom() {
        if (zegoLiveRoom == null) {
            zegoLiveRoom = new ZegoLiveRoom();
        }
        return zegoLiveRoom;
    }

    /** Sets the SDK context (log folder and size, native library path) and the user before init. */
    public void initContext(String userId, String logPath, String soFullPath, long logFileSize, Context context) {
        this.userId = userId;
        ZegoLiveRoom.setSDKContext(new ZegoSdkContext(this, logFileSize, soFullPath, logPath,
                context == null ? null : context.getApplicationContext()));
        ZegoLiveRoom.setUser(userId, userId);
    }

    /** Starts the engine; the callback hears the result after the client recorded it. */
    public void initSdk(long appId, byte[] appSign, boolean testEnv, IZegoInitSDKCompletionCallback callback) {
        initState = InitState.InitingState;
        getZegoLiveRoom().setZegoLiveEventCallback(new LogLiveEventCallback(this));
        boolean started = getZegoLiveRoom().initSDK(appId, appSign, new InitSdkCallbackWrapper(this, callback));
        Tools.log(TAG, "initSdk:" + started + ", testEnv=" + testEnv);
        if (!started && initState == InitState.InitingState) {
            initState = InitState.InitFailureState;
        }
    }

    void setInitState(InitState state) {
        initState = state;
    }

    public boolean isSdkInitialized() {
        return initState == InitState.InitSuccessState;
    }

    public void uninitSdk() {
        if (zegoLiveRoom != null) {
            zegoLiveRoom.unInitSDK();
        }
        initState = InitState.UninitState;
    }

    /** Logs in with the room token; false when the engine refused to start the login. */
    public boolean loginRoom(String token, String roomId, int role, IZegoLoginCompletionCallback callback) {
        getZegoLiveRoom().setCustomToken(token);
        return getZegoLiveRoom().loginRoom(roomId, role, new LoginCompletionWrapper(this, callback));
    }

    public void registerRoomCallback(IZegoRoomCallback callback) {
        getZegoLiveRoom().setZegoRoomCallback(new RoomCallbackForwarder(this, callback));
    }

    public void unregisterRoomCallback() {
        if (zegoLiveRoom != null) zegoLiveRoom.setZegoRoomCallback(null);
    }

    public void registerLiveEventCallback(ZegoLiveEventListener listener) {
        getZegoLiveRoom().setZegoLiveEventCallback(new DelegatingLiveEventCallback(this, listener));
    }

    public void unregisterLiveEventCallback() {
        if (zegoLiveRoom != null) zegoLiveRoom.setZegoLiveEventCallback(null);
    }

    /** Logs out and drops the engine; the next use builds a new one. */
    public synchronized void release() {
        if (zegoLiveRoom != null) {
            zegoLiveRoom.logoutRoom();
            zegoLiveRoom = null;
        }
        initState = InitState.UninitState;
        userId = null;
    }
}
