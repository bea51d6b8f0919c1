/*
 * Holds a search reply: state code, message and a list of hits, each with a question id, a type
 * string and a title. data is declared as ArrayList and DataBean is Serializable, so the list or a
 * single hit can be stored as one Serializable value in a Bundle or Intent.
 */
package com.ixneren.dxkt.modules.tiku.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response of GET https://quiz.learnsite.example/port/service/search_questions
 * (IxnerenApi.getSearch), GET https://quiz.learnsite.example/port/service/photo_search
 * (IxnerenApi.getPhotoSearch).
 */
public class QuestionSearchResultBean {
    private int state;
    private ArrayList<DataBean> data;
    private String msg;

    public int getState() {
        return state;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean implements Serializable {
        private String question_type;
        private String question_id;
        private String title;

        public String getQuestion_type() {
            return question_type;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
