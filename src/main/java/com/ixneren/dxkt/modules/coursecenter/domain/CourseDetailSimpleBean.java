/*
 * Holds a course summary inside a wrapper that has only a getter for it. The nested record is the
 * only Parcelable part, and it writes and reads its nine string fields in one fixed order, so a
 * parceled copy comes back with the same values. Prices, times and the limited-time flag stay
 * strings as received, and nothing here parses them.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Short description of one course (title, cover, prices, type, limited-time window), as shown in
 * recommendation cards in live-class chats. DataBean is Parcelable so a list of them can travel in
 * fragment arguments.
 */
public class CourseDetailSimpleBean {
    /**
     * No setter or constructor assigns this here, so getData returns null unless it is set by
     * other means.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private String id;
        private String cover_big_img;
        private String t_price;
        private String kctype;
        private String is_tlimit;
        private String starttime;
        private String endtime;
        private String v_price;
        private String video_title;

        /**
         * Leaves every field null, so each getter returns null until the matching setter is
         * called.
         */
        public DataBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes. Adding or reordering a field in one
         * method without the other shifts every later value into the wrong field.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            cover_big_img = in.readString();
            t_price = in.readString();
            kctype = in.readString();
            is_tlimit = in.readString();
            starttime = in.readString();
            endtime = in.readString();
            v_price = in.readString();
            video_title = in.readString();
        }

        /**
         * Android's Parcelable contract requires this public static field. Unparceling looks it up
         * by name to rebuild single instances and arrays.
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
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must match the read order in the Parcel constructor. writeString accepts null, and
            // readString returns it as null.
            dest.writeString(id);
            dest.writeString(cover_big_img);
            dest.writeString(t_price);
            dest.writeString(kctype);
            dest.writeString(is_tlimit);
            dest.writeString(starttime);
            dest.writeString(endtime);
            dest.writeString(v_price);
            dest.writeString(video_title);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCover_big_img() {
            return cover_big_img;
        }

        public void setCover_big_img(String cover_big_img) {
            this.cover_big_img = cover_big_img;
        }

        public String getT_price() {
            return t_price;
        }

        public void setT_price(String t_price) {
            this.t_price = t_price;
        }

        public String getKctype() {
            return kctype;
        }

        public void setKctype(String kctype) {
            this.kctype = kctype;
        }

        /**
         * is_tlimit, starttime, endtime and v_price have no setters, so only the Parcel
         * constructor or outside means fill them.
         */
        public String getIs_tlimit() {
            return is_tlimit;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getV_price() {
            return v_price;
        }

        public String getVideo_title() {
            return video_title;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }
    }
}
