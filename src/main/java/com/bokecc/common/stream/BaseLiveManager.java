/*
 * Declares the operations a streaming backend must provide, with no behaviour of its own beyond
 * two fields. Nothing here enforces an order of calls: whether init must come before joinChannel,
 * or preview before publish, is left to each subclass. The returned SurfaceView objects are the
 * views the caller places on screen for local and remote video.
 */
package com.bokecc.common.stream;

import android.content.Context;
import android.view.SurfaceView;

import com.bokecc.stream.bean.CCStream;

/**
 * One RTC backend (Agora, Zego, Atlas) as the classroom client drives it: init, join, preview and
 * publish the local stream, render and mute remote streams. Backends report through
 * {@link #liveManagerListener}.
 */
public abstract class BaseLiveManager {
    protected Context context;
    /**
     * Public and unset here; results reach the client only after a caller assigns it, and nothing
     * in this class checks it for null.
     */
    public CCStreamCallback liveManagerListener;

    protected abstract SurfaceView createRendererView(Context context);

    public abstract void init();

    public abstract void destroy();

    public abstract void joinChannel();

    public abstract void leaveChannel();

    public abstract String getStreamId();

    public abstract void setAppOrientation(int orientation);

    public abstract void setResolution(int resolution);

    public abstract boolean setCameraType(boolean front);

    public abstract boolean switchCamera();

    public abstract void enableLocalAudio(boolean enabled);

    public abstract void enableLocalVideo(boolean enabled);

    public abstract SurfaceView startPreview(Context context, int viewScaleMode);

    public abstract void stopPreview();

    public abstract void startPublish();

    public abstract void stopPublish();

    public abstract SurfaceView setupRemoteVideo(Context context, CCStream stream, int viewScaleMode);

    public abstract SurfaceView setupRemoteVideo(Context context, CCStream stream, int viewScaleMode, boolean isMirror);

    public abstract void stopRemoteVideo(CCStream stream);

    public abstract void muteRemoteAudioStream(CCStream stream, boolean muted);

    public abstract void muteRemoteVideoStream(CCStream stream, boolean muted);

    public abstract void setVideoMirrorMode(int mode);

    public abstract void setLocalVideoMirrorMode(boolean mirror);

    public abstract void setRemoteVideoMirrorMode(CCStream stream, boolean mirror);
}
