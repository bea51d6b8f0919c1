package com.ixneren.dxkt.modules.qa.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Second level of the expandable answer list: one follow-up question under an answer, shown with
 * the asker's nickname and avatar; its replies are shown with the answerer's (children) avatar and
 * name. Item type 1.
 */
public class QaDetailsLevelTwo implements MultiItemEntity {

    private final QaListBean.DataBean.QstOneDetail.OwdAnswerInfosBean.OwdZhuiwensBean data;
    private final String nickname;
    private final String header_url;
    private final String children_header;
    private final String children_name;

    public QaDetailsLevelTwo(QaListBean.DataBean.QstOneDetail.OwdAnswerInfosBean.OwdZhuiwensBean data,
                             String nickname, String header_url,
                             String children_header, String children_name) {
        this.data = data;
        this.nickname = nickname;
        this.header_url = header_url;
        this.children_header = children_header;
        this.children_name = children_name;
    }

    public QaListBean.DataBean.QstOneDetail.OwdAnswerInfosBean.OwdZhuiwensBean getData() {
        return data;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeader_url() {
        return header_url;
    }

    public String getChildren_header() {
        return children_header;
    }

    public String getChildren_name() {
        return children_name;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
