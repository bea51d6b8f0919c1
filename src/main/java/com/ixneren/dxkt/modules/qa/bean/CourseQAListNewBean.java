/*
 * Holds a parsed course question list in a nested form: the reply's data object wraps its own data
 * array of ListDataBean entries. Each entry is a question with a title, counts, time and section
 * id, plus at most one AnswerInfoBean carrying the answerer's name and text.
 */
package com.ixneren.dxkt.modules.qa.bean;

import java.util.List;

/**
 * Response of GET https://api.learnsite.example/v1/qa/list (IxnerenApi.getCourseQAData).
 */
public class CourseQAListNewBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListDataBean> data;

        /**
         * Read as getData().getData(). Nothing sets a default, so either level can be null when
         * the reply omits it.
         */
        public List<ListDataBean> getData() {
            return data;
        }

        public static class ListDataBean {
            private String id;
            private String title;
            /**
             * answer_count is an int while collect_count is a string, so the two counts must be
             * read differently.
             */
            private int answer_count;
            private String collect_count;
            private AnswerInfoBean answer_info;
            private String ctime;
            private String section_id;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getAnswer_count() {
                return answer_count;
            }

            public String getCollect_count() {
                return collect_count;
            }

            public AnswerInfoBean getAnswer_info() {
                return answer_info;
            }

            public String getCtime() {
                return ctime;
            }

            public String getSection_id() {
                return section_id;
            }

            public static class AnswerInfoBean {
                private String answer_name;
                private String content;

                public String getAnswer_name() {
                    return answer_name;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
