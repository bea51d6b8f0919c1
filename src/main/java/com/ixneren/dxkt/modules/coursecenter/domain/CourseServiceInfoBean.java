/*
 * Mutable title-and-content pair for one service entry, with plain accessors and no validation.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

/**
 * Data object used by CourseIntroFragment, CourseServiceInfoAdapter, CourseServiceInfoDialog.
 */
public class CourseServiceInfoBean {
    private String content;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
