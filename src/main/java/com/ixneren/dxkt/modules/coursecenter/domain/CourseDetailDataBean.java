/*
 * Course detail result: a flag and one DataBean holding the video, its PDF attachments, the
 * last-watched entry, group data, service notes, recommendations and expiry fields. Every class
 * here implements Serializable, so the whole tree can be written with Java serialization as one
 * object graph. Any nested type added without it makes that fail with NotSerializableException.
 * Only isbuy and jie_buy_count have setters, so those are the only values callers can change after
 * loading.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Data object used by CourseDetailFragment, CourseIntroFragment, CourseVideoCourseDetailActivity,
 * DownloadMoreCourseActivity.
 */
public class CourseDetailDataBean implements Serializable {
    /**
     * Null until filled, so callers check it before reading the nested parts.
     */
    private DataBean data;
    private int flag;

    public DataBean getData() {
        return data;
    }

    public int getFlag() {
        return flag;
    }

    public static class DataBean implements Serializable {
        private VideoBean video;
        private List<CoursePdfBean> course_pdf;
        private LastInfoBean last_info;
        private GroupDataBean group_data;
        /**
         * expire is a boolean here, while expire_time appears both here and on VideoBean, next to
         * VideoBean's expire_type and fixed_expire_time. They are separate fields, and changing
         * one does not touch the others.
         */
        private boolean expire;
        private List<VideoServiceBean> video_service;
        private String expire_time;
        private List<RecommendVideosBean> recommend_videos;

        public VideoBean getVideo() {
            return video;
        }

        public List<CoursePdfBean> getCourse_pdf() {
            return course_pdf;
        }

        public LastInfoBean getLast_info() {
            return last_info;
        }

        public GroupDataBean getGroup_data() {
            return group_data;
        }

        public boolean isExpire() {
            return expire;
        }

        public List<VideoServiceBean> getVideo_service() {
            return video_service;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public List<RecommendVideosBean> getRecommend_videos() {
            return recommend_videos;
        }

        /**
         * Core course record. Most values are text, including prices, duration, star level and the
         * start and end times. isbuy, jie_buy_count, count_buy and is_tlimit are ints that read 0
         * when missing.
         */
        public static class VideoBean implements Serializable {
            private String imgurl;
            private String video_title;
            private String duration;
            private String show_tag_name;
            private String id;
            private int isbuy;
            private int jie_buy_count;
            private String t_price;
            private List<OtherMessageBean> other_message;
            private String video_str_tag;
            private String video_introduction;
            private List<String> class_course_tag;
            private String starlevel;
            private int count_buy;
            /**
             * An int here but a String in RecommendVideosBean in this same file. Compare it as a
             * number here and as text there.
             */
            private int is_tlimit;
            private String v_price;
            private String expire_type;
            private String expire_time;
            private String fixed_expire_time;
            private String starttime;
            private String endtime;
            /**
             * Text, not a boolean, so callers compare its string value.
             */
            private String isfree;

            public String getImgurl() {
                return imgurl;
            }

            public String getVideo_title() {
                return video_title;
            }

            public String getDuration() {
                return duration;
            }

            public String getShow_tag_name() {
                return show_tag_name;
            }

            public String getId() {
                return id;
            }

            public int getIsbuy() {
                return isbuy;
            }

            /**
             * Changes only this in-memory object; a copy serialized earlier keeps the old value.
             */
            public void setIsbuy(int isbuy) {
                this.isbuy = isbuy;
            }

            public int getJie_buy_count() {
                return jie_buy_count;
            }

            /**
             * Same as isbuy: it updates this object only, and other serialized or deserialized
             * copies are unaffected.
             */
            public void setJie_buy_count(int jie_buy_count) {
                this.jie_buy_count = jie_buy_count;
            }

            public String getT_price() {
                return t_price;
            }

            public List<OtherMessageBean> getOther_message() {
                return other_message;
            }

            public String getVideo_str_tag() {
                return video_str_tag;
            }

            public String getVideo_introduction() {
                return video_introduction;
            }

            public List<String> getClass_course_tag() {
                return class_course_tag;
            }

            public String getStarlevel() {
                return starlevel;
            }

            public int getCount_buy() {
                return count_buy;
            }

            public int getIs_tlimit() {
                return is_tlimit;
            }

            public String getV_price() {
                return v_price;
            }

            public String getExpire_type() {
                return expire_type;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public String getFixed_expire_time() {
                return fixed_expire_time;
            }

            public String getStarttime() {
                return starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public String getIsfree() {
                return isfree;
            }

            public static class OtherMessageBean implements Serializable {
                private String normal;
                /**
                 * short is a Java keyword, so the field is named shortX and the annotation maps
                 * the JSON key "short" to it. The field can be renamed, but the annotation must
                 * stay.
                 */
                @SerializedName("short")
                private String shortX;

                public String getNormal() {
                    return normal;
                }

                public String getShortX() {
                    return shortX;
                }
            }
        }

        /**
         * One attachment per entry, with its id and display name, both as text.
         */
        public static class CoursePdfBean implements Serializable {
            private String attach_id;
            private String attach_name;

            public String getAttach_id() {
                return attach_id;
            }

            public String getAttach_name() {
                return attach_name;
            }
        }

        /**
         * Every value is text, including the order fields, so sort on parsed numbers. As text "10"
         * sorts before "9".
         */
        public static class LastInfoBean implements Serializable {
            private String id;
            private String pid;
            private String video_title;
            private String video_id;
            private String porder;
            private String order;

            public String getId() {
                return id;
            }

            public String getPid() {
                return pid;
            }

            public String getVideo_title() {
                return video_title;
            }

            public String getVideo_id() {
                return video_id;
            }

            public String getPorder() {
                return porder;
            }

            public String getOrder() {
                return order;
            }
        }

        /**
         * All values are text, including price, discounts, people_number and state, so parse them
         * before any arithmetic. In Java, "3" + 1 concatenates to "31".
         */
        public static class GroupDataBean implements Serializable {
            private String is_new_user;
            private String id;
            private String price;
            /**
             * JoinGroupBean must also be Serializable for this tree to serialize.
             */
            private List<JoinGroupBean> join_group;
            private String admin_discount;
            private String new_user_discount;
            private String start_time;
            private String end_time;
            private String people_number;
            private String expire_time;
            private String state;

            public String getIs_new_user() {
                return is_new_user;
            }

            public String getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public List<JoinGroupBean> getJoin_group() {
                return join_group;
            }

            public String getAdmin_discount() {
                return admin_discount;
            }

            public String getNew_user_discount() {
                return new_user_discount;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getPeople_number() {
                return people_number;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public String getState() {
                return state;
            }
        }

        /**
         * A title and content pair per entry, both plain text.
         */
        public static class VideoServiceBean implements Serializable {
            private String content;
            private String title;

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * Uses vid rather than id, and sold_count, prices and is_tlimit are all text. Unlike the
         * list beans' int sold_count_with_virtual, a missing sold_count here is null rather than
         * 0.
         */
        public static class RecommendVideosBean implements Serializable {
            private String vid;
            private String image;
            private String desc;
            private String v_price;
            private String video_title;
            private String kctype;
            private String sold_count;
            private String t_price;
            private String is_tlimit;

            public String getVid() {
                return vid;
            }

            public String getImage() {
                return image;
            }

            public String getDesc() {
                return desc;
            }

            public String getV_price() {
                return v_price;
            }

            public String getVideo_title() {
                return video_title;
            }

            public String getKctype() {
                return kctype;
            }

            public String getSold_count() {
                return sold_count;
            }

            public String getT_price() {
                return t_price;
            }

            /**
             * Text, so a check against "1" is needed here, not == 1 as for VideoBean.
             */
            public String getIs_tlimit() {
                return is_tlimit;
            }
        }
    }
}
