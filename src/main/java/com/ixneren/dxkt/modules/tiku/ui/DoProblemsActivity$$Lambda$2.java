package com.ixneren.dxkt.modules.tiku.ui;

import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean;

import io.reactivex.functions.Consumer;

/**
 * Consumer that holds the activity and forwards the ExamPaperBean loaded by getData to the
 * activity's handler.
 */
final class DoProblemsActivity$$Lambda$2 implements Consumer {
    private final DoProblemsActivity arg$1;

    private DoProblemsActivity$$Lambda$2(DoProblemsActivity doProblemsActivity) {
        this.arg$1 = doProblemsActivity;
    }

    public static Consumer lambdaFactory$(DoProblemsActivity doProblemsActivity) {
        return new DoProblemsActivity$$Lambda$2(doProblemsActivity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The value must be an ExamPaperBean, otherwise the cast throws.
        DoProblemsActivity._lambda$getData$1(this.arg$1, (ExamPaperBean) obj);
    }
}
