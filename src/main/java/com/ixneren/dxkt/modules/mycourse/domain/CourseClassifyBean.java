/*
 * Models a course-list response parsed from JSON by Gson: a flag and message plus a list of named
 * groups, each holding course items with teachers, chapters and a last opened section. The outer
 * class, each group and each course item also implement Parcelable, so they can travel in Android
 * intents and bundles. Each writeToParcel and its matching Parcel constructor must handle the same
 * fields in the same order, because a Parcel is read back by position. Only the String, int and
 * boolean fields are parceled; lists and nested objects, including expire_time, stay out of the
 * parcel form.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson fills data, flag and msg from the response body; the only constructor declared takes a
 * Parcel.
 */
public class CourseClassifyBean implements Parcelable {

    /**
     * Rebuilds the bean through the protected Parcel constructor; newArray lets the framework
     * allocate a typed array when reading an array of these beans.
     */
    public static final Parcelable.Creator<CourseClassifyBean> CREATOR = new Parcelable.Creator<CourseClassifyBean>() {
        @Override
        public CourseClassifyBean createFromParcel(Parcel in) {
            return new CourseClassifyBean(in);
        }

        @Override
        public CourseClassifyBean[] newArray(int size) {
            return new CourseClassifyBean[size];
        }
    };

    /**
     * Groups as parsed from JSON; not written to the parcel, so an instance rebuilt by CREATOR has
     * data null until setData is called.
     */
    private List<DataBean> data;
    private int flag;
    private String msg;

    /**
     * Reads flag then msg, the same order writeToParcel writes them; reversing one side only would
     * misread both values.
     */
    protected CourseClassifyBean(Parcel in) {
        flag = in.readInt();
        msg = in.readString();
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Null when the bean came from a Parcel or the JSON had no data key.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }


    /**
     * Writes only flag and msg; data is not included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flag);
        dest.writeString(msg);
    }

    /**
     * 0 means the parceled content holds no file descriptors, only plain values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A named group of course items; only its name survives parceling.
     */
    public static class DataBean implements Parcelable {

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Null when the group was unparceled or the JSON had no list key.
         */
        public ArrayList<ListBean> getList() {
            return list;
        }

        public void setList(ArrayList<ListBean> list) {
            this.list = list;
        }

        private String name;

        /**
         * Declared as ArrayList rather than List, so Gson builds an ArrayList for it and setList
         * accepts only an ArrayList.
         */
        private ArrayList<ListBean> list;

        /**
         * Reads name only and leaves list null.
         */
        protected DataBean(Parcel in) {
            name = in.readString();
        }

        /**
         * Lets a DataBean be read back from a Parcel, for example inside a Bundle or a typed list.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        }

        /**
         * One course item in a group: identity, titles, price and schedule strings, purchase and
         * progress counters, and nested teachers, chapters and last opened section.
         */
        public static class ListBean implements Parcelable {
            public String getLive_student_client_token() {
                return live_student_client_token;
            }

            public void setLive_student_client_token(String live_student_client_token) {
                this.live_student_client_token = live_student_client_token;
            }

            /**
             * Parceled right after small_img_url and before the ints, so its slot in both parcel
             * methods must stay fixed.
             */
            private String live_student_client_token;

            private String id;
            private String video_title;
            private String kctype;
            private String category;
            private String subject;
            private String duration;
            private String t_price;
            private String broadcast_time;
            private String live_room_id;
            private String live_playback_url;
            private String imgurl;
            private String small_img_url;
            private int isbuy;
            private int jieNum;
            /**
             * learned_count and total_count are ints here, while ChaptersBean keeps its own
             * learned_count as a String, so the JSON types differ between the two levels.
             */
            private int learned_count;
            private int total_count;
            private int bought_jie_count;
            /**
             * teachers, chapters and last_opened_section come only from JSON; they are not
             * parceled, so a ListBean rebuilt from a Parcel has them null.
             */
            private List<TeachersBean> teachers;
            private List<ChaptersBean> chapters;
            private String broadcast_endtime;
            private LastOpenedSectionBean last_opened_section;
            private String duration_hours;
            /**
             * Declared as Object, so Gson fills it with whatever JSON type arrives: null, a
             * String, a Double for a number, or a map for an object; check its type before use.
             */
            private Object expire_time;
            private boolean expire;

            /**
             * Reads in the same order writeToParcel writes: fourteen strings, then five ints, then
             * duration_hours, then expire as a byte. For example, reading broadcast_endtime before
             * broadcast_time here but not there would swap the two values.
             */
            protected ListBean(Parcel in) {
                id = in.readString();
                video_title = in.readString();
                kctype = in.readString();
                category = in.readString();
                subject = in.readString();
                duration = in.readString();
                t_price = in.readString();
                broadcast_time = in.readString();
                broadcast_endtime = in.readString();
                live_room_id = in.readString();
                live_playback_url = in.readString();
                imgurl = in.readString();
                small_img_url = in.readString();
                live_student_client_token = in.readString();
                isbuy = in.readInt();
                jieNum = in.readInt();
                learned_count = in.readInt();
                total_count = in.readInt();
                bought_jie_count = in.readInt();
                duration_hours = in.readString();
                // Any non-zero byte reads back as true, matching the 1 or 0 byte written last in
                // writeToParcel.
                expire = in.readByte() != 0;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVideo_title() {
                return video_title;
            }

            public void setVideo_title(String video_title) {
                this.video_title = video_title;
            }

            public String getKctype() {
                return kctype;
            }

            public void setKctype(String kctype) {
                this.kctype = kctype;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getT_price() {
                return t_price;
            }

            public void setT_price(String t_price) {
                this.t_price = t_price;
            }

            public String getBroadcast_time() {
                return broadcast_time;
            }

            public void setBroadcast_time(String broadcast_time) {
                this.broadcast_time = broadcast_time;
            }

            public String getBroadcast_endtime() {
                return broadcast_endtime;
            }

            public void setBroadcast_endtime(String broadcast_endtime) {
                this.broadcast_endtime = broadcast_endtime;
            }


            public String getLive_room_id() {
                return live_room_id;
            }

            public void setLive_room_id(String live_room_id) {
                this.live_room_id = live_room_id;
            }

            public String getLive_playback_url() {
                return live_playback_url;
            }

            public void setLive_playback_url(String live_playback_url) {
                this.live_playback_url = live_playback_url;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getSmall_img_url() {
                return small_img_url;
            }

            public void setSmall_img_url(String small_img_url) {
                this.small_img_url = small_img_url;
            }


            public int getIsbuy() {
                return isbuy;
            }

            public void setIsbuy(int isbuy) {
                this.isbuy = isbuy;
            }

            public int getJieNum() {
                return jieNum;
            }

            public void setJieNum(int jieNum) {
                this.jieNum = jieNum;
            }

            public int getLearned_count() {
                return learned_count;
            }

            public void setLearned_count(int learned_count) {
                this.learned_count = learned_count;
            }

            public int getTotal_count() {
                return total_count;
            }

            public void setTotal_count(int total_count) {
                this.total_count = total_count;
            }

            public int getBought_jie_count() {
                return bought_jie_count;
            }

            public void setBought_jie_count(int bought_jie_count) {
                this.bought_jie_count = bought_jie_count;
            }

            /**
             * Null if the JSON had no last_opened_section or the item came from a Parcel.
             */
            public LastOpenedSectionBean getLast_opened_section() {
                return last_opened_section;
            }

            public void setLast_opened_section(LastOpenedSectionBean last_opened_section) {
                this.last_opened_section = last_opened_section;
            }

            public String getDuration_hours() {
                return duration_hours;
            }

            public void setDuration_hours(String duration_hours) {
                this.duration_hours = duration_hours;
            }

            public Object getExpire_time() {
                return expire_time;
            }

            public void setExpire_time(Object expire_time) {
                this.expire_time = expire_time;
            }

            public boolean isExpire() {
                return expire;
            }

            public void setExpire(boolean expire) {
                this.expire = expire;
            }

            public List<TeachersBean> getTeachers() {
                return teachers;
            }

            public void setTeachers(List<TeachersBean> teachers) {
                this.teachers = teachers;
            }

            public List<ChaptersBean> getChapters() {
                return chapters;
            }

            public void setChapters(List<ChaptersBean> chapters) {
                this.chapters = chapters;
            }




            /**
             * A new field must be added here and at the same position in the Parcel constructor; a
             * mismatch shifts every later read.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(video_title);
                dest.writeString(kctype);
                dest.writeString(category);
                dest.writeString(subject);
                dest.writeString(duration);
                dest.writeString(t_price);
                dest.writeString(broadcast_time);
                dest.writeString(broadcast_endtime);
                dest.writeString(live_room_id);
                dest.writeString(live_playback_url);
                dest.writeString(imgurl);
                dest.writeString(small_img_url);
                dest.writeString(live_student_client_token);
                dest.writeInt(isbuy);
                dest.writeInt(jieNum);
                dest.writeInt(learned_count);
                dest.writeInt(total_count);
                dest.writeInt(bought_jie_count);
                dest.writeString(duration_hours);
                dest.writeByte((byte) (expire ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Lets a course item go into an Intent or Bundle as a Parcelable and come back through
             * the Parcel constructor.
             */
            public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };


            /**
             * Teacher entry parsed by Gson only; it does not implement Parcelable.
             */
            public static class TeachersBean {
                /**
                 * Gson reads the JSON key id into idX; the getter and setter keep the X suffix.
                 */
                @SerializedName("id")
                private String idX;
                private String name;
                /**
                 * The JSON key category lands in categoryX.
                 */
                @SerializedName("category")
                private String categoryX;
                private String head_id;
                private String head_id2;
                private String head_img;

                public String getIdX() {
                    return idX;
                }

                public void setIdX(String idX) {
                    this.idX = idX;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCategoryX() {
                    return categoryX;
                }

                public void setCategoryX(String categoryX) {
                    this.categoryX = categoryX;
                }
                public String getHead_id() {
                    return head_id;
                }

                public void setHead_id(String head_id) {
                    this.head_id = head_id;
                }

                public String getHead_id2() {
                    return head_id2;
                }

                public void setHead_id2(String head_id2) {
                    this.head_id2 = head_id2;
                }

                public String getHead_img() {
                    return head_img;
                }

                public void setHead_img(String head_img) {
                    this.head_img = head_img;
                }
            }

            /**
             * Chapter summary from JSON; order and learned_count are strings while total_count is
             * an int, so sorting on order compares text, putting "10" before "9", unless the value
             * is parsed first.
             */
            public static class ChaptersBean {
                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getVideo_title() {
                    return video_title;
                }

                public void setVideo_title(String video_title) {
                    this.video_title = video_title;
                }

                public String getOrder() {
                    return order;
                }

                public void setOrder(String order) {
                    this.order = order;
                }

                public String getLearned_count() {
                    return learned_count;
                }

                public void setLearned_count(String learned_count) {
                    this.learned_count = learned_count;
                }

                public int getTotal_count() {
                    return total_count;
                }

                public void setTotal_count(int total_count) {
                    this.total_count = total_count;
                }

                private String id;
                private String video_title;
                private String order;
                private String learned_count;
                private int total_count;
            }

            /**
             * Last opened section of a course: its id and title, section and chapter order values
             * and the last study time, all kept as strings as received.
             */
            public static class LastOpenedSectionBean {
                private String id;
                private String video_title;
                private String order;
                private String chapter_order;
                private String last_study_time;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getVideo_title() {
                    return video_title;
                }

                public void setVideo_title(String video_title) {
                    this.video_title = video_title;
                }

                public String getOrder() {
                    return order;
                }

                public void setOrder(String order) {
                    this.order = order;
                }

                public String getChapter_order() {
                    return chapter_order;
                }

                public void setChapter_order(String chapter_order) {
                    this.chapter_order = chapter_order;
                }

                public String getLast_study_time() {
                    return last_study_time;
                }

                public void setLast_study_time(String last_study_time) {
                    this.last_study_time = last_study_time;
                }
            }
        }
    }
}
