package com.bokecc.sskt.base.callback;

/**
 * State of the room socket connection.
 */
public interface OnServerListener {
    void onConnect();

    void onDisconnect();

    void onDisconnect(int platform);

    void onReconnect();

    void onReconnecting();

    void onReconnectFailed();
}
