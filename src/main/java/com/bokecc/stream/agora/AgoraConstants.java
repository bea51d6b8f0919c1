/*
 * Shared keys and default video parameters for the Agora streaming code, held as public static
 * constants.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraConstants {
    public static final String ACCOUNT_NAME_KEY = "ACCOUNT_NAME";
    public static final String USER_CLIENT_ROLE_KEY = "USER_CLIENT_ROLE";
    public static final int CHANNEL_PROFILE = 5;
    public static final int VIDEO_WIDTH = 1280;
    public static final int VIDEO_HEIGHT = 720;
    public static final int VIDEO_FRAME_RATE = 15;
    public static final int VIDEO_BITRATE = 1200;
    /**
     * Built once at class load: 640x480 at 15 fps, bitrate argument 0, fixed portrait orientation,
     * independent of the 1280x720 VIDEO_WIDTH and VIDEO_HEIGHT above.
     */
    public static final VideoEncoderConfiguration DEFAULT_ENCODER_CONFIG = new VideoEncoderConfiguration(
            VideoEncoderConfiguration.VD_640x480,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
            0,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
}
