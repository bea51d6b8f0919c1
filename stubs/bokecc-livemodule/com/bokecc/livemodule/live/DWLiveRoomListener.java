/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * the events of the live room being watched, as the room's screen hears them
 * (DWLiveCoreHandler.setDwLiveRoomListener), on the main thread. */
package com.bokecc.livemodule.live;

import com.bokecc.sdk.mobile.live.DWLive;

public interface DWLiveRoomListener {
    void onLiveStatus(DWLive.PlayStatus status);

    void onStreamEnd(boolean isNormal);

    void onKickOut();

    /** Whether the document shows beside the video. */
    void onSwitchVideoDoc(boolean show);

    /** A lottery's winners (their names, one a line). */
    void onLotteryResult(String lotteryId, String winnerNames);

    void onStopLottery();
}
