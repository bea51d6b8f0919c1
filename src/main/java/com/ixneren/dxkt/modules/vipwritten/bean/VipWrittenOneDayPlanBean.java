/*
 * Models one day's plan as nested holders. The outer bean carries a DataBean, which groups two int
 * flags, lists of course beans and paper beans, the previous day's state and an event record.
 * PrevDayStateBean, the course beans and the paper beans move through a Parcel field by field.
 * DataBean and EventBean are plain holders with getters and setters. The outer CREATOR builds
 * instances through the protected Parcel constructor.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VipWrittenOneDayPlanBean extends VipBaseBean implements Parcelable {

    private DataBean data;

    protected VipWrittenOneDayPlanBean(Parcel in) {

    }

    /**
     * CREATOR is the static field the Android Parcelable contract looks up to rebuild instances;
     * newArray only allocates an empty typed array of the requested size.
     */
    public static final Creator<VipWrittenOneDayPlanBean> CREATOR = new Creator<VipWrittenOneDayPlanBean>() {
        @Override
        public VipWrittenOneDayPlanBean createFromParcel(Parcel in) {
            return new VipWrittenOneDayPlanBean(in);
        }

        @Override
        public VipWrittenOneDayPlanBean[] newArray(int size) {
            return new VipWrittenOneDayPlanBean[size];
        }
    };

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * The int flags start at 0 and the object fields at null until they are set, so callers
     * reading video, paper, prev_day_state or event need to check for null.
     */
    public static class DataBean {
        private int is_task;
        private int apply_exam;

        /**
         * Elements are VipWrittenOneDayPlanItemCourseBean entries, each of which can expand into
         * its own section list in an expandable adapter.
         */
        private ArrayList<VipWrittenOneDayPlanItemCourseBean> video;
        private PrevDayStateBean prev_day_state;
        /**
         * Elements are VipWrittenOneDayPlanItemPaperBean entries, each of which is Parcelable on
         * its own.
         */
        private ArrayList<VipWrittenOneDayPlanItemPaperBean> paper;
        private EventBean event;

        public int getApply_exam() {
            return apply_exam;
        }

        public void setApply_exam(int apply_exam) {
            this.apply_exam = apply_exam;
        }

        public ArrayList<VipWrittenOneDayPlanItemCourseBean> getVideo() {
            return video;
        }

        public void setVideo(ArrayList<VipWrittenOneDayPlanItemCourseBean> video) {
            this.video = video;
        }

        public PrevDayStateBean getPrev_day_state() {
            return prev_day_state;
        }

        public void setPrev_day_state(PrevDayStateBean prev_day_state) {
            this.prev_day_state = prev_day_state;
        }

        public ArrayList<VipWrittenOneDayPlanItemPaperBean> getPaper() {
            return paper;
        }

        public void setPaper(ArrayList<VipWrittenOneDayPlanItemPaperBean> paper) {
            this.paper = paper;
        }

        public EventBean getEvent() {
            return event;
        }

        public void setEvent(EventBean event) {
            this.event = event;
        }

        public int getIs_task() {
            return is_task;
        }

        public void setIs_task(int is_task) {
            this.is_task = is_task;
        }
    }

    /**
     * The only nested type here that is Parcelable, so it can be put into an Intent or Bundle by
     * itself.
     */
    public static class PrevDayStateBean implements Parcelable {

        private String prev_day;
        private int study_state;
        private String stage;

        /**
         * Reads prev_day, study_state and stage in exactly the order writeToParcel writes them.
         * Reordering one side without the other would shift values into the wrong fields.
         */
        protected PrevDayStateBean(Parcel in) {
            prev_day = in.readString();
            study_state = in.readInt();
            stage = in.readString();
        }

        /**
         * Rebuilds instances through the protected Parcel constructor above; newArray only sizes
         * an empty array.
         */
        public static final Creator<PrevDayStateBean> CREATOR = new Creator<PrevDayStateBean>() {
            @Override
            public PrevDayStateBean createFromParcel(Parcel in) {
                return new PrevDayStateBean(in);
            }

            @Override
            public PrevDayStateBean[] newArray(int size) {
                return new PrevDayStateBean[size];
            }
        };

        public String getPrev_day() {
            return prev_day;
        }

        public void setPrev_day(String prev_day) {
            this.prev_day = prev_day;
        }

        public int getStudy_state() {
            return study_state;
        }

        public void setStudy_state(int study_state) {
            this.study_state = study_state;
        }

        public String getStage() {
            return stage;
        }

        public void setStage(String stage) {
            this.stage = stage;
        }

        /**
         * Write order must stay in step with the Parcel constructor: String, int, String.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(prev_day);
            dest.writeInt(study_state);
            dest.writeString(stage);
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Not Parcelable, unlike PrevDayStateBean. The times are long while the day fields are int,
     * and nothing here converts between them.
     */
    public static class EventBean {
        private String stage;

        private String date;
        private int is_same_day;
        private int the_day;
        private int stage_exists;
        private String event_desc;
        private long start_time;
        private long end_time;

        public String getStage() {
            return stage;
        }

        public void setStage(String stage) {
            this.stage = stage;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getIs_same_day() {
            return is_same_day;
        }

        public void setIs_same_day(int is_same_day) {
            this.is_same_day = is_same_day;
        }

        public int getThe_day() {
            return the_day;
        }

        public void setThe_day(int the_day) {
            this.the_day = the_day;
        }

        public int getStage_exists() {
            return stage_exists;
        }

        public void setStage_exists(int stage_exists) {
            this.stage_exists = stage_exists;
        }

        public String getEvent_desc() {
            return event_desc;
        }

        public void setEvent_desc(String event_desc) {
            this.event_desc = event_desc;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }
    }
}
