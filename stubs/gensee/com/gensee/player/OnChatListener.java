/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * chat events of a room. */
package com.gensee.player;

import com.gensee.entity.ChatMsg;

public interface OnChatListener {
    void onChatWithPerson(ChatMsg msg);

    void onChatWithPublic(ChatMsg msg);

    void onChatcensor(String msgId, String warn);

    void onMute(boolean isMute);

    void onPublish(boolean isPlaying);

    void onReconnection();

    void onRoomMute(boolean isMute);

    void onStuPriChat(boolean isAllow);
}
