/*
 * Receives the room events of a barley class. Several arrive as raw String data for the
 * implementer to parse, beside mode, hand-raise and setting updates.
 */
package com.bokecc.sskt.base.callback;

import com.bokecc.sskt.base.bean.UserSettingResult;

/**
 * Room events of a barley (queue-for-mic) class.
 */
public interface OnBarLeyListener {
    void onRoomContext(String data);

    void onQueueMai(String data);

    void onKickOut(String data);

    void onAllowKickOut();

    void onUpdate(int mode);

    void onHandup(String userId, boolean isHandup);

    void switchSetting(UserSettingResult result);
}
