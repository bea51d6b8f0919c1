/*
 * The collected course list sits two levels deep, so getData().getData() gives the list. Either
 * level is null if the reply omits it.
 */
package com.ixneren.dxkt.modules.personal.domain;

import java.util.List;

/**
 * Response of GET https://api.learnsite.example/v1/personal/my_course_collect_list
 * (IxnerenApi.getCollectCourseList).
 */
public class MyCollectCourseListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MyCollectItemCourseBean> data;

        public List<MyCollectItemCourseBean> getData() {
            return data;
        }
    }
}
