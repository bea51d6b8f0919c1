/*
 * Holds the user's course list response: a flag, the course entries and an overall total_count.
 * Each entry carries cover, type, title, progress counts, an expiry flag, live broadcast times, a
 * playback URL, an id, and the last study time of its last opened section. Getters only.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

import java.util.List;

/**
 * Response of GET port/ucenter/get_myvideo_list_all22 (IxnerenApi.getStudyCenter).
 */
public class MyCourseBean {
    private int flag;
    private List<DataBean> data;
    /**
     * Top-level count, separate from each entry's own total_count.
     */
    private int total_count;

    public int getFlag() {
        return flag;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal_count() {
        return total_count;
    }

    public static class DataBean {
        private String imgurl;
        /**
         * Course type kept as a string code, so callers compare it as text.
         */
        private String kctype;
        private String video_title;
        private int learned_count;
        private boolean expire;
        private LastOpenedSectionBean last_opened_section;
        private int total_count;
        /**
         * Start and end times stay raw strings; parsing them is left to callers.
         */
        private String broadcast_time;
        private String broadcast_endtime;
        private String live_playback_url;
        private String id;

        public String getImgurl() {
            return imgurl;
        }

        public String getKctype() {
            return kctype;
        }

        public String getVideo_title() {
            return video_title;
        }

        public int getLearned_count() {
            return learned_count;
        }

        public boolean isExpire() {
            return expire;
        }

        public LastOpenedSectionBean getLast_opened_section() {
            return last_opened_section;
        }

        public int getTotal_count() {
            return total_count;
        }

        public String getBroadcast_time() {
            return broadcast_time;
        }

        public String getBroadcast_endtime() {
            return broadcast_endtime;
        }

        public String getLive_playback_url() {
            return live_playback_url;
        }

        public String getId() {
            return id;
        }

        public static class LastOpenedSectionBean {
            /**
             * The only value mapped for the last opened section.
             */
            private String last_study_time;

            public String getLast_study_time() {
                return last_study_time;
            }
        }
    }
}
