/*
 * Holds a response whose data field is a list of paper records. Each record carries an id, a name,
 * a submit state, a score, an answered-question count, a creation time, the time used, a record id
 * and a subject type. The classes only store and return values, with no conversion or checks.
 */
package com.ixneren.dxkt.modules.vipwritten.bean;

import java.util.List;

public class VipWrittenItemEntranceTestBean extends VipBaseBean {

    /**
     * Stays null until set, and the getter hands back this same list object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Has the same fields as VipWrittenOneDayPlanItemPaperBean except subject, paper_type and
     * duration, but unlike that class it is not Parcelable.
     */
    public static class DataBean {
        private String paper_id;

        private String paper;
        private int submit_state;
        /**
         * Score is held as a String, unlike the int counters next to it, so nothing here parses it
         * as a number.
         */
        private String score;
        private int done_question_count;
        private String ctime;
        /**
         * use_time is an int, while ctime is a String; the two are never combined in this class.
         */
        private int use_time;
        private String record_id;
        private String subject_type;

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
    }
}
