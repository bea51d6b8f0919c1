/*
 * Holds one question's text, source, analysis, options, correct and wrong answers, answer
 * statistics and related knowledge points. It implements Serializable so the whole object, lists
 * included, can be written by Java serialization, which succeeds only while every field type,
 * including KnowledgePointSimpleBean, is serializable too.
 */
package com.ixneren.dxkt.modules.tiku.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionClozeReadOptionBean implements Serializable {

    private String analyse;
    private String question;
    private String source;
    /**
     * Stored as a String, while StatisticalDataBean keeps error_answer as an int.
     */
    private String error_answer;
    /**
     * Kept as Object so it can hold a single answer or another shape; callers must check the type
     * before casting.
     */
    private Object correct_answer;
    /**
     * record_count, correct_count and unanswered are independent ints; nothing here checks that
     * they add up.
     */
    private int record_count;
    private int correct_count;

    public int getUnanswered() {
        return unanswered;
    }

    public void setUnanswered(int unanswered) {
        this.unanswered = unanswered;
    }

    private int unanswered;

    public int getCorrect_count() {
        return correct_count;
    }

    public void setCorrect_count(int correct_count) {
        this.correct_count = correct_count;
    }

    /**
     * Returns the held list itself, so changes made through it change this bean.
     */
    public ArrayList<Integer> getOptionAnswerCount() {
        return optionAnswerCount;
    }

    public void setOptionAnswerCount(ArrayList<Integer> optionAnswerCount) {
        this.optionAnswerCount = optionAnswerCount;
    }

    /**
     * Callers may index this alongside option, but nothing here keeps the two lists the same
     * length.
     */
    private ArrayList<Integer> optionAnswerCount;

    public int getRecord_count() {
        return record_count;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    public String getError_answer() {
        return error_answer;
    }

    public void setError_answer(String error_answer) {
        this.error_answer = error_answer;
    }



    private ArrayList<KnowledgePointSimpleBean> knowledges;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    private ArrayList<String> option;

    public ArrayList<String> getOption() {
        return option;
    }

    public void setOption(ArrayList<String> option) {
        this.option = option;
    }

    public Object getCorrect_answer() {
        return correct_answer;
    }

    public void setCorrect_answer(Object correct_answer) {
        this.correct_answer = correct_answer;
    }


    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }





    public ArrayList<KnowledgePointSimpleBean> getKnowledges() {
        return knowledges;
    }

    public void setKnowledges(ArrayList<KnowledgePointSimpleBean> knowledges) {
        this.knowledges = knowledges;
    }


}
