package com.ixneren.dxkt.modules.coursecenter.domain;

import java.util.List;

/**
 * Response of POST https://api.learnsite.example/v1/course_list/index
 * (IxnerenApi.getCourseCenterDataNew).
 */
public class CourseCenterBeanNew {
    private int flag;
    private List<DataBean> data;

    public int getFlag() {
        return flag;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String id;
            private String kctype;

            public String getId() {
                return id;
            }

            public String getKctype() {
                return kctype;
            }
        }
    }
}
