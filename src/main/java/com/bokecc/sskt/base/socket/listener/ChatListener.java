package com.bokecc.sskt.base.socket.listener;

/** Chat events of the room socket, as raw JSON text. */
public interface ChatListener {
    void chatmessagelistener(String data);

    void chatimagelistener(String data);
}
