/*
 * Declares the actions a question-answering screen offers its pages; in this document,
 * AnswerCodeFragment calls only onSubmitQuestionRecord, and it does so when the user submits.
 */
package com.ixneren.dxkt.modules.tiku.listener;

import java.util.List;

/**
 * 做题页中跳转、标记、翻页、解析及提交等操作的回调接口
 */
public interface DoProblemsItemCallback {
    void onReportGoToQuestion(int position);

    void onMarkQuestion(String section,String sort,String tag,boolean isMark);

    void onUpdatePage();

    void onNextPage();

    void onShowAnalysis();

    void onAgainDoProblem();

    void onShowMistakeAnalysis(List<Boolean> isRightAnswers);

    void onSubmitQuestionRecord();
}
