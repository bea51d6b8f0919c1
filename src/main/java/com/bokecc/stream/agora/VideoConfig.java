/*
 * Static video defaults: SDK version string, beauty options, weights and selectable encoder
 * dimensions.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class VideoConfig {

    public static boolean DEFAULT_ENABLED = true;
    public static final String SDK_VERSION;

    static {
        String version;
        // Catching Throwable means even a linkage error from the SDK leaves SDK_VERSION as
        // "undefined" instead of failing class initialization.
        try {
            version = RtcEngine.getSdkVersion();
        } catch (Throwable ex) {
            version = "undefined";
        }
        SDK_VERSION = version;
    }

    public static final int BEAUTY_CONTRAST_LEVEL = 1;
    public static final float BEAUTY_LIGHTENING = 0.7F;
    public static final float BEAUTY_SMOOTHNESS = 0.5F;
    public static final float BEAUTY_REDNESS = 0.1F;

    /**
     * Arguments follow the constructor order: contrast level, lightening, smoothness, redness.
     */
    public static final BeautyOptions DEFAULT_BEAUTY_OPTIONS = new BeautyOptions(
            BEAUTY_CONTRAST_LEVEL,
            BEAUTY_LIGHTENING,
            BEAUTY_SMOOTHNESS, BEAUTY_REDNESS);

    public static final float DEFAULT_WEIGHT_A = 1;
    public static final float DEFAULT_WEIGHT_B = 1;
    public static final float DEFAULT_WEIGHT_C = 1;

    public static final String UID_KEY = "pOCXx_uid";

    /**
     * Ordered largest to smallest, so index 0 is 1280x720 and index 2 is 320x240; the array field
     * is not final.
     */
    public static VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = new VideoEncoderConfiguration.VideoDimensions[]{
            VideoEncoderConfiguration.VD_1280x720,
            VideoEncoderConfiguration.VD_640x480,
            VideoEncoderConfiguration.VD_320x240
    };
}
