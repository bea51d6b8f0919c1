package com.bokecc.sskt.base.callback;

/**
 * Taken by the deprecated CCAtlasClient.setOnDocViewListener; the client no longer calls it.
 */
public interface OnDocViewListener {
}
