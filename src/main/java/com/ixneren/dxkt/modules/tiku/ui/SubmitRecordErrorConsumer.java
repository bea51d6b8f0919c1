/*
 * RxJava error callback for submitting the paper's answer record: it passes the failure to
 * DoProblemsActivity.endSubmitOnError together with the activity it was made for.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import io.reactivex.functions.Consumer;

final class SubmitRecordErrorConsumer implements Consumer {
    private final DoProblemsActivity activity;

    private SubmitRecordErrorConsumer(DoProblemsActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(DoProblemsActivity activity) {
        return new SubmitRecordErrorConsumer(activity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        DoProblemsActivity.endSubmitOnError(this.activity, (Throwable) obj);
    }
}
