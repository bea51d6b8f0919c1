/* Stand-in for the CC (bokecc) live/VOD SDK (com.bokecc.sdk.mobile), not served by any registry:
 * the events of the live room being watched (DWLive.setDWLivePlayParams), told on the main thread;
 * each does nothing unless overridden. */
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;

import java.util.ArrayList;

public abstract class DWLiveListener {
    /** The stream's state: PREPARING (not on air yet) or PLAYING. */
    public void onLiveStatus(DWLive.PlayStatus status) {
    }

    /** The stream ended (isNormal: the class was over, not broken off). */
    public void onStreamEnd(boolean isNormal) {
    }

    /** What was said in the room's public chat before the viewer came, oldest first. */
    public void onHistoryChatMessage(ArrayList<ChatMessage> historyChats) {
    }

    /** A message said in the room's public chat (by any viewer, this one too). */
    public void onPublicChatMessage(ChatMessage msg) {
    }

    /** The viewer was put out of the room (the account entered it elsewhere). */
    public void onKickOut() {
    }

    /** The teacher shows (true) or hides (false) the document beside the video. */
    public void onSwitchVideoDoc(boolean show) {
    }

    /** A lottery's result: whether this viewer won, the prize code, the lottery and its winners' names. */
    public void onLotteryResult(boolean isWin, String lotteryCode, String lotteryId, String winnerName) {
    }

    /** The lottery was closed. */
    public void onStopLottery(String lotteryId) {
    }
}
