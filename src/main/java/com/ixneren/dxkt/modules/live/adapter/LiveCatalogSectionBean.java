/*
 * Catalog row item: the boolean constructor makes a header row carrying a section title, while the
 * other wraps one lesson in t and keeps the given id in zid.
 */
package com.ixneren.dxkt.modules.live.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.ixneren.dxkt.modules.live.domain.LiveSectionBean;

public class LiveCatalogSectionBean extends SectionEntity<LiveSectionBean.DataBean.DirBean.JielistBean> {
    public String zid;

    public LiveCatalogSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public LiveCatalogSectionBean(LiveSectionBean.DataBean.DirBean.JielistBean jielistBean, String id) {
        super(jielistBean);
        this.zid = id;
    }

    @Override
    public String toString() {
        return "LiveCatalogSectionBean{" +
                "zid='" + zid + '\'' +
                ", t=" + t +
                '}';
    }
}
