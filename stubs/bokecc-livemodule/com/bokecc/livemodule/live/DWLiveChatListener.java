/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * chat events of a live room. */
package com.bokecc.livemodule.live;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;

import java.util.ArrayList;

public interface DWLiveChatListener {
    void onHistoryChatMessage(ArrayList<ChatMessage> historyChats);

    void onPublicChatMessage(ChatMessage msg);

    void onChatMessageStatus(String msgStatusJson);

    void onSilenceUserChatMessage(ChatMessage msg);

    void onBanChat(int mode);

    void onUnBanChat(int mode);

    void onBroadcastMsg(String msg);
}
