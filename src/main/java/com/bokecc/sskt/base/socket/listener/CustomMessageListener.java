package com.bokecc.sskt.base.socket.listener;

import com.bokecc.sskt.base.bean.CCCustomBean;

import org.json.JSONObject;

/**
 * Callbacks for room events from the socket: announcements, room broadcasts and router
 * operations (interlude and synced media, warm-up video, published messages, custom status and
 * double-teacher mode), each arriving as JSON or text.
 */
public interface CustomMessageListener {
    void onDoubleTeacherStop();

    void onCustomMessage(CCCustomBean customBean);

    void onRoomBroadcast(String content);

    void onPublishMessage(JSONObject message);

    void onAnnouncement(String announcement);
    void onWarmOpen(String operate);

    void onRtmpSync(boolean sync);

    void onAudioSync(JSONObject routerData);

    /**
     * Receives the user id and stream id of a publish-stream event, delivered together.
     */
    void  onPublishStreamEvent(String userId,String streamId);
    void  onMediaSync(JSONObject routerData);

    void onWarmClose(String operate);

    void onInterludeMedia(JSONObject media);

    /**
     * Asks the listener to enter double-teacher mode.
     */
    void  onDoubleTeacherStart();
}
