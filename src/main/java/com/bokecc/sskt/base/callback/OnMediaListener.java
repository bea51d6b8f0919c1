package com.bokecc.sskt.base.callback;

/**
 * Audio or video of a user was switched.
 */
public interface OnMediaListener {
    void onAudio(String userId, boolean isAllowAudio, boolean isSelf);

    void onVideo(String userId, boolean isAllowVideo, boolean isSelf);
}
