/*
 * Row model for the third level of a multi-level list. getItemType always returns 2, so a
 * multi-item BaseQuickAdapter picks the section layout for it. It bundles the live section record,
 * the play parameters, the title, image and course type, and two order numbers, all set through
 * setters.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixneren.dxkt.modules.live.domain.LiveSectionBean;

/**
 * A section row (third level, item type 2) of a course package's expandable catalog, with the
 * live section data and the play parameters it opens with.
 */
public class PackageSectionBean implements MultiItemEntity {
    private String kctype;
    /**
     * The setter stores the reference, so later changes to that section object show through here.
     */
    private LiveSectionBean.DataBean.DirBean.JielistBean jielistBean;
    private PlayVideoBean playVideoBean;
    private String video_title;
    private String video_image;
    /**
     * Position of the directory and of the section within it. Both stay 0 until set.
     */
    private int dirOrder;
    private int sectionOrder;

    public String getKctype() {
        return kctype;
    }

    public void setKctype(String kctype) {
        this.kctype = kctype;
    }

    public LiveSectionBean.DataBean.DirBean.JielistBean getJielistBean() {
        return jielistBean;
    }

    public void setJielistBean(LiveSectionBean.DataBean.DirBean.JielistBean jielistBean) {
        this.jielistBean = jielistBean;
    }

    public PlayVideoBean getPlayVideoBean() {
        return playVideoBean;
    }

    public void setPlayVideoBean(PlayVideoBean playVideoBean) {
        this.playVideoBean = playVideoBean;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_image() {
        return video_image;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public int getDirOrder() {
        return dirOrder;
    }

    public void setDirOrder(int dirOrder) {
        this.dirOrder = dirOrder;
    }

    public int getSectionOrder() {
        return sectionOrder;
    }

    public void setSectionOrder(int sectionOrder) {
        this.sectionOrder = sectionOrder;
    }

    /**
     * This constant must equal the type the adapter registers for the section layout. Changing it
     * alone leaves the row without a matching layout.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
