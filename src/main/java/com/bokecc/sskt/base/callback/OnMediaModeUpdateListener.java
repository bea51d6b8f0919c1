package com.bokecc.sskt.base.callback;

/**
 * Taken by the deprecated CCAtlasClient.setOnMediaModeUpdateListener; the client no longer calls it.
 */
public interface OnMediaModeUpdateListener {
}
