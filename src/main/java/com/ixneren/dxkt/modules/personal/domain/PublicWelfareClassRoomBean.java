/*
 * Models a public-classroom timetable response: a success flag and message around a data object.
 * The data holds a plan carrying only a title, and a course_table list of day groups, each pairing
 * a broadcast_date string with the courses airing that day. So callers walk getData, then
 * getCourse_table, then each group's getData to reach individual courses. Every level is a
 * non-static inner class exposing plain getters and setters, with no defaults, so any list or
 * object absent from the response stays null.
 */
package com.ixneren.dxkt.modules.personal.domain;

import java.util.List;

public class PublicWelfareClassRoomBean {

    /**
     * Stays null when the response has no data object, so callers should check it before walking
     * down.
     */
    private Data data;
    /**
     * Success flag of the response; message carries the accompanying text.
     */
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Payload holding the plan and the timetable.
     */
    public class Data {

        private PlanBean plan;
        /**
         * One entry per broadcast day, each holding that day's courses.
         */
        private List<ItemDateData> course_table;

        public PlanBean getPlan() {
            return plan;
        }

        public void setPlan(PlanBean plan) {
            this.plan = plan;
        }

        public List<ItemDateData> getCourse_table() {
            return course_table;
        }

        public void setCourse_table(List<ItemDateData> course_table) {
            this.course_table = course_table;
        }

        /**
         * Plan header, holding only a title.
         */
        public class PlanBean {

            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One day of the timetable: the date string and the courses on it.
         */
        public class ItemDateData {

            /**
             * The date is kept as a string and not parsed in this class.
             */
            private String broadcast_date;
            /**
             * Courses broadcast on broadcast_date; null if the day group came without a list.
             */
            private List<ItemCourse> data;

            public String getBroadcast_date() {
                return broadcast_date;
            }

            public void setBroadcast_date(String broadcast_date) {
                this.broadcast_date = broadcast_date;
            }

            public List<ItemCourse> getData() {
                return data;
            }

            public void setData(List<ItemCourse> data) {
                this.data = data;
            }

            /**
             * One scheduled course, with its ids, cover image, teachers, timing, live-room details
             * and the viewer's buy and study flags.
             */
            public class ItemCourse {

                private int live_type;
                private String course_id;
                private String course_img_url;
                /**
                 * Start and end times are stored as longs here, whereas the collection beans keep
                 * them as strings, so values from the two cannot be compared without converting
                 * one side.
                 */
                private long broadcast_time;
                private long broadcast_endtime;
                private int isfree;
                private String id;
                private String teacher_names;
                /**
                 * Platform code and room id are held as received, along with a playback address
                 * for after the broadcast.
                 */
                private int live_platform;
                private String live_room_id;
                private String video_id;
                private String video_title;
                private String live_playback_url;
                /**
                 * Buy and study flags are plain ints with no default beyond zero.
                 */
                private int is_buy;
                private int is_study;

                public String getVideo_id() {
                    return video_id;
                }

                public void setVideo_id(String video_id) {
                    this.video_id = video_id;
                }

                public String getVideo_title() {
                    return video_title;
                }

                public void setVideo_title(String video_title) {
                    this.video_title = video_title;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public int getLive_platform() {
                    return live_platform;
                }

                public void setLive_platform(int live_platform) {
                    this.live_platform = live_platform;
                }

                public String getLive_playback_url() {
                    return live_playback_url;
                }

                public void setLive_playback_url(String live_playback_url) {
                    this.live_playback_url = live_playback_url;
                }

                public String getLive_room_id() {
                    return live_room_id;
                }

                public void setLive_room_id(String live_room_id) {
                    this.live_room_id = live_room_id;
                }

                public int getLive_type() {
                    return live_type;
                }

                public void setLive_type(int live_type) {
                    this.live_type = live_type;
                }

                public int getIs_buy() {
                    return is_buy;
                }

                public void setIs_buy(int is_buy) {
                    this.is_buy = is_buy;
                }

                public int getIs_study() {
                    return is_study;
                }

                public void setIs_study(int is_study) {
                    this.is_study = is_study;
                }

                public int getIsfree() {
                    return isfree;
                }

                public void setIsfree(int isfree) {
                    this.isfree = isfree;
                }

                public long getBroadcast_endtime() {
                    return broadcast_endtime;
                }

                public void setBroadcast_endtime(long broadcast_endtime) {
                    this.broadcast_endtime = broadcast_endtime;
                }

                public long getBroadcast_time() {
                    return broadcast_time;
                }

                public void setBroadcast_time(long broadcast_time) {
                    this.broadcast_time = broadcast_time;
                }

                public String getTeacher_names() {
                    return teacher_names;
                }

                public void setTeacher_names(String teacher_names) {
                    this.teacher_names = teacher_names;
                }

                public String getCourse_id() {
                    return course_id;
                }

                public void setCourse_id(String course_id) {
                    this.course_id = course_id;
                }

                public String getCourse_img_url() {
                    return course_img_url;
                }

                public void setCourse_img_url(String course_img_url) {
                    this.course_img_url = course_img_url;
                }


            }

        }

    }
}
