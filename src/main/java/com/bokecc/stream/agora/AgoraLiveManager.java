/*
 * Adapts the Agora RTC engine to the BaseLiveManager contract. The constructor copies the room id,
 * raw role and Agora credentials; init creates and starts one AgoraEngine, registers a
 * ManagerEventHandler and reports onInitSuccess. Most later calls, such as join, preview,
 * mirroring, resolution and muting, forward to that engine and do nothing when it is null.
 * setVideoMirrorMode and both setupRemoteVideo overloads use it without a null check, so init must
 * run first. A CDN transcoding layout is also built here: a host tile followed by a grid of users
 * from remoteUsers. destroy tears everything down in a fixed order.
 */
package com.bokecc.stream.agora;

import android.content.Context;
import android.view.SurfaceView;

import com.bokecc.common.stream.BaseLiveManager;
import com.bokecc.common.stream.CCStreamCallback;
import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamInfo;
import com.bokecc.stream.bean.CCStreamQuality;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AgoraLiveManager extends BaseLiveManager {
    final String TAG = AgoraLiveManager.class.getName();
    /**
     * Role codes passed to setClientRole. startPreview switches to 1, while stopPreview and
     * stopPublish switch back to 2. mapRoleCode also returns these codes for roles 3 and 4.
     */
    private static final int ROLE_BROADCASTER = 1;
    private static final int ROLE_AUDIENCE = 2;
    private String roomId;
    private String agoraAppId;
    /**
     * Serves as the user account string on join, as the value of getStreamId and as the id
     * reported by startPublish.
     */
    int agoraUid;
    private String agoraToken;
    /**
     * Raw role from CCStreamInfo, not passed through mapRoleCode. stopPublish compares it directly
     * with ROLE_BROADCASTER.
     */
    int role;
    String agoRtmpCdn;
    int pubCdnSwitch = 0;
    /**
     * When true, buildTranscodingUsers gives each grid tile a size of 1x1 instead of 256x144,
     * keeping its position.
     */
    private boolean isUpdateRtmpLayout = false;
    private Context context;
    /**
     * When nonzero, updateTranscoding makes this uid the full-canvas host and moves the local user
     * into the grid.
     */
    private int screenShareUid = 0;
    /**
     * Recomputed at the start of each updateTranscoding call. It is volatile, so reads on other
     * threads see the latest write.
     */
    private volatile boolean isScreenStream = false;
    private AgoraEngine agoraEngine;
    int localUid = 0;
    private boolean channelJoined = false;
    /**
     * Last value given to setVideoMirrorMode. It defaults to 0, and startPreview derives its local
     * canvas mirror code from it.
     */
    private int mirrorMode;

    /**
     * Requires streamInfo.getAgoraInfo() to be non-null. The engine itself is not created here but
     * later in init.
     */
    public AgoraLiveManager(Context context, CCStreamInfo streamInfo, CCStreamCallback callback) {
        this.context = context;
        this.roomId = streamInfo.getRoomId();
        this.role = streamInfo.getRole();
        this.agoraAppId = streamInfo.getAgoraInfo().getAgoraAppId();
        this.agoraUid = streamInfo.getAgoraInfo().getAgoraUid();
        this.agoraToken = streamInfo.getAgoraInfo().getAgoraToken();
        this.pubCdnSwitch = streamInfo.getAgoraInfo().getPubCdnSwitch();
        this.agoRtmpCdn = streamInfo.getAgoraInfo().getAgoRtmpCdn();
        this.isUpdateRtmpLayout = streamInfo.getAgoraInfo().isUpdateRtmpLayout();
        // init checks this callback for null, but joinChannel, setupRemoteVideo and startPublish
        // call it directly, so it should be non-null.
        this.liveManagerListener = callback;
        Tools.log(TAG, "AgoraInitSdk:roomId=" + (roomId) + ",agoraAppId=" + (agoraAppId) + ",agoraUid=" + (agoraUid) + ",pubCdnSwitch=" + (pubCdnSwitch) + ",agoRtmpCdn=" + (agoRtmpCdn) + ",isUpdateRtmpLayout=" + (isUpdateRtmpLayout));
        channelJoined = false;
    }

    // Maps 3 to 1, 4 to 2, 5 and 6 to 3, anything else to 0.
    final int mapRoleCode(int role) {
        int role_code = 0;
        switch (role) {
            case 3:
                role_code = ROLE_BROADCASTER;
                break;
            case 4:
                role_code = ROLE_AUDIENCE;
                break;
            case 5:
            case 6:
                role_code = 3;
                break;
        }
        return role_code;
    }

    @Override
    protected SurfaceView createRendererView(Context context) {
        // Uses the Agora SDK's static factory so the view can be bound to a VideoCanvas.
        return RtcEngine.CreateRendererView(context);
    }

    int layoutVersion = 0;
    int layoutCounter = 0;
    /**
     * Per-uid quality objects, created lazily by getQuality and emptied by destroy.
     */
    HashMap<Integer, CCStreamQuality> qualityMap = new HashMap<>();
    /**
     * The same instance is added to the engine handler in init and removed in destroy, so the
     * removal matches the registration.
     */
    private AgoraEventHandler eventHandler = new ManagerEventHandler(this);
    /**
     * Keys and values are both uids, and only the values are read when building the grid.
     * updateTranscoding adds or removes localUid depending on screen share.
     */
    Map<Integer, Integer> remoteUsers = new HashMap<Integer, Integer>();

    /**
     * Lays users out in five columns of 256x144 tiles, which fill the 1280-wide canvas, with rows
     * stacked upward from the bottom of the 720-high canvas. For example, i=6 gives
     * x=(6%5)*256=256 and y=720-2*144=432. zOrder is i+1, so every tile sits above the host at 0.
     * Order follows HashMap iteration, not insertion.
     */
    private synchronized ArrayList<LiveTranscoding.TranscodingUser> buildTranscodingUsers() {
        ArrayList<LiveTranscoding.TranscodingUser> transcodingUsers = new ArrayList<LiveTranscoding.TranscodingUser>();
        int width_num = 5;
        int width = 256, height = 144;
        int i = 0;
        for (Iterator<Integer> nameList = remoteUsers.keySet().iterator(); nameList.hasNext(); ) {
            int user = remoteUsers.get(nameList.next());
            int z = i;
            int x = (i % width_num) * width;
            int y = 720 - (i / width_num + 1) * height;
            LiveTranscoding.TranscodingUser transcodingUser = null;
            if (isUpdateRtmpLayout) {
                transcodingUser = createTranscodingUser(user, z + 1, x, y, 1, 1);
            } else {
                transcodingUser = createTranscodingUser(user, z + 1, x, y, width, height);
            }
            transcodingUsers.add(transcodingUser);
            i += 1;
        }
        return transcodingUsers;
    }

    /**
     * Rebuilds the whole CDN layout from scratch and pushes it to the engine. Call it again
     * whenever remoteUsers or screenShareUid changes.
     */
    final void updateTranscoding() {
        isScreenStream = false;
        int canvasWidth = 1280;
        int canvasHeight = 720;
        LiveTranscoding.TranscodingUser hostUser = null;
        if (screenShareUid != 0) {
            // The screen share fills the canvas at zOrder 0, and localUid joins remoteUsers so the
            // camera becomes a grid tile.
            hostUser = createTranscodingUser(screenShareUid, 0, 0, 0, canvasWidth, canvasHeight);
            isScreenStream = true;
            remoteUsers.put(localUid, localUid);
        }
        if (!isScreenStream) {
            // Without screen share, the local user becomes a 426x720 column at x=426 (1280/3 with
            // integer division). Removing localUid stops it from also appearing as a tile.
            canvasWidth = canvasWidth / 3;
            hostUser = createTranscodingUser(localUid, 0, canvasWidth, 0, canvasWidth, canvasHeight);
            remoteUsers.remove(localUid);
        }
        ArrayList<LiveTranscoding.TranscodingUser> transcodingUsers = buildTranscodingUsers();
        // The host goes first in the list, ahead of every grid tile.
        transcodingUsers.add(0, hostUser);
        applyTranscoding(transcodingUsers);
    }

    /**
     * Uses a fixed output of 1280x720 at 15 fps with HIGH profile and 44.1 kHz stereo audio at
     * bitrate 48. With no engine, the config is built and then dropped.
     */
    private void applyTranscoding(ArrayList<LiveTranscoding.TranscodingUser> transcodingUsers) {
        final LiveTranscoding config = new LiveTranscoding();
        config.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_44100;
        config.audioChannels = 2;
        config.audioBitrate = 48;
        config.width = 1280;
        config.height = 720;
        config.videoFramerate = 15;
        config.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.HIGH;
        config.setUsers(transcodingUsers);
        if (agoraEngine != null) {
            agoraEngine.getRtcEngine().setLiveTranscoding(config);
        }
    }

    private LiveTranscoding.TranscodingUser createTranscodingUser(int uid, int zOrder, int x, int y, int width, int height) {
        LiveTranscoding.TranscodingUser transcodingUser = new LiveTranscoding.TranscodingUser();
        transcodingUser.uid = uid;
        transcodingUser.x = x;
        transcodingUser.y = y;
        transcodingUser.width = width;
        transcodingUser.height = height;
        transcodingUser.zOrder = zOrder;
        transcodingUser.audioChannel = 0;
        return transcodingUser;
    }

    /**
     * Passes straight through to RtcEngine and is ignored when no engine exists.
     */
    final void addPublishStreamUrl(String url, boolean transcodingEnabled) {
        if (null != agoraEngine) {
            agoraEngine.getRtcEngine().addPublishStreamUrl(url, transcodingEnabled);
        }
    }

    private void removePublishStreamUrl(String url) {
        if (null != agoraEngine) {
            agoraEngine.getRtcEngine().removePublishStreamUrl(url);
        }
    }

    /**
     * Never returns null. A missing uid gets a new CCStreamQuality that is stored, so later calls
     * for that uid return the same object.
     */
    final CCStreamQuality getQuality(int uid) {
        CCStreamQuality quality = qualityMap.get(uid);
        if (quality == null) {
            quality = new CCStreamQuality();
            qualityMap.put(uid, quality);
        }
        return quality;
    }

    @Override
    public void destroy() {
        Tools.log(TAG, "destroy");
        // Runs only when both the engine and its handler exist. The order is: stop preview, leave
        // the channel using the token held in the engine's video config, detach the listener, then
        // exit and join.
        if (null != agoraEngine && null != agoraEngine.getEngineHandler()) {
            agoraEngine.stopPreview();
            agoraEngine.leaveChannel(agoraEngine.getVideoConfig().channelToken);
            agoraEngine.getEngineHandler().removeListener(eventHandler);
            agoraEngine.exit();
            try {
                agoraEngine.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            agoraEngine = null;
        }
        // qualityMap is cleared even when there was no engine to tear down.
        if (qualityMap != null) {
            qualityMap.clear();
        }
    }

    @Override
    public void enableLocalAudio(boolean enabled) {
        Tools.log(TAG, "enableLocalAudio:" + enabled);
        // Engine exceptions are printed and swallowed, so the caller gets no failure signal.
        try {
            if (null != agoraEngine) {
                agoraEngine.getRtcEngine().enableLocalAudio(enabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enableLocalVideo(boolean enabled) {
        Tools.log(TAG, "enableLocalVideo:" + enabled);
        try {
            if (null != agoraEngine) {
                agoraEngine.getRtcEngine().enableLocalVideo(enabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getStreamId() {
        // Gives the same string that joinChannel uses as the user account.
        return String.valueOf(agoraUid);
    }

    @Override
    public void init() {
        Tools.log(TAG, "init");
        // The engine is created and started only once. waitUntilReady must return before
        // getEngineHandler is used below. The listener is added on every call, including repeat
        // calls.
        if (agoraEngine == null) {
            agoraEngine = new AgoraEngine(context, agoraAppId);
            agoraEngine.start();
            agoraEngine.waitUntilReady();
        }
        agoraEngine.getEngineHandler().addListener(eventHandler);
        if (null != liveManagerListener) {
            liveManagerListener.onInitSuccess();
        }
    }

    @Override
    public void joinChannel() {
        Tools.log(TAG, "joinChannel");
        // Once the flag is set, later calls skip the engine and report success at once. The flag
        // is set before the engine call, even when there is no engine.
        if (channelJoined) {
            liveManagerListener.onJoinChannelSuccess();
            return;
        }
        channelJoined = true;
        if (null != agoraEngine) {
            // roomId is the channel, agoraUid goes as a string user account, and agoraToken
            // authenticates.
            agoraEngine.joinChannel(roomId, "" + agoraUid, agoraToken);
        }
    }

    @Override
    public void leaveChannel() {
        Tools.log(TAG, "leaveChannel");
        if (null != agoraEngine) {
            // Uses the token stored in the engine's video config and leaves channelJoined
            // unchanged.
            agoraEngine.leaveChannel(agoraEngine.getVideoConfig().channelToken);
        }
    }


    @Override
    public void muteRemoteAudioStream(CCStream stream, boolean muted) {
        Tools.log(TAG, "muteRemoteAudioStream:stream=" + stream.toString() + ",muted=" + muted);
        // Engine exceptions are printed and swallowed.
        try {
            if (null != agoraEngine) {
                agoraEngine.getRtcEngine().muteRemoteAudioStream(stream.getUserInfo(), !muted);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void muteRemoteVideoStream(CCStream stream, boolean muted) {
        Tools.log(TAG, "muteRemoteVideoStream:stream=" + stream.toString() + ",muted=" + muted);
        try {
            if (null != agoraEngine) {
                agoraEngine.getRtcEngine().muteRemoteVideoStream(stream.getUserInfo(), !muted);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAppOrientation(int orientationMode) {
        // Only logs; nothing is passed to the engine.
        Tools.log(TAG, "setAppOrientation:orientation=" + orientationMode);
    }

    /**
     * Only a return value of 0 from the engine counts as success.
     */
    @Override
    public boolean setCameraType(boolean front) {
        boolean result = false;
        if (null != agoraEngine) {
            // Returns false when there is no engine. The capturer uses automatic output preference
            // with the front or rear camera chosen by the flag.
            int flag = agoraEngine.getRtcEngine().setCameraCapturerConfiguration(new CameraCapturerConfiguration(CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO, front ? CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT : CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR));
            if (flag == 0) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void setLocalVideoMirrorMode(boolean mirror) {
        Tools.log(TAG, "setLocalVideoMirrorMode:" + mirror);
        if (null != agoraEngine) {
            // true maps to code 1 and false to code 2, the same codes that setVideoMirrorMode and
            // startPreview use.
            agoraEngine.getRtcEngine().setLocalVideoMirrorMode(mirror ? 1 : 2);
        }
    }

    @Override
    public void setRemoteVideoMirrorMode(CCStream stream, boolean mirror) {
        // Only logs; no remote mirroring is applied here.
        Tools.log(TAG, "setRemoteVideoMirrorMode:stream=" + stream.toString() + ",mirror" + mirror);
    }

    @Override
    public void setResolution(int resolution) {
        Tools.log(TAG, "setResolution:" + resolution);
        if (null != agoraEngine) {
            int index = 0;
            // 360 maps to index 0, 480 to 1 and 240 to 2. Any other value keeps index 0, so it is
            // treated like 360.
            switch (resolution) {
                case 360:
                    index = 0;
                    break;
                case 480:
                    index = 1;
                    break;
                case 240:
                    index = 2;
                    break;
            }
            VideoEncoderConfiguration.VideoDimensions dimensions = VideoConfig.VIDEO_DIMENSIONS[index];
            agoraEngine.configEngine(dimensions);
        }
    }

    @Override
    public void setVideoMirrorMode(int mirror) {
        // One input drives two mappings. The engine mirror flag is true for 1 or 3, and the local
        // render code is 1 for 0 or 1 and 2 otherwise. For example, 3 gives flag true and code 2,
        // while 0 gives flag false and code 1.
        agoraEngine.setMirrorMode(mirror == 1 || mirror == 3);
        // Kept so that a later startPreview applies the same mirror code to its canvas.
        mirrorMode= mirror;
        agoraEngine.getRtcEngine().setLocalVideoMirrorMode(mirror == 1 || mirror == 0 ? 1 : 2);
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream stream, int viewScaleMode) {
        Tools.log(TAG, "setupRemoteVideo:stream=" + stream.toString() + ",renderMode=" + viewScaleMode);
        // userid must parse as an int, otherwise NumberFormatException is thrown. Mode 2 selects
        // FIT, and any other value selects HIDDEN.
        int uid = Integer.parseInt(stream.getUserid());
        SurfaceView surface = createRendererView(context);
        if (viewScaleMode == 2) {
            agoraEngine.getRtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_FIT, uid));
        } else {
            agoraEngine.getRtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        // Success is reported with the stream id before the surface is handed back to the caller.
        liveManagerListener.onRemoteStreamSuccess(stream.getStreamId());
        return surface;
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, CCStream stream, int viewScaleMode, boolean isMirror) {
        Tools.log(TAG, "setupRemoteVideo:stream=" + stream.toString() + ",renderMode=" + viewScaleMode);
        int uid = Integer.parseInt(stream.getUserid());
        SurfaceView surface = createRendererView(context);
        if (viewScaleMode == 2) {
            // Both branches map isMirror true to code 1 and false to code 2.
            agoraEngine.getRtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_FIT, uid, !isMirror ? 2 : 1));
        } else {
            agoraEngine.getRtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid, isMirror ? 1 : 2));
        }
        liveManagerListener.onRemoteStreamSuccess(stream.getStreamId());
        return surface;
    }

    @Override
    public SurfaceView startPreview(Context context, int viewScaleMode) {
        Tools.log(TAG, "startPreview:renderMode=" + viewScaleMode);
        if (null != agoraEngine) {
            // Switches to broadcaster role before binding the local canvas. uid 0 in VideoCanvas
            // addresses the local user.
            agoraEngine.setClientRole(ROLE_BROADCASTER);
            SurfaceView localSurface = createRendererView(context);
            int renderMode = viewScaleMode == 2 ? VideoCanvas.RENDER_MODE_FIT : VideoCanvas.RENDER_MODE_HIDDEN;
            VideoCanvas localVideo = new VideoCanvas(localSurface, renderMode, 0);
            // The default mirrorMode of 0 yields code 1.
            localVideo.mirrorMode = mirrorMode== 1 || mirrorMode== 0 ? 1 : 2;
            agoraEngine.getRtcEngine().setupLocalVideo(localVideo);
            agoraEngine.setPreview(true, localSurface, 0);
            return localSurface;
        }
        return null;
    }

    @Override
    public void startPublish() {
        Tools.log(TAG, "startPublish");
        // Makes no engine call and reports success at once, with agoraUid as the id.
        liveManagerListener.onPublishSuccess("" + agoraUid);
    }

    @Override
    public void stopPreview() {
        Tools.log(TAG, "stopPreview");
        if (null != agoraEngine) {
            // Returns to audience role, undoing the role switch in startPreview.
            agoraEngine.setClientRole(ROLE_AUDIENCE);
            agoraEngine.stopPreview();
        }
    }

    @Override
    public void stopPublish() {
        Tools.log(TAG, "stopPublish");
        // Compares the raw CCStreamInfo role with 1. For any other role this method does nothing.
        if (role == ROLE_BROADCASTER) {
            if (null != agoraEngine) {
                agoraEngine.setClientRole(ROLE_AUDIENCE);
                agoraEngine.stopPreview();
            }
        }
    }

    @Override
    public void stopRemoteVideo(CCStream stream) {
        // Only logs; the remote canvas is left as it is.
        Tools.log(TAG, "stopRemoteVideo:stream=" + stream.toString());
    }

    @Override
    public boolean switchCamera() {
        Tools.log(TAG, "switchCamera");
        boolean result = false;
        if (null != agoraEngine) {
            int flag = agoraEngine.getRtcEngine().switchCamera();
            // Only engine code 0 counts as success, and the result is also false when there is no
            // engine.
            result = flag == 0;
        }
        return result;
    }
}
