/*
 * Delivers each interlude media message to the implementer as a parsed JSONObject.
 */
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

/**
 * Interlude media messages.
 */
public interface OnInterludeMediaListener {
    void onInterlude(JSONObject object);
}
