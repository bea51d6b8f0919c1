/*
 * Holds the reply to a submitted answer record: state, message and data.examine_result with the
 * score and the correct and total question counts. Every level is Serializable, so the result can
 * travel in an Intent or Bundle. total_score is a String while the counts are ints, so arithmetic
 * on the score needs parsing first.
 */
package com.ixneren.dxkt.modules.tiku.bean;

import java.io.Serializable;

/**
 * Response of GET https://quiz.learnsite.example/port/record/submitRecord
 * (IxnerenApi.submitQuestionRecord).
 */
public class SubmitRecordBackBean implements Serializable {
    private DataBean data;
    private int state;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean implements Serializable {
        private ExamineResultBean examine_result;

        public ExamineResultBean getExamine_result() {
            return examine_result;
        }

        public static class ExamineResultBean implements Serializable {
            private String total_score;
            private int total_correct_count;
            private int total_question_count;

            public String getTotal_score() {
                return total_score;
            }

            public int getTotal_correct_count() {
                return total_correct_count;
            }

            public int getTotal_question_count() {
                return total_question_count;
            }
        }
    }
}
