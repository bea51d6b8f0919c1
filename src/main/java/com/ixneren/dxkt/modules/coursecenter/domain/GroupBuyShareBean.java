/*
 * Mutable holder of the four strings a share needs (image address, link, title and description),
 * each with a plain getter and setter and no checks.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

/**
 * Data object used by CourseVideoCourseDetailActivity, GroupBuyDialog.
 */
public class GroupBuyShareBean {
    /**
     * Addresses are kept as plain strings, and nothing here checks that they form valid URLs.
     */
    private String imgUrl;
    private String url;
    private String title;
    private String description;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
