package com.ixneren.dxkt.modules.tiku.ui;

import com.ixneren.dxkt.modules.tiku.bean.SubmitRecordBackBean;

import io.reactivex.functions.Consumer;

/**
 * Consumer that hands the auto-submit reply back to the countdown timer's handler.
 */
final class DoProblemsActivity$8$$Lambda$1 implements Consumer {
    private final DoProblemsActivity$8 arg$1;

    private DoProblemsActivity$8$$Lambda$1(DoProblemsActivity$8 doProblemsActivity$8) {
        this.arg$1 = doProblemsActivity$8;
    }

    public static Consumer lambdaFactory$(DoProblemsActivity$8 doProblemsActivity$8) {
        return new DoProblemsActivity$8$$Lambda$1(doProblemsActivity$8);
    }

    @Override
    public void accept(Object obj) throws Exception {
        DoProblemsActivity$8._lambda$onFinish$0(this.arg$1, (SubmitRecordBackBean) obj);
    }
}
