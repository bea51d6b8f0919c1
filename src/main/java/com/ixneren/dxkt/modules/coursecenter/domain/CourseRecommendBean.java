/*
 * Holds one recommended-course entry as a flat bean of String fields with plain getter/setter
 * pairs, except getImage, which prefixes a scheme-less image value with "https:" and stores the
 * result back.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import android.text.TextUtils;

public class CourseRecommendBean {
    private String vid;
    private String v_price;
    /**
     * Holds the value as set; the first getImage call may rewrite it in place.
     */
    private String image;
    private String kctype;
    private String video_title;
    private String sold_count;
    private String t_price;
    private String is_tlimit;
    private String desc;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getV_price() {
        return v_price;
    }

    public void setV_price(String v_price) {
        this.v_price = v_price;
    }

    // Scheme-less image URLs get an "https:" prefix
    public String getImage() {
        // Null or "" is returned unchanged, and startsWith is never called on null.
        if (!TextUtils.isEmpty(image)) {
            if (!image.startsWith("http")) {
                image = "https:" + image;
            }
        }
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getKctype() {
        return kctype;
    }

    public void setKctype(String kctype) {
        this.kctype = kctype;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getSold_count() {
        return sold_count;
    }

    public void setSold_count(String sold_count) {
        this.sold_count = sold_count;
    }

    public String getT_price() {
        return t_price;
    }

    public void setT_price(String t_price) {
        this.t_price = t_price;
    }

    public String getIs_tlimit() {
        return is_tlimit;
    }

    public void setIs_tlimit(String is_tlimit) {
        this.is_tlimit = is_tlimit;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
