/*
 * Read-only model of a free-course list response. data holds DataBean entries whose fields mirror
 * the response's snake_case keys. Titles, times and prices are strings, while orders_count is an
 * int.
 */
package com.ixneren.dxkt.modules.home.domain;

import java.util.List;

/**
 * Response of GET https://api.learnsite.example/v1/courses/free_video (IxnerenApi.getFreeCourse).
 */
public class FreeCourseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String video_title;
        private int orders_count;
        private String image;
        /**
         * is_tlimit is a string here, whereas RecentLiveBean reads the same key as an int.
         */
        private String is_tlimit;
        /**
         * starttime and endtime stay raw strings; turning them into times is left to callers.
         */
        private String starttime;
        private String endtime;
        /**
         * Both prices are strings and are returned exactly as received.
         */
        private String t_price;
        private String v_price;
        private String id;
        private String kctype;

        public String getVideo_title() {
            return video_title;
        }

        public int getOrders_count() {
            return orders_count;
        }

        public String getImage() {
            return image;
        }

        public String getIs_tlimit() {
            return is_tlimit;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getT_price() {
            return t_price;
        }

        public String getV_price() {
            return v_price;
        }

        public String getId() {
            return id;
        }

        public String getKctype() {
            return kctype;
        }
    }
}
