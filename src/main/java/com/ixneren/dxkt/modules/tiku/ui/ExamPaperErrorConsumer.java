/*
 * A single shared RxJava Consumer that casts each value it receives to Throwable and passes it to
 * DoProblemsActivity.logExamPaperError.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import io.reactivex.functions.Consumer;

final class ExamPaperErrorConsumer implements Consumer {
    private static final ExamPaperErrorConsumer instance = new ExamPaperErrorConsumer();

    private ExamPaperErrorConsumer() {
    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        DoProblemsActivity.logExamPaperError((Throwable) obj);
    }
}
