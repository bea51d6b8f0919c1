/*
 * Read-only model of a course-list response. data holds DataBean entries whose fields mirror the
 * response's snake_case keys and are exposed only through getters.
 */
package com.ixneren.dxkt.modules.home.domain;

import java.util.List;

/**
 * Response of GET https://api.learnsite.example/v1/videos/kuaiji_course_list
 * (IxnerenApi.getAccountExamCourseList).
 */
public class AccountExamCourseBean {
    /**
     * Stays null unless the response fills it, so callers check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String middle_img;
        private String title;
        /**
         * is_buy and is_tlimit are kept as strings, so callers compare them as text.
         * sold_count_with_virtual is an int.
         */
        private String is_buy;
        private String is_tlimit;
        private String t_price;
        private String v_price;
        private int sold_count_with_virtual;
        /**
         * id and kctype are strings and are returned exactly as received.
         */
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
