/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * one question and its answer of a recording's Q&A. */
package com.gensee.entity;

public class QAMsg {
    private String question;
    private String answer;
    private String questionOwner;
    private String answerOwner;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestionOwner() {
        return questionOwner;
    }

    public String getAnswerOwner() {
        return answerOwner;
    }
}
