/*
 * Receives the Agora engine's callbacks and relays most of them to every AgoraEventHandler
 * registered in the owning RtcEventHub, logging along the way. The hub creates one dispatcher for
 * itself and exposes it as engineEventHandler. Because listeners live in a ConcurrentHashMap,
 * handlers can be added or removed while a relay loop runs without a
 * ConcurrentModificationException. Some callbacks are only logged or left empty and reach no
 * handler.
 */
package com.bokecc.stream.agora;

import com.bokecc.common.utils.Tools;

import io.agora.rtc.IRtcEngineEventHandler;

class RtcEventDispatcher extends IRtcEngineEventHandler {

    /**
     * Read on every callback, so changes to hub.listeners apply from the next event on.
     */
    final RtcEventHub hub;

    RtcEventDispatcher(RtcEventHub hub) {
        this.hub = hub;
    }

    @Override
    public void onConnectionLost() {
        // Iterates the map's keys only; relay order follows the map's iteration order, not
        // registration order.
        for (AgoraEventHandler handler : hub.listeners.keySet()) {
            handler.onConnectionLost();
        }
    }

    @Override
    public void onError(int err) {
        // Unlike the other overrides, this calls the superclass first, then logs and relays.
        super.onError(err);
        Tools.log("onError " + err);
        for (AgoraEventHandler handler : hub.listeners.keySet()) {
            handler.onError(err);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        // Logged only; AgoraEventHandler has no matching method.
        Tools.log("onFirstLocalVideoFrame " + width + " " + height + " " + elapsed);
    }

    @Override
    public void onFirstRemoteAudioFrame(final int uid, int elapsed) {
        Tools.log("onFirstRemoteAudioFramewdh-->onFirstRemoteAudioFrame: " + uid);

        for (AgoraEventHandler handler : hub.listeners.keySet()) {
            handler.onFirstRemoteAudioFrame(uid, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        // The mask prints the uid as an unsigned 32-bit value, e.g. -1 logs as 4294967295, while
        // handlers still receive the signed int.
        Tools.log("onFirstRemoteVideoDecoded " + (uid & 0xFFFFFFFFL) + " " + width + " " + height + " " + elapsed);

        for (AgoraEventHandler handler : hub.listeners.keySet()) {
            handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(final int uid, int width, int height, int elapsed) {
        Tools.log("onFirstRemoteVideoFrame " + (uid & 0xFFFFFFFFL) + " " + width + " " + height + " " + elapsed);

        for (AgoraEventHandler handler : hub.listeners.keySet()) {
            handler.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }
    }

    @Override
    public void onJoinChannelSuccess(final String channel, final int uid, int elapsed) {
        Tools.log("onJoinChannelSuccess " + channel + " " + uid + " " + (uid & 0xFFFFFFFFL) + " " + elapsed);
        for (AgoraEventHandler handler : hub.listeners.keySet()) {
            handler.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
        Tools.log("onLastmileProbeResult " + result);
        for (AgoraEventHandler handler : hub.listeners.keySet()) {
            handler.onLastmileProbeResult(result);
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        Tools.log("onLastmileQuality " + quality);
        for (AgoraEventHandler handler : hub.listeners.keySet()) {
            handler.onLastmileQuality(quality);
        }
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        // The RtcStats are logged but not forwarded; handlers get the no-argument onLeaveChannel.
        Tools.log("wdh----->onLeaveChannel " + stats);
        for (AgoraEventHandler handler : hub.listeners.keySet()) {
            handler.onLeaveChannel();
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        // Relayed without logging, as are the remote audio, remote video and engine stats
        // callbacks.
        for (AgoraEventHandler handler : hub.listeners.keySet()) {
            handler.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onRejoinChannelSuccess(final String channel, final int uid, int elapsed) {
        // Only logged, so handlers never see onJoinChannelSuccess again and ManagerEventHandler's
        // join-time CDN setup does not rerun.
        Tools.log("onRejoinChannelSuccess " + channel + " " + uid + " " + elapsed);
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        for (AgoraEventHandler handler : hub.listeners.keySet()) {
            handler.onRemoteAudioStats(stats);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        for (AgoraEventHandler handler : hub.listeners.keySet()) {
            handler.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        for (AgoraEventHandler handler : hub.listeners.keySet()) {
            handler.onRtcStats(stats);
        }
    }

    @Override
    public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
        // RTMP state and error code are logged only; no handler hears of CDN publishing state
        // changes.
        Tools.log("onRtmpStreamingStateChanged", "wdh--->onRtmpStreamingStateChanged: " + url + "----->" + state + "---->" + errCode);
    }

    @Override
    public void onUserJoined(final int uid, int elapsed) {
        Tools.log("onUserJoined " + (uid & 0xFFFFFFFFL) + " " + elapsed);
        for (AgoraEventHandler handler : hub.listeners.keySet()) {
            handler.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(final int uid, int reason) {
        for (AgoraEventHandler handler : hub.listeners.keySet()) {
            handler.onUserOffline(uid, reason);
        }
    }

    /**
     * Empty overrides: mute changes and local audio and video stats stop here.
     */
    @Override
    public void onUserMuteVideo(final int uid, final boolean muted) {

    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    @Override
    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    @Override
    public void onWarning(int warn) {
        // Warnings are logged only.
        Tools.log("onWarning " + warn);
    }
}
