/*
 * Holds one answered question's correct answer, the user's answer, whether they matched, a sort
 * key and a mark flag, all set by the constructor and changeable through setters.
 */
package com.ixneren.dxkt.modules.tiku.bean;

public class AnswerCordBean {
    /**
     * Both answers are kept as Object, so callers must cast back to whatever type they stored.
     */
    private Object rightAnswer;
    private Object userAnswer;
    private boolean isRight;
    /**
     * The sort key is text here, while QuestionResultBean keeps its sort as an int.
     */
    private String sort;
    private boolean isMark;

    public AnswerCordBean(Object rightAnswer, Object userAnswer,boolean isRight, String sort, boolean isMark) {
        this.rightAnswer = rightAnswer;
        this.userAnswer = userAnswer;
        this.isRight = isRight;
        this.sort = sort;
        this.isMark = isMark;
    }

    public Object getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(Object rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public Object getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(Object userAnswer) {
        this.userAnswer = userAnswer;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public boolean isMark() {
        return isMark;
    }

    public void setMark(boolean mark) {
        isMark = mark;
    }
}
