/*
 * RxJava error callback for a temporary submit of the answers: it passes the failure to
 * DoProblemsActivity.endTemporarySubmitOnError together with the activity it was made for.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import io.reactivex.functions.Consumer;

final class TemporarySubmitErrorConsumer implements Consumer {
    private final DoProblemsActivity activity;

    private TemporarySubmitErrorConsumer(DoProblemsActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(DoProblemsActivity activity) {
        return new TemporarySubmitErrorConsumer(activity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        DoProblemsActivity.endTemporarySubmitOnError(this.activity, (Throwable) obj);
    }
}
