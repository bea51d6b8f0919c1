// Stand-in for the Zego LiveRoom SDK engine (com.zego.zegoliveroom.ZegoLiveRoom). The native
// engine is not available here, so no media flows: initSDK and room login succeed (a room with no
// streams yet), publishing the local stream succeeds, and the camera, microphone and camera-side
// switches are taken; playing remote streams is refused (false),
// and the view/encoder setters do nothing.
package com.zego.zegoliveroom;

import android.app.Application;
import android.view.View;

import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLogHookCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;

public class ZegoLiveRoom {
    public static final int ENGINE_UNAVAILABLE = -1;

    private IZegoLivePublisherCallback publisherCallback;

    public interface SDKContextEx {
        Application getAppContext();

        long getLogFileSize();

        String getLogPath();

        String getSoFullPath();

        String getSubLogFolder();

        IZegoLogHookCallback getLogHookCallback();
    }

    public static void setSDKContext(SDKContextEx context) {
    }

    /**
     * Always false here, and both ids are ignored; the real SDK stores the user for later room
     * login and returns true when it succeeds.
     */
    public static boolean setUser(String userID, String userName) {
        return false;
    }

    public boolean initSDK(long appID, byte[] appSign, IZegoInitSDKCompletionCallback callback) {
        // Runs the callback synchronously with 0 before initSDK returns; the real engine reports
        // the result asynchronously once initialization ends.
        if (callback != null) callback.onInitSDK(0);
        return true;
    }

    public boolean unInitSDK() {
        return true;
    }

    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        if (callback != null) callback.onLoginCompletion(0, new ZegoStreamInfo[0]);
        return true;
    }

    public boolean logoutRoom() {
        return true;
    }

    public void setCustomToken(String token) {
    }

    /**
     * Ignored here, so kick-out, disconnect and stream update events never arrive; the real SDK
     * keeps this callback and calls it for room events.
     */
    public void setZegoRoomCallback(IZegoRoomCallback callback) {
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
    }

    public boolean setPreviewView(View view) {
        return false;
    }

    public boolean startPreview() {
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    public boolean startPublishing(String streamID, String title, int flag, String extraInfo) {
        if (publisherCallback != null) publisherCallback.onPublishStateUpdate(0, streamID, new HashMap<String, Object>());
        return true;
    }

    public boolean stopPublishing() {
        return true;
    }

    public boolean startPlayingStream(String streamID, View view) {
        return false;
    }

    public boolean stopPlayingStream(String streamID) {
        return true;
    }

    public boolean updatePlayView(String streamID, View view) {
        return false;
    }

    public boolean enableMic(boolean enable) {
        return true;
    }

    public boolean enableCamera(boolean enable) {
        return true;
    }

    public boolean setFrontCam(boolean front) {
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return false;
    }

    public boolean setViewMode(int mode, String streamID) {
        return false;
    }

    public int activateAudioPlayStream(String streamID, boolean active) {
        return ENGINE_UNAVAILABLE;
    }

    public int activateVideoPlayStream(String streamID, boolean active) {
        return ENGINE_UNAVAILABLE;
    }

    public boolean setAppOrientation(int orientation) {
        return false;
    }

    public boolean setAVConfig(int width, int height, int fps, int bitrate) {
        return false;
    }

    public boolean setVideoMirrorMode(int mode, int channelIndex) {
        return false;
    }

    public boolean enableViewMirror(boolean enable, String streamID) {
        return false;
    }

    public boolean enablePreviewMirror(boolean enable) {
        return false;
    }
}
