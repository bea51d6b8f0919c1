/*
 * Callback contract that RtcEventDispatcher relays engine events to; ManagerEventHandler
 * implements it to update AgoraLiveManager state and notify its listener. Implementations are
 * registered through RtcEventHub.addListener, and each registered one receives every relayed
 * event.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.IRtcEngineEventHandler;

public interface AgoraEventHandler {
    void onConnectionLost();

    void onError(int err);

    void onFirstRemoteAudioFrame(int uid, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onLastmileQuality(int quality);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    /**
     * Takes no arguments; the dispatcher drops the RtcStats the engine supplies on leaving.
     */
    void onLeaveChannel();
}
