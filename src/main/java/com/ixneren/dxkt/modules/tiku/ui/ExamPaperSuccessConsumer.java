/*
 * RxJava success callback for loading an exam paper: it keeps the activity and passes the received
 * ExamPaperBean to DoProblemsActivity.showExamPaper for display.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean;

import io.reactivex.functions.Consumer;

final class ExamPaperSuccessConsumer implements Consumer {
    private final DoProblemsActivity activity;

    private ExamPaperSuccessConsumer(DoProblemsActivity activity) {
        this.activity = activity;
    }

    public static Consumer create(DoProblemsActivity activity) {
        return new ExamPaperSuccessConsumer(activity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        DoProblemsActivity.showExamPaper(this.activity, (ExamPaperBean) obj);
    }
}
