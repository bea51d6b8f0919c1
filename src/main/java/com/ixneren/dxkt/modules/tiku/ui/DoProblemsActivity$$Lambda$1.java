package com.ixneren.dxkt.modules.tiku.ui;

import io.reactivex.functions.Consumer;

/**
 * Consumer for the error path of getData that captures nothing, so one shared instance serves
 * every subscription.
 */
final class DoProblemsActivity$$Lambda$1 implements Consumer {
    private static final DoProblemsActivity$$Lambda$1 instance = new DoProblemsActivity$$Lambda$1();

    private DoProblemsActivity$$Lambda$1() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast is unchecked, so only a Throwable may be passed here, as happens on an Rx error
        // channel.
        DoProblemsActivity._lambda$getData$0((Throwable) obj);
    }
}
