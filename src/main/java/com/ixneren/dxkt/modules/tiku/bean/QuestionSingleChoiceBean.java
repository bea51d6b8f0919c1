/*
 * Holds a single-question reply whose options are one flat list of strings, with analysis text,
 * knowledge points, statistics listing paper titles and a fault record. correct_answer and the
 * recorded answer are typed Object, so callers must test their runtime type before use. Each
 * getter returns the stored field, null when the reply lacked it.
 */
package com.ixneren.dxkt.modules.tiku.bean;

import java.util.List;

/**
 * Response of GET https://quiz.learnsite.example/port/service/get_question
 * (IxnerenApi.getQuestionDetails).
 */
public class QuestionSingleChoiceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private StatisticsBean statistics;
        private List<KnowledgesBean> knowledges;
        private String analyse;
        private List<String> option;
        private FaultBean fault;
        /**
         * Declared Object, so no shape is fixed here; casting without an instanceof check can
         * throw ClassCastException.
         */
        private Object correct_answer;
        private String question_type;
        private String content;

        public StatisticsBean getStatistics() {
            return statistics;
        }

        public List<KnowledgesBean> getKnowledges() {
            return knowledges;
        }

        public String getAnalyse() {
            return analyse;
        }

        public List<String> getOption() {
            return option;
        }

        public FaultBean getFault() {
            return fault;
        }

        public Object getCorrect_answer() {
            return correct_answer;
        }

        public String getQuestion_type() {
            return question_type;
        }

        public String getContent() {
            return content;
        }

        public static class StatisticsBean {
            private List<PaperBean> paper;

            public List<PaperBean> getPaper() {
                return paper;
            }

            public static class PaperBean {
                private String title;

                public String getTitle() {
                    return title;
                }
            }
        }

        /**
         * Same fields as QuestionClozeReadBean's KnowledgesBean but a separate class, so values of
         * one cannot be assigned to the other.
         */
        public static class KnowledgesBean {
            private String title;
            private String point_id;

            public String getTitle() {
                return title;
            }

            public String getPoint_id() {
                return point_id;
            }
        }

        /**
         * Unlike QuestionClozeReadBean's FaultBean, record here is one object rather than a list.
         */
        public static class FaultBean {
            private RecordBean record;

            public RecordBean getRecord() {
                return record;
            }

            public static class RecordBean {
                private Object answer;

                public Object getAnswer() {
                    return answer;
                }
            }
        }
    }
}
