/*
 * Holds a parsed course question list. Each DataBean is one question with its author, counts, time
 * and a list of comments. Each comment (QstCommentsBeanX) repeats most of those fields and adds
 * one nested QstCommentsBean with a user name and text. All values are strings except is_help. The
 * help count and is_help are the only fields with setters, on both levels, so they are the only
 * values callers can change after parsing.
 */
package com.ixneren.dxkt.modules.qa.bean;

import java.util.List;

/**
 * Response of POST port/video/get_QA_list (IxnerenApi.getCourseQAData), POST
 * port/video/get_QA_list (IxnerenApi.getCourseQAData), POST port/video/get_QA_list
 * (IxnerenApi.getCourseQAData).
 */
public class CourseQAListBean {
    /**
     * Nothing here sets a default, so getData() returns null unless the reply fills it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String user_name;
        /**
         * The counts are kept as strings as sent, so code that changes a count must parse it and
         * format it back itself.
         */
        private String qst_comment_count;
        private String qst_help_count;
        /**
         * An int flag, unlike the string counts beside it. Its setter sits alongside
         * setQst_help_count, so both can be changed on a question already parsed.
         */
        private int is_help;
        /**
         * Null when the reply omits comments, since nothing here supplies an empty list.
         */
        private List<QstCommentsBeanX> qst_comments;
        private String qst_title;
        private String qst_description;
        private String user_headimg;
        private String ctime;
        private String oid;
        private String uid;
        private String qst_source;

        public String getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getQst_comment_count() {
            return qst_comment_count;
        }

        public String getQst_help_count() {
            return qst_help_count;
        }

        public void setQst_help_count(String qst_help_count) {
            this.qst_help_count = qst_help_count;
        }

        public int getIs_help() {
            return is_help;
        }

        public void setIs_help(int is_help) {
            this.is_help = is_help;
        }

        public List<QstCommentsBeanX> getQst_comments() {
            return qst_comments;
        }

        public String getQst_title() {
            return qst_title;
        }

        public String getQst_description() {
            return qst_description;
        }

        public String getUser_headimg() {
            return user_headimg;
        }

        public String getCtime() {
            return ctime;
        }

        public String getOid() {
            return oid;
        }

        public String getUid() {
            return uid;
        }

        public String getQst_source() {
            return qst_source;
        }

        public static class QstCommentsBeanX {
            private String user_name;
            private String qst_comment_count;
            private String qst_help_count;
            private int is_help;
            private String id;
            /**
             * Holds a single QstCommentsBean, not a list like the outer DataBean's qst_comments.
             */
            private QstCommentsBean qst_comments;
            private String qst_title;
            private String qst_description;
            private String user_headimg;
            private String ctime;

            public String getUser_name() {
                return user_name;
            }

            public String getQst_comment_count() {
                return qst_comment_count;
            }

            public String getQst_help_count() {
                return qst_help_count;
            }

            /**
             * The same mutable pair as on DataBean: the help count and is_help of a comment can be
             * changed after parsing.
             */
            public void setQst_help_count(String qst_help_count) {
                this.qst_help_count = qst_help_count;
            }

            public int getIs_help() {
                return is_help;
            }

            public void setIs_help(int is_help) {
                this.is_help = is_help;
            }

            public String getId() {
                return id;
            }

            public QstCommentsBean getQst_comments() {
                return qst_comments;
            }

            public String getQst_title() {
                return qst_title;
            }

            public String getQst_description() {
                return qst_description;
            }

            public String getUser_headimg() {
                return user_headimg;
            }

            public String getCtime() {
                return ctime;
            }
        }

        /**
         * The innermost level holds only a user name and a text, with no id and no setters.
         */
        public static class QstCommentsBean {
            private String user_name;
            private String qst_description;

            public String getUser_name() {
                return user_name;
            }

            public String getQst_description() {
                return qst_description;
            }
        }
    }
}
