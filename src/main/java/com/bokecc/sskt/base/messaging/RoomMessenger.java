package com.bokecc.sskt.base.messaging;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.mq.MessageSender;

/** Sends sync messages (list_sync, doc_sync, ...) to everyone in a room over the sync channel. */
public final class RoomMessenger {
    private static final RoomMessenger INSTANCE = new RoomMessenger();

    private RoomMessenger() {
    }

    public static RoomMessenger getInstance() {
        return INSTANCE;
    }

    public void sendMessage(String roomId, String message) {
        if (!MessageSender.getInstance().publish(roomId, message)) {
            Tools.logw("RoomMessenger", "sync channel closed, message dropped: " + message);
        }
    }
}
