package com.bokecc.ccdocview.listener;

/** Tells the document web view whether a page turn is queued behind the page it is loading. */
public interface WaitingDataListener {
    boolean haveWaitingData();
}
