/*
 * Holds one parsed Q&A reply that can carry two shapes: a list of question summaries
 * (QuestionListBean) and the full detail of one question (QstOneDetail). The detail nests three
 * levels: answers, each answer's follow-up questions (owd_zhuiwens), and each follow-up's replies.
 * QaDetailsLevelOne wraps an answer and QaDetailsLevelTwo wraps a follow-up, so the expandable
 * detail list is built from this tree. An answer's zan count and zan state are the only values
 * with setters; everything else is read-only once parsed.
 */
package com.ixneren.dxkt.modules.qa.bean;

import java.util.List;

/**
 * Response of GET https://api.learnsite.example/v1/qa/ (IxnerenApi.getQaList), GET
 * https://api.learnsite.example/v1/qa/{id} (IxnerenApi.getQaList).
 */
public class QaListBean {
    /**
     * No default is set, so getData() returns null unless the reply fills data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * question_list and qst_one_detail are independent of each other. Either can be null when
         * a reply fills only the other.
         */
        private List<QuestionListBean> question_list;
        private QstOneDetail qst_one_detail;

        public List<QuestionListBean> getQuestion_list() {
            return question_list;
        }

        public QstOneDetail getQst_one_detail() {
            return qst_one_detail;
        }

        public static class QstOneDetail {
            /**
             * Each entry is the data a QaDetailsLevelOne wraps. The field is null when the reply
             * has no answers, since nothing here supplies an empty list.
             */
            private List<OwdAnswerInfosBean> owd_answer_infos;
            // The question itself, shown above its answers by the detail screens.
            private String owd_question_id;
            private String owd_question_title;
            private String owd_question_desc;
            private String owd_question_ctime;
            private String owd_question_name;
            private String owd_question_image;
            private String owd_tag_type_name;
            private String owd_status;
            private String owd_video_id;
            private String owd_section_id;
            /**
             * An int, unlike answer_count in QuestionListBean, which is a string, so the two
             * counts need different handling.
             */
            private int owd_answer_count;

            public String getOwd_question_id() {
                return owd_question_id;
            }

            public String getOwd_question_title() {
                return owd_question_title;
            }

            public String getOwd_question_desc() {
                return owd_question_desc;
            }

            public String getOwd_question_ctime() {
                return owd_question_ctime;
            }

            public String getOwd_question_name() {
                return owd_question_name;
            }

            public String getOwd_question_image() {
                return owd_question_image;
            }

            public String getOwd_tag_type_name() {
                return owd_tag_type_name;
            }

            public String getOwd_status() {
                return owd_status;
            }

            public String getOwd_video_id() {
                return owd_video_id;
            }

            public String getOwd_section_id() {
                return owd_section_id;
            }

            public int getOwd_answer_count() {
                return owd_answer_count;
            }

            public List<OwdAnswerInfosBean> getOwd_answer_infos() {
                return owd_answer_infos;
            }

            public static class OwdAnswerInfosBean {
                private String owd_answer_name;
                private String owd_answer_ctime;
                private String owd_answer_desc;
                /**
                 * The zan count and zan state are the only mutable values in this class. Their
                 * setters let a caller update an answer in place without a new request.
                 */
                private int owd_answer_zan_count;
                /**
                 * The follow-up count comes as a string, while the zan count above is an int.
                 */
                private String owd_zhuiwen_count;
                private String owd_answer_image;
                /**
                 * Each follow-up in this list is the data a QaDetailsLevelTwo wraps.
                 */
                private List<OwdZhuiwensBean> owd_zhuiwens;
                private int owd_answer_zan_state;
                private String owd_answer_id;

                public String getOwd_answer_name() {
                    return owd_answer_name;
                }

                public String getOwd_answer_ctime() {
                    return owd_answer_ctime;
                }

                public String getOwd_answer_desc() {
                    return owd_answer_desc;
                }

                public int getOwd_answer_zan_count() {
                    return owd_answer_zan_count;
                }

                public void setOwd_answer_zan_count(int owd_answer_zan_count) {
                    this.owd_answer_zan_count = owd_answer_zan_count;
                }

                public String getOwd_zhuiwen_count() {
                    return owd_zhuiwen_count;
                }

                public String getOwd_answer_image() {
                    return owd_answer_image;
                }

                public List<OwdZhuiwensBean> getOwd_zhuiwens() {
                    return owd_zhuiwens;
                }

                public int getOwd_answer_zan_state() {
                    return owd_answer_zan_state;
                }

                public void setOwd_answer_zan_state(int owd_answer_zan_state) {
                    this.owd_answer_zan_state = owd_answer_zan_state;
                }

                public String getOwd_answer_id() {
                    return owd_answer_id;
                }

                public static class OwdZhuiwensBean {
                    private String owd_z_ctime;
                    private String owd_z_question_desc;
                    /**
                     * A list, so one follow-up can have several replies, each holding only a text.
                     */
                    private List<OwdZAnswerBean> owd_z_answer;
                    private String owd_z_id;

                    public String getOwd_z_ctime() {
                        return owd_z_ctime;
                    }

                    public String getOwd_z_question_desc() {
                        return owd_z_question_desc;
                    }

                    public List<OwdZAnswerBean> getOwd_z_answer() {
                        return owd_z_answer;
                    }

                    public String getOwd_z_id() {
                        return owd_z_id;
                    }

                    /**
                     * The innermost level: a reply holds only its text, with no id, author or
                     * time.
                     */
                    public static class OwdZAnswerBean {
                        private String owd_z_answer_desc;

                        public String getOwd_z_answer_desc() {
                            return owd_z_answer_desc;
                        }
                    }
                }
            }
        }

        public static class QuestionListBean {
            private String ctime;
            private String title;
            private String tag_type_name;
            private String answer_count;
            private String video_id;
            private String section_id;
            private String content;
            private String status;
            /**
             * is_asked is the only int in this summary; every other value, counts included, is a
             * string.
             */
            private int is_asked;
            /**
             * A single answer summary whose only value is answer_ctime. It is null when the reply
             * omits it.
             */
            private AnswerInfoBean answer_info;
            private String id;

            public String getCtime() {
                return ctime;
            }

            public String getTitle() {
                return title;
            }

            public String getTag_type_name() {
                return tag_type_name;
            }

            public String getAnswer_count() {
                return answer_count;
            }

            public String getVideo_id() {
                return video_id;
            }

            public String getSection_id() {
                return section_id;
            }

            public String getContent() {
                return content;
            }

            public String getStatus() {
                return status;
            }

            public int getIs_asked() {
                return is_asked;
            }

            public AnswerInfoBean getAnswer_info() {
                return answer_info;
            }

            public String getId() {
                return id;
            }

            /**
             * Shares its name with CourseQAListNewBean's AnswerInfoBean but holds only a time,
             * with no name or content.
             */
            public static class AnswerInfoBean {
                private String answer_ctime;

                public String getAnswer_ctime() {
                    return answer_ctime;
                }
            }
        }
    }
}
