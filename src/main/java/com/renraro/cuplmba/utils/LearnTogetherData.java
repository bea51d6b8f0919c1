package com.renraro.cuplmba.utils;

import java.util.List;

/**
 * Response of GET port/video/get_learning_together (IxnerenApi.getTogetherLearn).
 */
public class LearnTogetherData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One learner of the same lesson: name, avatar and when they studied it (epoch seconds). */
    public static class DataBean {
        private String uname;
        private String headimg;
        private String ctime;

        public String getUname() {
            return uname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getCtime() {
            return ctime;
        }
    }
}
