/*
 * Read-only price response: a wrapper around one record with an int section flag and three prices,
 * exposed only through getters.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

/**
 * Data object used by CourseVideoCourseDetailActivity.
 */
public class CoursePriceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int can_buy_section;
        /**
         * Prices stay strings as received, so any arithmetic needs parsing by the caller.
         */
        private String t_price;
        private String p_price;
        private String remain_price;

        public int getCan_buy_section() {
            return can_buy_section;
        }

        public String getT_price() {
            return t_price;
        }

        public String getP_price() {
            return p_price;
        }

        public String getRemain_price() {
            return remain_price;
        }
    }
}
