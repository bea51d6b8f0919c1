/*
 * Course list result: a flag and a data object whose items list holds one course card each, with
 * image, title, prices, learner count, id and kctype. No field has a setter or is assigned here.
 * Every item value except the learner count is text, so callers compare strings rather than
 * numbers.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import java.util.List;

/**
 * Response of GET port/video2/get_course_center (IxnerenApi.getCourseCenterData), POST
 * https://api.learnsite.example/v1/courses/index (IxnerenApi.getCourseCenterData), POST
 * https://api.learnsite.example/v1/courses/index (IxnerenApi.getCourseCenterData).
 */
public class CourseCenterBean {
    private int flag;
    private DataBean data;

    public int getFlag() {
        return flag;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String middle_img;
            private String title;
            /**
             * is_buy is a String here but an int in CourseCenterBeanNew, so code moving between
             * the two beans must switch from comparing text to comparing numbers.
             */
            private String is_buy;
            private String is_tlimit;
            /**
             * Prices are text and must be parsed before any comparison. CourseCenterAdapterNew
             * does this for its own bean and treats empty or malformed text as 0.
             */
            private String t_price;
            private String v_price;
            /**
             * The only numeric item field; a missing value reads as 0, not null.
             */
            private int sold_count_with_virtual;
            private String id;
            private String kctype;

            public String getMiddle_img() {
                return middle_img;
            }

            public String getTitle() {
                return title;
            }

            public String getIs_buy() {
                return is_buy;
            }

            public String getIs_tlimit() {
                return is_tlimit;
            }

            public String getT_price() {
                return t_price;
            }

            public String getV_price() {
                return v_price;
            }

            public int getSold_count_with_virtual() {
                return sold_count_with_virtual;
            }

            public String getId() {
                return id;
            }

            public String getKctype() {
                return kctype;
            }
        }
    }
}
