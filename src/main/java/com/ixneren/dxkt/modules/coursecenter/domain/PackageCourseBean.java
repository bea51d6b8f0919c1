/*
 * Models one top-level course row in a package's expandable list, with title, cover image, id and
 * type strings, and PackageChapterBean children kept in the inherited sub-item list. getItemType
 * and getLevel both return 0, which tells it apart from chapter rows, which return 1. toString
 * also prints the inherited expanded flag and the child list, so a log line shows the state of the
 * whole row.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 套餐详情一级目录（课）
 */
public class PackageCourseBean extends AbstractExpandableItem<PackageChapterBean> implements MultiItemEntity {

    private String video_title;// 课程标题
    private String video_image;// 课程封面
    private String vid;// 课程id
    private String kctype;// 课程类型

    public String getKctype() {
        return kctype;
    }

    public void setKctype(String kctype) {
        this.kctype = kctype;
    }

    /**
     * Arguments go title, id, cover, type, which is not the field order; all four are Strings, so
     * swapping the id and cover arguments still compiles and only shows up at runtime.
     */
    public PackageCourseBean(String video_title, String vid, String video_image, String kctype) {
        this.video_title = video_title;
        this.vid = vid;
        this.video_image = video_image;
        this.kctype = kctype;
    }

    public String getVideo_image() {
        return video_image;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    @Override
    public String toString() {
        // mExpandable and mSubItems are inherited from AbstractExpandableItem; each chapter child
        // prints through its own toString, which PackageChapterBean does not override.
        return "PackageCourseBean{" +
                "video_title='" + video_title + '\'' +
                ", video_image='" + video_image + '\'' +
                ", vid='" + vid + '\'' +
                ", kctype='" + kctype + '\'' +
                ", mExpandable=" + mExpandable +
                ", mSubItems=" + mSubItems +
                '}';
    }

    @Override
    public int getItemType() {
        // 0 is the view type for course rows; chapter rows use 1, so an adapter can pick a layout
        // per row.
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
