package com.bokecc.sskt.base.callback;

/**
 * Taken by the deprecated CCAtlasClient.setOnGetVoiceVolumeListener; the client no longer calls it.
 */
public interface OnGetVoiceVolumeListener {
}
