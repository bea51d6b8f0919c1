/*
 * Read-only holder of the recent-study reply. Its fields have no setters, so only deserialization
 * fills them, and the field names must match the reply's JSON keys.
 */
package com.ixneren.dxkt.modules.personal.adapter;

import java.util.List;

/**
 * Response of GET port/ucenter/get_recent_study_records (IxnerenApi.getLearnProcessStudy).
 */
public class LearningProcessBean {
    private int flag;
    private DataBean data;

    public int getFlag() {
        return flag;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply omits it. LearningProcessAdapter takes its items one row each.
         */
        private List<RecentStudyBeanX> recent_study;
        private int total_count;

        public List<RecentStudyBeanX> getRecent_study() {
            return recent_study;
        }

        public int getTotal_count() {
            return total_count;
        }

        public static class RecentStudyBeanX {
            private String title;
            /**
             * Kept as text. LearningProcessAdapter parses it and shows the raw text when it is not
             * a number.
             */
            private String study_time;
            private String create_time;

            public String getTitle() {
                return title;
            }

            /** Time studied, in seconds. */
            public String getStudy_time() {
                return study_time;
            }

            /** When it was studied, epoch seconds. */
            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
