/*
 * Holds one option's answer statistics: how many chose it, the total, the option label, a
 * wrong-answer value and the correct answer.
 */
package com.ixneren.dxkt.modules.tiku.bean;

public class StatisticalDataBean {
    /**
     * optionCount over totalCount gives the option's share, for example 3 of 12 is 25%; no
     * division happens here, and integer division by a totalCount of 0 would throw.
     */
    private int optionCount;
    private int totalCount;
    private String option;
    private int error_answer;
    private Object correct_answer;

    public StatisticalDataBean(int optionCount, int totalCount, String option, int error_answer, Object correct_answer) {
        this.optionCount = optionCount;
        this.totalCount = totalCount;
        this.option = option;
        this.error_answer = error_answer;
        this.correct_answer = correct_answer;
    }

    public int getOptionCount() {
        return optionCount;
    }

    public void setOptionCount(int optionCount) {
        this.optionCount = optionCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public int getError_answer() {
        return error_answer;
    }

    public void setError_answer(int error_answer) {
        this.error_answer = error_answer;
    }

    public Object getCorrect_answer() {
        return correct_answer;
    }

    /**
     * Takes an int although the field is Object, so the value is stored boxed as an Integer and
     * getCorrect_answer returns that Integer.
     */
    public void setCorrect_answer(int correct_answer) {
        this.correct_answer = correct_answer;
    }
}
