/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * room events of a recording being played. */
package com.bokecc.livemodule.replaymix;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;

import java.util.ArrayList;

public interface DWReplayMixRoomListener {
    void onPlayComplete();

    void bufferStart();

    void bufferEnd();

    void onPageInfoList(ArrayList<ReplayPageInfo> infoList);

    void onPlayError(int code);

    void updateBufferPercent(int percent);

    void showVideoDuration(long playerDuration);

    void onPlayOtherReplayVideo();

    void videoPrepared();

    void updateRoomTitle(String title);
}
