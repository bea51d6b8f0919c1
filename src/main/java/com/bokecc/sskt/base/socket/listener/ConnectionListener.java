/*
 * Callbacks for socket connection state: connect, disconnect, and each stage of reconnecting.
 */
package com.bokecc.sskt.base.socket.listener;

public interface ConnectionListener {
    void onConnect();

    void onDisconnect();

    void onReconnect();

    void onReconnecting();

    void onReconnectFailed();
}
