/*
 * Read-only model of a recent-live list response. Each DataBean carries a live course's id, title,
 * prices, image and broadcast time, with sold_count, is_buy and is_tlimit held as ints. An
 * optional nested GroupDataBean adds its own state, time window and price.
 */
package com.ixneren.dxkt.modules.home.domain;

import java.util.List;

/**
 * Response of GET port/video2/get_recent_live_list (IxnerenApi.getHomeLiveRecent).
 */
public class RecentLiveBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String video_title;
        private int sold_count;
        private int is_buy;
        /**
         * group_data maps to the nested GroupDataBean object rather than to flat fields on the
         * entry.
         */
        private GroupDataBean group_data;
        private int is_tlimit;
        private String t_price;
        private String v_price;
        private String imgurl;
        /**
         * broadcast_time is kept as a string.
         */
        private String broadcast_time;

        public String getId() {
            return id;
        }

        public String getVideo_title() {
            return video_title;
        }

        public int getSold_count() {
            return sold_count;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public GroupDataBean getGroup_data() {
            return group_data;
        }

        public int getIs_tlimit() {
            return is_tlimit;
        }

        public String getT_price() {
            return t_price;
        }

        public String getV_price() {
            return v_price;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getBroadcast_time() {
            return broadcast_time;
        }

        public static class GroupDataBean {
            private int state;
            /**
             * start_time and end_time are ints, unlike the string broadcast_time, so the two time
             * fields need different handling.
             */
            private int start_time;
            private int end_time;
            /**
             * The group price is a string of its own, separate from the entry's t_price and
             * v_price.
             */
            private String price;

            public int getState() {
                return state;
            }

            public int getStart_time() {
                return start_time;
            }

            public int getEnd_time() {
                return end_time;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
