/*
 * Mutable holder for client role, uid, channel token and video dimensions; reset clears only the
 * token.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class EngineConfig {

    public int mClientRole;

    public int mUid;

    public String channelToken;

    public VideoEncoderConfiguration.VideoDimensions videoDimensions;

    EngineConfig() {
    }

    public void reset() {
        channelToken = null;
    }
}
