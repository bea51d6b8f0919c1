package com.ixneren.dxkt.modules.mycourse.domain;

import com.renraro.version.bean.SectionBean;

import java.util.List;

/**
 * Carries a course's chapter list (and, when known, the sections of each chapter) from the
 * catalog fragment to the detail screen and the player.
 */
public class EventBusSendGroupsChilds {

    private final List<SectionBean.DataBean.DirBean> groups;
    private final List<List<SectionBean.DataBean.DirBean.JielistBean>> childs;

    public EventBusSendGroupsChilds(List<SectionBean.DataBean.DirBean> groups,
                                    List<List<SectionBean.DataBean.DirBean.JielistBean>> childs) {
        this.groups = groups;
        this.childs = childs;
    }

    public List<SectionBean.DataBean.DirBean> getGroups() {
        return groups;
    }

    public List<List<SectionBean.DataBean.DirBean.JielistBean>> getChilds() {
        return childs;
    }
}
