/*
 * Wraps a single question's reply in data, which holds the body text, the question type string and
 * the analysis text. Only getters are declared; getData returns null when the reply carried no
 * data object.
 */
package com.ixneren.dxkt.modules.tiku.bean;

/**
 * Response of GET https://quiz.learnsite.example/port/service/get_question
 * (IxnerenApi.getQuestionAnswerDetails).
 */
public class QuestionAnswerBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String question_type;
        private String analyse;

        public String getContent() {
            return content;
        }

        public String getQuestion_type() {
            return question_type;
        }

        public String getAnalyse() {
            return analyse;
        }
    }
}
