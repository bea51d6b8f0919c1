/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * chat of a recording being played. */
package com.bokecc.livemodule.replaymix;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;

import java.util.TreeSet;

public interface DWReplayMixChatListener {
    void onChatMessage(TreeSet<ReplayChatMsg> chatMsgs);

    void onBackSeek(long pos);
}
