package com.bokecc.sskt.base.sync;

import org.json.JSONArray;
import org.json.JSONObject;

/** Messages of the room's sync (message queue) channel, by kind. */
public interface SyncMessageListener {
    void onUserSyncMessage(long seq);

    void onDocSyncMessage(JSONObject jsonobject);

    void onInterlude(JSONObject jsonobject);

    void onDocSyncArray(JSONArray jsonarray);

    void onDocDomOperationSync(JSONArray jsonArray);

    void onClassSyncMessage(JSONObject message);
}
