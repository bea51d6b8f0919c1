package com.ixneren.dxkt.modules.coursecenter.ui;

import io.reactivex.functions.Consumer;

/**
 * Holds no state, so the same single instance is returned every time; it passes a Throwable to
 * _lambda$commitWatchRecords$5.
 */
final /* synthetic */ class SectionMediaPlayFragment$$Lambda$6 implements Consumer {
    private static final SectionMediaPlayFragment$$Lambda$6 instance = new SectionMediaPlayFragment$$Lambda$6();

    private SectionMediaPlayFragment$$Lambda$6() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        SectionMediaPlayFragment._lambda$commitWatchRecords$5((Throwable) obj);
    }
}
