/*
 * Represents one paper entry in a day plan, which can be shown in a multi-item list or passed
 * through a Parcel. The Parcel constructor and writeToParcel move all twelve fields, but in an
 * order that differs from the field declarations: subject_type is written and read straight after
 * record_id, before subject, paper_type and duration. Any new field has to go into both methods at
 * the same position.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VipWrittenOneDayPlanItemPaperBean implements MultiItemEntity, Parcelable {
    private String paper_id;
    private String paper;
    /**
     * submit_state, done_question_count and use_time are ints; every other field, score included,
     * is a String.
     */
    private int submit_state;
    private String score;
    private int done_question_count;
    private String ctime;
    private int use_time;
    private String record_id;
    private String subject;
    private String paper_type;
    private String duration;
    private String subject_type;

    /**
     * Reads must follow writeToParcel exactly. Each readInt here lines up with a writeInt there,
     * and pairing a readString with a writeInt would corrupt every field after it.
     */
    protected VipWrittenOneDayPlanItemPaperBean(Parcel in) {
        paper_id = in.readString();
        paper = in.readString();
        submit_state = in.readInt();
        score = in.readString();
        done_question_count = in.readInt();
        ctime = in.readString();
        use_time = in.readInt();
        record_id = in.readString();
        // subject_type is read out of declaration order, here and in writeToParcel alike, so the
        // two must move together.
        subject_type = in.readString();
        subject = in.readString();
        paper_type = in.readString();
        duration = in.readString();
    }

    /**
     * Static CREATOR the Parcel machinery uses to rebuild single papers and typed arrays of them.
     */
    public static final Creator<VipWrittenOneDayPlanItemPaperBean> CREATOR = new Creator<VipWrittenOneDayPlanItemPaperBean>() {
        @Override
        public VipWrittenOneDayPlanItemPaperBean createFromParcel(Parcel in) {
            return new VipWrittenOneDayPlanItemPaperBean(in);
        }

        @Override
        public VipWrittenOneDayPlanItemPaperBean[] newArray(int size) {
            return new VipWrittenOneDayPlanItemPaperBean[size];
        }
    };

    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public String getPaper() {
        return paper;
    }

    public void setPaper(String paper) {
        this.paper = paper;
    }

    public int getSubmit_state() {
        return submit_state;
    }

    public void setSubmit_state(int submit_state) {
        this.submit_state = submit_state;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getDone_question_count() {
        return done_question_count;
    }

    public void setDone_question_count(int done_question_count) {
        this.done_question_count = done_question_count;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(String subject_type) {
        this.subject_type = subject_type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPaper_type() {
        return paper_type;
    }

    public void setPaper_type(String paper_type) {
        this.paper_type = paper_type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Writes the same twelve-field order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paper_id);
        dest.writeString(paper);
        dest.writeInt(submit_state);
        dest.writeString(score);
        dest.writeInt(done_question_count);
        dest.writeString(ctime);
        dest.writeInt(use_time);
        dest.writeString(record_id);
        dest.writeString(subject_type);
        dest.writeString(subject);
        dest.writeString(paper_type);
        dest.writeString(duration);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns 0, the same value VipWrittenOneDayPlanItemCourseBean returns from getItemType.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
