package com.bokecc.sskt.base.callback;

/**
 * Chat traffic of the room socket, handed to the chat manager.
 */
public interface OnChatManagerListener {
    void onChatMessage(String msg);

    void onChatImage(String msg);

    void onGagOne(String userId, boolean allowChat);

    void onGag(boolean allowChat);
}
