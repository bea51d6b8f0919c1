/*
 * Hands each media sync message to the implementer as a JSONObject.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

/**
 * Media sync messages.
 */
public interface OnMediaSyncListener {
    void OnMediaSync(JSONObject object);
}
