/*
 * Turns engine callbacks into AgoraLiveManager state changes and liveManagerListener calls,
 * reading and writing the manager's package-visible fields directly. Join, user-joined and
 * user-offline events build CCStream objects and, when role is 0 and pubCdnSwitch is 1, refresh
 * transcoding. Remote audio and video stats are written into the per-user CCStreamQuality from
 * getQuality, which onNetworkQuality then reports. onRtcStats combines engine-wide send stats with
 * the local quality that onNetworkQuality cached.
 */
package com.bokecc.stream.agora;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;

import io.agora.rtc.IRtcEngineEventHandler;

class ManagerEventHandler implements AgoraEventHandler {

    private final AgoraLiveManager liveManager;

    ManagerEventHandler(AgoraLiveManager liveManager) {
        this.liveManager = liveManager;
    }

    @Override
    public void onConnectionLost() {
        Tools.log(liveManager.TAG, "onConnectionLost");
        if (liveManager.liveManagerListener != null)
            liveManager.liveManagerListener.onDisconnect();
    }

    @Override
    public void onError(int err) {
        Tools.log(liveManager.TAG, "onError:  " + err);
        // Only codes 17 and 102 are reported, both as join failure 2001; any other code is just
        // logged.
        if (err == 17 || err == 102)
            liveManager.liveManagerListener.onJoinFailure(2001);
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        Tools.log(liveManager.TAG, "onFirstRemoteAudioFrame");
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Tools.log(liveManager.TAG, "onFirstRemoteVideoDecoded");
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        Tools.log(liveManager.TAG, "onFirstRemoteVideoFrame");
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Tools.log(liveManager.TAG, "onJoinChannelSuccess: " + channel + "uid: " + uid);

        // Records the engine-assigned uid before the CDN setup and listener call below run.
        liveManager.localUid = uid;
//         当自己频道 创建成功后，开始旁路
        if (liveManager.role == 0 && liveManager.pubCdnSwitch == 1) {
            // Transcoding is updated before agoRtmpCdn is added as a publish URL, with true as the
            // second argument.
            liveManager.updateTranscoding();
            liveManager.addPublishStreamUrl(liveManager.agoRtmpCdn, true);
        }
        liveManager.liveManagerListener.onJoinChannelSuccess();
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
        Tools.log(liveManager.TAG, "onLastmileProbeResult");
    }

    @Override
    public void onLastmileQuality(int quality) {
        Tools.log(liveManager.TAG, "onLastmileQuality");
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        // Uid 0 is the local user: its tx and rx quality are cached in layoutVersion and
        // layoutCounter for onRtcStats to map through mapRoleCode. A remote uid updates its cached
        // CCStreamQuality and reports it at once.
        if (uid == 0) {
            // 如果是自己的视频质量，缓存下来
            liveManager.layoutVersion = txQuality;
            liveManager.layoutCounter = rxQuality;
        } else {
            CCStreamQuality streamQuality = liveManager.getQuality(uid);
            streamQuality.setTxQuality(txQuality);
            streamQuality.setRxQuality(rxQuality);
            liveManager.liveManagerListener.onPlayQuality(uid + "", streamQuality);
        }
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        int user = stats.uid;
        int akbps = stats.receivedBitrate;
        // jitterBufferDelay is what gets stored as rtt for remote audio; these stats are only
        // written into the quality object, with no listener call here.
        int rtt = stats.jitterBufferDelay;
        CCStreamQuality streamQuality = liveManager.getQuality(user);
        streamQuality.setRtt(rtt);
        streamQuality.setAkbps(akbps);
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        int user = stats.uid;
        int vkbps = stats.receivedBitrate;
        int packetLostRate = stats.packetLossRate;
        CCStreamQuality streamQuality = liveManager.getQuality(user);
        streamQuality.setVkbps(vkbps);
        streamQuality.setPktLostRate(packetLostRate);
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if (liveManager.liveManagerListener != null) {
            // A new object each time, from engine-wide send stats plus the tx/rx values cached by
            // the last uid-0 onNetworkQuality.
            CCStreamQuality streamQuality = new CCStreamQuality();
            streamQuality.setRtt(stats.lastmileDelay);
            streamQuality.setPktLostRate(stats.txPacketLossRate);
            streamQuality.setTxQuality(liveManager.mapRoleCode(liveManager.layoutVersion));
            streamQuality.setRxQuality(liveManager.mapRoleCode(liveManager.layoutCounter));
            streamQuality.setAkbps(stats.txAudioKBitRate);
            streamQuality.setVkbps(stats.txVideoKBitRate);

            liveManager.liveManagerListener.onPublishQuality(streamQuality);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Tools.log(liveManager.TAG, "onUserJoined: uid: " + uid);
        CCStream stream = new CCStream();
        stream.setUserid(String.valueOf(uid));
        // A uid whose decimal string is under 10 characters is a video-only screen stream, e.g.
        // 12345 gives length 5; 1234567890 has length 10, so it is a camera stream with audio and
        // is put in remoteUsers. A minus sign counts toward the length.
        if (String.valueOf(uid).length() < 10) {
            stream.setHasVideo(true);
            stream.setHasAudio(false);
            stream.setScreenStream(true);
            stream.setHasImprove(false);
        } else {
            stream.setRemoteIsLocal(false);
            stream.setHasVideo(true);
            stream.setHasAudio(true);
            stream.setScreenStream(false);
            stream.setHasImprove(false);
            liveManager.remoteUsers.put(uid, uid);
        }

        stream.setUserInfo(uid);
        stream.setStreamId(uid + "");

        // Refreshed for every joined user, screen or camera, under the same role 0 and
        // pubCdnSwitch 1 condition as on join.
        if (liveManager.role == 0 && liveManager.pubCdnSwitch == 1) {
            liveManager.updateTranscoding();
        }

        liveManager.liveManagerListener.onUserJoined(stream);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Tools.log(liveManager.TAG, "onUserOffline: uid: " + uid);
        CCStream stream = new CCStream();
        stream.setUserid(String.valueOf(uid));
        stream.setRemoteIsLocal(false);
        stream.setHasVideo(true);
        stream.setHasAudio(true);
        stream.setHasImprove(false);

        stream.setUserInfo(uid);
        stream.setStreamId(uid + "");
        // The same length rule as onUserJoined picks the stream type; only camera uids were put in
        // remoteUsers, so only they are removed.
        if (String.valueOf(uid).length() < 10) {
            stream.setScreenStream(true);
        } else {
            liveManager.remoteUsers.remove(Integer.valueOf(uid));
            stream.setScreenStream(false);
        }
        if (liveManager.role == 0 && liveManager.pubCdnSwitch == 1) {
            liveManager.updateTranscoding();
        }
        // The second argument is true when the departing uid equals agoraUid; the uid's cached
        // quality is dropped only after the listener has been told.
        liveManager.liveManagerListener.onUserOffline(stream, liveManager.agoraUid == uid);
        liveManager.qualityMap.remove(Integer.valueOf(uid));
    }

    @Override
    public void onLeaveChannel() {
        Tools.log(liveManager.TAG, "OnLeaveChannel");
    }
}
