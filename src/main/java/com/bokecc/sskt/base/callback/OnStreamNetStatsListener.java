package com.bokecc.sskt.base.callback;

/**
 * Taken by the deprecated CCAtlasClient.setOnStreamNetStatsListener; the client no longer calls it.
 */
public interface OnStreamNetStatsListener {
}
