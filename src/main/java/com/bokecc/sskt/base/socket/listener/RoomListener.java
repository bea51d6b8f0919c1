/*
 * Callbacks for room-wide control events: gagging, audio permission, kick-outs, locking, follow
 * mode, platform switches, live start and stop, and media mode changes. Arguments are booleans,
 * int codes or raw strings, plus a Count bean for user counts.
 */
package com.bokecc.sskt.base.socket.listener;

import com.bokecc.sskt.base.bean.Count;

public interface RoomListener {

    void onGag(boolean gag);

    void onAllowAudio(boolean allow);

    void onAllowKickOut();

    void videoScale(String userId, String roomVideoEvent_scale_mode);

    void usersettinglistener(String isBanChat);

    void OnTalkerAudioStatus(int type);

    void onSpeakContext(String message);

    void onFollow(String isFollow);

    void KickOutListener(String userid);

    void locklistener(String isLock);

    void onUpdateLianmaiMode(int mode);

    void devicefaillistener(String message);

    void onTalkerSwitchPlatform();

    void onTeacherSwitchPlatform(String roomId, String url);

    void startlivelistener(String url);

    void stoplistener(String url);

    void onMediaModeUpdate(int mediaMode);

    void roomusercountlistener(Count count);

    void teatcherdownlistener();

    void RoomContextListener(String message);

}
