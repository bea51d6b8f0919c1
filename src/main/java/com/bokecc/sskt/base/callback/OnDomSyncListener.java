package com.bokecc.sskt.base.callback;

/**
 * DOM sync text of the document socket.
 */
public interface OnDomSyncListener {
    void onOnDomSync(String data);
}
