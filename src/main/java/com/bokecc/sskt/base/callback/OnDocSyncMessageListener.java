package com.bokecc.sskt.base.callback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Document sync messages of the sync channel.
 */
public interface OnDocSyncMessageListener {
    void OnDocSyncMessageReceived(JSONObject obj);

    void OnDocSyncMessageReceived(JSONArray array);
}
