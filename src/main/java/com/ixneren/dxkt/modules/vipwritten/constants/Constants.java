/*
 * Shared int codes for test paper row types and submission states, plus the intent extra keys for
 * a date and a stage plan.
 */
package com.ixneren.dxkt.modules.vipwritten.constants;

public interface Constants {

    int TEST_PAPER_TYPE_HEADER = 0; // 试卷头部
    int TEST_PAPER_TYPE_NO_START = 1; // 试卷未开始
    int TEST_PAPER_TYPE_STARTED = 2; // 试卷已开始
    int TEST_PAPER_TYPE_FOOTER = 3; // 试卷底部

    int TEST_PAPER_NO_SUBMIT = 0; // 试卷未提交
    int TEST_PAPER_SUBMITED = 1; // 试卷已提交

    String INTENT_KEY_DATE = "date";
    String INTENT_KEY_STAGE_PLAN = "stage_plan";


}
