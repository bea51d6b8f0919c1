/*
 * Wraps AnswerCordBean entries as rows of a sectioned list, each row either a titled header or one
 * answer record.
 */
package com.ixneren.dxkt.modules.tiku.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class TestReportSection extends SectionEntity<AnswerCordBean>{

    public TestReportSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public TestReportSection(AnswerCordBean answerCordBean) {
        super(answerCordBean);
    }
}
