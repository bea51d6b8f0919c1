package com.bokecc.sskt.base.callback;

/**
 * Taken by the deprecated CCAtlasClient.setOnPublishStreamErrListener; the client no longer calls it.
 */
public interface OnPublishStreamErrListener {
}
