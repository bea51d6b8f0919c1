/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * events of joining and watching a live room. */
package com.gensee.player;

public interface OnPlayListener {
    /** onJoin results. */
    int JOIN_OK = 6;
    int JOIN_CONNECTING = 7;
    int JOIN_CONNECT_FAILED = 8;
    int JOIN_RTMP_FAILED = 9;
    int JOIN_TOO_EARLY = 12;
    int JOIN_LICENSE = 13;

    void onJoin(int result);

    void onLeave(int reason);

    void onVideoBegin();

    void onVideoEnd();

    void onPublish(boolean isPlaying);

    void onReconnecting();

    void onErr(int errCode);
}
