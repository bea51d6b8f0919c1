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
        private List<RecentStudyBeanX> recent_study;
        private int total_count;

        public List<RecentStudyBeanX> getRecent_study() {
            return recent_study;
        }

        public int getTotal_count() {
            return total_count;
        }

        public static class RecentStudyBeanX {
        }
    }
}
