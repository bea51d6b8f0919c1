package com.bokecc.sskt.base.listener;

import org.json.JSONArray;

/** New batches of document DOM operations from the sync channel. */
public interface CCDomSyncBackupListener {
    void onDocDomOperationSync(JSONArray operations);
}
