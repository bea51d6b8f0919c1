package com.bokecc.sskt.base.callback;

/**
 * Taken by the deprecated CCAtlasClient.setOnStreamStatsListener; the client no longer calls it.
 */
public interface OnStreamStatsListener {
}
