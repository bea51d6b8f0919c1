/*
 * Holds only nested types: a question entry that wraps the question text and a type object, which
 * in turn wraps the type string.
 */
package com.ixneren.dxkt.modules.tiku.bean;

/**
 * Data object used by ErrorQuestionListAdapter.
 */
public class ErrorQuestionListBean {
    public static class DataBean {
        private QuestionBean question;

        public QuestionBean getQuestion() {
            return question;
        }

        public static class QuestionBean {
            /**
             * Reaching the type string takes getQuestion().getQuestion_type().getQuestion_type(),
             * and any step may return null, so each level needs a check.
             */
            private QuestionTypeBean question_type;
            private String question;

            public QuestionTypeBean getQuestion_type() {
                return question_type;
            }

            public String getQuestion() {
                return question;
            }

            public static class QuestionTypeBean {
                private String question_type;

                public String getQuestion_type() {
                    return question_type;
                }
            }
        }
    }
}
