/*
 * Holds one parsed reply of the two listing calls: a flag, then a data object with a count and a
 * list of course rows. Each row carries ids, titles, a cover URL, an on_air value and a broadcast
 * time, and all of it is read through getters only.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

import java.util.List;

/**
 * Response of GET port/ucenter/get_mine_video_broadcast (IxnerenApi.getMyStudyTodayLive), GET
 * port/ucenter/get_mine_video_list (IxnerenApi.getMyStudyDefault).
 */
public class TodayLiveBean {
    private int flag;
    /**
     * Has no initializer, so it stays null unless the reply fills it; the same holds for course
     * below, so callers check both before they iterate.
     */
    private DataBean data;

    public int getFlag() {
        return flag;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int num;
        private List<CourseBean> course;

        public int getNum() {
            return num;
        }

        public List<CourseBean> getCourse() {
            return course;
        }

        public static class CourseBean {
            private String id;
            /**
             * The snake_case names match the reply's keys one for one, so renaming a field drops
             * its value from the parsed object.
             */
            private String video_title;
            private String section_title;
            private String imgurl;
            private int on_air;
            private String broadcast_time;

            public String getId() {
                return id;
            }

            public String getVideo_title() {
                return video_title;
            }

            public String getSection_title() {
                return section_title;
            }

            public String getImgurl() {
                return imgurl;
            }

            public int getOn_air() {
                return on_air;
            }

            public String getBroadcast_time() {
                return broadcast_time;
            }
        }
    }
}
