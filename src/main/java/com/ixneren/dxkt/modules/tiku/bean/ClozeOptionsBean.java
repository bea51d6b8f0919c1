/*
 * Carries one cloze option's text, the user's answer, the correct answer, its knowledge points and
 * a flag for showing analysis, all supplied to the constructor.
 */
package com.ixneren.dxkt.modules.tiku.bean;

import java.util.List;

public class ClozeOptionsBean {
    private String option;
    private boolean isShowAnalysis;
    private String userAnswer;
    /**
     * Typed Object so any answer shape fits, though setRightAnswer below only accepts a String.
     */
    private Object rightAnswer;



    public boolean isShowAnalysis() {
        return isShowAnalysis;
    }

    public void setShowAnalysis(boolean showAnalysis) {
        isShowAnalysis = showAnalysis;
    }

    public List<ExamPaperBean.DataBean.PaperBean.QuestionsBean.pointsBean> getPoints() {
        return points;
    }

    public void setPoints(List<ExamPaperBean.DataBean.PaperBean.QuestionsBean.pointsBean> points) {
        this.points = points;
    }

    /**
     * Uses the nested point type from ExamPaperBean, so this bean depends on that structure.
     */
    private List<ExamPaperBean.DataBean.PaperBean.QuestionsBean.pointsBean> points;

    public ClozeOptionsBean(String option, boolean isShowAnalysis, String userAnswer, Object rightAnswer,List<ExamPaperBean.DataBean.PaperBean.QuestionsBean.pointsBean> points) {
        this.option = option;
        this.isShowAnalysis = isShowAnalysis;
        this.userAnswer = userAnswer;
        this.rightAnswer = rightAnswer;
        this.points=points;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    /**
     * Reads the same field as isShowAnalysis(), so there is no separate correctness flag.
     */
    public boolean isRight() {
        return isShowAnalysis;
    }

    /**
     * Writes isShowAnalysis, so calling setRight also changes whether analysis shows.
     */
    public void setRight(boolean right) {
        isShowAnalysis = right;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public Object getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
}
