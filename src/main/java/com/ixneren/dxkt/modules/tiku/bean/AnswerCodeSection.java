/*
 * Wraps QuestionResultBean entries as rows of a sectioned list, where each row is either a header
 * carrying a title or one wrapped result.
 */
package com.ixneren.dxkt.modules.tiku.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class AnswerCodeSection extends SectionEntity<QuestionResultBean>{

    public AnswerCodeSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public AnswerCodeSection(QuestionResultBean questionResultBean) {
        super(questionResultBean);
    }
}
