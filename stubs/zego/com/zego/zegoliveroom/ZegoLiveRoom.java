// Stand-in for the Zego LiveRoom SDK engine (com.zego.zegoliveroom.ZegoLiveRoom). The native
// engine is not available here: initSDK answers failure (-1) through its callback, room login
// and publishing/playing are refused (false), and the view/device setters do nothing.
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

public class ZegoLiveRoom {
    public static final int ENGINE_UNAVAILABLE = -1;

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

    public static boolean setUser(String userID, String userName) {
        return false;
    }

    public boolean initSDK(long appID, byte[] appSign, IZegoInitSDKCompletionCallback callback) {
        if (callback != null) callback.onInitSDK(ENGINE_UNAVAILABLE);
        return false;
    }

    public boolean unInitSDK() {
        return true;
    }

    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        return false;
    }

    public boolean logoutRoom() {
        return true;
    }

    public void setCustomToken(String token) {
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
    }

    public boolean setPreviewView(View view) {
        return false;
    }

    public boolean startPreview() {
        return false;
    }

    public boolean stopPreview() {
        return true;
    }

    public boolean startPublishing(String streamID, String title, int flag, String extraInfo) {
        return false;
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
        return false;
    }

    public boolean enableCamera(boolean enable) {
        return false;
    }

    public boolean setFrontCam(boolean front) {
        return false;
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
