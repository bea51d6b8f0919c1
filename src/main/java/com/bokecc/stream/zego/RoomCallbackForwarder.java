/*
 * Wraps a room callback so that each room event is first written to the log under the room
 * client's log tag and then passed unchanged to the delegate. The delegate may be null, in which
 * case events are only logged. Only the room client's logTag field is read.
 */
package com.bokecc.stream.zego;

import com.bokecc.common.utils.Tools;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * Logs room events and passes each one on to the wrapped callback, if any.
 */
class RoomCallbackForwarder implements IZegoRoomCallback {

    /**
     * Read only for its logTag, which tags every log line this forwarder writes.
     */
    final ZegoRoomClient roomClient;

    /**
     * Optional: each callback checks it for null before forwarding, so a null delegate makes this
     * a pure logger.
     */
    final IZegoRoomCallback delegate;

    RoomCallbackForwarder(ZegoRoomClient roomClient, IZegoRoomCallback delegate) {
        this.roomClient = roomClient;
        this.delegate = delegate;
    }

    @Override
    public void onDisconnect(int i, String s) {
        Tools.log(roomClient.logTag, "房间与server断开连接 errorCode :" + i + " -roomID :" + s);
        if(delegate != null){
            delegate.onDisconnect(i, s);
        }
    }

    @Override
    public void onKickOut(int i, String s, String s1) {
        // The third argument is not logged but is still passed on to the delegate.
        Tools.log(roomClient.logTag, "您已被踢出房间 reason : " + i + "-roomID :" + s);
        if(delegate != null){
            delegate.onKickOut(i, s, s1);
        }
    }

    @Override
    public void onReconnect(int i, String s) {
        Tools.log(roomClient.logTag, "房间与server重新连接. roomID :" + s);
        if(delegate != null){
            delegate.onReconnect(i, s);
        }
    }

    @Override
    public void onRecvCustomCommand(String s, String s1, String s2, String s3) {
        Tools.log(roomClient.logTag, "收到自定义消息. userID :" + s + "userID :" + s1 + "content :" + s2 + "roomID :" + s3);
        if(delegate != null){
            delegate.onRecvCustomCommand(s, s1, s2, s3);
        }
    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {
        // Writes one log line per stream before forwarding; an empty array logs nothing but is
        // still forwarded.
        for (final ZegoStreamInfo info : zegoStreamInfos) {
            Tools.log(roomClient.logTag, "房间内收到流额外信息更新. streamID : " + info.streamID + "userName :" + info.userName + "extraInfo :" + info.extraInfo);
        }
        if(delegate != null){
            delegate.onStreamExtraInfoUpdated(zegoStreamInfos, s);
        }
    }

    @Override
    public void onStreamUpdated(int i, ZegoStreamInfo[] zegoStreamInfos, String s) {
        // Only codes 2001 and 2002 produce per-stream log lines; any other code logs nothing but
        // is still forwarded with the same arguments.
        for (final ZegoStreamInfo info : zegoStreamInfos) {
            // 2001: stream added, 2002: stream deleted
            if (i == 2001) {
                Tools.log(roomClient.logTag, "房间内收到流新增通知. streamID : " + info.streamID + " userName :" + info.userName + "extraInfo :" + info.extraInfo);
            } else if (i == 2002) {
                Tools.log(roomClient.logTag, "房间内收到流删除通知. streamID : " + info.streamID + "userName :" + info.userName + "extraInfo :" + info.extraInfo);
            }
        }
        if(delegate != null){
            delegate.onStreamUpdated(i, zegoStreamInfos, s);
        }
    }

    @Override
    public void onTempBroken(int errorCode, String roomId) {
        Tools.log(roomClient.logTag, "房间与server中断，SDK会尝试自动重连. roomID " + roomId);
        if(delegate != null){
            delegate.onTempBroken(errorCode, roomId);
        }
    }
}
