/*
 * Mutable holder that groups a list of course-center items under a tag string and a HomeTagBean,
 * with an int code. Unlike the response beans in this package, its fields are written through
 * setters.
 */
package com.ixneren.dxkt.modules.home.domain;

import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBean;
import java.util.List;

/**
 * Data object used by ClassificationVideoRecycleviewAdapter, EarlyInterviewAdapter, HomeFragment.
 */
public class HomeClassfiyCourseBean {
    private String tag;
    /**
     * data reuses the item type nested in CourseCenterBean, so its shape follows that class.
     */
    private List<CourseCenterBean.DataBean.ItemsBean> data;
    private HomeTagBean homeTagBean;
    private int code;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<CourseCenterBean.DataBean.ItemsBean> getData() {
        return data;
    }

    public void setData(List<CourseCenterBean.DataBean.ItemsBean> data) {
        this.data = data;
    }

    public HomeTagBean getHomeTagBean() {
        return homeTagBean;
    }

    public void setHomeTagBean(HomeTagBean homeTagBean) {
        this.homeTagBean = homeTagBean;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
