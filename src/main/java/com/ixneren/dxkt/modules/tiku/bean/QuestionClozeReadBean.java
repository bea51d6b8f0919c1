/*
 * Holds a multi-part question reply, so most parts are lists: option is a list of option lists,
 * knowledges one list per group, analyse and items lists of strings, and correct_answer untyped
 * entries. fault and statistics carry past answer records, and state reads 0 when absent. Only
 * getters are declared, and any list or object missing from the reply is returned as null.
 */
package com.ixneren.dxkt.modules.tiku.bean;

import java.util.List;

/**
 * Response of GET https://quiz.learnsite.example/port/service/get_question
 * (IxnerenApi.getQuestionClozeDetails).
 */
public class QuestionClozeReadBean {
    private DataBean data;
    private int state;

    public DataBean getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    public static class DataBean {
        private FaultBean fault;
        /**
         * Nested list: each inner list is one group of option strings, read with
         * getOption().get(i).get(j).
         */
        private List<List<String>> option;
        private List<String> analyse;
        /**
         * Elements are declared Object, so callers must check each entry's runtime type before
         * casting.
         */
        private List<Object> correct_answer;
        private List<String> items;
        private StatisticsBean statistics;
        /**
         * Each inner list holds the knowledge points of one group.
         */
        private List<List<KnowledgesBean>> knowledges;
        private String question_type;
        private String content;

        public FaultBean getFault() {
            return fault;
        }

        public List<List<String>> getOption() {
            return option;
        }

        public List<String> getAnalyse() {
            return analyse;
        }

        public List<Object> getCorrect_answer() {
            return correct_answer;
        }

        public List<String> getItems() {
            return items;
        }

        public StatisticsBean getStatistics() {
            return statistics;
        }

        public List<List<KnowledgesBean>> getKnowledges() {
            return knowledges;
        }

        public String getQuestion_type() {
            return question_type;
        }

        public String getContent() {
            return content;
        }

        public static class FaultBean {
            private List<RecordBean> record;

            public List<RecordBean> getRecord() {
                return record;
            }

            /**
             * Not the same class as StatisticsBean.RecordBean below: this one pairs an int key
             * with a String answer.
             */
            public static class RecordBean {
                private int key;
                private String answer;

                public int getKey() {
                    return key;
                }

                public String getAnswer() {
                    return answer;
                }
            }
        }

        public static class StatisticsBean {
            private List<PaperBean> paper;
            private List<RecordBean> record;
            /**
             * Stored as sent, not derived from record.size().
             */
            private int record_count;

            public List<PaperBean> getPaper() {
                return paper;
            }

            public List<RecordBean> getRecord() {
                return record;
            }

            public int getRecord_count() {
                return record_count;
            }

            public static class PaperBean {
                private String title;

                public String getTitle() {
                    return title;
                }
            }

            /**
             * answer is a list of Integer, so unboxing a null element into an int throws
             * NullPointerException.
             */
            public static class RecordBean {
                private List<Integer> answer;
                private int correct_count;
                private int unanswered;

                public List<Integer> getAnswer() {
                    return answer;
                }

                public int getCorrect_count() {
                    return correct_count;
                }

                public int getUnanswered() {
                    return unanswered;
                }
            }
        }

        public static class KnowledgesBean {
            private String point_id;
            private String title;

            public String getPoint_id() {
                return point_id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
