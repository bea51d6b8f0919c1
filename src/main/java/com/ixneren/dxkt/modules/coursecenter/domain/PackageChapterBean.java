/*
 * Models one chapter row in a package's expandable course list, with a title, a sort position and
 * PackageSectionBean children held by the inherited expandable-item list. Both getItemType and
 * getLevel return 1, one step below the course rows that return 0.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 套餐详情二级目录（章节）
 */
public class PackageChapterBean extends AbstractExpandableItem<PackageSectionBean> implements MultiItemEntity {

    private String chapter_title;
    /**
     * Sort position passed in as the constructor's first argument; nothing in this class sorts by
     * it.
     */
    private int position;//排列顺序

    public PackageChapterBean(int position, String chapter_title) {
        this.chapter_title = chapter_title;
        this.position = position;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
