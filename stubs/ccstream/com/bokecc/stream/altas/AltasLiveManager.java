// Stand-in for the CC "Atlas" RTC backend (com.bokecc.stream.altas.AltasLiveManager of the CC
// classroom SDK), whose native media engine is not available here. It never gets a channel:
// init reports failure and every media call does nothing.
package com.bokecc.stream.altas;

import android.content.Context;
import android.view.SurfaceView;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.stream.bean.CCStream;

/**
 * Keeps only the context, user id and callback, ignoring the token, role and aid; init,
 * joinChannel and startPublish report failure code -1 to the callback, views come back null,
 * camera calls return false and the other media calls do nothing, so no channel is ever joined.
 */
public class AltasLiveManager extends BaseLiveManager {
    private final String userId;

    public AltasLiveManager(Context context, String liveToken, String userId, String userRole, int aid,
                            CCStreamCallback callback) {
        this.context = context;
        this.userId = userId;
        this.liveManagerListener = callback;
    }

    @Override
    protected SurfaceView createRendererView(Context context) {
        return null;
    }

    @Override
    public void init() {
        if (liveManagerListener != null) liveManagerListener.onInitFailure(-1);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void joinChannel() {
        if (liveManagerListener != null) liveManagerListener.onJoinFailure(-1);
    }

    @Override
    public void leaveChannel() {
    }

    @Override
    public String getStreamId() {
        return userId;
    }

    @Override
    public void setAppOrientation(int orientation) {
    }

    @Override
    public void setResolution(int resolution) {
    }

    @Override
    public boolean setCameraType(boolean front) {
        return false;
    }

    @Override
    public boolean switchCamera() {
        return false;
    }

    @Override
    public void enableLocalAudio(boolean enabled) {
    }

    @Override
    public void enableLocalVideo(boolean enabled) {
    }

    @Override
    public SurfaceView startPreview(Context context, int viewScaleMode) {
        return null;
    }

    @Override
    public void stopPreview() {
    }

    @Override
    public void startPublish() {
        if (liveManagerListener != null) liveManagerListener.onPublishFailure(userId, -1, "Atlas engine unavailable");
    }

    @Override
    public void stopPublish() {
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream stream, int viewScaleMode) {
        return null;
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream stream, int viewScaleMode, boolean isMirror) {
        return null;
    }

    @Override
    public void stopRemoteVideo(CCStream stream) {
    }

    @Override
    public void muteRemoteAudioStream(CCStream stream, boolean muted) {
    }

    @Override
    public void muteRemoteVideoStream(CCStream stream, boolean muted) {
    }

    @Override
    public void setVideoMirrorMode(int mode) {
    }

    @Override
    public void setLocalVideoMirrorMode(boolean mirror) {
    }

    @Override
    public void setRemoteVideoMirrorMode(CCStream stream, boolean mirror) {
    }
}
