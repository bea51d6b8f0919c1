package com.bokecc.sskt.base.socket.listener;

/** Document events of the room socket, as raw JSON text. */
public interface CCDocSocketListener {
    void PageChangeListener(String contentJson);

    void PPtAnimationListener(String contentJson);

    void drawlistenerlistener(String contentJson);

    void onReconnect();
}
