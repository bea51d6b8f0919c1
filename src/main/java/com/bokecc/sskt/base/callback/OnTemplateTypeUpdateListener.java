package com.bokecc.sskt.base.callback;

/**
 * Taken by the deprecated CCAtlasClient.setOnTemplateTypeUpdateListener; the client no longer calls it.
 */
public interface OnTemplateTypeUpdateListener {
}
