package com.ixneren.dxkt.modules.tiku.ui;

import com.ixneren.dxkt.modules.tiku.bean.SubmitRecordBackBean;

import io.reactivex.functions.Consumer;

/**
 * Consumer that holds the activity and forwards each SubmitRecordBackBean result of
 * submitQuestionRecord to the activity's handler.
 */
final class DoProblemsActivity$$Lambda$10 implements Consumer {
    private final DoProblemsActivity arg$1;

    private DoProblemsActivity$$Lambda$10(DoProblemsActivity doProblemsActivity) {
        this.arg$1 = doProblemsActivity;
    }

    public static Consumer lambdaFactory$(DoProblemsActivity doProblemsActivity) {
        return new DoProblemsActivity$$Lambda$10(doProblemsActivity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A value of any other type fails here with ClassCastException.
        DoProblemsActivity._lambda$submitQuestionRecord$9(this.arg$1, (SubmitRecordBackBean) obj);
    }
}
