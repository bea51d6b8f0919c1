package com.bokecc.sskt.base.callback;

/**
 * Taken by the deprecated CCAtlasClient.setOnAtlasServerListener; the client no longer calls it.
 */
public interface OnAtlasServerListener {
}
