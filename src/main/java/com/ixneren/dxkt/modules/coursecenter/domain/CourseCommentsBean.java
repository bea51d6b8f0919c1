/*
 * Comment list result: a flag, a count and one DataBean per comment with author name, avatar,
 * text, tags, score, time and uid. Nothing in the class ties count to the size of data, so use
 * data for what is shown and count for any total.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import java.util.List;

/**
 * Response of GET /port/video/get_course_comments (IxnerenApi.getCourseEvaluate), GET
 * /port/video/get_course_comments (IxnerenApi.getCourseEvaluate).
 */
public class CourseCommentsBean {
    private int flag;
    private List<DataBean> data;
    private int count;

    public int getFlag() {
        return flag;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public static class DataBean {
        private String uname;
        private String content;
        private List<String> comment_tags;
        /**
         * Score and time are kept as text, so callers parse them before comparing or formatting.
         */
        private String score;
        private String headimg;
        private String ctime;
        private String uid;

        public String getUname() {
            return uname;
        }

        public String getContent() {
            return content;
        }

        public List<String> getComment_tags() {
            return comment_tags;
        }

        public String getScore() {
            return score;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getCtime() {
            return ctime;
        }

        public String getUid() {
            return uid;
        }
    }
}
