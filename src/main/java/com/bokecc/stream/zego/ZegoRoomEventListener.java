/*
 * Converts engine room callbacks into calls on the manager's listener. Stream add and delete
 * updates become one onUserJoined or onUserOffline per stream. Kick-out and disconnect both become
 * onDisconnect, and reconnect becomes onReconnect. toStream builds a CCStream from an engine
 * stream entry; ZegoLoginListener also uses it for streams present at login.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.bokecc.stream.bean.CCStream;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import org.json.JSONObject;

/** Room events of the Zego engine, turned into stream joins/leaves and connection changes. */
class ZegoRoomEventListener implements IZegoRoomCallback {
    /**
     * Type codes compared in onStreamUpdated; updates of any other type are ignored.
     */
    private static final int STREAM_ADDED = 2001;
    private static final int STREAM_DELETED = 2002;
    private static final String TAG = "ZegoRoomEventListener";
    private final ZegoLiveManager manager;

    ZegoRoomEventListener(ZegoLiveManager manager) {
        this.manager = manager;
    }

    /** Stream of the room; extraInfo carries {"audio":bool,"video":bool} as the publisher set it. */
    static CCStream toStream(ZegoStreamInfo info) {
        CCStream stream = new CCStream();
        stream.setStreamId(info.streamID);
        stream.setUserid(info.userID);
        stream.setUserName(info.userName);
        stream.setRemoteIsLocal(false);
        // Both tracks default to present, so a stream with no extraInfo, or with a key missing
        // from it, counts as having audio and video.
        boolean audio = true;
        boolean video = true;
        try {
            if (info.extraInfo != null && !info.extraInfo.isEmpty()) {
                // Example: the extraInfo {"audio":false} gives audio false and video true.
                JSONObject extra = new JSONObject(info.extraInfo);
                audio = extra.optBoolean("audio", true);
                video = extra.optBoolean("video", true);
            }
        } catch (Exception e) {
            // Only the JSONObject constructor can throw here, and it throws before either flag
            // changes, so bad JSON leaves both true.
            Tools.log(TAG, "bad extraInfo: " + info.extraInfo);
        }
        stream.setHasAudio(audio);
        stream.setHasVideo(video);
        return stream;
    }

    @Override
    public void onKickOut(int reason, String roomID, String customReason) {
        // A kick-out is reported the same way as a disconnect; reason and customReason are not
        // passed on.
        if (manager.liveManagerListener != null) manager.liveManagerListener.onDisconnect();
    }

    @Override
    public void onDisconnect(int errorCode, String roomID) {
        if (manager.liveManagerListener != null) manager.liveManagerListener.onDisconnect();
    }

    @Override
    public void onReconnect(int errorCode, String roomID) {
        if (manager.liveManagerListener != null) manager.liveManagerListener.onReconnect();
    }

    @Override
    public void onTempBroken(int errorCode, String roomID) {
        // A temporary break is only logged and makes no listener call.
        Tools.log(TAG, "temp broken: " + errorCode);
    }

    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
        // A missing listener or a null list drops the whole update.
        if (manager.liveManagerListener == null || streamList == null) return;
        for (ZegoStreamInfo info : streamList) {
            if (type == STREAM_ADDED) {
                manager.liveManagerListener.onUserJoined(toStream(info));
            } else if (type == STREAM_DELETED) {
                // A removed stream is rebuilt from the update's info and reported with false as
                // the second argument.
                manager.liveManagerListener.onUserOffline(toStream(info), false);
            }
        }
    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
    }

    @Override
    public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
    }
}
