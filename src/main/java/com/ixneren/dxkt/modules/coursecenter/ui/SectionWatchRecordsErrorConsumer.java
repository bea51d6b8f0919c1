package com.ixneren.dxkt.modules.coursecenter.ui;

import io.reactivex.functions.Consumer;

/**
 * Holds no state, so the same single instance is returned every time; it passes a Throwable to
 * logWatchRecordsError.
 */
final class SectionWatchRecordsErrorConsumer implements Consumer {
    private static final SectionWatchRecordsErrorConsumer instance = new SectionWatchRecordsErrorConsumer();

    private SectionWatchRecordsErrorConsumer() {
    }

    public static Consumer create() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        SectionMediaPlayFragment.logWatchRecordsError((Throwable) obj);
    }
}
