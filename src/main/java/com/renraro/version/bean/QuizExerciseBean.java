/*
 * Holds one quiz question as nine strings: the title, the option texts select_a through select_e,
 * answer_content, answer_data and user_answer. Fields have getters only, so any value never filled
 * in reads as null.
 */
package com.renraro.version.bean;

/**
 * Data object used by QuizExerciseAdapter.
 */
public class QuizExerciseBean {
    private String answer_content;
    private String answer_data;
    private String user_answer;
    private String title;
    private String select_a;
    private String select_b;
    private String select_c;
    private String select_d;
    private String select_e;

    public String getAnswer_content() {
        return answer_content;
    }

    public String getAnswer_data() {
        return answer_data;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public String getTitle() {
        return title;
    }

    public String getSelect_a() {
        return select_a;
    }

    public String getSelect_b() {
        return select_b;
    }

    public String getSelect_c() {
        return select_c;
    }

    public String getSelect_d() {
        return select_d;
    }

    public String getSelect_e() {
        return select_e;
    }
}
