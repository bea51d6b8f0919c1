/*
 * RxJava success callback for submitting the paper's answer record: it keeps the activity and
 * passes the returned SubmitRecordBackBean to DoProblemsActivity.showSubmitReport.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import com.ixneren.dxkt.modules.tiku.bean.SubmitRecordBackBean;

import io.reactivex.functions.Consumer;

final class SubmitRecordSuccessConsumer implements Consumer {
    private final DoProblemsActivity activity;

    private SubmitRecordSuccessConsumer(DoProblemsActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(DoProblemsActivity activity) {
        return new SubmitRecordSuccessConsumer(activity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        DoProblemsActivity.showSubmitReport(this.activity, (SubmitRecordBackBean) obj);
    }
}
