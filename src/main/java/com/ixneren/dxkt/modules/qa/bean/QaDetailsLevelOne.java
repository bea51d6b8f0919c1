package com.ixneren.dxkt.modules.qa.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * First level of the expandable answer list on a question's detail page: one answer, whose
 * follow-up questions (QaDetailsLevelTwo) are its sub items. Item type 0, level 0.
 */
public class QaDetailsLevelOne extends AbstractExpandableItem<QaDetailsLevelTwo> implements MultiItemEntity {

    private final QaListBean.DataBean.QstOneDetail.OwdAnswerInfosBean data;

    public QaDetailsLevelOne(QaListBean.DataBean.QstOneDetail.OwdAnswerInfosBean data) {
        this.data = data;
    }

    public QaListBean.DataBean.QstOneDetail.OwdAnswerInfosBean getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
