/*
 * Runs an Agora RtcEngine on its own looper thread and routes the join, leave, encoder-config,
 * preview and exit calls onto that thread. After start(), run() prepares the looper, creates the
 * WorkerHandler and the engine, and only then sets the ready flag, so callers should block in
 * waitUntilReady() before using them. Each routed method checks the calling thread; from any other
 * thread it packs its arguments into a Message, and WorkerHandler calls the same method again on
 * the worker thread. The EngineConfig is shared with RtcEventHub, which also supplies the engine's
 * event callback.
 */
package com.bokecc.stream.agora;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.bokecc.common.utils.Tools;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;

public class AgoraEngine extends Thread {
    private static final String TAG = "com.bokecc.stream.agora.h";
    /**
     * Written by the worker thread and polled by callers in waitUntilReady(); volatile so the
     * change is seen across threads.
     */
    private volatile boolean mReady;
    private final Context mContext;
    private EngineConfig mState;
    private String mAppId;
    private RtcEngine mRtcEngine;
    private VideoEncoderConfiguration mEncoderConfig;
    private final RtcEventHub mEngineHandler;
    /**
     * Kept so configEngine() can reapply the mirror choice to each new encoder configuration.
     */
    private boolean mMirror;

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    /**
     * If no encoder configuration exists yet, only the flag is stored and configEngine() applies
     * it later; true maps to mirrorMode 1, false to 2.
     */
    public void setMirrorMode(boolean mirror) {
        mMirror = mirror;
        if (mEncoderConfig != null) {
            mEncoderConfig.mirrorMode = mirror ? 1 : 2;
            mRtcEngine.setVideoEncoderConfiguration(mEncoderConfig);
        }
    }

    /**
     * The assignment does not copy: it edits the shared VideoConfig.DEFAULT_BEAUTY_OPTIONS object,
     * so later calls that pass that object (enableBeautyForRole, disableBeauty) carry these levels
     * too.
     */
    public final void setBeautyOptions(float v, float v2, float v3) {
        BeautyOptions wc = VideoConfig.DEFAULT_BEAUTY_OPTIONS;
        wc.lighteningLevel = v;
        wc.smoothnessLevel = v2;
        wc.rednessLevel    = v3;
        mRtcEngine.setBeautyEffectOptions(true, wc);
    }

    public final void disableBeauty() {
        mRtcEngine.setBeautyEffectOptions(false, VideoConfig.DEFAULT_BEAUTY_OPTIONS);
    }

    /**
     * Called after each join, so beauty is switched on only for a broadcaster and only when
     * VideoConfig.DEFAULT_ENABLED is set.
     */
    public final void enableBeautyForRole() {
        if (mState.mClientRole == Constants.CLIENT_ROLE_BROADCASTER
                && VideoConfig.DEFAULT_ENABLED) {
            mRtcEngine.setBeautyEffectOptions(true, VideoConfig.DEFAULT_BEAUTY_OPTIONS);
        }
    }

    /**
     * Stores the role first so enableBeautyForRole() and the leave log see it; runs on the
     * caller's thread, not the worker.
     */
    public void setClientRole(int role) {
        mState.mClientRole = role;
        mRtcEngine.setClientRole(role);
    }

    /**
     * The uid is read from default shared preferences, falling back to 0, before RtcEventHub is
     * built with the same EngineConfig.
     */
    public AgoraEngine(Context context, String app) {
        mContext = context;
        mAppId = app;
        mState = new EngineConfig();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        mState.mUid = pref.getInt("pOCXx_uid", 0);
        mEngineHandler = new RtcEventHub(mContext, mState);
    }

    public RtcEventHub getEngineHandler() {
        return this.mEngineHandler;
    }

    public final EngineConfig getVideoConfig() {
        return mState;
    }

    /**
     * The handler must be created after Looper.prepare() so it binds to this thread's looper;
     * mReady is set only once the engine exists.
     */
    @Override
    public void run() {
        Tools.log(TAG, "start to run");
        Looper.prepare();
        mHandler = new WorkerHandler(this);
        createEngine();
        mReady = true;
        Looper.loop();
    }

    /**
     * Polls every 20 ms; an interrupt is logged and the loop simply continues until run() sets the
     * flag.
     */
    public final void waitUntilReady() {
        while (!mReady) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Tools.log(TAG, "wait for " + AgoraEngine.class.getSimpleName());
        }
    }

    /**
     * Creates the engine at most once and returns the existing one otherwise; an empty app id or a
     * failing create ends with a RuntimeException.
     */
    private RtcEngine createEngine() {
        if (mRtcEngine == null) {
            if (TextUtils.isEmpty(mAppId)) {
                throw new RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
            }
            try {
                mRtcEngine = RtcEngine.create(mContext, mAppId, mEngineHandler.engineEventHandler);
            } catch (Exception e) {
                Tools.logi(TAG, Log.getStackTraceString(e));
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
            mRtcEngine.enableWebSdkInteroperability(true);
            mRtcEngine.enableLocalVideo(true);
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.enableVideo();
            // New remote users start muted for audio and video by default.
            mRtcEngine.setDefaultMuteAllRemoteAudioStreams(true);
            mRtcEngine.setDefaultMuteAllRemoteVideoStreams(true);
            mRtcEngine.setLogFile(Environment.getExternalStorageDirectory() + File.separator + mContext.getPackageName() + "/log/agora-rtc.log");
            mRtcEngine.enableDualStreamMode(true);
        }
        return mRtcEngine;
    }

    private static final int MSG_JOIN_CHANNEL = 0x2010;
    private static final int MSG_LEAVE_CHANNEL = 0x2011;
    /**
     * From another thread the strings go into a Bundle under "channel", "uid" and "token" and the
     * call returns at once.
     */
    public final void joinChannel(String channel, String uid, String channelKey) {
        if (Thread.currentThread() != this) {
            Tools.log(TAG, "joinChannel() - worker thread asynchronously " + channel + " " + uid);
            Message envelop = new Message();
            envelop.what = MSG_JOIN_CHANNEL;
            Bundle rtcChannel = new Bundle();
            rtcChannel.putString("channel", channel);
            rtcChannel.putString("uid", uid);
            rtcChannel.putString("token", channelKey);
            envelop.setData(rtcChannel);
            mHandler.sendMessage(envelop);
            return;
        }
        createEngine();
        mRtcEngine.muteLocalAudioStream(false);
        mRtcEngine.muteLocalVideoStream(false);
        // Integer.valueOf throws NumberFormatException when uid is not a decimal int, for example
        // "abc".
        mRtcEngine.joinChannel(channelKey, channel, "OpenLive", Integer.valueOf(uid));
        // Stores the channel name, not the key, in the field named channelToken.
        mState.channelToken = channel;
        enableBeautyForRole();
        Tools.log(TAG, "joinChannel " + channel);
    }

    /**
     * From another thread the reason rides in Message.obj; on the worker the engine null check
     * allows leaving before any engine was created.
     */
    public final void leaveChannel(String reason) {
        if (Thread.currentThread() != this) {
            Tools.logi(TAG, "leaveChannel() - worker thread asynchronously " + reason);
            Message envelop = new Message();
            envelop.what = MSG_LEAVE_CHANNEL;
            envelop.obj = reason;
            mHandler.sendMessage(envelop);
            return;
        }
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        disableBeauty();
        // The role is read before reset() so the log shows the role that was active during the
        // channel.
        int rtcRole = mState.mClientRole;
        mState.reset();
        Tools.logi(TAG, "leaveChannel " + reason + " " + rtcRole);
    }

    private static final int MSG_CONFIG_ENGINE = 0x2012;
    /**
     * On the worker it records the dimensions and applies a 15 fps configuration with bitrate 0
     * and adaptive orientation, then a second copy that carries the mirror mode.
     */
    public final void configEngine(VideoEncoderConfiguration.VideoDimensions res) {
        if (Thread.currentThread() != this) {
            Tools.logi(TAG, "configEngine() - worker thread asynchronously " + res);
            Message envelop = new Message();
            envelop.what = MSG_CONFIG_ENGINE;
            envelop.obj = new Object[]{res};
            mHandler.sendMessage(envelop);
            return;
        }

        createEngine();
        mState.videoDimensions = res;
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(res, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
        mEncoderConfig = new VideoEncoderConfiguration(res, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
        // This copy is kept in mEncoderConfig so setMirrorMode() can change it and reapply it
        // without rebuilding.
        mEncoderConfig.mirrorMode = mMirror ? 1 : 2;
        mRtcEngine.setVideoEncoderConfiguration(mEncoderConfig);
        Tools.logi(TAG, "configEngine " + mState.videoDimensions);
    }

    private static final int MSG_PREVIEW = 0x2014;
    /**
     * Arguments are boxed into an Object[] in the order start, view, uid, which WorkerHandler
     * unpacks by index.
     */
    public final void setPreview(boolean start, SurfaceView view, int uid) {
        if (Thread.currentThread() != this) {
            // Masking with 0xFFFFFFFFL logs the uid as unsigned, so -1 prints as 4294967295.
            Tools.logi(TAG, "preview() - worker thread asynchronously " + start + " " + view + " " + (uid & 0xFFFFFFFFL));

            Message envelop = new Message();
            envelop.what = MSG_PREVIEW;
            envelop.obj = new Object[]{start, view, uid};
            mHandler.sendMessage(envelop);
            return;
        }
        createEngine();
        if (start) {
            mRtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            mRtcEngine.startPreview();
        } else {
            mRtcEngine.stopPreview();
        }
    }

    /**
     * Unlike setPreview(false, ...), this runs directly on the calling thread.
     */
    public final void stopPreview() {
        createEngine();
        mRtcEngine.stopPreview();
    }

    private WorkerHandler mHandler;
    private static final int MSG_EXIT = 0x1010;

    /**
     * On the worker it clears mReady, so waitUntilReady() blocks again until another run.
     */
    public final void exit() {
        if (Thread.currentThread() != this) {
            Tools.logi(TAG, "exit() - exit app thread asynchronously");
            mHandler.sendEmptyMessage(MSG_EXIT);
            return;
        }
        mReady = false;
        Tools.log(TAG, "exit() > start");

        // Quitting the looper ends Looper.loop() in run(), which finishes the thread and drops
        // messages still queued.
        Looper.myLooper().quit();

        // With the back reference cleared, WorkerHandler returns early for any message that still
        // arrives.
        mHandler.release();

        Tools.log(TAG, "exit() > end");
    }

    // Re-dispatches calls made from other threads onto the worker thread's looper.
    private static final class WorkerHandler extends Handler {
        private AgoraEngine mWorker;
        WorkerHandler(AgoraEngine worker) {
            mWorker = worker;
        }

        public void release() {
            this.mWorker = null;
        }

        @Override
        public void handleMessage(Message msg) {

            // Messages are ignored once release() has been called.
            if (this.mWorker == null) {
                return;
            }
            Tools.log(TAG, "handler is already released! " + msg.what);

            switch (msg.what) {
                case MSG_EXIT:
                    this.mWorker.exit();
                    break;
                case MSG_JOIN_CHANNEL:
                    Bundle b = msg.getData();
                    String channel = b.getString("channel");
                    String uid = b.getString("uid");
                    String channelToken = b.getString("token");
                    this.mWorker.joinChannel(channel, uid, channelToken);
                    break;
                case MSG_LEAVE_CHANNEL:
                    String reason = (String) msg.obj;
                    this.mWorker.leaveChannel(reason);
                    break;
                case MSG_CONFIG_ENGINE:
                    Object[] args = (Object[]) msg.obj;
                    this.mWorker.configEngine((VideoEncoderConfiguration.VideoDimensions) args[0]);
                    break;
                case MSG_PREVIEW:
                    Object[] args1 = (Object[]) msg.obj;
                    // Unboxing casts rely on the exact Object[] layout built in setPreview().
                    this.mWorker.setPreview((boolean)args1[0],(SurfaceView) args1[1],(int)args1[2]);
                    break;
            }
        }
    }
}
