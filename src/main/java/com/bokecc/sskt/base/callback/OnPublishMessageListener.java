package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

/**
 * Publish messages broadcast in the room.
 */
public interface OnPublishMessageListener {
    void onPublishMessage(JSONObject object);
}
